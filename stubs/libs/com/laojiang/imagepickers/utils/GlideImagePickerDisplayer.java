// Stand-in for the laojiang image picker (com.laojiang.imagepickers), written for Hiker: the
// thumbnail displayer MyImagePicker hands to the Builder. This stand-in lets the platform's
// gallery do the choosing and shows no thumbnails of its own, so nothing calls into it.
package com.laojiang.imagepickers.utils;

public class GlideImagePickerDisplayer {
}

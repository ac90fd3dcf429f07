// Stand-in for the laojiang image picker (com.laojiang.imagepickers), written for Hiker: the two
// ways MyImagePicker opens the picker.
package com.laojiang.imagepickers.data;

public enum ImagePickType {
    /** 从相册选一张 */
    SINGLE,
    /** 直接拍照 */
    ONLY_CAMERA
}

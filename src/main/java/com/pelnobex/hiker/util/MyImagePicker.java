/*
 * Configures an image picker and opens it straight from the constructor, so creating an instance
 * is enough to show it. The caller supplies the pick type. Camera and video are always off, the
 * cache sits in a Hiker/Cache folder on external storage, and cropping is added only when setCrop
 * is true.
 */
package com.pelnobex.hiker.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.laojiang.imagepickers.ImagePicker;
import com.laojiang.imagepickers.data.ImagePickType;
import com.laojiang.imagepickers.utils.GlideImagePickerDisplayer;

/**
 * 图片选择器
 */
public class MyImagePicker {
    private final String CACHE_PATH = Environment.getExternalStorageDirectory() + "/Hiker/Cache";
    public ImagePicker build;
    public static final int REQUEST_CODE = 101;
    public static final int RESULT_CODE = 202;

    public MyImagePicker(Context context, ImagePickType mode, Boolean setCrop) {

        // setCrop is a boxed Boolean, so a null value throws NullPointerException on unboxing
        // here.
        if (setCrop) {
            build = new ImagePicker.Builder()
                    .pickType(mode)
                    .needCamera(false)
                    .doCrop(1, 1, 300, 300)
                    .cachePath(CACHE_PATH)
                    .needVideo(false)
                    .displayer(new GlideImagePickerDisplayer())
                    .build();
        } else {
            build = new ImagePicker.Builder()
                    .pickType(mode)
                    .needCamera(false)
                    .cachePath(CACHE_PATH)
                    .needVideo(false)
                    .displayer(new GlideImagePickerDisplayer())
                    .build();
        }
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        build.start((Activity) context, REQUEST_CODE, RESULT_CODE);
    }
}

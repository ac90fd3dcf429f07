/*
 * Lets the banner library draw each item through LoadImageUtils.
 */
package com.pelnobex.hiker.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：path 是图片地址，经 LoadImageUtils 加载。
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Items must be String addresses; any other type throws ClassCastException here.
        LoadImageUtils.loadImage((String) path, imageView);
    }
}

/*
 * Thin wrapper over the Universal Image Loader singleton with two shared option sets, plain and
 * rounded. Both sets cache in memory and on disk. Loading is asynchronous, and the image view is
 * filled when it finishes.
 */
package com.pelnobex.hiker.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 通过 Universal Image Loader 加载图片（HikerApplication 里已初始化）。
 */
public class LoadImageUtils {
    /**
     * Built once and shared by every loadImage call.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    //圆角图片
    private static final DisplayImageOptions ROUND_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(16))
            .build();

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
    }

    /**
     * RoundedBitmapDisplayer applies a 16 px corner radius when the bitmap is shown.
     */
    public static void loadRoundImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, ROUND_OPTIONS);
    }
}

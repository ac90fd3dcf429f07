// Stand-in for Banner 1.x (com.youth.banner), written for Hiker: the loader Banner asks to fill
// each page's ImageView; util/BannerImageLoader extends it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** 把 path 指向的图片显示到 imageView */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** 每一页的 ImageView */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}

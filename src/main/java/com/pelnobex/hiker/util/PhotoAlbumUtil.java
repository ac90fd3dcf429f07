/*
 * Reads a picked image from a content Uri and shrinks it to the screen width when it is wider.
 */
package com.pelnobex.hiker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 相册图片：从 Uri 解码，按屏幕宽度缩小。
 */
public class PhotoAlbumUtil {

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // Returns null on any I/O error; decodeStream also returns null for data it cannot
            // decode.
            return null;
        }
    }

    //宽度大于屏幕宽度时等比缩小到屏幕宽度
    public static Bitmap zoomImage(Context context, Bitmap bitmap) {
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        // Keeps the aspect ratio: a 2160x1440 bitmap on a 1080 px wide screen becomes 1080x720.
        // The long cast stops height times width from overflowing int, and the max keeps very wide
        // images at least 1 px tall.
        int height = (int) ((long) bitmap.getHeight() * maxWidth / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, maxWidth, Math.max(height, 1), true);
    }
}

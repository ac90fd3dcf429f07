// Stand-in for the laojiang image picker (com.laojiang.imagepickers), written for Hiker: the
// picker screen ImagePicker.start opens (declared in Hiker's manifest). It asks the platform's
// gallery (or, for ONLY_CAMERA, the camera), copies the picked image into the cache path
// (centre-cropped and scaled when doCrop was given) and finishes with the caller's result code
// and an ArrayList<MediaDataBean> under "ImageBeans". Cancel finishes without data.
package com.laojiang.imagepickers.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.laojiang.imagepickers.data.MediaDataBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity {

    public static final String EXTRA_CAMERA = "camera";
    public static final String EXTRA_CACHE_PATH = "cachePath";
    public static final String EXTRA_CROP = "crop";
    public static final String EXTRA_RESULT_CODE = "resultCode";
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    private File cacheDir;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheDir = new File(getIntent().getStringExtra(EXTRA_CACHE_PATH));
        if (savedInstanceState != null) {
            // 相机/相册打开期间本页被重建：等结果即可
            String path = savedInstanceState.getString("cameraFile");
            cameraFile = path == null ? null : new File(path);
            return;
        }
        cacheDir.mkdirs();
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            cameraFile = new File(cacheDir, "IMG_" + System.currentTimeMillis() + ".jpg");
            // 拍照结果写到 file:// 地址；targetSdk 24 起系统默认不许把 file:// 交给别的应用
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString("cameraFile", cameraFile.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile)
                : data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            finish();
            return;
        }
        int[] crop = getIntent().getIntArrayExtra(EXTRA_CROP);
        File out;
        try {
            if (crop != null) {
                out = new File(cacheDir, "CROP_" + System.currentTimeMillis() + ".jpg");
                saveCropped(uri, crop, out);
            } else if (requestCode == REQUEST_CAMERA) {
                out = cameraFile;
            } else {
                out = new File(cacheDir, "IMG_" + System.currentTimeMillis() + ".jpg");
                copy(uri, out);
            }
        } catch (IOException e) {
            finish();
            return;
        }
        ArrayList<MediaDataBean> list = new ArrayList<>();
        list.add(new MediaDataBean(out.getAbsolutePath()));
        Intent result = new Intent();
        result.putParcelableArrayListExtra("ImageBeans", list);
        setResult(getIntent().getIntExtra(EXTRA_RESULT_CODE, RESULT_OK), result);
        finish();
    }

    private void copy(Uri uri, File out) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
    }

    /** crop = aspectX, aspectY, outX, outY：居中裁出 aspectX:aspectY，再缩放到 outX×outY */
    private void saveCropped(Uri uri, int[] crop, File out) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= crop[2]
                && options.outHeight / (options.inSampleSize * 2) >= crop[3]) {
            options.inSampleSize *= 2;
        }
        Bitmap source = decode(uri, options);
        if (source == null) throw new IOException("not an image: " + uri);
        int w = source.getWidth(), h = source.getHeight();
        int cw = w, ch = w * crop[1] / crop[0];
        if (ch > h) {
            ch = h;
            cw = h * crop[0] / crop[1];
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, crop[2], crop[3], true);
        OutputStream os = new FileOutputStream(out);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            os.close();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}

// Stand-in for the laojiang image picker (com.laojiang.imagepickers), written for Hiker: the
// Builder MyImagePicker fills and start(), which opens ui.ImagePickerActivity. The picked image
// comes back to the caller's onActivityResult with the caller's result code and an
// ArrayList<MediaDataBean> under "ImageBeans".
package com.laojiang.imagepickers;

import android.app.Activity;
import android.content.Intent;

import com.laojiang.imagepickers.data.ImagePickType;
import com.laojiang.imagepickers.ui.ImagePickerActivity;
import com.laojiang.imagepickers.utils.GlideImagePickerDisplayer;

public class ImagePicker {

    private final Builder options;

    private ImagePicker(Builder options) {
        this.options = options;
    }

    public void start(Activity activity, int requestCode, int resultCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_CAMERA, options.pickType == ImagePickType.ONLY_CAMERA);
        intent.putExtra(ImagePickerActivity.EXTRA_CACHE_PATH, options.cachePath);
        intent.putExtra(ImagePickerActivity.EXTRA_CROP, options.crop);
        intent.putExtra(ImagePickerActivity.EXTRA_RESULT_CODE, resultCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private ImagePickType pickType = ImagePickType.SINGLE;
        private String cachePath;
        /** aspectX, aspectY, outX, outY；不裁剪时为 null */
        private int[] crop;

        public Builder pickType(ImagePickType pickType) {
            this.pickType = pickType;
            return this;
        }

        /** 相册里的拍照入口；这里由系统相册选图，没有该入口 */
        public Builder needCamera(boolean needCamera) {
            return this;
        }

        /** 按 aspectX:aspectY 居中裁剪，再缩放到 outX×outY */
        public Builder doCrop(int aspectX, int aspectY, int outX, int outY) {
            crop = new int[]{aspectX, aspectY, outX, outY};
            return this;
        }

        /** 选中/拍摄的图片存放的目录 */
        public Builder cachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        /** 这里只选图片，不选视频 */
        public Builder needVideo(boolean needVideo) {
            return this;
        }

        /** 缩略图显示器；由系统相册选图，不用显示缩略图 */
        public Builder displayer(GlideImagePickerDisplayer displayer) {
            return this;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }
    }
}

// Stand-in for the laojiang image picker (com.laojiang.imagepickers), written for Hiker: one
// picked image in the "ImageBeans" list the picker returns.
package com.laojiang.imagepickers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaDataBean implements Parcelable {

    private final String mediaPath;

    public MediaDataBean(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    /** 图片在缓存目录里的文件路径 */
    public String getMediaPath() {
        return mediaPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaPath);
    }

    public static final Creator<MediaDataBean> CREATOR = new Creator<MediaDataBean>() {
        @Override
        public MediaDataBean createFromParcel(Parcel source) {
            return new MediaDataBean(source.readString());
        }

        @Override
        public MediaDataBean[] newArray(int size) {
            return new MediaDataBean[size];
        }
    };
}

/*
 * Play-info response in two parts. videoBase holds the title and cover address, and playInfoList
 * holds a playInfo list with one entry per definition and its play address. Gson fills every field
 * by name, so the nesting must match the JSON. Any nested object the JSON lacks is null.
 */
package com.pelnobex.hiker.bean;

import java.util.List;

/**
 * 视频播放信息（api/ali/requestPlayInfo）：videoBase 为封面等基本信息，
 * playInfoList.playInfo 为各清晰度（definition：FD/LD/SD/OD）的播放地址。
 */
public class VideoPlayBean {
    private VideoBase videoBase;
    private PlayInfoListBean playInfoList;

    public VideoBase getVideoBase() {
        return videoBase;
    }

    public PlayInfoListBean getPlayInfoList() {
        return playInfoList;
    }

    public static class VideoBase {
        private String title;
        private String coverURL;   //封面完整地址

        public String getTitle() {
            return title;
        }

        public String getCoverURL() {
            return coverURL;
        }
    }

    /**
     * This extra wrapper mirrors the JSON nesting playInfoList.playInfo, so Gson can map it.
     */
    public static class PlayInfoListBean {
        private List<PlayInfoBean> playInfo;

        public List<PlayInfoBean> getPlayInfo() {
            return playInfo;
        }

        public static class PlayInfoBean {
            private String definition;
            private String playURL;

            public String getDefinition() {
                return definition;
            }

            public String getPlayURL() {
                return playURL;
            }
        }
    }
}

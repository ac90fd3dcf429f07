/*
 * One home-page banner entry with an id and an image path, read-only after Gson parsing.
 */
package com.pelnobex.hiker.bean;

/**
 * 首页轮播图：path 为图片相对路径。
 */
public class RecommendBannerBean {
    private String ids;
    private String path;

    public String getIds() {
        return ids;
    }

    public String getPath() {
        return path;
    }
}

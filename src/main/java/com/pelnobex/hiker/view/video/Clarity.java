/*
 * Holds one quality option: a display label, a resolution label and the URL to play.
 */
package com.pelnobex.hiker.view.video;

/**
 * 一种清晰度：名称（如“标清”）、分辨率（如“480P”）和播放地址。
 */
public class Clarity {
    public String grade;
    public String p;
    public String videoUrl;

    public Clarity(String grade, String p, String videoUrl) {
        this.grade = grade;
        this.p = p;
        this.videoUrl = videoUrl;
    }
}

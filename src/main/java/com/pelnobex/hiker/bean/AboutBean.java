package com.pelnobex.hiker.bean;

/**
 * 关于我们 / 用户协议 / 隐私条款：type 为 about、service、protect，content 为 HTML。
 */
public class AboutBean {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    /**
     * HTML to be rendered, not plain text.
     */
    public String getContent() {
        return content;
    }
}

/*
 * Holds seven properties behind plain getters and setters, six as String and tags as Object;
 * nothing is validated or derived, and the class is Serializable.
 */
package com.pelnobex.hiker.bean;

import java.io.Serializable;

public class VideoTabRvBean implements Serializable {

    private String coverpath;
    private String hitnum;
    private String ids;
    private String likesnum;
    /**
     * tags is Object here, as in VideoCloudBean, but String in RecommendBean and RichEntityBean;
     * callers must check its runtime type, and a stored value must be Serializable for the bean to
     * serialize.
     */
    private Object tags;
    private String title;
    private String type;

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    public String getHitnum() {
        return hitnum;
    }

    public void setHitnum(String hitnum) {
        this.hitnum = hitnum;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getLikesnum() {
        return likesnum;
    }

    public void setLikesnum(String likesnum) {
        this.likesnum = likesnum;
    }

    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

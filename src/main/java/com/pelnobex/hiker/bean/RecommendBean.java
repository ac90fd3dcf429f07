/*
 * Holds ten string properties behind plain getters and setters that assign without checks, plus a
 * toString that reports eight of the ten fields.
 */
package com.pelnobex.hiker.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape, and adding or removing a field makes older serialized instances unreadable.
 */
public class RecommendBean implements Serializable {

    /**
     * entitytype and entityids are the two fields left out of toString, so they never appear in
     * its output.
     */
    private String entitytype;
    private String entityids;
    private String coverpath;
    private String coverspath;
    private String hitnum;
    private String ids;
    private String likesnum;
    private String tags;
    private String title;
    private String type;

    public String getEntitytype() {
        return entitytype;
    }

    public void setEntitytype(String entitytype) {
        this.entitytype = entitytype;
    }

    public String getEntityids() {
        return entityids;
    }

    public void setEntityids(String entityids) {
        this.entityids = entityids;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    public String getCoverspath() {
        return coverspath;
    }

    public void setCoverspath(String coverspath) {
        this.coverspath = coverspath;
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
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

    @Override
    public String toString() {
        // Concatenates fields in declaration order from coverpath on, and a null field prints as
        // the text null; for example, with only title set to A, the output ends with title='A',
        // type='null'}.
        return "RecommendBean{" +
                "coverpath='" + coverpath +
                "'coverspath='" + coverspath + '\'' +
                ", hitnum=" + hitnum +
                ", ids='" + ids + '\'' +
                ", likesnum=" + likesnum +
                ", tags='" + tags + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}

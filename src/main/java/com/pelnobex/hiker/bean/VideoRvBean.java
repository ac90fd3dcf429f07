/*
 * Holds eleven properties, eight as String and three as Integer (countnum, hitnum, orders), behind
 * plain getters and setters, plus a toString that prints ten of them.
 */
package com.pelnobex.hiker.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the field set alters the derived
 * identifier.
 */
public class VideoRvBean implements Serializable {

    private String commentnum;
    private String content;  //浏览器路径

    private String contenttype;
    /**
     * Integer fields start null, so assigning one to an int, such as int n = getCountnum(), throws
     * NullPointerException until a setter has stored a value.
     */
    private Integer countnum;
    private String covers;
    private String description;
    /**
     * hitnum is an Integer here but a String in RecommendBean, RichEntityBean, VideoCloudBean and
     * VideoTabRvBean.
     */
    private Integer hitnum;
    private String ids;
    private String likesnum;
    private Integer orders;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public Integer getCountnum() {
        return countnum;
    }

    public void setCountnum(Integer countnum) {
        this.countnum = countnum;
    }

    public String getCovers() {
        return covers;
    }

    public void setCovers(String covers) {
        this.covers = covers;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getHitnum() {
        return hitnum;
    }

    public void setHitnum(Integer hitnum) {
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

    public Integer getOrders() {
        return orders;
    }

    public void setOrders(Integer orders) {
        this.orders = orders;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints every field except content, quoting String values and leaving Integer values
        // bare; for example, hitnum 5 and title T give hitnum=5 and title='T', and an unset hitnum
        // prints hitnum=null.
        return "VideoRvBean{" +
                "commentnum='" + commentnum + '\'' +
                ", contenttype='" + contenttype + '\'' +
                ", countnum=" + countnum +
                ", covers='" + covers + '\'' +
                ", description='" + description + '\'' +
                ", hitnum=" + hitnum +
                ", ids='" + ids + '\'' +
                ", likesnum='" + likesnum + '\'' +
                ", orders=" + orders +
                ", title='" + title + '\'' +
                '}';
    }
}

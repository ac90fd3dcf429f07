/*
 * Holds twenty-three properties behind plain getters and setters. Seventeen are typed as String
 * and six as Object: content, iscollect, islikes, publishtime, source and tags. Setters assign
 * directly with no checks. The field names match RichEntityBean's, though that class types all of
 * them as String. The class is Serializable, and nothing here reads or transforms the values.
 */
package com.pelnobex.hiker.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field breaks reading instances serialized before the change.
 */
public class VideoCloudBean implements Serializable {

    private String classifyids;
    private String classifytitle;
    private String cloudid;
    private String collectnnum;
    private String commentnum;
    private String commentstatus;
    /**
     * Object fields accept any value, but whatever is stored must itself be Serializable, or
     * serializing the bean throws NotSerializableException.
     */
    private Object content;
    private String covers;
    private String description;
    private String hitnum;
    private String ids;
    private Object iscollect;
    private Object islikes;
    private String likesnum;
    private Object publishtime;
    private String reply;
    private String sharenum;
    private Object source;
    private String status;
    private String subtitle;
    private Object tags;
    private String title;
    private String type;

    public String getClassifyids() {
        return classifyids;
    }

    public void setClassifyids(String classifyids) {
        this.classifyids = classifyids;
    }

    public String getClassifytitle() {
        return classifytitle;
    }

    public void setClassifytitle(String classifytitle) {
        this.classifytitle = classifytitle;
    }

    public String getCloudid() {
        return cloudid;
    }

    public void setCloudid(String cloudid) {
        this.cloudid = cloudid;
    }

    public String getCollectnnum() {
        return collectnnum;
    }

    public void setCollectnnum(String collectnnum) {
        this.collectnnum = collectnnum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getCommentstatus() {
        return commentstatus;
    }

    public void setCommentstatus(String commentstatus) {
        this.commentstatus = commentstatus;
    }

    /**
     * Returns Object, so callers must check the runtime type before casting; a cast to the wrong
     * type throws ClassCastException, while null casts to any type without error.
     */
    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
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

    /**
     * iscollect and islikes come back as Object, not boolean, so a caller testing them has to
     * inspect the runtime type first.
     */
    public Object getIscollect() {
        return iscollect;
    }

    public void setIscollect(Object iscollect) {
        this.iscollect = iscollect;
    }

    public Object getIslikes() {
        return islikes;
    }

    public void setIslikes(Object islikes) {
        this.islikes = islikes;
    }

    public String getLikesnum() {
        return likesnum;
    }

    public void setLikesnum(String likesnum) {
        this.likesnum = likesnum;
    }

    /**
     * publishtime is typed as Object here but as String in RichEntityBean, so the same property
     * has different types across the two classes.
     */
    public Object getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(Object publishtime) {
        this.publishtime = publishtime;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getSharenum() {
        return sharenum;
    }

    public void setSharenum(String sharenum) {
        this.sharenum = sharenum;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    /**
     * Last accessor pair; like the others, it stores the argument unchanged, so passing null
     * clears the field.
     */
    public void setType(String type) {
        this.type = type;
    }
}

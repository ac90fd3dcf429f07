/*
 * Holds twenty-three string properties, each behind a getter and setter that assign and return the
 * value directly. No field is derived from another and nothing is validated. There is no toString,
 * equals or hashCode, so two instances holding equal values still compare unequal. Unlike
 * VideoCloudBean, which has the same field names, this class is not Serializable and types every
 * field as String.
 */
package com.pelnobex.hiker.bean;

public class RichEntityBean {

    private String classifyids;
    private String classifytitle;
    private String cloudid;
    /**
     * Accessor names follow this doubled-n spelling (getCollectnnum, setCollectnnum), so any code
     * that matches properties by name must use it as written.
     */
    private String collectnnum;
    private String commentnum;
    private String commentstatus;
    /**
     * content, iscollect, islikes, publishtime, source and tags are String here but Object in
     * VideoCloudBean, so copying them from a VideoCloudBean into this class needs a cast or
     * conversion.
     */
    private String content;
    private String covers;
    private String description;
    /**
     * hitnum, likesnum, sharenum and commentnum are kept as text with no parsing here, while
     * VideoRvBean types hitnum as Integer; any numeric use needs a parse by the caller, and that
     * parse fails on null or non-numeric text.
     */
    private String hitnum;
    private String ids;
    private String iscollect;
    private String islikes;
    private String likesnum;
    private String publishtime;
    private String reply;
    private String sharenum;
    private String source;
    private String status;
    private String subtitle;
    private String tags;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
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
     * Returns the stored text as is; this class never turns iscollect or islikes into a boolean.
     */
    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getIslikes() {
        return islikes;
    }

    public void setIslikes(String islikes) {
        this.islikes = islikes;
    }

    public String getLikesnum() {
        return likesnum;
    }

    public void setLikesnum(String likesnum) {
        this.likesnum = likesnum;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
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

    /**
     * Like every setter here, this one replaces the value outright, so the object reflects only
     * the last assignment to each field and has no rules binding fields together.
     */
    public void setType(String type) {
        this.type = type;
    }
}

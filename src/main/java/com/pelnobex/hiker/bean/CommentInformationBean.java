package com.pelnobex.hiker.bean;

import com.pelnobex.hiker.R;

public class CommentInformationBean {
    private String userName;
    private String commentTime;
    private String commentMassage;
     String replyMassage;
    private int userHead;
    /**
     * Both constructors leave this true and no setter exists, so isNomal() always returns true.
     */
    boolean nomal=true;

    /**
     * Reply form: sets only name and reply text, so commentTime, commentMassage stay null and
     * userHead stays 0.
     */
    public CommentInformationBean(String userName,String replyMassage) {
        this.userName = userName;
        this.replyMassage = replyMassage;
        this.nomal=true;
    }

    /**
     * Comment form: userHead is always the colorAccent resource id, never a per-user image; nomal
     * keeps its default true.
     */
    public CommentInformationBean(String userName, String commentTime, String commentMassage) {
        this.userName = userName;
        this.commentTime = commentTime;
        this.commentMassage = commentMassage;
        this.userHead = R.color.colorAccent;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentMassage() {
        return commentMassage;
    }

    public int getUserHead() {
        return userHead;
    }

    public String getReplyMassage() {
        return replyMassage;
    }

    public boolean isNomal() {
        return nomal;
    }
}

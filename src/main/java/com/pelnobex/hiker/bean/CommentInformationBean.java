package com.pelnobex.hiker.bean;

import com.pelnobex.hiker.R;

public class CommentInformationBean {
    private String userName;
    private String commentTime;
    private String commentMessage;
     String replyMessage;
    private int userHead;
    /**
     * Both constructors leave this true and no setter exists, so isNormal() always returns true.
     */
    boolean normal=true;

    /**
     * Reply form: sets only name and reply text, so commentTime, commentMessage stay null and
     * userHead stays 0.
     */
    public CommentInformationBean(String userName,String replyMessage) {
        this.userName = userName;
        this.replyMessage = replyMessage;
        this.normal=true;
    }

    /**
     * Comment form: userHead is always the colorAccent resource id, never a per-user image; normal
     * keeps its default true.
     */
    public CommentInformationBean(String userName, String commentTime, String commentMessage) {
        this.userName = userName;
        this.commentTime = commentTime;
        this.commentMessage = commentMessage;
        this.userHead = R.color.colorAccent;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentMessage() {
        return commentMessage;
    }

    public int getUserHead() {
        return userHead;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public boolean isNormal() {
        return normal;
    }
}

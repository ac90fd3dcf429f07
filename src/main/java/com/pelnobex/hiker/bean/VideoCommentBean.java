/*
 * Paged comment response: an envelope with code and msg, then data with this page's comments and a
 * hasNextPage flag for requesting the next one. Each ListBean is one comment with its id, the
 * commenter's name and avatar path, the text and the creation time as a string. Gson fills all
 * fields by name.
 */
package com.pelnobex.hiker.bean;

import java.util.List;

/**
 * 实体（视频或文章）的评论，分页，最新的在前。
 */
public class VideoCommentBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Reads the hasNextPage field; Gson parses by field name, so the getter's name has no
         * effect on parsing.
         */
        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class ListBean {
            private String ids;         //评论 id（举报用）
            private String names;       //评论人昵称
            private String head;        //评论人头像相对路径
            private String content;
            private String createtime;  //yyyy-MM-dd HH:mm

            public String getIds() {
                return ids;
            }

            public String getNames() {
                return names;
            }

            public String getHead() {
                return head;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}

/*
 * Paged notice response: code and msg, then data with this page's notices and a hasNextPage flag.
 * It has the same shape as BasePageBean inside an envelope, but declares its own nested types.
 * Each ListBean is one notice with an id, a title, the content and the creation time as text.
 */
package com.pelnobex.hiker.bean;

import java.util.List;

/**
 * 用户的系统通知，分页，最新的在前。
 */
public class SystemMsgBean {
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
         * Gson sets hasNextPage by field name; the is-prefixed getter plays no part in parsing.
         */
        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class ListBean {
            private String ids;
            private String title;
            private String content;
            private String createtime;

            public String getIds() {
                return ids;
            }

            public String getTitle() {
                return title;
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

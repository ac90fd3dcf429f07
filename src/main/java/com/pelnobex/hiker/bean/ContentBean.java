/*
 * Detail response for a rich-text entity. data holds the entity of type T, and datas holds its
 * media files, each with an id, a title and a file path. Gson fills all fields from the JSON
 * names.
 */
package com.pelnobex.hiker.bean;

import java.util.List;

/**
 * 富文本实体详情：data 为实体，datas 为它的媒体文件（音频等，可为空列表）。
 */
public class ContentBean<T> {
    private String code;
    private String msg;
    private T data;
    private List<ContentDatasBean> datas;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public List<ContentDatasBean> getDatas() {
        return datas;
    }

    /**
     * One media file entry of the detail response.
     */
    public static class ContentDatasBean {
        private String ids;
        private String title;
        private String filepath;   //媒体文件相对路径

        public String getIds() {
            return ids;
        }

        public String getTitle() {
            return title;
        }

        public String getFilepath() {
            return filepath;
        }
    }
}

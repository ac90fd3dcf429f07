/*
 * Second-level category with an id, a title and a count. title is the only field with a setter, so
 * it alone can be changed after parsing.
 */
package com.pelnobex.hiker.bean;

/**
 * 二级分类：countnum 为该分类下的课程（实体）数。
 */
public class RichClassifyBean {
    private String ids;
    private String title;
    private int countnum;

    public String getIds() {
        return ids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCountnum() {
        return countnum;
    }
}

/*
 * First-level category with its own count and its child categories. As in RichClassifyBean, only
 * the title can be changed after Gson fills the fields; subclassify holds whatever the JSON
 * contains.
 */
package com.pelnobex.hiker.bean;

import java.util.List;

/**
 * 一级分类及其二级分类 subclassify（没有子分类时为空列表）。
 */
public class RichClassifyListBean {
    private String ids;
    private String title;
    private int countnum;
    private List<RichClassifyBean> subclassify;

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

    public List<RichClassifyBean> getSubclassify() {
        return subclassify;
    }
}

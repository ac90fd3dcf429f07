/*
 * Response envelope holding a code, a message and a whole list. Gson fills the fields, so there
 * are no setters.
 */
package com.pelnobex.hiker.base;

import java.util.List;

/**
 * 列表应答：code、msg、data 为列表（不分页）。
 */
public class BaseListBean<T> {
    private String code;
    private String msg;
    private List<T> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

}

/*
 * Response envelope with one data object. Gson fills the fields, so they are read-only here.
 */
package com.pelnobex.hiker.base;

/**
 * 单个对象的应答：code（"1000" 为成功）、msg、data。
 */
public class BaseObjectBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

}

package com.pelnobex.hiker.bean;

/**
 * 实体详情失败时的应答 {"code":"1001","msg":"原因","data":""}：data 为字符串，
 * 所以只有失败应答能解析成它（成功应答的 data 是对象，解析失败走 onFail）。
 * T 为查询成功时 data 的类型。
 */
public class ContentFailBean<T> {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}

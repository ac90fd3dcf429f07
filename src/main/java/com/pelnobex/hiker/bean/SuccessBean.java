/*
 * Bare result envelope with no data; callers tell success from failure by comparing code.
 */
package com.pelnobex.hiker.bean;

/**
 * 只有结果码与提示的应答："1000" 为成功，其余为失败（如 resetMobile 号码已占用时的 "0000"）。
 */
public class SuccessBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

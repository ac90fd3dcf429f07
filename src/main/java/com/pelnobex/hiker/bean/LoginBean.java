/*
 * User returned after login or registration. Gson fills the fields, which are exposed only through
 * getters.
 */
package com.pelnobex.hiker.bean;

/**
 * 登录、注册成功后返回的用户。
 */
public class LoginBean {
    private String ids;      //用户 id
    private String mobile;   //手机号
    private String names;    //昵称

    public String getIds() {
        return ids;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNames() {
        return names;
    }
}

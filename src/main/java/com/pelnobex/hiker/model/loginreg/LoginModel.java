/*
 * Builds one of two login calls, by mobile and password or by mobile and identifying code. Each is
 * stored in the inherited call field and passed with the listener to callEnqueue.
 */
package com.pelnobex.hiker.model.loginreg;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.bean.LoginBean;

/**
 * 登录model
 */
public class LoginModel extends BaseModel<BaseObjectBean<LoginBean>> {

    public void login(String mobile, String pswd, BaseListener listener) {
        call = service.login(mobile, pswd);
        callEnqueue(call, listener);
    }

    public void loginMobile(String mobile, String identifyingCode, BaseListener listener) {
        call = service.loginMobile(mobile, identifyingCode);
        callEnqueue(call, listener);
    }

}

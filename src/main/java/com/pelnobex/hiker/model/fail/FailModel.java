/*
 * Builds the login, register and mobile login requests from the service's login2, register2 and
 * loginMobile2, and hands each to callEnqueue with the caller's listener.
 */
package com.pelnobex.hiker.model.fail;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;

public class FailModel extends BaseModel<BaseObjectBean<String>> {

    /**
     * Each method overwrites the shared call field, replacing any earlier request of this
     * instance.
     */
    public void login(String mobile, String pswd, BaseListener baseListener) {
        call = service.login2(mobile, pswd);
        callEnqueue(call, baseListener);
    }

    public void register(String mobile, String identifyingCode, String pswd, String name, BaseListener baseListener) {
        call = service.register2(mobile, identifyingCode, pswd, name);
        callEnqueue(call, baseListener);
    }

    public void loginMobile(String mobile, String identifyingCode, BaseListener baseListener) {
        call = service.loginMobile2(mobile, identifyingCode);
        callEnqueue(call, baseListener);
    }
}

package com.pelnobex.hiker.model.loginreg;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.bean.LoginBean;

/**
 * 注册model
 */
public class RegisterModel extends BaseModel<BaseObjectBean<LoginBean>> {

    /**
     * Registers a new account with the SMS code sent to the mobile; the reply carries a LoginBean,
     * like a login does.
     */
    public void register(String mobile, String identifyingCode, String pswd, String name, BaseListener listener) {
        call = service.register(mobile, identifyingCode, pswd, name);
        callEnqueue(call, listener);
    }

}

/*
 * Checks an identifying code against a mobile number through the service, then queues the call
 * with a listener typed for a SuccessBean reply.
 */
package com.pelnobex.hiker.model.loginreg;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * 校验手机验证码model
 */
public class VerifyPhoneModel extends BaseModel<SuccessBean> {

    public void verifyPhone(String mobile, String identifyingCode, BaseListener<SuccessBean> listener) {
        call = service.verifyPhone(mobile, identifyingCode);
        callEnqueue(call, listener);
    }

}

/*
 * Asks the service for an identifying code for a mobile number and type, then hands the resulting
 * call and the listener to callEnqueue.
 */
package com.pelnobex.hiker.model.loginreg;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * 获取手机验证码model
 */
public class GetIdentifyingCodeModel extends BaseModel<SuccessBean> {

    public void getIdentifyingCode(String mobile, String type, BaseListener<SuccessBean> listener) {
        call = service.getIdentifyingCode(mobile, type);
        callEnqueue(call, listener);
    }

}

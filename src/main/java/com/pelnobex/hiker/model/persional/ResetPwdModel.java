package com.pelnobex.hiker.model.persional;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * 忘记密码修改密码model
 */
public class ResetPwdModel extends BaseModel<SuccessBean> {

    /**
     * Sets a new password by mobile number and the SMS code sent to it; no old password or user id
     * is sent.
     */
    public void resetPwd(String mobile, String identifyingCode, String pswd, BaseListener<SuccessBean> listener) {
        call = service.resetPwd(mobile, identifyingCode, pswd);
        callEnqueue(call, listener);
    }

}

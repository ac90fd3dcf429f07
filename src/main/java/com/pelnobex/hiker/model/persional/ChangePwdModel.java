/*
 * Changes a password from the user ids, mobile number, old password and new password, then queues
 * the service call with a listener expecting a SuccessBean.
 */
package com.pelnobex.hiker.model.persional;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * 修改密码model
 */
public class ChangePwdModel extends BaseModel<SuccessBean> {

    public void changePwd(String userIds, String mobile, String oldpswd, String pswd, BaseListener<SuccessBean> listener) {
        call = service.changePwd(userIds, mobile, oldpswd, pswd);
        callEnqueue(call, listener);
    }

}

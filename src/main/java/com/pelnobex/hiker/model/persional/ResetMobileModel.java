/*
 * Changes the mobile number for the given user ids, then queues the service call with a listener
 * expecting a SuccessBean.
 */
package com.pelnobex.hiker.model.persional;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * 修改手机号model
 */
public class ResetMobileModel extends BaseModel<SuccessBean> {

    /**
     * The account's password goes with the new number.
     */
    public void resetMobile(String userIds, String mobile, String pswd, BaseListener<SuccessBean> listener) {
        call = service.resetMobile(userIds, mobile, pswd);
        callEnqueue(call, listener);
    }

}

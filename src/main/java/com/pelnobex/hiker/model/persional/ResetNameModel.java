/*
 * Updates a user's name by ids and mobile number through the service method resetNames, then
 * queues the call with the listener.
 */
package com.pelnobex.hiker.model.persional;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * 修改姓名model
 */
public class ResetNameModel extends BaseModel<SuccessBean> {

    public void resetName(String ids, String mobile, String name, BaseListener<SuccessBean> listener) {
        call = service.resetNames(ids, mobile, name);
        callEnqueue(call, listener);
    }

}

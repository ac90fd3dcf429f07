package com.pelnobex.hiker.model.persional;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * 修改手机号model
 */
public class ResetMobileModel extends BaseModel<SuccessBean> {

    /**
     * The method is named reserMobile but calls service.resetMobile; callers must use this
     * spelling.
     */
    public void reserMobile(String userIds, String mobile, BaseListener<SuccessBean> listener) {
        call = service.resetMobile(userIds, mobile);
        callEnqueue(call, listener);
    }

}

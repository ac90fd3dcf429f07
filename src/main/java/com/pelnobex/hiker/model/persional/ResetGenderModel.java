/*
 * Updates a user's gender, sent as an int together with the ids and mobile number. The int passes
 * to the service unchecked.
 */
package com.pelnobex.hiker.model.persional;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * 修改性别
 */
public class ResetGenderModel extends BaseModel<SuccessBean> {
    public void resetGender(String ids,String mobile,int gender,BaseListener<SuccessBean> listener){
        call = service.resetGender(ids,mobile,gender);
        callEnqueue(call,listener);
    }
}

/*
 * Updates a user's birthday by ids and mobile number. The birthday string goes to the service as
 * given, with no format check here.
 */
package com.pelnobex.hiker.model.persional;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * 修改生日
 */
public class ResetBirthdayModel extends BaseModel<SuccessBean> {
    public void resetBirthday(String ids,String mobile,String birthday,BaseListener<SuccessBean> listener){
        call = service.resetBirthday(ids,mobile,birthday);
        callEnqueue(call,listener);
    }
}

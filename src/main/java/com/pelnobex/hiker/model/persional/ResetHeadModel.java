/*
 * Uploads a new avatar as a multipart file part, with the user id already wrapped in a RequestBody
 * by the caller. Both go to the service unchanged.
 */
package com.pelnobex.hiker.model.persional;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 修改头像
 */
public class ResetHeadModel extends BaseModel<SuccessBean> {
    public void resetHead(RequestBody id,MultipartBody.Part file,BaseListener<SuccessBean> listener){
        call = service.resetHead(id,file);
        callEnqueue(call,listener);
    }
}

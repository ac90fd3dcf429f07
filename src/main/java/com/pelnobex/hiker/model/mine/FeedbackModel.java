package com.pelnobex.hiker.model.mine;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈model
 */
public class FeedbackModel extends BaseModel<SuccessBean> {

    /**
     * Sends feedback text for the given user, with the picked image when file is not null; the
     * listener receives a SuccessBean.
     */
    public void feedback(String userid, String content, MultipartBody.Part file, BaseListener<SuccessBean> listener) {
        call = service.feedback(userid, RequestBody.create(MediaType.parse("text/plain"), content), file);
        callEnqueue(call, listener);
    }

}

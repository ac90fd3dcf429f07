package com.pelnobex.hiker.model.mine;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * 意见反馈model
 */
public class FeedbackModel extends BaseModel<SuccessBean> {

    /**
     * Sends feedback text for the given user; the listener receives a SuccessBean.
     */
    public void feedback(String userid, String content, BaseListener<SuccessBean> listBeanListener) {
        call = service.feedback(userid, content);
        callEnqueue(call, listBeanListener);
    }

}

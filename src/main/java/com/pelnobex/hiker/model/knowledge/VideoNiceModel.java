/*
 * niceVideo and unNiceVideo build the matching service request for entityIds and userIds and pass
 * it with the listener to callEnqueue; both are typed as SuccessBean.
 */
package com.pelnobex.hiker.model.knowledge;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * Desc 视频点赞
 */

public class VideoNiceModel extends BaseModel<SuccessBean> {

    public void niceVideo(String entityIds, String userIds, BaseListener<SuccessBean> listener) {
        call = service.niceVideo(entityIds, userIds);
        callEnqueue(call, listener);
    }

    /**
     * Uses the same argument order as niceVideo, with entity ids before user ids.
     */
    public void unNiceVideo(String entityIds, String userIds, BaseListener<SuccessBean> listener) {
        call = service.unNiceVideo(entityIds, userIds);
        callEnqueue(call, listener);
    }
}

/*
 * Wraps collectVideo and unCollectVideo requests, each taking entityIds and userIds and typed to a
 * SuccessBean.
 */
package com.pelnobex.hiker.model.knowledge;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * Desc 视频收藏/取消收藏
 */

public class VideoCollectModel extends BaseModel<SuccessBean> {


    public void collectVideo(String entityIds, String userIds, BaseListener<SuccessBean> listener){
        call = service.collectVideo(entityIds, userIds);
        callEnqueue(call, listener);
    }

    /**
     * Shares the call field with collectVideo, so calling both on one instance leaves only the
     * second request stored there.
     */
    public void unCollectVideo(String entityIds, String userIds, BaseListener<SuccessBean> listener){
        call = service.unCollectVideo(entityIds, userIds);
        callEnqueue(call, listener);
    }
}

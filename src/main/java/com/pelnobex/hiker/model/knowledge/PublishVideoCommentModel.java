package com.pelnobex.hiker.model.knowledge;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * Desc 视频评论
 */

public class PublishVideoCommentModel extends BaseModel<SuccessBean> {

    /**
     * 评论视频
     *
     * @param entityIds   视频 id
     * @param commentText 评论文本
     * @param userIds     用户 id
     * @param type        评论类型
     * @param listener    回调
     */
    public void publishComment(String entityIds, String commentText, String userIds, String type, BaseListener<SuccessBean> listener) {
        // The type string is passed through unchanged to the service.
        call = service.publishComment(entityIds, commentText, userIds, type);
        callEnqueue(call, listener);
    }
}

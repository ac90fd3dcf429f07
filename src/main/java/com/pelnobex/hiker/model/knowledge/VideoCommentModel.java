/*
 * Fetches page pageNumber of getVideoComment results for entityIds, typed as a VideoCommentBean.
 */
package com.pelnobex.hiker.model.knowledge;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.VideoCommentBean;

/**
 * Desc 视频评论
 */

public class VideoCommentModel extends BaseModel<VideoCommentBean> {


    /**
     * Unlike VideoTabRvModel's paging, no sort order is sent.
     */
    public void getVideoComment(BaseListener listener, String entityIds, int pageNumber){
        call = service.getVideoComment(entityIds, pageNumber);
        callEnqueue(call, listener);
    }
}

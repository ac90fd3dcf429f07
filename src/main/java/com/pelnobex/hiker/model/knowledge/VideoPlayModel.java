/*
 * Requests a VideoPlayBean for one videoId through the service's getVideoUrl, with the listener
 * taken first as in VideoCommentModel.
 */
package com.pelnobex.hiker.model.knowledge;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.VideoPlayBean;

/**
 * Desc 视频播放
 */

public class VideoPlayModel extends BaseModel<VideoPlayBean> {

    public void getVideoUrl(BaseListener listener, String videoId) {
        call = service.getVideoUrl(videoId);
        callEnqueue(call, listener);
    }
}

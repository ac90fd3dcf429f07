/*
 * Fetches the video list, typed as a BaseListBean of VideoRvBean, by calling getVideoList with no
 * arguments.
 */
package com.pelnobex.hiker.model.knowledge;

import com.pelnobex.hiker.base.BaseListBean;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.VideoRvBean;

/**
 * Desc 视频
 */

public class VideoRvModel extends BaseModel<BaseListBean<VideoRvBean>> {

    public void getVideoList(BaseListener baseListener) {
        call = service.getVideoList();
        callEnqueue(call, baseListener);
    }

}

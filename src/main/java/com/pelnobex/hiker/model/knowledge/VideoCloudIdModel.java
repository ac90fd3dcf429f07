/*
 * Requests a VideoCloudBean from the service's getVideoCloudId using ids and userIds.
 */
package com.pelnobex.hiker.model.knowledge;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.bean.VideoCloudBean;

/**
 * Desc 获取视频云 id
 */

public class VideoCloudIdModel extends BaseModel<BaseObjectBean<VideoCloudBean>> {

    /**
     * Takes the listener first, unlike models such as VideoCollectModel that take it last.
     */
    public void getVideoCloudId(BaseListener listener, String ids, String userIds) {
        call = service.getVideoCloudId(ids, userIds);
        callEnqueue(call, listener);
    }
}

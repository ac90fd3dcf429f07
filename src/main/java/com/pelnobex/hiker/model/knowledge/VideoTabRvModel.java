package com.pelnobex.hiker.model.knowledge;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.BasePageBean;
import com.pelnobex.hiker.bean.VideoTabRvBean;

/**
 * Desc 视频
 */

public class VideoTabRvModel extends BaseModel<BaseObjectBean<BasePageBean<VideoTabRvBean>>> {

    /**
     * Results are sorted by orderColumn in orderMode, for example "createtime" and "desc" from the
     * video tab.
     */
    public void getVideoListByIds(BaseListener baseListener, int pageNumber, String _query_classifyIds, String orderColumn, String orderMode) {
        call = service.getVideoListByIds(pageNumber, _query_classifyIds, orderColumn, orderMode);
        callEnqueue(call, baseListener);
    }

}

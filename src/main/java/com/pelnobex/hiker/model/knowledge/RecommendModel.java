/*
 * Fetches the recommended list, typed as a BaseListBean of RecommendBean, by storing the service
 * call in the inherited call field and passing it to callEnqueue.
 */
package com.pelnobex.hiker.model.knowledge;

import com.pelnobex.hiker.base.BaseListBean;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.RecommendBean;

/**
 * Desc 首页推荐列表
 */

public class RecommendModel extends BaseModel<BaseListBean<RecommendBean>> {

    public void getRecommendList(BaseListener baseListener) {
        call = service.getRecommendList();
        callEnqueue(call, baseListener);
    }
}

/*
 * Fetches the banner list as a BaseListBean of RecommendBannerBean.
 */
package com.pelnobex.hiker.model.knowledge;

import com.pelnobex.hiker.base.BaseListBean;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.RecommendBannerBean;

/**
 * Desc 首页推荐轮播图
 */

public class RecommendBannerModel extends BaseModel<BaseListBean<RecommendBannerBean>> {

    /**
     * Always sends the fixed argument "phone"; the raw listener is passed on with the call.
     */
    public void getBannerList(BaseListener baseListener) {
        call = service.getBannerList("phone");
        callEnqueue(call, baseListener);
    }
}

/*
 * Fetches one page of a user's collected entries as RecommendBean items inside a page bean. The
 * userid and page pass to the service unchanged, and the call goes to callEnqueue with the
 * listener.
 */
package com.pelnobex.hiker.model.mine;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.BasePageBean;
import com.pelnobex.hiker.bean.RecommendBean;

/**
 * 获取收藏model
 */
public class GetEntityCollectModel extends BaseModel<BaseObjectBean<BasePageBean<RecommendBean>>> {

    public void getEntityCollect(String userid, int page, BaseListener<BaseObjectBean<BasePageBean<RecommendBean>>> listener) {
        call = service.getEntityCollect(userid, page);
        callEnqueue(call, listener);
    }

}

/*
 * Fetches one page of a user's read-record entries as RecommendBean items inside a page bean and
 * an object bean. The userid and page pass to the service unchanged before the call is queued.
 */
package com.pelnobex.hiker.model.mine;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.BasePageBean;
import com.pelnobex.hiker.bean.RecommendBean;

/**
 * 获取浏览历史model
 */
public class GetEntityReadRecordModel extends BaseModel<BaseObjectBean<BasePageBean<RecommendBean>>> {

    public void getEntityReadRecord(String userid, int page, BaseListener<BaseObjectBean<BasePageBean<RecommendBean>>> listener) {
        call = service.getEntityReadRecord(userid, page);
        callEnqueue(call, listener);
    }

}

/*
 * Requests one entity's details for entityIds and userIds, typed as a ContentBean of
 * RichEntityBean.
 */
package com.pelnobex.hiker.model.library;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.ContentBean;
import com.pelnobex.hiker.bean.RichEntityBean;

/**
 * Desc 获取富实体详情
 */

public class GetRichEntityModel extends BaseModel<ContentBean<RichEntityBean>> {


    /**
     * Takes the same arguments as GetRichEntityFailModel.getRichEntity but calls the service's
     * getRichEntity.
     */
    public void getRichEntity(String entityIds, String userIds, BaseListener<ContentBean<RichEntityBean>> listener) {
        call = service.getRichEntity(entityIds, userIds);
        callEnqueue(call, listener);
    }
}

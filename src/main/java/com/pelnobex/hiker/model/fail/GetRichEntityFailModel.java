/*
 * Asks getRichEntity2 for an entity by ids and userIds; the result is typed as ContentFailBean of
 * RichEntityBean, unlike GetRichEntityModel's ContentBean.
 */
package com.pelnobex.hiker.model.fail;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.ContentFailBean;
import com.pelnobex.hiker.bean.RichEntityBean;

public class GetRichEntityFailModel extends BaseModel<ContentFailBean<RichEntityBean>> {


    public void getRichEntity(String ids, String userIds, BaseListener<ContentFailBean<RichEntityBean>> listener) {
        call = service.getRichEntity2(ids, userIds);
        callEnqueue(call, listener);
    }
}

/*
 * Sends the service's report request with entityIds and userIds, with the result typed as
 * SuccessBean.
 */
package com.pelnobex.hiker.model.library;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SuccessBean;

/**
 * Desc 举报
 */

public class ReportModel extends BaseModel<SuccessBean> {


    public void report(String entityIds, String userIds, BaseListener<SuccessBean> listener){
        call = service.report(entityIds, userIds);
        callEnqueue(call, listener);
    }
}

/*
 * Fetches the blacklist for the given fromUserIds as a list bean of BlackListBean entries, then
 * queues the service call with the listener.
 */
package com.pelnobex.hiker.model.setting;

import com.pelnobex.hiker.base.BaseListBean;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.BlackListBean;

/**
 * 获取黑名单model
 */
public class GetBlackListModel extends BaseModel<BaseListBean<BlackListBean>> {

    public void getBlackList(String fromUserIds, BaseListener<BaseListBean<BlackListBean>> listener) {
        call = service.getBlackList(fromUserIds);
        callEnqueue(call, listener);
    }

}

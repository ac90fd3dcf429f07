/*
 * Loads one page of system messages for the given user ids into a SystemMsgBean, then queues the
 * service call with the listener through callEnqueue.
 */
package com.pelnobex.hiker.model.mine;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.SystemMsgBean;

/**
 * 系统消息
 */
public class SystemMsgModel extends BaseModel<SystemMsgBean> {
    public void getSystemMsg(String userIds, int pageNumber, BaseListener<SystemMsgBean> listener) {
        call = service.getSystemMsg(userIds, pageNumber);
        callEnqueue(call, listener);
    }
}

/*
 * Fetches the UserBean for the given user ids, wrapped in an object bean, and queues the service
 * call with the listener through callEnqueue.
 */
package com.pelnobex.hiker.model.persional;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.bean.UserBean;

/**
 * 获取用户信息
 */
public class GetUserByIdsModel extends BaseModel<BaseObjectBean<UserBean>> {

    public void getUserByIds(String userIds, BaseListener listener) {
        call = service.getUserByIds(userIds);
        callEnqueue(call, listener);
    }

}

/*
 * Fetches the about content of the given type as an AboutBean inside an object bean.
 */
package com.pelnobex.hiker.model.setting;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.bean.AboutBean;

/**
 * 关于我们
 */
public class AboutModel extends BaseModel<BaseObjectBean<AboutBean>> {

    public void about(String type, BaseListener<BaseObjectBean<AboutBean>> listener) {
        // The first argument is always the fixed string "phone"; only the type comes from the
        // caller.
        call = service.about("phone", type);
        callEnqueue(call, listener);
    }

}

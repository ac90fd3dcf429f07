/*
 * Fetches the classification list as a BaseListBean of RichClassifyListBean.
 */
package com.pelnobex.hiker.model.library;

import com.pelnobex.hiker.base.BaseListBean;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.bean.RichClassifyListBean;

/**
 * Desc 获取分类列表
 */

public class GetRichClassifyListModel extends BaseModel<BaseListBean<RichClassifyListBean>> {


    /**
     * Sends no filter or paging arguments, and replaces any earlier request held in this
     * instance's call field.
     */
    public void getRichClassifyList(BaseListener baseListener) {
        call = service.getRichClassifyList();
        callEnqueue(call, baseListener);
    }

}

/*
 * Fetches one page of RecommendBean entities in a BasePageBean, filtered by parent and child
 * classify ids and keywords, and sorted by orderColumn and orderMode.
 */
package com.pelnobex.hiker.model.library;

import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.BasePageBean;
import com.pelnobex.hiker.bean.RecommendBean;

/**
 * Desc 获取实体列表
 */

public class GetEntityListModel extends BaseModel<BaseObjectBean<BasePageBean<RecommendBean>>> {


    /**
     * The six query values reach the service in the order declared here, and the listener comes
     * last, unlike VideoTabRvModel, which takes it first.
     */
    public void getEntityList(int pageNumber, String parentClassifyIds, String _query_classifyIds, String keywords,
                              String orderColumn, String orderMode, BaseListener baseListener) {
        call = service.getEntityList(pageNumber, parentClassifyIds, _query_classifyIds,
                keywords, orderColumn, orderMode);
        callEnqueue(call, baseListener);
    }


}

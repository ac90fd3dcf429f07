// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for Hiker: called when
// a pull down on the refresh layout is released past the header's height.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

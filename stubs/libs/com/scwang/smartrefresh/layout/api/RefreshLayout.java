// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for Hiker: the calls
// PlayActivity, SystemMessageActivity and RecommendDetalActivity make on the refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Methods return void here; the library's return the layout for chaining.
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** 在 delay 毫秒后收起下拉刷新的头部 */
    void finishRefresh(int delay);

    /** 在 delay 毫秒后收起上拉加载的底部 */
    void finishLoadMore(int delay);

    void setEnableRefresh(boolean enabled);
}

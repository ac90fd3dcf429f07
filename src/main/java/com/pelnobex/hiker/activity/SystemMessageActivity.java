/*
 * Shows a paged list of system messages for the ids passed in the launching intent, with
 * SmartRefresh providing pull-to-refresh and load-more. initData loads page 1 into
 * SystemMsgRvAdapter. loadRefresh then installs two listeners: one reloads page 1 through
 * setDatas, the other fetches the next page through loadMoreDatas. The fields ids, pageNumber and
 * hasNextPage carry state between these requests, and each response with data updates hasNextPage,
 * which gates further loading. A rightward fling anywhere on the page closes it.
 */
package com.pelnobex.hiker.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.adapter.SystemMsgRvAdapter;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.bean.SystemMsgBean;
import com.pelnobex.hiker.model.mine.SystemMsgModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 *
 * @说明: 系统消息页面
 */
@SuppressWarnings("ALL")
public class SystemMessageActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private LinearLayout rootView;
    private RecyclerView recyclerView;
    private SystemMsgRvAdapter rvAdapter;
    private GestureDetector mGesture;
    private RefreshLayout refreshLayout;
    private ClassicsFooter refresh_footer;
    private ClassicsHeader refresh_header;
    /**
     * Starts false, so load-more requests nothing until some response reports another page.
     */
    private boolean hasNextPage; //是否存在下一页
    private TopBar topBar;
    //用来保存传递过来的ids,提供给下拉刷新和上拉分页加载
    private String ids = "";
    //定义刚开始加载的页面索引为1
    private int pageNumber = 1;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initView() {
        topBar = findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);

        rootView = findViewById(R.id.system_root_view);
        recyclerView = findViewById(R.id.system_message_rv);
        refreshLayout = findViewById(R.id.system_msg_refresh_layout);
        refresh_header = findViewById(R.id.refresh_header);
        refresh_footer = findViewById(R.id.system_msg_load_footer);
        refresh_header.setTextSizeTitle(11);
        refresh_footer.setTextSizeTitle(11);
    }

    @Override
    public void initEvent() {
        mGesture = new GestureDetector(this, this);
        rootView.setOnTouchListener(this);
    }

    @Override
    public void initData() {
        Intent backIntent = getIntent();
        rvAdapter = new SystemMsgRvAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and layout manager are attached before the request, so the response can fill
        // the list whenever it arrives.
        recyclerView.setAdapter(rvAdapter);
        if (backIntent != null){
            //获取传递过来的ids
            ids = backIntent.getStringExtra("ids");
            new SystemMsgModel().getSystemMsg(ids, pageNumber, new BaseListener<SystemMsgBean>() {
                @Override
                public void onResponse(SystemMsgBean systemMsgBean) {
                    if (systemMsgBean != null){
                        SystemMsgBean.DataBean dataBean = systemMsgBean.getData();
                        // A null bean or null data leaves both the list and hasNextPage unchanged.
                        // Since onFail is empty, a failed first load leaves the list empty.
                        if (dataBean != null) {
                            hasNextPage = dataBean.isHasNextPage();
                            List<SystemMsgBean.DataBean.ListBean> datas = dataBean.getList();
                            rvAdapter.setDatas(datas);
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
        // The listeners are installed even when no intent was found, and they use whatever ids
        // holds at the time.
        loadRefresh();
    }

    private void loadRefresh() {
       refreshLayout.setOnRefreshListener(new OnRefreshListener() {
           @Override
           public void onRefresh(RefreshLayout refreshLayout) {
               // Refresh returns to page 1 and replaces the list through setDatas, so any pages
               // loaded earlier are dropped.
               pageNumber = 1;
               new SystemMsgModel().getSystemMsg(ids, pageNumber, new BaseListener<SystemMsgBean>() {
                   @Override
                   public void onResponse(SystemMsgBean systemMsgBean) {
                       if (systemMsgBean != null){
                           SystemMsgBean.DataBean dataBean = systemMsgBean.getData();
                           if (dataBean != null) {
                               hasNextPage = dataBean.isHasNextPage();
                               List<SystemMsgBean.DataBean.ListBean> datas = dataBean.getList();
                               rvAdapter.setDatas(datas);
                           }
                       }
                   }

                   @Override
                   public void onFail(String msg) {

                   }
               });
               // The refresh animation ends after a fixed 1000 ms, whether or not the response has
               // arrived.
               refreshLayout.finishRefresh(1000);
           }
       });
       refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
           @Override
           public void onLoadMore(RefreshLayout refreshLayout) {
               // Trace: page 1 reports a next page, so load-more requests page 2 and appends it.
               // If that request fails, pageNumber goes back to 1, so the next pull asks for page
               // 2 again. Once hasNextPage is false, only the footer's no-more-data state is set.
               if (hasNextPage) {
                   // The page count goes up before the request, and back down if that request fails.
                   pageNumber++;
                   new SystemMsgModel().getSystemMsg(ids, pageNumber, new BaseListener<SystemMsgBean>() {
                       @Override
                       public void onResponse(SystemMsgBean systemMsgBean) {
                           if (systemMsgBean != null){
                               SystemMsgBean.DataBean dataBean = systemMsgBean.getData();
                               if (dataBean != null) {
                                   hasNextPage = dataBean.isHasNextPage();
                                   List<SystemMsgBean.DataBean.ListBean> datas = dataBean.getList();
                                   rvAdapter.loadMoreDatas(datas);
                               }
                           }
                       }

                       @Override
                       public void onFail(String msg) {
                           pageNumber--;
                       }
                   });
               } else {
                   refresh_footer.setNoMoreData(true);
               }
               // Runs on both branches, so the footer always stops loading after a fixed 1000 ms.
               refreshLayout.finishLoadMore(1000);
           }
       });
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Uses the same swipe rule as the other pages: more than 30 px to the right with under 150 px
     * of vertical drift finishes the page, and left swipes do nothing.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e2.getX() - e1.getX() > 30
                && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150)
        {
            finish();
            //向右侧滑动
        }else if (e1.getX() - e2.getX() > 150
                && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150) {
            //向左侧滑动
        }
        return false;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    /**
     * Feeding the detector here lets a fling over the RecyclerView close the page, while the list
     * still handles its own scrolling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //当键盘未消失的时候获取焦点把事件交给GestureDetector
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}

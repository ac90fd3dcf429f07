/*
 * Shows a paged list of the user's collected items or their browsing history, chosen by the "page"
 * intent extra. initData sets the title and the RecyclerView, then loads page 1; the scroll
 * listener loads the next page when scrolling stops at the last row. cur_page, hasNextPage and
 * isLoading are shared between the scroll listener and the two request callbacks in updateData,
 * which reset isLoading and either replace or append the adapter's rows. A swipe to the right
 * closes the screen.
 */
package com.pelnobex.hiker.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.adapter.MyCollectionAdapter;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.BasePageBean;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.model.mine.GetEntityCollectModel;
import com.pelnobex.hiker.model.mine.GetEntityReadRecordModel;
import com.pelnobex.hiker.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements GestureDetector.OnGestureListener,View.OnTouchListener{
    private LinearLayout rootView;
    private RecyclerView rv_data;
    private MyCollectionAdapter myCollectionAdapter;

    private TopBar topBar;
    private GestureDetector mGesture;

    private int page;   //0：我的收藏，1：浏览记录
    /**
     * Pages start at 1. Each request asks for the page after the previous one; a failed one is
     * asked for again.
     */
    private int cur_page = 1;  //当前页码
    /**
     * Stays false until the first response arrives, so no next-page load can start before page 1
     * is in.
     */
    private Boolean hasNextPage = false;
    private boolean isLoading = false;  //下一页请求中
    /**
     * Updated on every scroll movement and read only when scrolling settles.
     */
    private int lastVisibleItemPosition;
    /**
     * Reassigned only while empty or null, so the first non-empty page goes through setList and
     * every later page through appendList.
     */
    private List<RecommendBean> list = new ArrayList<>();

    @Override
    public int getLayoutFile() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initView() {
        rootView = (LinearLayout) findViewById(R.id.root_collect);
        mGesture = new GestureDetector(this, this);
        rootView.setOnTouchListener(this);

        topBar = (TopBar)findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);

        rv_data = (RecyclerView)findViewById(R.id.rv_data);
    }

    @Override
    public void initEvent() {
        rv_data = (RecyclerView)findViewById(R.id.rv_data);
    }

    @Override
    public void initData() {
        // The extra is missing when MainActivity opens this screen directly; it then defaults to
        // 0, the collection list.
        page = intent.getIntExtra("page", 0);
        if(page == 0){
            topBar.setTitle("我的收藏");
        } else {
            topBar.setTitle("浏览记录");
        }

        rv_data.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells the RecyclerView that content changes do not resize it, so appends need
        // no full relayout.
        rv_data.setHasFixedSize(true);
        myCollectionAdapter = new MyCollectionAdapter(this);
        rv_data.setAdapter(myCollectionAdapter);

        //滑动监听
        rv_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断滑动停止时，并且滑动到最后一项时，更新数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == myCollectionAdapter.getItemCount() && hasNextPage && !isLoading) {
                    cur_page++;
                    isLoading = true;
                    updateData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast depends on the LinearLayoutManager set above.
                lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        updateData();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Both branches send the user id stored under "HikerUserIds" and cur_page; page 0 asks for
     * collected items and any other value asks for reading records.
     */
    private void updateData(){
        if(page == 0){
            new GetEntityCollectModel()
                    .getEntityCollect(SpUtils.getString(this, "HikerUserIds"), cur_page, new BaseListener<BaseObjectBean<BasePageBean<RecommendBean>>>() {
                        @Override
                        public void onResponse(BaseObjectBean<BasePageBean<RecommendBean>> bean) {
                            hasNextPage = bean.getData().getHasNextPage();
                            isLoading = false;
                            // If page 1 comes back empty, the next non-empty page replaces the
                            // rows instead of being appended.
                            if(list == null || list.size() == 0){
                                list = bean.getData().getList();
                                myCollectionAdapter.setList(list);
                            } else {
                                myCollectionAdapter.appendList(bean.getData().getList());
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // A failed first page shows what was loaded before; a failed later
                            // page keeps the rows shown and is asked for again on the next scroll.
                            isLoading = false;
                            if (cur_page == 1) {
                                myCollectionAdapter.setList(list);
                            } else {
                                // Example: a request for page 3 fails, cur_page goes back to 2,
                                // and the next idle scroll at the end raises it to 3 again.
                                cur_page--;
                            }
                        }
                    });
        } else {
            // Mirrors the collection branch with the same paging and error handling, but for
            // reading records.
            new GetEntityReadRecordModel()
                    .getEntityReadRecord(SpUtils.getString(this, "HikerUserIds"), cur_page, new BaseListener<BaseObjectBean<BasePageBean<RecommendBean>>>() {
                        @Override
                        public void onResponse(BaseObjectBean<BasePageBean<RecommendBean>> bean) {
                            hasNextPage = bean.getData().getHasNextPage();
                            isLoading = false;

                            if(list == null || list.size() == 0){
                                list = bean.getData().getList();
                                myCollectionAdapter.setList(list);
                            } else {
                                myCollectionAdapter.appendList(bean.getData().getList());
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            isLoading = false;
                            if (cur_page == 1) {
                                myCollectionAdapter.setList(list);
                            } else {
                                cur_page--;
                            }
                        }
                    });
        }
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

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1: start, e2: end
        if (e2.getX() - e1.getX() > 30
                && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150) {
            finish();
        }
        else if (e1.getX() - e2.getX() > 150
                && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150) {
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGesture.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }
}

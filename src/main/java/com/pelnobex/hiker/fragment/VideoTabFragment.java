/*
 * Shows a two-column grid of videos filtered by the ids in the VideoRvBean argument, and pages
 * through them as the user scrolls. initData reads the argument, builds the grid and adapter, and
 * asks VideoTabRvModel for page 1 ordered by createtime descending. It then replaces the adapter's
 * items with that page. A scroll listener records the last visible position on every scroll, and
 * when scrolling goes idle on the final item while hasNextPage is true and no load is running, it
 * fetches the next page and appends it. initData uses recyclerView, so initView must have run
 * first.
 */
package com.pelnobex.hiker.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.adapter.VideoTabRvAdapter;
import com.pelnobex.hiker.base.BaseFragment;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.BasePageBean;
import com.pelnobex.hiker.bean.VideoRvBean;
import com.pelnobex.hiker.bean.VideoTabRvBean;
import com.pelnobex.hiker.model.knowledge.VideoTabRvModel;

import java.util.List;

public class VideoTabFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private VideoTabRvAdapter tabRvAdapter;
    /**
     * Starts at 1, the page the first request asks for, and afterwards holds the highest page
     * requested.
     */
    private int pageNumber = 1;
    /**
     * Stays empty when the argument bean is null, and is sent as the _query_classifyIds filter on
     * every request.
     */
    private String ids = "";
    /**
     * Updated in onScrolled and compared with the item count: with 10 items, a value of 9 gives 9
     * + 1 == 10, so the list is at its end.
     */
    private int lastVisibleItemPosition;
    /**
     * Defaults to false, so no follow-up load can start until a response has reported another
     * page.
     */
    private boolean hasNextPage;
    /**
     * True while a follow-up page is on its way, so stopping at the end again asks for no more.
     */
    private boolean isLoading;

    /**
     * The bean is stored under the key "bean", which initData reads back; putSerializable means
     * VideoRvBean must be Serializable.
     */
    public static VideoTabFragment newInstance(VideoRvBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        VideoTabFragment fragment = new VideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_video_tab;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_videotab_rv);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initData() {
        VideoRvBean videoRvBean = (VideoRvBean) getArguments().getSerializable("bean");
        if (videoRvBean != null) {
            ids = videoRvBean.getIds();
        }
        // The span count of 2 sets the grid width, and onScrolled casts to GridLayoutManager, so
        // changing the layout manager type breaks that cast.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        tabRvAdapter = new VideoTabRvAdapter(context);
        recyclerView.setAdapter(tabRvAdapter);

        VideoTabRvModel videoTabRvModel = new VideoTabRvModel();
        // The first page goes through setDatas, which replaces the items, while later pages use
        // loadMoreDatas; onFail is empty, so hasNextPage stays false and scrolling never loads
        // more.
        videoTabRvModel.getVideoListByIds(new BaseListener<BaseObjectBean<BasePageBean<VideoTabRvBean>>>() {

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onResponse(BaseObjectBean<BasePageBean<VideoTabRvBean>> baseBean) {
                BasePageBean<VideoTabRvBean> pageBean = baseBean.getData();
                // This flag alone decides whether reaching the end may ask for page 2.
                hasNextPage = baseBean.getData().getHasNextPage();
                List<VideoTabRvBean> datas = pageBean.getList();
                Log.d("xxxx", "---" + baseBean.getData().getList().size());
                tabRvAdapter.setDatas(datas);
            }
        }, pageNumber, ids, "createtime", "desc");

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition + 1 == tabRvAdapter.getItemCount() && hasNextPage && !isLoading) {
                    // Raised before the request and rolled back in onFail, so a failed page is
                    // asked for again on the next try.
                    pageNumber++;
                    isLoading = true;
                    // Each request gets a fresh model, because a model keeps its request in its
                    // own call field.
                    VideoTabRvModel videoTabRvModel = new VideoTabRvModel();
                    videoTabRvModel.getVideoListByIds(new BaseListener<BaseObjectBean<BasePageBean<VideoTabRvBean>>>() {

                        @Override
                        public void onFail(String msg) {
                            // For example, if page 3 fails, pageNumber goes from 3 back to 2, so
                            // the next idle stop at the end asks for 3 again.
                            pageNumber--;
                            isLoading = false;
                        }

                        @Override
                        public void onResponse(BaseObjectBean<BasePageBean<VideoTabRvBean>> baseBean) {
                            BasePageBean<VideoTabRvBean> pageBean = baseBean.getData();
                            // When the server reports no further page, this closes the end-of-list
                            // trigger for good.
                            hasNextPage = baseBean.getData().getHasNextPage();
                            isLoading = false;
                            List<VideoTabRvBean> datas = pageBean.getList();
                            Log.d("xxxx", "---" + baseBean.getData().getList().size());
                            // Appends to the existing items instead of replacing them.
                            tabRvAdapter.loadMoreDatas(datas);
                        }
                    }, pageNumber, ids, "createtime", "desc");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is refreshed on every scroll, so the idle check in onScrollStateChanged
                // sees where the list came to rest.
                lastVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });

    }
}

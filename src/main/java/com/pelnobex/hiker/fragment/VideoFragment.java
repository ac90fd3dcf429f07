/*
 * Lists videos from VideoRvModel in a vertical RecyclerView. initData creates the adapter and the
 * layout manager, attaches them, then calls loadData, which hands the response's list to
 * VideoRvAdapter.setDatas. A null response or a failure leaves the list as it was.
 */
package com.pelnobex.hiker.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.adapter.VideoRvAdapter;
import com.pelnobex.hiker.base.BaseFragment;
import com.pelnobex.hiker.base.BaseListBean;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.bean.VideoRvBean;
import com.pelnobex.hiker.model.knowledge.VideoRvModel;

import java.util.List;

public class VideoFragment extends BaseFragment {

    private RecyclerView videoRv;
    private VideoRvAdapter rvAdapter;

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutFile() {
        return R.layout.fragment_video;
    }

    @Override
    public void initView(View view) {
        videoRv = (RecyclerView)view.findViewById(R.id.fragment_video_recycle_view);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        rvAdapter = new VideoRvAdapter(context);
        videoRv.setLayoutManager(new LinearLayoutManager(context));
        // Both the adapter and the layout manager are attached before loading, so the response
        // only has to swap in data.
        videoRv.setAdapter(rvAdapter);
        loadData();
    }

    private void loadData() {
        new VideoRvModel().getVideoList(new BaseListener<BaseListBean<VideoRvBean>>() {
            @Override
            public void onResponse(BaseListBean<VideoRvBean> bean) {
                // A non-null response passes its list on even when that list is null or empty,
                // leaving the handling to the adapter.
                if(bean!=null){
                    List<VideoRvBean> beanList = bean.getData();

                    rvAdapter.setDatas(beanList);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}

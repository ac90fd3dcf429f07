/*
 * Shows a list of recommended items under a header that holds an image carousel and a link to the
 * library tab. initData builds the header, adds it before setAdapter, then loads items from
 * RecommendModel into RecommendAdapter. createHeadView configures the Banner and starts it once
 * RecommendBannerModel returns image paths. A tapped row opens RecommendDetalActivity with that
 * row's RecommendBean under the extra key "bean".
 */
package com.pelnobex.hiker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.activity.HomeActivity;
import com.pelnobex.hiker.activity.RecommendDetalActivity;
import com.pelnobex.hiker.adapter.RecommendAdapter;
import com.pelnobex.hiker.base.BaseFragment;
import com.pelnobex.hiker.base.BaseListBean;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.RecommendBannerBean;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.model.knowledge.RecommendBannerModel;
import com.pelnobex.hiker.model.knowledge.RecommendModel;
import com.pelnobex.hiker.util.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {


    private ListView recommendLv;
    private RecommendAdapter recommendAdapter;

    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutFile() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView(View view) {
        recommendLv = (ListView)view.findViewById(R.id.recommend_lv);
    }

    @Override
    public void initEvent() {
        recommendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header, and getItemAtPosition goes through the
                // header-wrapping adapter: position 0 yields the header's data (null for a header
                // added with a view only), and item rows start at 1.
                RecommendBean bean = (RecommendBean)parent.getItemAtPosition(position);
                Intent passIntent = new Intent(context, RecommendDetalActivity.class);
                passIntent.putExtra("bean",bean);
                context.startActivity(passIntent);

            }
        });
    }

    @Override
    public void initData() {
        recommendAdapter = new RecommendAdapter(context);
        View headView = LayoutInflater.from(context).inflate(R.layout.head_recommend,null);
        createHeadView(headView);
        // The header is added before setAdapter, which older ListView versions require.
        recommendLv.addHeaderView(headView);
        recommendLv.setAdapter(recommendAdapter);
        new RecommendModel().getRecommendList(new BaseListener<BaseListBean<RecommendBean>>() {
            @Override
            public void onResponse(BaseListBean<RecommendBean> bean) {
                // A null response leaves the adapter without data, and onFail ignores failures.
                if(bean!=null){
                    List<RecommendBean> datas = bean.getData();
                    recommendAdapter.setData(datas);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private LinearLayout layout_more;
    private Banner banner;
    private List<String> bannerImgs;

    private void createHeadView(View headView) {
        layout_more = (LinearLayout) headView.findViewById(R.id.layout_more);
        layout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the library by checking library_rb on HomeActivity's static radio
                // group.
                HomeActivity.homeRg.check(R.id.library_rb);
            }
        });

        banner = (Banner) headView.findViewById(R.id.head_recommend_banner);
        //设置样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerAnimation(Transformer.CubeOut);
        banner.isAutoPlay(true);
        // The delay is in milliseconds, so slides change every 3 seconds.
        banner.setDelayTime(3000);//设置滚动时间
        banner.setIndicatorGravity(BannerConfig.CENTER);//设置指示器位置
        //轮播

        new RecommendBannerModel().getBannerList(new BaseListener<BaseListBean<RecommendBannerBean>>() {
            @Override
            public void onResponse(BaseListBean<RecommendBannerBean> bean) {

                // A fresh list is built for each response; the banner starts only when at least
                // one path comes back, and otherwise it is never started.
                bannerImgs = new ArrayList<>();
                if(bean!=null){
                    List<RecommendBannerBean> beanList = bean.getData();
                    if(beanList!=null && beanList.size()>0){
                        for(RecommendBannerBean rbb:beanList){
                            // Each path is appended to URL.TRAILGUIDE_URL to form the image
                            // address the loader uses.
                            bannerImgs.add(URL.TRAILGUIDE_URL+rbb.getPath());
                        }
                        banner.setImages(bannerImgs);
                        banner.start();
                    }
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

/*
 * Shows one video's details from the Serializable passed in the launching Intent under "bean": a
 * cover image, a title and a description in a collapsing header, with two paged tabs below.
 * initView finds the views and reads the bean. initEvent fills the header and moves the title
 * between the header and the collapsed toolbar as the app bar changes state. initData wires back
 * navigation and builds the pager. Both later methods read the bean and the views that initView
 * sets, so initView must run first; a missing bean leaves the header empty and hands null to both
 * fragments.
 */
package com.pelnobex.hiker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.adapter.VideoFragmentAdapter;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.VideoRvBean;
import com.pelnobex.hiker.fragment.VideoDescFragment;
import com.pelnobex.hiker.fragment.VideoTabFragment;
import com.pelnobex.hiker.util.LoadImageUtils;
import com.pelnobex.hiker.view.MyAppBarChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情
 * 视频  简介
 */
public class VideoDetailActivity extends BaseActivity {


    private TabLayout tabLayout;
    private VideoFragmentAdapter fragmentAdapter;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    /**
     * Tab titles, matched by index to fragmentList in initData: the video fragment is first and
     * the description fragment second.
     */
    private String[] titleNames  = {"视频","简介"};
    private Toolbar toolbar;
    private CollapsingToolbarLayout toolbarLayout;
    private AppBarLayout appBarLayout;
    /**
     * Kept in fields so the app bar listener can restore the header text after the intermediate
     * state has blanked it.
     */
    String titleStr = "";
    private String descStr= "";
    private String coverImg= "";
    private VideoRvBean videoRvBean;
    private TextView titleTv,descTv;
    private ImageView imgIv;




    @Override
    public int getLayoutFile() {
        return R.layout.activity_videodetail;
    }

    @Override
    public void initView() {
        initFullScreen();
        viewPager = (ViewPager)findViewById(R.id.videodetail_viewpager);
        tabLayout = (TabLayout)findViewById(R.id.videodetail_tablayout);
        toolbar = (Toolbar)findViewById(R.id.videodetail_toolbar);
        toolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.videodetail_cool_title);
        appBarLayout = (AppBarLayout)findViewById(R.id.videodetail_appbar);
        titleTv = (TextView)findViewById(R.id.vide_title_tv);
        descTv = (TextView)findViewById(R.id.vide_desc_tv);
        imgIv = (ImageView)findViewById(R.id.vide_image_iv);


        Intent  backIntent = getIntent();
        if (backIntent !=null){
            // The key must match the one the sender used. A missing extra leaves videoRvBean null,
            // and initEvent then skips filling the header.
            videoRvBean = (VideoRvBean)backIntent.getSerializableExtra("bean");
        }

    }

    @Override
    public void initEvent() {
        if (videoRvBean !=null) {
            titleStr = videoRvBean.getTitle();
            descStr =  videoRvBean.getDescription();
            coverImg =  videoRvBean.getCovers();
            if (coverImg !=null){
                // The bean holds a relative cover path that is appended to the base URL. A null
                // path leaves the image view as the layout defines it.
                LoadImageUtils.loadImage(URL.TRAILHUB_URL+coverImg,imgIv);
            }

            titleTv.setText(titleStr);
            descTv.setText(descStr);
        }

        appBarLayout.addOnOffsetChangedListener(new MyAppBarChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded shows the title in the header and clears the toolbar title so it is not
                // shown twice. Collapsed shows only the toolbar title. The intermediate state
                // shows the toolbar title and blanks the header texts, which stay blank if the bar
                // then collapses.
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbarLayout.setTitle("");
                    titleTv.setText(titleStr);
                    descTv.setText(descStr);

                } else if (state == State.COLLAPSED) {
                    //折叠状态

                    toolbarLayout.setTitle(titleStr);
                } else {
                    //中间状态

                    toolbarLayout.setTitle(titleStr);
                    titleTv.setText("");
                    descTv.setText("");
                }
            }
        });
    }

    @Override
    public void initData() {
         toolbar.setNavigationIcon(R.drawable.ic_player_back);
         toolbar.setNavigationOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 finish();
             }
         });
        // The fragments are added in the same order as titleNames, so the tab at index 0 is the
        // video fragment.
        fragmentAdapter = new VideoFragmentAdapter(getSupportFragmentManager());
        fragmentList = new ArrayList<>();
        fragmentList.add(VideoTabFragment.newInstance(videoRvBean));
        fragmentList.add(VideoDescFragment.newInstance(videoRvBean));
        fragmentAdapter.setFragments(fragmentList,titleNames);

        viewPager.setAdapter(fragmentAdapter);
        // MODE_FIXED spreads the two tabs across the full width instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        // setupWithViewPager has already created one tab per adapter page, so the custom views can
        // replace the default tab views here. Only indexes 0 and 1 get a layout.
        for (int i = 0; i < fragmentAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (i == 0) {
                tab.setCustomView(R.layout.tablayout_tab_videodetail);
            }
            if (i == 1) {
                tab.setCustomView(R.layout.tablayout_tab_desc);
            }
        }
    }

    /**
     * Click handling is required by BaseActivity, but this screen handles its clicks through the
     * listeners set above.
     */
    @Override
    public void onClick(View view) {

    }
}

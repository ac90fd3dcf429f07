/*
 * Builds a two-page tabbed screen: initData fills a KnowledgeVpAdapter with a RecommendFragment
 * and a VideoFragment plus one title each, attaches it to the ViewPager, then links the TabLayout
 * to that pager. The tabs exist only after setupWithViewPager, so the loop that swaps in custom
 * tab layouts has to run after it. The views that initData touches come from initView, which must
 * run first.
 */
package com.pelnobex.hiker.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.adapter.KnowledgeVpAdapter;
import com.pelnobex.hiker.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends BaseFragment {

    private TabLayout knowledgeTl;
    private ViewPager knowledgeVp;

    private KnowledgeVpAdapter knowledgeVpAdapter;

    public static KnowledgeFragment newInstance() {
        Bundle args = new Bundle();
        KnowledgeFragment fragment = new KnowledgeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutFile() {
        return R.layout.fragment_knowledge;
    }

    @Override
    public void initView(View view) {
        knowledgeTl = (TabLayout)view.findViewById(R.id.knowledge_tl);
        knowledgeVp = (ViewPager)view.findViewById(R.id.knowledge_vp);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // The child fragment manager is used because the two pages are fragments nested inside
        // this one.
        knowledgeVpAdapter = new KnowledgeVpAdapter(getChildFragmentManager());
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RecommendFragment.newInstance());
        fragmentList.add(VideoFragment.newInstance());

        // Titles are added in the same order as the fragments: index 0 is the recommend page and
        // index 1 is the video page.
        List<String> titles = new ArrayList<>();
        titles.add("推荐");
        titles.add("视频");
        knowledgeVpAdapter.setFragments(fragmentList,titles);
        knowledgeVp.setAdapter(knowledgeVpAdapter);
        knowledgeTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        knowledgeTl.setSelectedTabIndicatorColor(Color.WHITE);
        // A height of 0 leaves no visible indicator bar under the selected tab.
        knowledgeTl.setSelectedTabIndicatorHeight(0);
        knowledgeTl.setupWithViewPager(knowledgeVp);

        // Only indexes 0 and 1 get custom layouts, so any further tab would keep the default tab
        // view.
        for (int i = 0; i < knowledgeVpAdapter.getCount(); i++) {
            TabLayout.Tab tab = knowledgeTl.getTabAt(i);
            if (i == 0) {
                tab.setCustomView(R.layout.tablayout_tab_recommend);
            }
            if (i == 1) {
                tab.setCustomView(R.layout.tablayout_tab_video);
            }

        }

    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }


}

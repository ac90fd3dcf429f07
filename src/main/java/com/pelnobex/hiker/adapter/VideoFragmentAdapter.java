/*
 * Same pager adapter, with an overload that accepts the titles as an array.
 */
package com.pelnobex.hiker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Arrays;
import java.util.List;

/**
 * 视频详情页的 ViewPager 适配器：页面和标题按位置对应。
 */
public class VideoFragmentAdapter extends KnowledgeVpAdapter {

    public VideoFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments, String[] titles) {
        // Arrays.asList wraps the array without copying, so edits to the array's elements show up
        // in the tab titles.
        setFragments(fragments, Arrays.asList(titles));
    }
}

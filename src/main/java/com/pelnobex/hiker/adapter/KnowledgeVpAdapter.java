/*
 * Pager adapter that serves fragments and tab titles from two parallel lists, matched by index.
 * setFragments replaces both lists together and then tells the pager to refresh. Until that call
 * both lists are empty and the pager shows no pages.
 */
package com.pelnobex.hiker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识页的 ViewPager 适配器：页面和标题按位置对应。
 */
public class KnowledgeVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public KnowledgeVpAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the caller's lists themselves, so later changes to them show up here. titles needs at
     * least as many entries as fragments, or getPageTitle throws IndexOutOfBoundsException.
     */
    public void setFragments(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows fragments only; titles is not consulted.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

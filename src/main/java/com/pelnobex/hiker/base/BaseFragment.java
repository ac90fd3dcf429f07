/*
 * Base for fragments. onCreateView inflates the layout, runs the view, event and data hooks in
 * that order and returns the inflated view. It keeps the view so findViewById can search it, and
 * sets context to the hosting activity at that point.
 */
package com.pelnobex.hiker.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有 Fragment 的基类：onCreateView 里依次调用 getLayoutFile、initView、initEvent、initData。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context context;
    private View view;

    public abstract int getLayoutFile();

    public abstract void initView(View view);

    public abstract void initEvent();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here, so context is null until the view is first created.
        context = getActivity();
        view = inflater.inflate(getLayoutFile(), container, false);
        initView(view);
        initEvent();
        initData();
        return view;
    }

    public View findViewById(int id) {
        // Works only after onCreateView; before that, view is null and this throws
        // NullPointerException.
        return view.findViewById(id);
    }
}

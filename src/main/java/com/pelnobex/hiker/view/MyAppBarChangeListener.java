/*
 * Turns AppBarLayout offsets into three states: offset 0 is EXPANDED, a magnitude reaching the
 * total scroll range is COLLAPSED, and anything between is IDLE. It calls onStateChanged only when
 * the state differs from the last one reported.
 */
package com.pelnobex.hiker.view;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout 折叠状态监听：状态（展开/折叠/中间）变化时回调 onStateChanged。
 */
public abstract class MyAppBarChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset that lies between the two ends produces no callback.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}

/*
 * Shows the protection clause: initView sets up the top bar and a gesture detector on the root
 * layout, and initData asks AboutModel for the "protect" content and hands it to the RichTextView.
 * A rightward fling closes the screen, detected both by the root's touch listener and by
 * dispatchTouchEvent. The screen has no clickable controls of its own.
 */
package com.pelnobex.hiker.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.bean.AboutBean;
import com.pelnobex.hiker.model.setting.AboutModel;
import com.pelnobex.hiker.view.RichTextView;

public class ProtectionClauseActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener{
    private TopBar topBar;
    private LinearLayout protection_root;
    private RichTextView rtv_protection_clause;
    private GestureDetector mGesture;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_protection_clause;
    }

    @Override
    public void initView() {
        protection_root = findViewById(R.id.protection_root);
        // The detector is created before the root listener that hands it touches.
        mGesture = new GestureDetector(this, this);
        protection_root.setOnTouchListener(this);
        topBar = findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);
        rtv_protection_clause = findViewById(R.id.rtv_protection_clause);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // The content goes straight from the response data to the view. On failure the view stays
        // empty.
        new AboutModel().about("protect", new BaseListener<BaseObjectBean<AboutBean>>() {
            @Override
            public void onResponse(BaseObjectBean<AboutBean> aboutBeanBaseObjectBean) {
                rtv_protection_clause.setContent(aboutBeanBaseObjectBean.getData().getContent());
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Closes the screen on a swipe more than 30 px to the right with under 150 px of vertical
        // drift.
        if ((e2.getX() - e1.getX()) > 30 && Math.abs(velocityX) > 0 && Math.abs(e2.getY() - e1.getY()) < 150) {
            //-- 向右Fling
            this.finish();
        }else if ((e1.getX() - e2.getX()) > 150 && Math.abs(velocityX) > 0 && Math.abs(e2.getY() - e1.getY()) < 150){
            //-- 向左Fling

        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return mGesture.onTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Feeds every window event to the detector but ignores its result, so the child views
        // still handle their touches.
        mGesture.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}

/*
 * Shows the about text fetched from the server in a rich-text view, and closes the screen on a
 * rightward swipe. initView looks up the views and builds the gesture detector. initData then
 * requests the content, and its callback fills the view that initView looked up. Every touch event
 * goes through dispatchTouchEvent into the detector, whose fling callback decides whether to
 * finish.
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

/**
 * 关于我们-Activity
 */
public class AboutUsActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private TopBar topBar;
    private RichTextView rtv_about_us;
    private LinearLayout rootView;
    //定义手势检测器实例
    private GestureDetector mGesture;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        /*设置状态栏*/
        initImmersionBarForTopBar(topBar);
        rtv_about_us = (RichTextView) findViewById(R.id.rtv_about_us);
        rootView = (LinearLayout) findViewById(R.id.aboutus_root);
        // Built with this activity as its listener, so its fling reports arrive in onFling below.
        mGesture = new GestureDetector(AboutUsActivity.this, this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        AboutModel model = new AboutModel();
        // The "about" key selects the content. On failure the view keeps whatever the layout gave
        // it.
        model.about("about", new BaseListener<BaseObjectBean<AboutBean>>() {
            @Override
            public void onResponse(BaseObjectBean<AboutBean> aboutBeanBaseObjectBean) {
                AboutBean bean = aboutBeanBaseObjectBean.getData();
                rtv_about_us.setContent(bean.getContent());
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
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Finishes on a rightward swipe: more than 30 px to the right, a nonzero horizontal speed
        // and under 150 px of vertical drift. For a down at (100, 400) and an up at (160, 450), dx
        // is 60 and dy is 50, so the screen closes. Other flings leave it open, and false is
        // returned in every case.
        if (e2.getX() - e1.getX() > 30.0F && Math.abs(velocityX) > 0.0F
                && Math.abs(e2.getY() - e1.getY()) < 150.0F) {
            finish();
        } else if (e1.getX() - e2.getX() > 150.0F && Math.abs(velocityX) > 0.0F
                && Math.abs(e2.getY() - e1.getY()) < 150.0F) {

        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    //在dispatchTouchEvent中监听手势
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch and its result is ignored, so the detector sees swipes that
        // start on child views while those views still get every event.
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}

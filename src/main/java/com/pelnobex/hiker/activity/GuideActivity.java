/*
 * Shows a full-screen guide layout whose single enter button opens HomeActivity and closes this
 * screen.
 */
package com.pelnobex.hiker.activity;

import android.view.View;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;

/**
 * 引导页：第一次打开应用时显示，点“进入”到首页。
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getLayoutFile() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        // Only the translucent status flag is set and no padding is added, so the layout draws
        // under the status bar.
        initFullScreen();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.guide_enter_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_enter_btn) {
            startActivity(HomeActivity.class);
            // Finishing removes the guide from the back stack, so Back from the home screen does
            // not return here.
            finish();
        }
    }
}

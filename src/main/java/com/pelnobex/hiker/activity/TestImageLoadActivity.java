/*
 * Debug screen that loads the app logo twice through LoadImageUtils, once plain and once with
 * rounded corners, so the two display options can be compared side by side.
 */
package com.pelnobex.hiker.activity;

import android.view.View;
import android.widget.ImageView;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.util.LoadImageUtils;

/**
 * 调试页：用 LoadImageUtils 加载应用图标（普通 / 圆角）。
 */
public class TestImageLoadActivity extends BaseActivity {
    private ImageView normalIv;
    private ImageView roundIv;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_test_image_load;
    }

    @Override
    public void initView() {
        normalIv = findViewById(R.id.test_image_normal_iv);
        roundIv = findViewById(R.id.test_image_round_iv);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        String logo = "drawable://" + R.mipmap.logo;
        LoadImageUtils.loadImage(logo, normalIv);
        // Uses the same source as above; only the display options differ, adding 16 px rounded
        // corners.
        LoadImageUtils.loadRoundImage(logo, roundIv);
    }

    @Override
    public void onClick(View view) {

    }
}

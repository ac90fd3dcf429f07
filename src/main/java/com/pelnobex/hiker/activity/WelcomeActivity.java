/*
 * Splash screen that waits three seconds and then routes by the stored "FirstStartApp" flag. When
 * the flag is true it opens HomeActivity; otherwise it opens GuideActivity and stores true, so
 * later launches go straight home. Both paths finish this activity, so Back does not return to the
 * splash.
 */
package com.pelnobex.hiker.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.PlayBaseActivity;
import com.pelnobex.hiker.util.SpUtils;

public class WelcomeActivity extends PlayBaseActivity {
    private boolean firstFinished = false;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // The flag is read once, before the delay, so the runnable uses the value as it stood at
        // startup.
        firstFinished = SpUtils.getBoolean(this, "FirstStartApp");
        // The Handler is created on the main thread, so the runnable runs there after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (firstFinished) {
                    startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    // The flag is written as soon as the guide is launched, not when the user
                    // completes it.
                    SpUtils.putBoolean(WelcomeActivity.this, "FirstStartApp", true);
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    public void onClick(View view) {

    }
}

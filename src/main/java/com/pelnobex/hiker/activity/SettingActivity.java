/*
 * Settings screen. Its rows open account security, messages, about and the app-market page, offer
 * a cache-clearing popup, and log the user out. Every row uses this activity as its click listener
 * and is dispatched by id in onClick. Logging out overwrites the stored login values through
 * SpUtils, then closes both this page and MineActivity through its static instance. Every touch
 * also passes through a GestureDetector, so a rightward fling closes the screen.
 */
package com.pelnobex.hiker.activity;

import android.app.Dialog;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnobex.hiker.R;
import com.pelnobex.hiker.base.BaseActivity;
import com.pelnobex.hiker.base.TopBar;
import com.pelnobex.hiker.util.ApplicationMarketUtil;
import com.pelnobex.hiker.util.CacheManager;
import com.pelnobex.hiker.util.SpUtils;
import com.pelnobex.hiker.view.MyPopWindow;

/**
 *
 * @说明:设置页
 */
@SuppressWarnings("ALL")
public class SettingActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private LinearLayout layout_account_secutity,linearlyout_message,layout_clear_cache,linearlayout_about,linearlayout_application_scoring;
    private Button linearlayout_log_off;
    //页面判断手势
    private LinearLayout setting_root;
    private GestureDetector mGesture;

    private TopBar topBar;
    /**
     * Created anew on each tap of the clear-cache row. The popup button's handler reads this field
     * to dismiss the popup it belongs to.
     */
    private MyPopWindow clearPopWindow;

    @Override
    public int getLayoutFile() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setting_root = findViewById(R.id.setting_root);
        mGesture = new GestureDetector(this, this);
        setting_root.setOnTouchListener(this);

        topBar = findViewById(R.id.topbar);
        initImmersionBarForTopBar(topBar);

        layout_account_secutity = findViewById(R.id.linearlayout_account_secutity);
        linearlyout_message = findViewById(R.id.linearlyout_message);
        layout_clear_cache = findViewById(R.id.layout_clear_cache);
        linearlayout_about = findViewById(R.id.linearlayout_about);
        linearlayout_application_scoring = findViewById(R.id.linearlayout_application_scoring);
        linearlayout_log_off = findViewById(R.id.linearlayout_log_off);

    }

    @Override
    public void initEvent() {
        layout_account_secutity.setOnClickListener(this);
        linearlyout_message.setOnClickListener(this);
        layout_clear_cache.setOnClickListener(this);
        linearlayout_about.setOnClickListener(this);
        linearlayout_application_scoring.setOnClickListener(this);
        linearlayout_log_off.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linearlayout_account_secutity:
                startActivity(AccountSecurityActivity.class);
                break;
            case R.id.linearlyout_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.layout_clear_cache:
                //清除缓存
                clearPopWindow = new MyPopWindow(this);
                clearPopWindow.addButton("清空缓存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearPopWindow.dismiss();
                        // The popup is dismissed before the cache is cleared. The confirmation
                        // dialog appears only when cleanInternalCache returns true, so a failed
                        // clear shows nothing.
                        if (CacheManager.cleanInternalCache(SettingActivity.this)){
                            Dialog dialog = new Dialog(SettingActivity.this,R.style.Dialog);
                            dialog.setContentView(R.layout.clean_cache);
                            dialog.show();
                        }
                    }
                });
                clearPopWindow.showAtLocation();
                break;
            case R.id.linearlayout_about:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.linearlayout_application_scoring:
                //应用评分 ,调起应用商城
                showLog(getPackageName());
                // The app's own package name is logged and then passed to ApplicationMarketUtil,
                // so the market is opened for this package.
                ApplicationMarketUtil.openApplicationMarket(this,getPackageName());
                break;
            // Logout sets the stored user id and phone to empty strings and writes 258 under
            // LoginStatus, then finishes this page and MineActivity. MineActivity.instance must be
            // non-null at this point, or the call throws a NullPointerException.
            case R.id.linearlayout_log_off:
                SpUtils.putString(this, "HikerUserIds","");
                SpUtils.putString(this, "LoginUserPhoneNumer","");
                SpUtils.putInt(this, "LoginStatus",258);
                finish();
                //结束MineActivity状态
                MineActivity.instance.finish();
                break;
        }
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

    /**
     * Uses the same thresholds as the other pages. A fling more than 30 px to the right with under
     * 150 px of vertical drift finishes the screen, and the leftward branch does nothing.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e2.getX() - e1.getX() > 30
                && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150)
        {
            finish();
            //向右侧滑动
        }else if (e1.getX() - e2.getX() > 150
                && Math.abs(velocityX) > 0
                && Math.abs(e2.getY() - e1.getY()) < 150) {
            //向左侧滑动
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    /**
     * Feeding the detector before normal dispatch means a fling that starts on a row is still
     * seen, while the rows keep their clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //当键盘未消失的时候获取焦点把事件交给GestureDetector
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}

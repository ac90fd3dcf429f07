/*
 * Base for screens. onCreate fixes the order in which each subclass names its layout, looks up
 * views, wires listeners and loads data, and stores the launching Intent in the intent field
 * before any of these run. The class is also the click listener that subclasses register. It
 * offers helpers for starting screens by class, toasts, debug logs, hiding the keyboard and
 * drawing under a translucent status bar.
 */
package com.pelnobex.hiker.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 所有页面的基类：onCreate 里依次调用 getLayoutFile、initView、initEvent、initData。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Intent intent;

    public abstract int getLayoutFile();

    public abstract void initView();

    public abstract void initEvent();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the hooks run, so initView, initEvent and initData can read extras from
        // it.
        intent = getIntent();
        // Must come before initView, since view lookups only work once the content view is set.
        setContentView(getLayoutFile());
        initView();
        initEvent();
        initData();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The bundle's entries are copied into the new Intent's extras, which the started screen reads
     * through its intent field.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent next = new Intent(this, cls);
        next.putExtras(bundle);
        startActivity(next);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLog(String msg) {
        // Tags each log line with the runtime subclass name, for example "GuideActivity" rather
        // than "BaseActivity".
        Log.d(getClass().getSimpleName(), msg);
    }

    public Context getContext() {
        return this;
    }

    //隐藏软键盘
    public void hideSoftKeyBoard(Activity activity) {
        // Only a focused view has a window token to close the keyboard from; with no focus the
        // call does nothing.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    //沉浸式状态栏：内容延伸到状态栏下，标题栏下移一个状态栏的高度
    public void initImmersionBarForTopBar(View topBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Adds the status bar height to the existing top padding so the bar's contents sit
            // below the status bar; for example, padding 0 with a 72 px status bar gives 72. Each
            // call adds the height again, so call it once per bar. Below KitKat neither the flag
            // nor the padding is applied.
            topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + ImmersionBar.getStatusBarHeight(this),
                    topBar.getPaddingRight(), topBar.getPaddingBottom());
        }
    }

    //全屏：内容延伸到透明的状态栏下
    public void initFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

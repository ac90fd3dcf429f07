package com.pelnobex.hiker.base;

/**
 * 播放页和欢迎页的基类，与 BaseActivity 相同。
 */
public abstract class PlayBaseActivity extends BaseActivity {
}

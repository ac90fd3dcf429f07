/*
 * Robolectric tests for the settings screen and the pages it leads to. Each test first calls the
 * inherited loginDemo, builds activities with Robolectric, clicks views by id and checks each
 * started Intent read back through nextStarted. The log-off test chains Home, Mine and Setting by
 * passing each captured Intent into the next buildActivity, so the order of clicks and nextStarted
 * reads matters. The rich-text test polls with waitFor until each WebView has received its HTML.
 * The private find helper locates a view by its visible text and fails unless exactly one view
 * matches.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.pelnobex.hiker.activity.AboutUsActivity;
import com.pelnobex.hiker.activity.AccountSecurityActivity;
import com.pelnobex.hiker.activity.HomeActivity;
import com.pelnobex.hiker.activity.LoginActivity;
import com.pelnobex.hiker.activity.MessageActivity;
import com.pelnobex.hiker.activity.MineActivity;
import com.pelnobex.hiker.activity.ProtectionClauseActivity;
import com.pelnobex.hiker.activity.SettingActivity;
import com.pelnobex.hiker.activity.UserProtocolActivity;
import com.pelnobex.hiker.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;

/** 设置页、关于我们 / 用户协议 / 隐私条款、退出登录。 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    /** 16: 各行打开各自页面；评分调起应用市场；清除缓存弹窗确认后缓存文件真的删掉并弹出提示 */
    @Test
    public void settingsRowsOpenScreensRateAndClearCache() throws Exception {
        loginDemo();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rows and screens are parallel arrays: the row at index i must open the screen at the
        // same index, so a new row needs its screen added at the same position.
        int[] rows = {R.id.linearlayout_account_secutity, R.id.linearlyout_message, R.id.linearlayout_about};
        Class<?>[] screens = {AccountSecurityActivity.class, MessageActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            // Each click must be matched by exactly one nextStarted read, or later assertions
            // would see a stale Intent; class names are compared as strings.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        setting.findViewById(R.id.linearlayout_application_scoring).performClick();
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rating row must open a market: URI that carries the app's own package id.
        assertEquals("market://details?id=com.pelnobex.hiker", market.getDataString());

        // The file sits in a subfolder so the later check can prove that clearing removes the
        // folder itself, not just loose files.
        File cached = new File(setting.getCacheDir(), "images/cover.png");
        cached.getParentFile().mkdirs();
        // createNewFile returns false for an existing file, so this assertion guarantees the file
        // is fresh before the clear runs.
        assertTrue(cached.createNewFile());
        setting.findViewById(R.id.layout_clear_cache).performClick();
        // The clear-cache confirmation is expected as a PopupWindow, read back as the latest popup
        // from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(popup.getContentView(), "清空缓存").performClick();
        // Confirming must both close the popup and delete the cached folder.
        assertFalse(popup.isShowing());
        assertFalse(cached.getParentFile().exists());
        // The success notice is expected as a separate Dialog; find fails unless "缓存已清除" appears
        // exactly once in its window.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        find(done.getWindow().getDecorView(), "缓存已清除");
    }

    /** 16 退出登录：清掉登录状态，关闭设置页和“我的”；回到首页再点“我的”进入登录页 */
    @Test
    public void logOffClearsLoginAndMineGoesToLogin() throws Exception {
        loginDemo();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.iv_mine).performClick();
        // Mine is built from the Intent that Home actually started, so any extras Home puts on it
        // reach MineActivity, just as they would at runtime.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, nextStarted()).setup().get();
        mine.findViewById(R.id.linearlayout_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        setting.findViewById(R.id.linearlayout_log_off).performClick();
        // Log-off must finish both Setting and the Mine screen beneath it.
        assertTrue(setting.isFinishing());
        assertTrue(mine.isFinishing());
        Context app = RuntimeEnvironment.getApplication();
        // Expected stored state after log-off: empty ids and phone number, and 258 under
        // LoginStatus.
        assertEquals("", SpUtils.getString(app, "HikerUserIds"));
        assertEquals("", SpUtils.getString(app, "LoginUserPhoneNumer"));
        assertEquals(258, SpUtils.getInt(app, "LoginStatus"));
        // Home is paused and resumed, as when the user returns to it, before the mine icon is
        // tapped again.
        home.pause().resume();
        home.get().findViewById(R.id.iv_mine).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** 21: 关于我们、用户协议、隐私条款分别显示 api/sys/about 的 about、service、protect 富文本 */
    @Test
    @SuppressWarnings("unchecked")
    public void aboutProtocolAndPrivacyShowTheirRichText() throws Exception {
        // Each row holds the activity class, its WebView id and the text the loaded HTML must
        // start with; the casts below are the unchecked ones suppressed on this method.
        Object[][] pages = {
                {AboutUsActivity.class, R.id.rtv_about_us, "<h3>关于我们</h3><p>Hiker 是一个户外知识学习应用"},
                {UserProtocolActivity.class, R.id.rtv_user_protocol, "<h3>用户协议</h3><p>使用本应用即表示"},
                {ProtectionClauseActivity.class, R.id.rtv_protection_clause, "<h3>隐私条款</h3><p>我们只收集"}};
        for (Object[] page : pages) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) page[0]).setup().get();
            ShadowWebView web = shadowOf((WebView) activity.findViewById((Integer) page[1]));
            // Loading is polled rather than read at once; the WebView shadow records the last
            // loadDataWithBaseURL call.
            waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
            // Only the leading fragment must match, so the rest of the page can change without
            // breaking the test.
            assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith((String) page[2]));
        }
    }

    /** 界面里显示这段文字的 View（没有就失败） */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The searched text doubles as the failure message; zero or several matches both fail.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }
}

/*
 * Robolectric tests of the account security, change-phone and change-password screens, run against
 * the shared ApiServer. Each test stores the demo login with loginDemo, drives views by id, and
 * checks toasts, started intents, finishing state and results held by the server. waitFor pumps
 * the main looper until asynchronous answers land. Password changes are verified end to end by
 * logging in through LoginModel with call.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnobex.hiker.activity.AccountSecurityActivity;
import com.pelnobex.hiker.activity.ChangePasswordActivity;
import com.pelnobex.hiker.activity.ChangePhoneActivity;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.model.loginreg.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** 帐号安全、更换手机号、修改密码。 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /** 17: 显示登录用户的手机号；微信绑定按钮只在本地切换；修改密码、更换手机号打开各自页面 */
    @Test
    public void accountSecurityShowsPhoneTogglesWechatAndOpensChanges() throws Exception {
        loginDemo();
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // The phone number arrives asynchronously, so the looper is pumped until it shows the demo
        // mobile.
        waitFor(() -> DEMO_MOBILE.equals(text(account, R.id.activity_account_security_phone)));
        View unbound = account.findViewById(R.id.btn_activity_security_no_wechat);
        View bound = account.findViewById(R.id.btn_activity_security_wechat);
        // Each click hides the clicked button (INVISIBLE, not GONE) and shows the other one.
        unbound.performClick();
        assertEquals(View.INVISIBLE, unbound.getVisibility());
        assertEquals(View.VISIBLE, bound.getVisibility());
        bound.performClick();
        assertEquals(View.VISIBLE, unbound.getVisibility());
        assertEquals(View.INVISIBLE, bound.getVisibility());

        account.findViewById(R.id.layout_password).performClick();
        // nextStarted consumes one queued intent, so each check reads the intent just started.
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        account.findViewById(R.id.layout_phone).performClick();
        ArrayList<View> found = new ArrayList<>();
        // The phone entry opens a popup rather than an activity; the option is found by its
        // visible text and the first match is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, "更换手机号", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(ChangePhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Choosing the popup option also finishes the security screen.
        assertTrue(account.isFinishing());
    }

    /** 18: 换成空闲的号码：提示成功，重新打开的帐号安全页显示新号码 */
    @Test
    public void changePhoneStoresTheNewNumber() throws Exception {
        loginDemo();
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        type(change, R.id.et_phone, "13700000009");
        type(change, R.id.et_password, DEMO_PASSWORD);
        change.findViewById(R.id.btn_binding).performClick();
        waitFor(change::isFinishing);
        assertEquals("手机号修改成功", lastToast());
        // The intent started on success is used to build a fresh security screen, which must then
        // show the new number.
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class, nextStarted()).setup().get();
        waitFor(() -> "13700000009".equals(text(account, R.id.activity_account_security_phone)));
    }

    /** 更换手机号的检查：非法号码只提示、不发请求；密码不对、号码已被占用（"0000"）都提示后留在本页 */
    @Test
    public void changePhoneRejectsIllegalAndTakenNumbers() throws Exception {
        loginDemo();
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // 12800000000 fails the local format check, so only a toast appears, with no password
        // filled in.
        type(change, R.id.et_phone, "12800000000");
        change.findViewById(R.id.btn_binding).performClick();
        assertEquals("非法手机号", lastToast());
        type(change, R.id.et_phone, "13700000009");
        // 000000 is not the demo account's password.
        type(change, R.id.et_password, "000000");
        change.findViewById(R.id.btn_binding).performClick();
        waitFor(() -> "密码错误".equals(lastToast()));
        type(change, R.id.et_phone, "13900000001");
        type(change, R.id.et_password, DEMO_PASSWORD);
        change.findViewById(R.id.btn_binding).performClick();
        waitFor(() -> "该手机号已被占用".equals(lastToast()));
        // settle lets any late answer arrive before checking that the page stayed open and nothing
        // was started.
        settle();
        assertFalse(change.isFinishing());
        assertNull(nextStarted());
    }

    /** 19: 旧密码正确时改密成功、页面关闭，新密码可以登录，旧密码不再可以 */
    @Test
    public void changePasswordThenNewPasswordLogsIn() throws Exception {
        loginDemo();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The old password matches, and both new ones are six characters long and equal.
        submit(change, DEMO_PASSWORD, "654321", "654321");
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // call returns the parsed response on success and an "onFail ..." string on failure, so
        // the result's type tells the outcomes apart.
        assertTrue(login("654321") instanceof BaseObjectBean);
        assertTrue(login(DEMO_PASSWORD) instanceof String);
    }

    /** 修改密码的检查：有空项、不足6位、两次新密码不一致只提示不发送；旧密码不对时提示服务器的话并关闭，密码不变 */
    @Test
    public void changePasswordChecksFieldsAndOldPassword() throws Exception {
        loginDemo();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each invalid case is rejected before any request, so lastToast can be read immediately
        // without waitFor.
        submit(change, "", "654321", "654321");
        assertEquals("旧密码、新密码或确认新密码为空", lastToast());
        submit(change, DEMO_PASSWORD, "65432", "65432");
        assertEquals("旧密码、新密码长度应该大于6位", lastToast());
        submit(change, DEMO_PASSWORD, "654321", "654322");
        assertEquals("两次密码输入不一致", lastToast());
        settle();
        assertFalse(change.isFinishing());
        // A wrong old password still finishes the page with the server's message, and the demo
        // password then still logs in.
        submit(change, "000000", "654321", "654321");
        waitFor(change::isFinishing);
        assertEquals("原密码错误", lastToast());
        assertTrue(login(DEMO_PASSWORD) instanceof BaseObjectBean);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills the three password fields in order and clicks finish; it does not wait for any answer.
     */
    private static void submit(ChangePasswordActivity change, String old, String new1, String new2) {
        type(change, R.id.et_old_password, old);
        type(change, R.id.et_new_password, new1);
        type(change, R.id.et_new_password2, new2);
        change.findViewById(R.id.btn_finish).performClick();
    }

    /** 用 app 的 LoginModel 以演示手机号登录：成功得到解析好的应答，失败得到 onFail 的消息 */
    private static Object login(String password) throws Exception {
        return call(l -> new LoginModel().login(DEMO_MOBILE, password, l));
    }
}

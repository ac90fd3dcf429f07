/*
 * Covers password and code login, registration, password reset, the mobile-number rule on every
 * send button, the local field checks, and the server messages shown through FailModel, all
 * against the test server. The helpers type into fields, read field text, and clear toasts before
 * a click so that lastToast reflects only that click. login returns the login screen whether the
 * attempt succeeds or fails, so failure tests reuse it. The last two tests build Service directly
 * with Retrofit, to check that passwords stay out of request URLs and that callEnqueue reports
 * failures on the main thread.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.pelnobex.hiker.activity.ForgetPasswordActivity;
import com.pelnobex.hiker.activity.LoginActivity;
import com.pelnobex.hiker.activity.ProtectionClauseActivity;
import com.pelnobex.hiker.activity.RegisterActivity;
import com.pelnobex.hiker.activity.UserProtocolActivity;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseModel;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.bean.LoginBean;
import com.pelnobex.hiker.base.Service;
import com.pelnobex.hiker.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Login, register, forget password; the mobile rule, field checks and FailModel messages. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest extends AppTestSupport {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 在登录页用密码登录，返回页面（登录成功时已关闭） */
    static LoginActivity login(String mobile, String password) throws Exception {
        // Each call builds a fresh LoginActivity, so earlier field contents and mode do not carry
        // over.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // Stops on either outcome: a successful login finishes the screen, and a failure shows a
        // toast.
        waitFor(() -> login.isFinishing() || lastToast() != null);
        return login;
    }

    /** 清掉旧提示再点击，返回这次点击显示的提示 */
    static String toastOf(Activity a, int id) {
        // Without this reset, a toast left by an earlier click would pass for this click's result.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return lastToast();
    }

    static String storedIds(Activity a) {
        // "HikerUserIds" is the preference key under which a successful login stores the user's
        // ids.
        return SpUtils.getString(a, "HikerUserIds");
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity login = login(DEMO_MOBILE, DEMO_PASSWORD);
        assertTrue(login.isFinishing());
        assertEquals("登陆成功", lastToast());
        assertEquals(DEMO_IDS, storedIds(login));
        assertEquals(257, SpUtils.getInt(login, "LoginStatus"));
    }

    @Test
    public void codeLoginWithCountdown() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_right switches the form to verification-code login, which is why et_verification_code
        // is filled in afterwards.
        login.findViewById(R.id.tv_right).performClick();
        type(login, R.id.et_phone, DEMO_MOBILE);
        login.findViewById(R.id.btn_send).performClick();
        // After a send, the button shows a countdown starting at 59s and stays unclickable while
        // it runs.
        waitFor(() -> text(login, R.id.btn_send).equals("重新发送(59s)"));
        assertFalse(login.findViewById(R.id.btn_send).isClickable());
        // The test server keeps the last code sent to each number, so the test can type the real
        // code in.
        waitFor(() -> server.smsCode(DEMO_MOBILE) != null);
        type(login, R.id.et_verification_code, server.smsCode(DEMO_MOBILE));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(DEMO_IDS, storedIds(login));
    }

    @Test
    public void linksOpenTheirScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] ids = {R.id.btn_user_protocol, R.id.btn_protection_clause, R.id.btn_reg, R.id.btn_forget};
        Class<?>[] next = {UserProtocolActivity.class, ProtectionClauseActivity.class,
                RegisterActivity.class, ForgetPasswordActivity.class};
        for (int i = 0; i < ids.length; i++) {
            login.findViewById(ids[i]).performClick();
            assertEquals(next[i].getName(), nextStarted().getComponent().getClassName());
        }
        // After these link clicks the login screen is finishing, so at least one of the links also
        // closes it.
        assertTrue(login.isFinishing());
    }

    /** FailModel：密码错误、验证码错误各显示服务器给的那一条提示 */
    @Test
    public void failedLoginsShowTheServerMessage() throws Exception {
        // "654321" is not the demo password, so the server refuses the login and the screen stays
        // open.
        LoginActivity login = login(DEMO_MOBILE, "654321");
        assertEquals("密码错误", lastToast());
        assertFalse(login.isFinishing());

        login.findViewById(R.id.tv_right).performClick();
        // No code was ever sent for "000000", so the server answers with its code-error message.
        type(login, R.id.et_verification_code, "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginFieldChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, DEMO_MOBILE);
        // A phone number without a password is enough to trigger the local check, so no request is
        // sent.
        assertEquals("请输入手机号或密码", toastOf(login, R.id.btn_login));
        login.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入手机号或验证码", toastOf(login, R.id.btn_login));
    }

    /** 手机号规则：三个页面的“发送验证码”都拒绝非法号码（合法号码见各页的发送验证码测试） */
    @Test
    public void mobileRuleOnEverySendButton() throws Exception {
        // The bad numbers are an empty one, one whose second digit is 2, one starting with 2, ten
        // digits, twelve digits and one with a letter.
        String[] bad = {"", "12800000000", "23800000000", "1380000000", "138000000001", "1380000000a"};
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(
                LoginActivity.class, RegisterActivity.class, ForgetPasswordActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            for (String mobile : bad) {
                type(a, R.id.et_phone, mobile);
                // The message names the screen and the number, so a failure shows which
                // combination passed.
                assertEquals(screen + " " + mobile, "非法手机号", toastOf(a, R.id.btn_send));
            }
        }
    }

    @Test
    public void registerThenLogin() throws Exception {
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, "13700000007");
        reg.findViewById(R.id.btn_send).performClick();
        waitFor(() -> server.smsCode("13700000007") != null);
        type(reg, R.id.et_verification_code, server.smsCode("13700000007"));
        type(reg, R.id.et_name, "新驴友");
        type(reg, R.id.et_password1, "abc123");
        type(reg, R.id.et_password2, "abc123");
        reg.findViewById(R.id.btn_reg).performClick();
        waitFor(reg::isFinishing);
        assertEquals("注册成功", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        LoginActivity login = login("13700000007", "abc123");
        assertTrue(login.isFinishing());
        assertNotNull(storedIds(login));
        // The new account gets its own ids, different from the demo user's.
        assertFalse(DEMO_IDS.equals(storedIds(login)));
    }

    @Test
    public void registerFieldChecksAndServerMessage() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, DEMO_MOBILE);
        // Each row holds the name, the password, the confirmation and the expected toast. The rows
        // show that an empty field is reported first and the length of either password is checked
        // before the two are compared: "123456"/"12345" reports the length, not the mismatch.
        String[][] cases = {
                {"", "123456", "123456", "名字、密码或确认密码为空"},
                {"阿明", "", "123456", "名字、密码或确认密码为空"},
                {"阿明", "123456", "", "名字、密码或确认密码为空"},
                {"阿明", "12345", "123456", "密码长度不能少于6位"},
                {"阿明", "123456", "12345", "密码长度不能少于6位"},
                {"阿明", "123456", "1234567", "两次密码输入不一致"},
        };
        for (String[] c : cases) {
            type(reg, R.id.et_name, c[0]);
            type(reg, R.id.et_password1, c[1]);
            type(reg, R.id.et_password2, c[2]);
            assertEquals(c[3], toastOf(reg, R.id.btn_reg));
        }
        // 手机号已注册：RegisterModel 解析失败，FailModel 取出服务器的提示
        type(reg, R.id.et_password2, "123456");
        reg.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        // 验证码随注册发给服务器校验：新号码没有收到过验证码，注册不成
        type(reg, R.id.et_phone, "13700000008");
        reg.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgetPasswordThenLoginWithTheNewOne() throws Exception {
        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_phone, DEMO_MOBILE);
        forget.findViewById(R.id.btn_send).performClick();
        waitFor(() -> server.smsCode(DEMO_MOBILE) != null);
        type(forget, R.id.et_verification_code, server.smsCode(DEMO_MOBILE));
        type(forget, R.id.et_password, "newpass");
        forget.findViewById(R.id.btn_commit).performClick();
        waitFor(forget::isFinishing);
        assertEquals("密码重置成功", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After the reset the old password no longer logs in, and the new one does.
        assertFalse(login(DEMO_MOBILE, DEMO_PASSWORD).isFinishing());
        assertTrue(login(DEMO_MOBILE, "newpass").isFinishing());
    }

    @Test
    public void forgetPasswordFieldChecksAndServerRefusal() throws Exception {
        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // The rows hold phone, code, new password and expected toast: each empty field, then a
        // five-character password.
        String[][] cases = {
                {"", "123456", "abcdef", "手机号、验证码或新密码为空"},
                {DEMO_MOBILE, "", "abcdef", "手机号、验证码或新密码为空"},
                {DEMO_MOBILE, "123456", "", "手机号、验证码或新密码为空"},
                {DEMO_MOBILE, "123456", "abcde", "密码长度不能少于6位"},
        };
        for (String[] c : cases) {
            type(forget, R.id.et_phone, c[0]);
            type(forget, R.id.et_verification_code, c[1]);
            type(forget, R.id.et_password, c[2]);
            assertEquals(c[3], toastOf(forget, R.id.btn_commit));
        }
        // 服务器答非 "1000"：显示它的提示，留在本页
        type(forget, R.id.et_phone, "13711112222");
        type(forget, R.id.et_password, "abcdef");
        forget.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "该手机号未注册".equals(lastToast()));
        // 验证码随重置发给服务器校验：没收到过验证码的号码不改密码
        type(forget, R.id.et_phone, DEMO_MOBILE);
        forget.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(forget.isFinishing());
        // No screen was started by any of the refused attempts.
        assertNull(nextStarted());
    }

    /** 密码放在请求体里，不进地址（地址会被服务器、代理记进日志） */
    @Test
    public void passwordsStayOutOfTheAddress() {
        // Builds a Service aimed at the test server just to build requests. request() creates each
        // request without sending it.
        Service s = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
        for (Call<?> c : Arrays.<Call<?>>asList(s.login(DEMO_MOBILE, "pw0001"), s.login2(DEMO_MOBILE, "pw0001"),
                s.register(DEMO_MOBILE, "1", "pw0001", "n"), s.register2(DEMO_MOBILE, "1", "pw0001", "n"),
                s.resetPwd(DEMO_MOBILE, "1", "pw0001"), s.resetMobile(DEMO_IDS, DEMO_MOBILE, "pw0001"),
                s.changePwd(DEMO_IDS, DEMO_MOBILE, "pw0001", "pw0001"))) {
            // The URL is also the assertion message, so a failure shows where the password
            // appeared.
            assertFalse(c.request().url().toString(), c.request().url().toString().contains("pw0001"));
        }
    }

    /** callEnqueue：连不上、HTTP 错误都走 onFail，且在主线程回调 */
    @Test
    public void callEnqueueFailsOnNetworkAndHttpErrors() throws Exception {
        // Port 1 on loopback refuses the connection. The second base adds a path prefix that the
        // test server does not serve, so the call gets an HTTP error instead.
        String[] hosts = {"http://127.0.0.1:1/", server.baseUrl() + "no-such-prefix/"};
        for (String host : hosts) {
            Service service = new Retrofit.Builder().baseUrl(host)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
            final List<String> got = new ArrayList<>();
            new BaseModel<BaseObjectBean<LoginBean>>().callEnqueue(service.login(DEMO_MOBILE, DEMO_PASSWORD), new BaseListener<Object>() {
                @Override
                public void onResponse(Object o) {
                    got.add("response");
                }

                @Override
                public void onFail(String msg) {
                    // Records which thread ran onFail, so the assertion can tell a main-thread
                    // callback from any other.
                    got.add(Looper.myLooper() == Looper.getMainLooper() ? "fail on main" : "fail elsewhere");
                }
            });
            waitFor(() -> !got.isEmpty());
            // Exactly one callback must arrive, and it must be onFail on the main thread, never
            // onResponse.
            assertEquals(host, "[fail on main]", got.toString());
        }
    }
}

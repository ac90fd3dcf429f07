/*
 * Clicks every button in MainActivity's button column, in layout order, and checks each result
 * against a table. A class in the table means that activity must be started. A string means no
 * screen starts and that text must be the last toast. A null means the click must start nothing.
 * The button count must equal the table length, so adding or removing a button fails the test
 * instead of going unchecked.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelnobex.hiker.activity.AboutUsActivity;
import com.pelnobex.hiker.activity.AccountSecurityActivity;
import com.pelnobex.hiker.activity.ChangePasswordActivity;
import com.pelnobex.hiker.activity.ChangePhoneActivity;
import com.pelnobex.hiker.activity.FeedbackActivity;
import com.pelnobex.hiker.activity.ForgetPasswordActivity;
import com.pelnobex.hiker.activity.GuideActivity;
import com.pelnobex.hiker.activity.HomeActivity;
import com.pelnobex.hiker.activity.LoginActivity;
import com.pelnobex.hiker.activity.MainActivity;
import com.pelnobex.hiker.activity.MessageActivity;
import com.pelnobex.hiker.activity.MineActivity;
import com.pelnobex.hiker.activity.MyCollectionActivity;
import com.pelnobex.hiker.activity.NameActivity;
import com.pelnobex.hiker.activity.PersonalActivity;
import com.pelnobex.hiker.activity.PlayActivity;
import com.pelnobex.hiker.activity.RegisterActivity;
import com.pelnobex.hiker.activity.SettingActivity;
import com.pelnobex.hiker.activity.SystemMessageActivity;
import com.pelnobex.hiker.activity.TestImageLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 调试入口 MainActivity。 */
@RunWith(RobolectricTestRunner.class)
public class DebugLauncherTest extends AppTestSupport {

    /** 22: 按布局顺序点每个按钮（含布局 onClick 的 toMainAty、testImage）：打开的页面，弃用项的提示，未用的按钮什么也不做 */
    @Test
    public void everyButtonOpensItsScreen() throws Exception {
        // Each row pairs the first word of a button label with the expected outcome, in the same
        // order as the buttons in the layout.
        Object[][] table = {
                {"首页", HomeActivity.class}, {"测试图片加载", TestImageLoadActivity.class},
                {"100", PersonalActivity.class}, {"101", MessageActivity.class}, {"102", LoginActivity.class},
                {"103", RegisterActivity.class}, {"104", MyCollectionActivity.class}, {"105", GuideActivity.class},
                {"106", AboutUsActivity.class}, {"200", MineActivity.class}, {"201", SettingActivity.class},
                {"202", FeedbackActivity.class}, {"203", NameActivity.class}, {"204", "性别（已弃用）"},
                {"205", ForgetPasswordActivity.class}, {"206", PlayActivity.class},
                {"300", AccountSecurityActivity.class}, {"302", ChangePhoneActivity.class}, {"303", "年龄（已弃用）"},
                {"304", ChangePasswordActivity.class}, {"305", SystemMessageActivity.class}, {"306", null}};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The parent of btn_100 is taken as the container of all the buttons. This relies on every
        // button sitting directly in that one ViewGroup.
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.btn_100).getParent();
        assertEquals(table.length, buttons.getChildCount());
        for (int i = 0; i < table.length; i++) {
            Button button = (Button) buttons.getChildAt(i);
            String label = button.getText().toString();
            // Only the text before the first space is compared, so the rest of the label can
            // change without breaking the test.
            assertEquals(table[i][0], label.split(" ")[0]);
            button.performClick();
            // nextStarted gives the intent that this click started, or null when it started
            // nothing.
            Intent started = nextStarted();
            if (table[i][1] instanceof Class) {
                // The label is passed as the assertion message, so a failure names the button.
                assertEquals(label, ((Class<?>) table[i][1]).getName(), started.getComponent().getClassName());
            } else {
                assertNull(label, started);
                // A null row (306) only requires that nothing starts. Its toast is not checked.
                if (table[i][1] != null) {
                    assertEquals(table[i][1], lastToast());
                }
            }
        }
    }
}

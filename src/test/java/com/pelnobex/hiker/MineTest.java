/*
 * Robolectric tests for the mine screen opened with the demo user's ids. openMine logs in, builds
 * MineActivity with the ids extra the home icon sends and waits until the header shows the demo
 * nickname, so later checks see loaded profile data. headerAndMenuRows checks age, gender icon and
 * avatar loading, then clicks each menu row and compares the started intent with the expected
 * activity. nicknameSavedShowsOnMine goes mine, personal, name, saves a new nickname and expects
 * mine to show it after resuming. Text and age helpers come from PersonalTest.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnobex.hiker.activity.FeedbackActivity;
import com.pelnobex.hiker.activity.MineActivity;
import com.pelnobex.hiker.activity.MyCollectionActivity;
import com.pelnobex.hiker.activity.NameActivity;
import com.pelnobex.hiker.activity.PersonalActivity;
import com.pelnobex.hiker.activity.ProtectionClauseActivity;
import com.pelnobex.hiker.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

/** The mine screen's header and rows; the nickname saved from NameActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestSupport {

    /** 像首页的“我的”图标那样打开：带上 ids */
    ActivityController<MineActivity> openMine() throws Exception {
        // Logged in first so the screen's profile request is made for the demo user.
        loginDemo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class).putExtra("ids", DEMO_IDS);
        final ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class, intent).setup();
        waitFor(() -> PersonalTest.text(mine.get(), R.id.tv_name).equals("山野行者"));
        // The controller, not the activity, is returned so a test can drive pause and resume.
        return mine;
    }

    @Test
    public void headerAndMenuRows() throws Exception {
        MineActivity mine = openMine().get();
        // Age is recomputed from the demo birthday with PersonalTest.age, so the expectation stays
        // right as today's date moves.
        assertEquals(PersonalTest.age(LocalDate.of(1990, 5, 20)) + "岁", PersonalTest.text(mine, R.id.tv_age));
        // The gender icon is compared by the drawable resource it was created from.
        assertEquals(R.drawable.man, shadowOf(((ImageView) mine.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
        // 头像：图片加载器正在为头像框取 u1 的 headcovers（键为 "<地址>_<宽>x<高>"）
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) mine.findViewById(R.id.civ_head))
                .startsWith(server.baseUrl() + "files/head1.png_"));

        // rows and next are parallel arrays: clicking rows[i] must start next[i].
        int[] rows = {R.id.linearlayout_edit, R.id.linearlayout_collect, R.id.linearlayout_browse_history,
                R.id.linearlayout_privacy, R.id.linearlayout_feedback, R.id.linearlayout_setting};
        Class<?>[] next = {PersonalActivity.class, MyCollectionActivity.class, MyCollectionActivity.class,
                ProtectionClauseActivity.class, FeedbackActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            // Takes the intent started by this row's click, so each iteration checks only its own
            // row.
            Intent started = nextStarted();
            assertEquals(next[i].getName(), started.getComponent().getClassName());
            // Collect and browse history both open MyCollectionActivity and differ only in the
            // page extra: i - 1 gives 0 for row 1 and 1 for row 2.
            if (i == 1 || i == 2) {
                assertEquals(i - 1, started.getIntExtra("page", -1));
            }
        }
    }

    /** 我的 → 个人资料 → 昵称页，保存后回到“我的”显示新昵称 */
    @Test
    public void nicknameSavedShowsOnMine() throws Exception {
        final ActivityController<MineActivity> mine = openMine();
        mine.get().findViewById(R.id.linearlayout_edit).performClick();
        // Built from the intent the row click started, so PersonalActivity gets the same extras as
        // in the app.
        final PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, nextStarted()).setup().get();
        waitFor(() -> PersonalTest.text(personal, R.id.tv_personal_name).equals("山野行者"));
        personal.findViewById(R.id.layout_personal_name).performClick();
        final NameActivity name = Robolectric.buildActivity(NameActivity.class, nextStarted()).setup().get();
        // The name screen is prefilled with the current nickname.
        assertEquals("山野行者", PersonalTest.text(name, R.id.et_name));
        ((TextView) name.findViewById(R.id.et_name)).setText("山野行者二号");
        // Mine is paused before saving and resumed after the name screen finishes, as when it
        // returns to the foreground; the new nickname is expected only after that resume.
        mine.pause();
        // Save is a text button inside the top bar, found by its label; the assert fails if no
        // such label exists.
        assertTrue(PersonalTest.clickText(name.findViewById(R.id.topbar), "保存"));
        waitFor(name::isFinishing);
        mine.resume();
        waitFor(() -> PersonalTest.text(mine.get(), R.id.tv_name).equals("山野行者二号"));
    }
}

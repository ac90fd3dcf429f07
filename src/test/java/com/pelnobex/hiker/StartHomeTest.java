/*
 * Robolectric tests for the launch flow and the home screen's login gate. The splash test advances
 * time with idleFor and uses nextStarted to check which activity, if any, has started. Its second
 * launch expects Home straight away, so it depends on state left by the first pass in the same
 * test. The home test checks tab switching through the fragment in home_frame_view, then checks
 * that the mine and message icons lead to LoginActivity until loginDemo runs and Home is resumed.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnobex.hiker.activity.GuideActivity;
import com.pelnobex.hiker.activity.HomeActivity;
import com.pelnobex.hiker.activity.LoginActivity;
import com.pelnobex.hiker.activity.MineActivity;
import com.pelnobex.hiker.activity.SystemMessageActivity;
import com.pelnobex.hiker.activity.WelcomeActivity;
import com.pelnobex.hiker.fragment.KnowledgeFragment;
import com.pelnobex.hiker.fragment.LibraryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash, the guide on the first launch, and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest extends AppTestSupport {

    @Test
    public void splashShowsGuideOnceThenHome() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(2);
        // After idleFor(2) nothing may have started yet; one more idleFor(1) must bring the guide,
        // which bounds the splash delay on both sides.
        assertNull(nextStarted());
        idleFor(1);
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The splash must finish itself after handing over to the guide.
        assertTrue(welcome.isFinishing());

        // The guide is built fresh rather than from the captured Intent; only its enter button's
        // effect is checked.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_enter_btn).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // 第二次启动：直接到首页
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Expected to skip the guide, relying on what the first pass left behind, so the two
        // halves of this test cannot be split apart.
        idleFor(3);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeTabsAndIconsNeedLogin() throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        // settle is called after setup and after the tab click, before the fragment manager is
        // read.
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_frame_view) instanceof KnowledgeFragment);
        home.findViewById(R.id.library_rb).performClick();
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_frame_view) instanceof LibraryFragment);

        home.findViewById(R.id.iv_mine).performClick();
        // Before login, both icons must lead to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.iv_message).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginDemo();
        // Pausing and resuming Home after loginDemo lets it pick up the new login state before the
        // icons are tapped again.
        c.pause().resume();
        home.findViewById(R.id.iv_mine).performClick();
        Intent mine = nextStarted();
        assertEquals(MineActivity.class.getName(), mine.getComponent().getClassName());
        // Both target screens must receive DEMO_IDS under the "ids" extra.
        assertEquals(DEMO_IDS, mine.getStringExtra("ids"));
        home.findViewById(R.id.iv_message).performClick();
        Intent msg = nextStarted();
        assertEquals(SystemMessageActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals(DEMO_IDS, msg.getStringExtra("ids"));
        // Opening these screens must leave Home running underneath.
        assertFalse(home.isFinishing());
    }
}

package viewcheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnobex.hiker.AppTestSupport;
import com.pelnobex.hiker.R;
import com.pelnobex.hiker.activity.GuideActivity;
import com.pelnobex.hiker.activity.HomeActivity;
import com.pelnobex.hiker.activity.MessageActivity;
import com.pelnobex.hiker.activity.TestImageLoadActivity;
import com.pelnobex.hiker.util.CacheManager;
import com.pelnobex.hiker.util.Phone;
import com.pelnobex.hiker.util.SpUtils;
import com.pelnobex.hiker.view.CustomDatePicker;
import com.pelnobex.hiker.view.TitleDialog;
import com.pelnobex.hiker.view.video.Clarity;
import com.pelnobex.hiker.view.video.NiceVideoPlayer;
import com.pelnobex.hiker.view.video.NiceVideoPlayerManager;
import com.pelnobex.hiker.view.video.TxVideoPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewCheckTest extends AppTestSupport {

    @Test
    public void guideLeadsHome() throws Exception {
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        screenshot(a, "vc_guide");
        a.findViewById(R.id.guide_enter_btn).performClick();
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void messageListsBlockList() throws Exception {
        loginDemo();
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.message_black_list_rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        settle();
        System.out.println("blocked: " + rv.getAdapter().getItemCount());
        TextView name = rv.getChildAt(0).findViewById(R.id.item_black_list_name_tv);
        System.out.println("first: " + name.getText());
        assertTrue(name.getText().length() > 0);
        screenshot(a, "vc_message");
    }

    @Test
    public void testImageLoads() throws Exception {
        TestImageLoadActivity a = Robolectric.buildActivity(TestImageLoadActivity.class).setup().get();
        final ImageView n = a.findViewById(R.id.test_image_normal_iv);
        final ImageView r = a.findViewById(R.id.test_image_round_iv);
        waitFor(() -> n.getDrawable() != null && r.getDrawable() != null);
        System.out.println("round drawable: " + r.getDrawable().getClass().getName());
        screenshot(a, "vc_testimage");
    }

    @Test
    public void videoPlays() throws Exception {
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        NiceVideoPlayer player = new NiceVideoPlayer(a);
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        root.addView(player, new ViewGroup.LayoutParams(400, 225));
        TextView normalLl = new TextView(a);
        android.widget.LinearLayout ll = new android.widget.LinearLayout(a);
        player.setPlayerType(111);
        TxVideoPlayerController c = new TxVideoPlayerController(a);
        c.setTitle("T");
        c.setNormalLl(ll);
        List<Clarity> list = new ArrayList<>();
        list.add(new Clarity("流畅", "270P", "http://x/fd.mp4"));
        list.add(new Clarity("标清", "480P", "http://x/ld.mp4"));
        c.setClarity(list, 1);
        player.setController(c);
        c.findViewById(R.id.tx_start_iv).performClick();
        settle();
        assertTrue(player.isPlaying());
        assertSame(player, NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());
        c.findViewById(R.id.tx_start_iv).performClick();
        assertEquals(NiceVideoPlayer.STATE_PAUSED, player.getState());
        c.findViewById(R.id.tx_start_iv).performClick();
        assertTrue(player.isPlaying());
        // clarity switch
        c.findViewById(R.id.tx_clarity_tv).performClick();
        settle();
        assertEquals("流畅", ((TextView) c.findViewById(R.id.tx_clarity_tv)).getText().toString());
        assertTrue(player.isPlaying());
        // full screen
        c.findViewById(R.id.tx_full_screen_iv).performClick();
        assertTrue(player.isFullScreen());
        assertEquals(View.GONE, ll.getVisibility());
        ViewGroup content = a.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        settle();
        screenshot(a, "vc_fullscreen");
        assertTrue(NiceVideoPlayerManager.instance().onBackPressd());
        assertFalse(player.isFullScreen());
        assertEquals(1, content.getChildCount());
        assertFalse(NiceVideoPlayerManager.instance().onBackPressd());
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        assertEquals(NiceVideoPlayer.STATE_IDLE, player.getState());
        assertNull(NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());
    }

    @Test
    public void playActivityPlays() throws Exception {
        com.pelnobex.hiker.bean.VideoTabRvBean bean = new com.pelnobex.hiker.bean.VideoTabRvBean();
        bean.setIds("v1");
        bean.setTitle("第1课 装备清单");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), com.pelnobex.hiker.activity.PlayActivity.class).putExtra("bean", bean);
        org.robolectric.android.controller.ActivityController<com.pelnobex.hiker.activity.PlayActivity> ctl =
                Robolectric.buildActivity(com.pelnobex.hiker.activity.PlayActivity.class, in).setup();
        com.pelnobex.hiker.activity.PlayActivity a = ctl.get();
        final NiceVideoPlayer player = a.findViewById(R.id.play_nice_video_view);
        waitFor(() -> player.findViewById(R.id.tx_start_iv) != null);
        settle();
        TextView clarity = player.findViewById(R.id.tx_clarity_tv);
        System.out.println("clarity: " + clarity.getText());
        screenshot(a, "vc_play_before");
        player.findViewById(R.id.tx_start_iv).performClick();
        settle();
        assertTrue(player.isPlaying());
        screenshot(a, "vc_play_playing");
        player.findViewById(R.id.tx_full_screen_iv).performClick();
        assertTrue(player.isFullScreen());
        assertEquals(View.GONE, a.findViewById(R.id.aty_play_back_ll).getVisibility());
        a.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.aty_play_back_ll).getVisibility());
        ctl.pause().stop();
        assertEquals(NiceVideoPlayer.STATE_IDLE, player.getState());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void dialogsAndUtils() throws Exception {
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        final boolean[] hit = {false};
        TitleDialog d = new TitleDialog(a, "确定举报吗？");
        d.setOnConfirmClickListener(v -> hit[0] = true);
        d.show();
        d.findViewById(R.id.dialog_confirm_tv).performClick();
        assertTrue(hit[0]);
        screenshot(a, "vc_dialog");
        d.findViewById(R.id.dialog_cancel_tv).performClick();
        assertFalse(d.isShowing());

        final String[] got = {null};
        CustomDatePicker p = new CustomDatePicker(a, t -> got[0] = t, "1950-01-01 00:00", "2024-06-01 10:00");
        p.showSpecificTime(false);
        p.setIsLoop(false);
        p.show("2024-05-01");
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dp.updateDate(1990, 4, 3);
        dp.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1990-05-03 00:00", got[0]);

        assertTrue(Phone.isMobile("13800000000"));
        assertFalse(Phone.isMobile("12800000000"));
        assertFalse(Phone.isMobile("1380000000"));
        assertEquals("", SpUtils.getString(a, "nope"));
        assertEquals(0, SpUtils.getInt(a, "nope"));
        assertFalse(SpUtils.getBoolean(a, "nope"));
        File f = new File(a.getCacheDir(), "x/y.txt");
        f.getParentFile().mkdirs();
        f.createNewFile();
        assertTrue(CacheManager.cleanInternalCache(a));
        assertEquals(0, a.getCacheDir().listFiles().length);
    }
}

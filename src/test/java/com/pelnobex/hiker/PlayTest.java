/*
 * Robolectric tests for the video play screen. A MediaInfo provider installed before each test
 * records every data source given to a MediaPlayer in OPENED and reports a 60-second clip, so a
 * test can check which clarity's file was opened last. open builds PlayActivity with a
 * VideoTabRvBean under "bean" and waits for the clarity label and a first page of 10 comments.
 * drag and report drive touch gestures and the report flow, and the tests check counters, player
 * state, comment paging and posting, like and collect toggles, and that logged-out actions start
 * LoginActivity.
 */
package com.pelnobex.hiker;

import static com.pelnobex.hiker.LibraryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnobex.hiker.activity.LoginActivity;
import com.pelnobex.hiker.activity.PlayActivity;
import com.pelnobex.hiker.bean.VideoTabRvBean;
import com.pelnobex.hiker.view.video.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The play screen; comment paging; like / collect counts that move only on "1000"; login checks. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends AppTestSupport {
    /** Every data source a MediaPlayer was given, in order. */
    static final List<DataSource> OPENED = new ArrayList<>();

    @Before
    public void recordMedia() {
        // Runs before every test so OPENED holds only this test's sources.
        record();
    }

    static void record() {
        // OPENED is static and so shared across tests; it is emptied before the provider is set.
        OPENED.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            OPENED.add(ds);
            // Each source is answered with a 60000 ms duration and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    /** Opens the play screen as the video grid does: a VideoTabRvBean under "bean". */
    private static PlayActivity open() throws Exception {
        VideoTabRvBean bean = new VideoTabRvBean();
        bean.setIds("v1");
        bean.setTitle("第1课 装备清单");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("bean", bean);
        PlayActivity a = Robolectric.buildActivity(PlayActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view_comment);
        // Both conditions must hold: the clarity label exists and the first page of 10 comments is
        // shown.
        waitFor(() -> a.findViewById(R.id.tx_clarity_tv) != null && rv.getAdapter().getItemCount() == 10);
        return a;
    }

    /** A touch drag over the view from one height fraction to another. */
    static void drag(View v, float from, float to) {
        // from and to are fractions of the view height: 0.9 to 0.1 on a 1000-pixel view moves from
        // y 900 to y 100 in ten 80-pixel steps, 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, h = v.getHeight();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from * h, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, (from + (to - from) * i / 10) * h, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to * h, 0));
    }

    /** Row menu → 举报 → confirm. */
    static void report(RecyclerView rv, int row) throws Exception {
        // The row is scrolled into view and laid out so its holder exists.
        rv.scrollToPosition(row);
        settle();
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_down_point).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.container)).getChildAt(0).performClick();
        // Choosing an entry must close the menu before the confirm dialog is used.
        assertFalse(menu.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        settle();
    }

    static String label(PlayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void countersAndPlayerPlayChosenClarity() throws Exception {
        PlayActivity a = open();
        assertEquals("第1课 装备清单", label(a, R.id.aty_play_title));
        // The counter shows 11 while the first page holds 10, so it counts all comments, not the
        // loaded ones.
        assertEquals("11", label(a, R.id.comment_num_tv));
        assertEquals("40", label(a, R.id.nice_checkbox));
        assertEquals("12", label(a, R.id.collect_checkbox));
        assertEquals("标清", label(a, R.id.tx_clarity_tv));
        assertEquals("最新一条：学到了", text(a.findViewById(R.id.recycler_view_comment), 0, R.id.tv_comment_massage));

        NiceVideoPlayer player = a.findViewById(R.id.play_nice_video_view);
        // Starting plays the default clarity, whose LD file must be the last recorded source.
        a.findViewById(R.id.tx_start_iv).performClick();
        settle();
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.tx_cover_iv).getVisibility());
        assertEquals(DataSource.toDataSource(server.baseUrl() + "media/cv01/LD.mp4"), OPENED.get(OPENED.size() - 1));
        // Clicking the label switches clarity; the player must reopen on the SD file and keep
        // playing.
        a.findViewById(R.id.tx_clarity_tv).performClick();
        settle();
        assertEquals("超清", label(a, R.id.tx_clarity_tv));
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(server.baseUrl() + "media/cv01/SD.mp4"), OPENED.get(OPENED.size() - 1));

        // 全屏时返回键先退出全屏，再返回才关闭页面
        a.findViewById(R.id.tx_full_screen_iv).performClick();
        assertTrue(player.isFullScreen());
        a.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void commentsRefreshLoadMoreAndPost() throws Exception {
        loginDemo();
        PlayActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recycler_view_comment);
        View refresh = a.findViewById(R.id.play_video_refreshlayout);
        rv.scrollToPosition(9);
        settle();
        // Pull-up from the last row loads the next page: one more comment, 11 in all, matching the
        // counter.
        drag(refresh, 0.9f, 0.1f);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("清单很实用", text(rv, 10, R.id.tv_comment_massage));
        idleFor(1);
        rv.scrollToPosition(0);
        settle();
        // Pull-down from the top refreshes back to the first 10.
        drag(refresh, 0.1f, 0.9f);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        idleFor(1);

        // Opens the comment input; posting raises the counter from 11 to 12, clears the input and
        // puts the new comment first under the demo nickname.
        a.findViewById(R.id.play_send_comment_tv).performClick();
        ((EditText) a.findViewById(R.id.comment_input_et)).setText("出发前再看一遍");
        a.findViewById(R.id.play_send_comment_btn).performClick();
        waitFor(() -> "12".equals(label(a, R.id.comment_num_tv)));
        assertEquals("", label(a, R.id.comment_input_et));
        assertEquals("出发前再看一遍", text(rv, 0, R.id.tv_comment_massage));
        assertEquals("山野行者", text(rv, 0, R.id.tv_user_name));
    }

    @Test
    public void likeAndCollectCountsMoveOnlyOn1000() throws Exception {
        loginDemo();
        PlayActivity a = open();
        CheckBox like = a.findViewById(R.id.nice_checkbox);
        CheckBox collect = a.findViewById(R.id.collect_checkbox);
        // u1 已赞过 v1：打开时只勾上，不再发点赞，数不变
        assertTrue(like.isChecked());
        // Lets any startup requests finish, so the unchanged 40 shows no like was sent.
        settle();
        assertEquals("40", like.getText().toString());
        // Un-liking lowers 40 to 39 only after the server answers, so the text is polled.
        like.performClick();
        waitFor(() -> "39".equals(like.getText().toString()));
        assertEquals("已取消点赞", lastToast());
        like.performClick();
        waitFor(() -> "40".equals(like.getText().toString()));
        // Collecting raises 12 to 13 and a second click lowers it back.
        collect.performClick();
        waitFor(() -> "13".equals(collect.getText().toString()));
        assertEquals("收藏成功", lastToast());
        collect.performClick();
        waitFor(() -> "12".equals(collect.getText().toString()));
    }

    @Test
    public void likeCommentAndReportNeedLogin() throws Exception {
        PlayActivity a = open();
        // Logged out, each like, collect, comment or report action starts LoginActivity instead.
        a.findViewById(R.id.nice_checkbox).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.collect_checkbox).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        settle();
        // The like count stays 40 because no request was made.
        assertEquals("40", label(a, R.id.nice_checkbox));
        a.findViewById(R.id.play_send_comment_tv).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        RecyclerView rv = a.findViewById(R.id.recycler_view_comment);
        report(rv, 0);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginDemo();
        // After login the same report goes through and ends with a success toast.
        report(rv, 0);
        waitFor(() -> "举报成功".equals(lastToast()));
    }
}

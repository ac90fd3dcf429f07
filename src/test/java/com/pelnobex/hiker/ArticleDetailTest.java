/*
 * Robolectric tests of the article detail screen, opened with a RecommendBean. They cover the
 * header content and audio, comment paging with a failed page retried and the last-page footer,
 * posting and reporting comments, like and collect counts, and redirection to login when logged
 * out. Server-side and activity state that has no accessor is read through reflection.
 */
package com.pelnobex.hiker;

import static com.pelnobex.hiker.LibraryTest.text;
import static com.pelnobex.hiker.PlayTest.OPENED;
import static com.pelnobex.hiker.PlayTest.drag;
import static com.pelnobex.hiker.PlayTest.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnobex.hiker.activity.LoginActivity;
import com.pelnobex.hiker.activity.RecommendDetalActivity;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.RecommendBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;

/** The article detail (RecommendDetalActivity); its comment paging and like / collect counts. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest extends AppTestSupport {

    @Before
    public void recordMedia() {
        PlayTest.record();
    }

    /** Opens the article as the recommend list and the library do: a RecommendBean under "bean". */
    private static RecommendDetalActivity open(String ids, int rows) throws Exception {
        // Builds the screen with only ids set on the bean, then waits until the comment list
        // reaches the given row count, which includes the header at position 0: e1's 11 rows are
        // the header plus ten comments.
        RecommendBean bean = new RecommendBean();
        bean.setIds(ids);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecommendDetalActivity.class).putExtra("bean", bean);
        RecommendDetalActivity a = Robolectric.buildActivity(RecommendDetalActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_article_comment);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        settle();
        return a;
    }

    private static Object field(Object o, String name) throws Exception {
        // Looks only in the object's own class, since getDeclaredField skips superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String label(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void contentAudioCommentsPostAndReport() throws Exception {
        loginDemo();
        // 远程音频要准备 2 秒：主线程不被卡住，准备好后才显示时长
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            OPENED.add(ds);
            return new ShadowMediaPlayer.MediaInfo(60000, 2000);
        });
        long t0 = SystemClock.uptimeMillis();
        RecommendDetalActivity a = open("e1", 11);
        assertTrue(SystemClock.uptimeMillis() - t0 < 2000);
        idleFor(3);
        RecyclerView rv = a.findViewById(R.id.recycler_article_comment);
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新手第一次登山要注意什么", label(header, R.id.tv_title));
        assertEquals("来自“攀登技巧”", label(header, R.id.tv_describe));
        WebView article = header.findViewById(R.id.wv_comment_rec_header_article);
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("选择成熟线路"));
        assertEquals("登山入门讲解", label(header, R.id.tv_title2));
        // The 60000 ms duration shows as 01:00.
        assertEquals("01:00", label(header, R.id.tv_time_total));

        // 音频：第一个媒体文件，点一下播放，再点暂停
        assertEquals(DataSource.toDataSource(server.baseUrl() + "audio/e1.mp3"), OPENED.get(OPENED.size() - 1));
        // The activity's own MediaPlayer, read through reflection.
        MediaPlayer audio = (MediaPlayer) field(a, "mediaPlayer");
        header.findViewById(R.id.iv_comment_rec_header_start_stop).performClick();
        assertTrue(audio.isPlaying());
        header.findViewById(R.id.iv_comment_rec_header_start_stop).performClick();
        assertFalse(audio.isPlaying());

        // Position 1, just under the header, holds the newest comment.
        assertEquals("最新一条：今天登顶了", text(rv, 1, R.id.tv_comment_massage));
        rv.scrollToPosition(10);
        settle();
        // 第 2 页加载失败：下次上拉重新请求第 2 页，不跳过
        server.breakPath(URL.GET_VIDEO_COMMENT);
        // Pulls up on the refresh layout to ask for the next page.
        drag(a.findViewById(R.id.play_video_refreshlayout), 0.9f, 0.1f);
        settle();
        idleFor(1);
        // After reset, page 2 is requested again and adds two rows, taking 11 to 13.
        server.reset();
        drag(a.findViewById(R.id.play_video_refreshlayout), 0.9f, 0.1f);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("第一次爬山就靠这篇了", text(rv, 12, R.id.tv_comment_massage));
        idleFor(1);
        // 第 2 页是最后一页：再上拉只显示“没有更多数据了”
        rv.scrollToPosition(12);
        settle();
        drag(a.findViewById(R.id.play_video_refreshlayout), 0.9f, 0.1f);
        settle();
        assertEquals("没有更多数据了", label(a.getWindow().getDecorView(), R.id.play_video_load_footer));
        idleFor(1);

        a.findViewById(R.id.play_send_comment_tv).performClick();
        ((EditText) a.findViewById(R.id.comment_input_et)).setText("下周去试试");
        a.findViewById(R.id.play_send_comment_btn).performClick();
        // Posting raises the shown count to 13 and reloads the first page: 11 rows again, with the
        // new comment at position 1.
        waitFor(() -> "13".equals(label(a.getWindow().getDecorView(), R.id.comment_num_tv)));
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("下周去试试", text(rv, 1, R.id.tv_comment_massage));

        report(rv, 1);
        // The server's private api.reports list is polled until the report is recorded.
        waitFor(() -> ((List<?>) field(field(server, "api"), "reports")).size() == 1);
    }

    @Test
    public void likeCollectCountsAndLastCommentPage() throws Exception {
        loginDemo();
        // e2 has two rows: the header and one comment.
        RecommendDetalActivity a = open("e2", 2);
        CheckBox like = a.findViewById(R.id.nice_checkbox);
        CheckBox collect = a.findViewById(R.id.collect_checkbox);
        // u1 已赞过 e2：打开时只勾上，不再发点赞，数不变
        assertTrue(like.isChecked());
        assertEquals("66", like.getText().toString());
        like.performClick();
        // Unchecking drops 66 to 65 with the cancel toast; collect then goes from 9 to 10 and
        // back.
        waitFor(() -> "65".equals(like.getText().toString()));
        assertEquals("已取消点赞", lastToast());
        collect.performClick();
        waitFor(() -> "10".equals(collect.getText().toString()));
        collect.performClick();
        waitFor(() -> "9".equals(collect.getText().toString()));

        // 只有一页评论：上拉只显示“没有更多数据了”
        ((RecyclerView) a.findViewById(R.id.recycler_article_comment)).scrollToPosition(1);
        settle();
        drag(a.findViewById(R.id.play_video_refreshlayout), 0.9f, 0.1f);
        settle();
        assertEquals("没有更多数据了", label(a.getWindow().getDecorView(), R.id.play_video_load_footer));
        // With no second page, the list still has two rows.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_article_comment)).getAdapter().getItemCount());
    }

    @Test
    public void likeAndCommentNeedLogin() throws Exception {
        // Opened without loginDemo, so like and comment start LoginActivity instead.
        RecommendDetalActivity a = open("e1", 11);
        a.findViewById(R.id.nice_checkbox).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.play_send_comment_tv).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        settle();
        // The refused like leaves the count at 41.
        assertEquals("41", ((TextView) a.findViewById(R.id.nice_checkbox)).getText().toString());
    }
}

/*
 * Drives the collection and browse-history list and the feedback screen under Robolectric, against
 * the test server that AppTestSupport provides. openList logs in the demo user, opens
 * MyCollectionActivity on the requested page and waits for the first ten rows. row and title find
 * a row by position and read its title, and the tests use them to check which screen a click
 * starts and how the list pages. The adapter test binds one holder twice to check that recycled
 * rows are reset. The two feedback tests cover a submit with a picked image and a submit the
 * server refuses.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnobex.hiker.activity.FeedbackActivity;
import com.pelnobex.hiker.activity.MyCollectionActivity;
import com.pelnobex.hiker.activity.PlayActivity;
import com.pelnobex.hiker.activity.RecommendDetalActivity;
import com.pelnobex.hiker.adapter.MyCollectionAdapter;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.bean.VideoTabRvBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** My collection / browse history with paging; feedback with a picked image. */
@RunWith(RobolectricTestRunner.class)
public class CollectionFeedbackTest extends AppTestSupport {

    /** 像“我的”页那样打开：page 0 我的收藏，1 浏览记录；等第一页到达 */
    RecyclerView openList(int page) throws Exception {
        loginDemo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class).putExtra("page", page);
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
        final RecyclerView rv = a.findViewById(R.id.rv_data);
        // The list pages in tens and both lists hold 12 entries, so a count of 10 means page one
        // has arrived and page two has not been requested yet.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Lets pending main-thread work finish before callers look rows up by position.
        settle();
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // Scrolling only asks for the position. The explicit measure and layout at the list's own
        // size make the RecyclerView attach a holder for it; without them,
        // findViewHolderForAdapterPosition could return null and itemView would throw.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.item_title_tv)).getText().toString();
    }

    @Test
    public void collectionRowsOpenDetailOrPlay() throws Exception {
        // Row 0 is an article and row 1 a video, so the list mixes two kinds of entry and a click
        // starts a different screen for each kind.
        RecyclerView rv = openList(0);
        View article = row(rv, 0);
        assertEquals("新手第一次登山要注意什么", title(article));
        article.performClick();
        Intent next = nextStarted();
        assertEquals(RecommendDetalActivity.class.getName(), next.getComponent().getClassName());
        // The clicked entry travels as a serializable RecommendBean under "bean", and its ids must
        // match the row that was clicked.
        assertEquals("e1", ((RecommendBean) next.getSerializableExtra("bean")).getIds());

        View video = row(rv, 1);
        assertEquals("第2课 鞋与袜", title(video));
        video.performClick();
        next = nextStarted();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        // A video row instead passes a VideoTabRvBean under the same "bean" key.
        assertEquals("v2", ((VideoTabRvBean) next.getSerializableExtra("bean")).getIds());
    }

    /** 分页：收藏和浏览记录都有 12 条，滑到底后第二页接上；第二页先失败时下次再请求它 */
    @Test
    public void scrollingToTheEndShowsEveryItem() throws Exception {
        // These are the expected titles at position 11 (the twelfth and last row), one for each
        // list, indexed by page.
        String[] last = {"高原烧水为什么慢", "三季帐与四季帐怎么选"};
        for (int page = 0; page < 2; page++) {
            final RecyclerView rv = openList(page);
            // Page 0 pages through getEntityCollect and page 1 through getEntityReadRecord, so
            // each list's own endpoint gets the failing-then-retried second page.
            failNextPageThenStopTwice(rv, page == 0 ? URL.getEntityCollect : URL.getEntityReadRecord);
            waitFor(() -> {
                // Idles briefly on every poll so that the retried request and its reply can make
                // progress while the test waits.
                idleFor(1);
                return rv.getAdapter().getItemCount() == 12;
            });
            // Position 11 exists only once page two has been appended, so this title proves the
            // retry loaded the right data.
            assertEquals(last[page], title(row(rv, 11)));
        }
    }

    /** 复用的收藏行换成没有标签的条目：不再显示旧标签 */
    @Test
    public void recycledRowShowsNoOldTags() throws Exception {
        RecommendBean twoTags = new RecommendBean();
        twoTags.setTags("入门,登山");
        MyCollectionAdapter adapter = new MyCollectionAdapter(RuntimeEnvironment.getApplication());
        // Two beans in one list, one with tags "入门,登山" and one with none, so a single holder can
        // be bound to each in turn.
        adapter.setList(Arrays.asList(twoTags, new RecommendBean()));
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(h, 0);
        // Rebinding the same holder imitates recycling. The tag views must then be hidden, which
        // shows that binding clears visibility instead of only setting it when tags exist.
        adapter.onBindViewHolder(h, 1);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.item_tag_1).getVisibility());
        assertEquals(View.GONE, h.itemView.findViewById(R.id.item_tag_2).getVisibility());
    }

    @Test
    public void feedbackWithPickedImage() throws Exception {
        loginDemo();
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Tapping the image slot opens a popup. The 相册 entry is chosen and the picker is answered
        // through PersonalTest's helpers.
        fb.findViewById(R.id.iv_img).performClick();
        PersonalTest.clickPopup("相册");
        PersonalTest.answerPicker(fb);
        // Once an image is picked it is shown as a bitmap, and the add-image hint is hidden.
        assertTrue(((ImageView) fb.findViewById(R.id.iv_img)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, fb.findViewById(R.id.tv_addImage).getVisibility());

        ((TextView) fb.findViewById(R.id.et_content)).setText("希望增加离线地图");
        fb.findViewById(R.id.linearlayout_commit).performClick();
        // On success the screen closes itself, so the test waits for finishing before it checks
        // the toast.
        waitFor(fb::isFinishing);
        assertEquals("反馈成功", lastToast());
        // The server records each suggestion. A positive imagebytes shows that the picked image
        // was uploaded with the text.
        assertTrue(server.suggestions().get(0).get("imagebytes").getAsInt() > 0);
    }

    /** 发送失败：提示失败，留在本页 */
    @Test
    public void feedbackFailureStaysOnTheScreen() throws Exception {
        loginDemo();
        // The publish path is broken before the screen is built, so the very first submit fails.
        server.breakPath("api/sys/suggestion/publish");
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) fb.findViewById(R.id.et_content)).setText("希望增加离线地图");
        fb.findViewById(R.id.linearlayout_commit).performClick();
        waitFor(() -> "反馈失败".equals(lastToast()));
        assertFalse(fb.isFinishing());
    }
}

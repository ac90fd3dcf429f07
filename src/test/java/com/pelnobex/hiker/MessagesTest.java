/*
 * Robolectric tests for the system-notice list and the blocked-user list. openNotices logs in as
 * the demo user, clicks the home screen's message icon and builds SystemMessageActivity from the
 * intent that click started, so the screen gets the same extras as in the app. It then waits for a
 * first page of 10 rows. drag scrolls the list to one end and sends a synthetic vertical drag to
 * the refresh layout: a negative distance pulls up to load more, a positive one pulls down to
 * refresh. text and layout force a measure and layout pass so a holder exists for the row being
 * read, and notices and rv must be set by openNotices before drag or layout run.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnobex.hiker.activity.HomeActivity;
import com.pelnobex.hiker.activity.MessageActivity;
import com.pelnobex.hiker.activity.SettingActivity;
import com.pelnobex.hiker.activity.SystemMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 系统消息（通知分页）与私信（黑名单）。 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestSupport {

    /**
     * Screen under test; set by openNotices and read by drag to find the refresh layout.
     */
    private SystemMessageActivity notices;
    /**
     * Notice list; set by openNotices, scrolled by drag and layout, and its adapter count is what
     * the tests assert.
     */
    private RecyclerView rv;

    /** 像首页那样打开系统消息（登录后点消息图标，带 ids），等第一页到达 */
    private void openNotices() throws Exception {
        loginDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_message).performClick();
        notices = Robolectric.buildActivity(SystemMessageActivity.class, nextStarted()).setup().get();
        rv = notices.findViewById(R.id.system_message_rv);
        // Ten rows is a full first page; a pull-up is then expected to add 2 more.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    /** 把列表滚到头（下拉）或底（上拉），手指在刷新布局上竖直拖动 dy 像素后松开，再等头部/底部收回 */
    private void drag(float dy) throws Exception {
        // A positive dy moves the finger down, which is a pull-down refresh, so the list goes to
        // the top; a negative dy is a pull-up, so it goes to the last item.
        rv.scrollToPosition(dy > 0 ? 0 : rv.getAdapter().getItemCount() - 1);
        // Lays the list out again so the scroll is applied before the gesture starts.
        layout();
        View layout = notices.findViewById(R.id.system_msg_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // The drag starts at the layout's centre and moves only vertically.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five evenly spaced moves, 20 ms apart; with dy = -600 the finger goes up 120, 240, 360,
        // 480 and 600 pixels.
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        // Released 120 ms after the down event at the full offset, which ends the gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
        idleFor(1);
    }

    /**
     * Measures the list at exactly its current size and lays it out in place, applying a pending
     * scroll without changing its bounds.
     */
    private void layout() {
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    /**
     * The row is scrolled to and laid out first because findViewHolderForAdapterPosition returns
     * null for rows that are not laid out, which would throw a NullPointerException here.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** 20: 首页消息图标打开系统消息：最新的通知在前；上拉加载下一页，下拉刷新回到第一页 */
    @Test
    public void noticesLoadMoreAndRefresh() throws Exception {
        openNotices();
        assertEquals("最新通知", text(rv, 0, R.id.tv_item_message_title));
        assertEquals("本周推荐：看云识天气。", text(rv, 0, R.id.tv_item_message_context));
        // A pull-up appends the second page of 2 notices: 10 + 2 = 12.
        drag(-600);
        assertEquals(12, rv.getAdapter().getItemCount());
        // A pull-down reloads page one and replaces the list, so the count falls back to 10 and
        // the newest notice is first again.
        drag(600);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("最新通知", text(rv, 0, R.id.tv_item_message_title));
    }

    /** 通知分页：第二页接在后面；hasNextPage 为 false 后上拉不再请求、底部显示没有更多；刷新后页码从头算 */
    @Test
    public void noticesPagingStopsAtLastPageAndRefreshRestartsIt() throws Exception {
        openNotices();
        drag(-600);
        // The second page's items follow the first page's, at positions 10 and 11.
        assertEquals("新课上线", text(rv, 10, R.id.tv_item_message_title));
        assertEquals("欢迎加入", text(rv, 11, R.id.tv_item_message_title));
        // A second pull-up after the last page adds nothing, and the footer shows the end-of-data
        // text instead.
        drag(-600);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("没有更多数据了", ((TextView) notices.findViewById(R.id.system_msg_load_footer)).getText().toString());
        // Refresh resets paging, so the next pull-up fetches the second page again rather than
        // asking for a third.
        drag(600);
        assertEquals(10, rv.getAdapter().getItemCount());
        drag(-600);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("欢迎加入", text(rv, 11, R.id.tv_item_message_title));
    }

    /** 16/23: 设置里的“私信”打开 MessageActivity，列出演示用户拉黑的人（GetBlackListModel） */
    @Test
    public void messagesListTheBlockedUsers() throws Exception {
        loginDemo();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Private messages are reached from the settings screen; the started intent is reused so
        // MessageActivity receives the extras settings adds.
        setting.findViewById(R.id.linearlyout_message).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, nextStarted()).setup().get();
        RecyclerView list = messages.findViewById(R.id.message_black_list_rv);
        // The demo user has two blocked users, expected in this order.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("背包客阿明", text(list, 0, R.id.item_black_list_name_tv));
        assertEquals("林间小鹿", text(list, 1, R.id.item_black_list_name_tv));
    }
}

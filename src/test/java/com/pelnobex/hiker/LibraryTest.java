/*
 * Exercises the library tab: its list, the sort and two-level category popups, scroll paging, row
 * recycling in two adapters, and keyword search typed on home. LibraryFragment keeps its views,
 * popups, filters, page counter and keyword in static fields, and these survive between tests.
 * openLibrary therefore resets the keyword and picks row 0 in all three popups before each test.
 * pick opens a popup, lays out its list at a fixed size and clicks one row. text reads one field
 * of a laid-out row.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnobex.hiker.activity.HomeActivity;
import com.pelnobex.hiker.adapter.EntityListAdapter;
import com.pelnobex.hiker.adapter.LibraryRightAdapter;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.bean.RichClassifyBean;
import com.pelnobex.hiker.fragment.LibraryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The library list, its sort and category popups, paging, and the keyword search from home. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends AppTestSupport {

    /** Opens the library tab and picks 综合排序 / 全部课程 / 全部 in the popups (the filters and the search word are static). */
    private HomeActivity openLibrary() throws Exception {
        // The keyword is static. Clearing it keeps a search from an earlier test from filtering
        // this list.
        LibraryFragment.keyword = "";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        home.findViewById(R.id.library_rb).performClick();
        settle();
        // Row 0 of the sort list and row 0 of both category lists restore the default filters left
        // over from any earlier test.
        pick(home, R.id.layout_left, LibraryFragment.rv_spinner, 0);
        pick(home, R.id.layout_right, LibraryFragment.rv_left, 0);
        pick(home, R.id.layout_right, LibraryFragment.rv_right, 0);
        return home;
    }

    /** Opens the popup behind the opener (if given) and clicks a row of its list. */
    private static void pick(HomeActivity home, int opener, RecyclerView rv, int row) throws Exception {
        // An opener of 0 means the popup is already showing, as it is after a first-level category
        // is picked and the second-level list is still open.
        if (opener != 0) {
            home.findViewById(opener).performClick();
        }
        settle();
        // A fixed 320×600 measure and layout make the popup's list create holders, so
        // findViewHolderForAdapterPosition does not return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 600);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        settle();
    }

    static String text(RecyclerView rv, int row, int id) throws Exception {
        rv.scrollToPosition(row);
        // The scroll only takes effect after pending layout runs, which is why settle comes before
        // the holder lookup.
        settle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(row);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void sortAndTwoLevelCategoryFilter() throws Exception {
        HomeActivity home = openLibrary();
        RecyclerView data = LibraryFragment.rv_data;
        assertEquals(10, data.getAdapter().getItemCount());
        assertEquals("新手第一次登山要注意什么", text(data, 0, R.id.item_title_tv));

        // Sort row 1 changes the left label, closes the popup and reorders the list so that the
        // entry with 73 likes comes first.
        pick(home, R.id.layout_left, LibraryFragment.rv_spinner, 1);
        assertEquals("人气排行", LibraryFragment.tv_left.getText().toString());
        assertFalse(LibraryFragment.leftPopup.isShowing());
        assertEquals("看云识天气", text(data, 0, R.id.item_title_tv));
        assertEquals("73", text(data, 0, R.id.item_likesum_tv));

        // First-level row 2 fills the second-level list with 3 rows. Picking its row 0 filters the
        // list to 4 entries, and picking row 2 narrows it to 2.
        pick(home, R.id.layout_right, LibraryFragment.rv_left, 2);
        assertEquals(3, LibraryFragment.rv_right.getAdapter().getItemCount());
        pick(home, 0, LibraryFragment.rv_right, 0);
        assertEquals("户外安全", LibraryFragment.tv_right.getText().toString());
        assertEquals(4, data.getAdapter().getItemCount());
        // The popup closed after the previous pick, so it has to be reopened through its opener.
        pick(home, R.id.layout_right, LibraryFragment.rv_right, 2);
        assertEquals("天气判断", LibraryFragment.tv_right.getText().toString());
        assertFalse(LibraryFragment.rightPopup.isShowing());
        assertEquals(2, data.getAdapter().getItemCount());
        assertEquals("看云识天气", text(data, 0, R.id.item_title_tv));
        assertEquals("山区雷雨的避险", text(data, 1, R.id.item_title_tv));
    }

    @Test
    public void pagesOnScrollWhileHasNextPage() throws Exception {
        openLibrary();
        RecyclerView data = LibraryFragment.rv_data;
        assertEquals(10, data.getAdapter().getItemCount());
        // 第二页先失败：下次停在末尾仍请求第二页；答复前再停一次不另请求
        failNextPageThenStopTwice(data, URL.getEntityList);
        waitFor(() -> data.getAdapter().getItemCount() == 12);
        settle();
        // cur_page is 2 after the second page is appended, even though that page failed once
        // before succeeding.
        assertEquals(2, LibraryFragment.cur_page);
        assertEquals("高原烧水为什么慢", text(data, 11, R.id.item_title_tv));

        // 再后一页失败：已显示的行都留着
        LibraryFragment.hasNextPage = true;
        server.breakPath(URL.getEntityList);
        stopAtEnd(data);
        settle();
        // The failed request leaves the twelve rows already shown in place.
        assertEquals(12, data.getAdapter().getItemCount());
    }

    /** 复用的行只显示自己的标签；“全部”行不留别的分类的课数 */
    @Test
    public void recycledRowsShowNoOldTagsOrCount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RecommendBean twoTags = new RecommendBean();
        twoTags.setTags("天气,云");
        EntityListAdapter entities = new EntityListAdapter(app);
        entities.setList(Arrays.asList(twoTags, new RecommendBean()));
        RecyclerView.ViewHolder h = entities.onCreateViewHolder(new FrameLayout(app), 0);
        entities.onBindViewHolder(h, 0);
        entities.onBindViewHolder(h, 1);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.item_tag_1).getVisibility());
        assertEquals(View.GONE, h.itemView.findViewById(R.id.item_tag_2).getVisibility());

        LibraryRightAdapter right = new LibraryRightAdapter(app);
        right.setList(Arrays.asList(new RichClassifyBean(), new RichClassifyBean()));
        h = right.onCreateViewHolder(new FrameLayout(app), 0);
        // Binding position 1 first leaves its state in the holder. Rebinding position 0 must then
        // leave tv_num empty.
        right.onBindViewHolder(h, 1);
        right.onBindViewHolder(h, 0);
        assertEquals("", ((TextView) h.itemView.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void reopeningTheTabShowsPageOneOnce() throws Exception {
        HomeActivity home = openLibrary();
        home.findViewById(R.id.knowledge_rb).performClick();
        settle();
        home.findViewById(R.id.library_rb).performClick();
        settle();
        // Leaving the tab and coming back must not append page one a second time, so the count
        // stays at 10 and does not grow to 20.
        assertEquals(10, LibraryFragment.rv_data.getAdapter().getItemCount());
    }

    @Test
    public void keywordSearchFromHome() throws Exception {
        HomeActivity home = openLibrary();
        EditText search = home.findViewById(R.id.et_search);
        // Typing alone starts the search. No button is pressed, and settle lets the request and
        // reply finish.
        search.setText("天气");
        settle();
        assertEquals(2, LibraryFragment.rv_data.getAdapter().getItemCount());
        assertEquals("看云识天气", text(LibraryFragment.rv_data, 0, R.id.item_title_tv));

        // 在知识页一次输入一个词：切到知识库页，只显示搜索结果；切走再回来仍按这个词
        home.findViewById(R.id.knowledge_rb).performClick();
        settle();
        // Typing while the knowledge tab is showing must switch to the library tab and show only
        // that word's results.
        search.setText("急救");
        settle();
        assertTrue(((RadioButton) home.findViewById(R.id.library_rb)).isChecked());
        assertEquals(2, LibraryFragment.rv_data.getAdapter().getItemCount());
        assertEquals("扭伤后的冰敷与固定", text(LibraryFragment.rv_data, 0, R.id.item_title_tv));
        home.findViewById(R.id.knowledge_rb).performClick();
        settle();
        home.findViewById(R.id.library_rb).performClick();
        settle();
        // The static keyword survives the tab switch, so the list is still filtered to the two
        // results for 急救.
        assertEquals(2, LibraryFragment.rv_data.getAdapter().getItemCount());
    }
}

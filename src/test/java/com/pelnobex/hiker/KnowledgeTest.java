/*
 * Walks home's knowledge area under Robolectric. On the recommend tab it checks the banner, the
 * article list, the detail screen, row recycling and the "more" link to the library tab. On the
 * video tab it follows a category to its grid and description and then to the play screen.
 * openCategory performs the shared path into the video detail screen and returns it once its first
 * ten videos have loaded. The last test checks that the grid pages through a failed and retried
 * second page.
 */
package com.pelnobex.hiker;

import static com.pelnobex.hiker.LibraryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnobex.hiker.activity.HomeActivity;
import com.pelnobex.hiker.activity.PlayActivity;
import com.pelnobex.hiker.activity.RecommendDetalActivity;
import com.pelnobex.hiker.activity.VideoDetailActivity;
import com.pelnobex.hiker.adapter.RecommendAdapter;
import com.pelnobex.hiker.base.URL;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.bean.VideoTabRvBean;
import com.pelnobex.hiker.fragment.LibraryFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The recommend tab and the video tab down to the play screen; the video grid's paging. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends AppTestSupport {

    @Test
    public void recommendTabShowsBannerAndListAndOpensDetail() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView lv = home.findViewById(R.id.recommend_lv);
        // ListView positions count any header views. This count of 7 is the adapter count the list
        // reports once the data has arrived.
        waitFor(() -> lv.getCount() == 7);
        Banner banner = home.findViewById(R.id.head_recommend_banner);
        // The banner's first child is its ViewPager, whose adapter must hold 3 pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        settle();
        // getChildAt indexes visible children. Child 1 matches position 1 only because the list is
        // still scrolled to the top.
        assertEquals("新手第一次登山要注意什么", ((TextView) lv.getChildAt(1).findViewById(R.id.item_title_tv)).getText());

        // Passes the view, position and id just as a real tap would, so the item-click listener
        // gets the same arguments.
        lv.performItemClick(lv.getChildAt(1), 1, lv.getItemIdAtPosition(1));
        Intent detail = nextStarted();
        assertEquals(RecommendDetalActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("e1", ((RecommendBean) detail.getSerializableExtra("bean")).getIds());

        // 复用的行换成没有标签的知识：不再显示旧标签
        RecommendBean twoTags = new RecommendBean();
        twoTags.setTags("入门,登山");
        RecommendAdapter adapter = new RecommendAdapter(Arrays.asList(twoTags, new RecommendBean()), home);
        // The row created for item 0 is passed back as convertView for item 1, which is how
        // ListView recycles a row.
        View row = adapter.getView(1, adapter.getView(0, null, lv), lv);
        assertEquals(View.GONE, row.findViewById(R.id.item_tag_1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_tag_2).getVisibility());

        // The "more" link must switch home to the library tab: the radio button is checked and
        // LibraryFragment fills the frame.
        home.findViewById(R.id.layout_more).performClick();
        settle();
        assertTrue(((RadioButton) home.findViewById(R.id.library_rb)).isChecked());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_frame_view) instanceof LibraryFragment);
    }

    /** Home's video tab → the first category → its grid and description → the first video. */
    private VideoDetailActivity openCategory() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        ((ViewPager) home.findViewById(R.id.knowledge_vp)).setCurrentItem(1);
        RecyclerView categories = home.findViewById(R.id.fragment_video_recycle_view);
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        assertEquals("登山入门课", text(categories, 0, R.id.item_video_title_tv));
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the started intent without launching it, so the detail screen is
        // built here from that intent.
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
        RecyclerView grid = detail.findViewById(R.id.fragment_videotab_rv);
        // The grid's first page holds ten of the category's twelve videos.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        return detail;
    }

    @Test
    public void videoCategoryShowsGridAndDescriptionAndOpensPlay() throws Exception {
        VideoDetailActivity detail = openCategory();
        assertEquals("登山入门课", ((TextView) detail.findViewById(R.id.vide_title_tv)).getText());
        ViewPager pager = detail.findViewById(R.id.videodetail_viewpager);
        assertEquals("简介", pager.getAdapter().getPageTitle(1));
        WebView desc = detail.findViewById(R.id.rich_textview_videodesc);
        // The description is loaded into a WebView with loadDataWithBaseURL, and the shadow keeps
        // the data from the last such call.
        assertTrue(shadowOf(desc).getLastLoadDataWithBaseURL().data.contains("十二节视频"));

        RecyclerView grid = detail.findViewById(R.id.fragment_videotab_rv);
        // The grid lists videos from 第12课 down, so position 0 is the highest number and position
        // 11 is 第1课.
        assertEquals("第12课 安全下撤", text(grid, 0, R.id.item_video_tab_title));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = nextStarted();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The clicked video's bean, carrying its ids, is passed to PlayActivity under "bean".
        assertEquals("v12", ((VideoTabRvBean) play.getSerializableExtra("bean")).getIds());
    }

    @Test
    public void videoGridPagesWhileHasNextPage() throws Exception {
        RecyclerView grid = openCategory().findViewById(R.id.fragment_videotab_rv);
        // 第二页先失败：下次停在末尾仍请求第二页；答复前再停一次不另请求
        failNextPageThenStopTwice(grid, URL.GET_VIDEO_LIST);
        // 12 = ten videos from page one plus two from page two.
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        settle();
        assertEquals("第1课 装备清单", text(grid, 11, R.id.item_video_tab_title));
        assertEquals(2, ShadowLog.getLogsForTag("xxxx").size()); // 第一页与第二页各答复一次
    }
}

/*
 * Shows a filterable, paged list of entities with two drop-down panels below the title area, one
 * for the sort order and one for a two-level category picker. The panels, their lists and
 * adapters, the selected positions and the paging and filter state are static fields, so code
 * outside this fragment can read and change them and call updateData to reload. initData measures
 * the top offset, builds both popups, then sets up the main list with a scroll listener that asks
 * for further pages. onResume resets to page one and reloads. updateData turns positionLeft into a
 * sort column and sends cur_page, firstIds, secondIds, keyword and the sort to GetEntityListModel.
 */
package com.pelnobex.hiker.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.pelnobex.hiker.R;
import com.pelnobex.hiker.adapter.EntityListAdapter;
import com.pelnobex.hiker.adapter.LibraryLeftAdapter;
import com.pelnobex.hiker.adapter.LibraryRightAdapter;
import com.pelnobex.hiker.adapter.SpinnerLeftAdapter;
import com.pelnobex.hiker.base.BaseFragment;
import com.pelnobex.hiker.base.BaseListBean;
import com.pelnobex.hiker.base.BaseListener;
import com.pelnobex.hiker.base.BaseObjectBean;
import com.pelnobex.hiker.base.BasePageBean;
import com.pelnobex.hiker.bean.RecommendBean;
import com.pelnobex.hiker.bean.RichClassifyListBean;
import com.pelnobex.hiker.model.library.GetEntityListModel;
import com.pelnobex.hiker.model.library.GetRichClassifyListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LibraryFragment extends BaseFragment {

    private View leftView, rightView;
    /**
     * Static, so each initData call replaces the popups that every instance shares.
     */
    public static PopupWindow leftPopup, rightPopup;
    private LinearLayout layout_left, layout_right;
    /**
     * Static like the lists and adapters, so these refer to the views of whichever instance last
     * ran initView.
     */
    public static TextView tv_left, tv_right;

    /**
     * Sort labels shown in the left panel together with positionLeft; updateData maps positionLeft
     * 0 to createtime, 1 to likesNum and any other value to hitNum.
     */
    private String[] left = new String[]{"综合排序", "人气排行", "热度排行"};
    public static RecyclerView rv_spinner, rv_left, rv_right, rv_data;
    private SpinnerLeftAdapter spinnerLeftAdapter;
    private LibraryLeftAdapter libraryLeftAdapter;
    public static LibraryRightAdapter libraryRightAdapter;
    public static EntityListAdapter entityListAdapter;

    private int rvHeight; //排序列表的测量高度

    public static int positionLeft = 0, positionRight = 0;
    private String str_left = "全部课程";
    public static String right0 = "知识分类";

    /*初始化参数*/
    public static int cur_page = 1;
    public static Boolean hasNextPage = false;
    /**
     * Blocks a second next-page request while one is running; both callbacks clear it.
     */
    private static boolean isLoading = false;//下一页请求中
    /**
     * Replaced by each page-one response and cleared by onResume; the scroll listener compares its
     * size with lastVisibleItemPosition.
     */
    public static List<RecommendBean> list = new ArrayList<>();//保存list列表数据
    /**
     * This class only reads these filters and sends them unchanged with every request.
     */
    public static String firstIds = "";
    public static String secondIds = "";
    public static String keyword = "";//最后输入的搜索词
    /**
     * Overwritten by updateData from positionLeft before each request; this class never changes
     * orderMode.
     */
    public static String orderColumn = "createtime";
    public static String orderMode = "desc";

    private int TOP_HEIGHT;//状态栏高度+titlebar高度+tab高度
    private View foreground;//透明色

    public static LibraryFragment newInstance() {
        Bundle args = new Bundle();
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutFile() {
        return R.layout.fragment_library;
    }

    @Override
    public void initView(View view) {
        layout_left = (LinearLayout) findViewById(R.id.layout_left);
        layout_right = (LinearLayout) findViewById(R.id.layout_right);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        rv_data = (RecyclerView) findViewById(R.id.rv_data);

    }
    @Override
    public void initEvent() {
        layout_left.setOnClickListener(this);
        layout_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        /*获取状态栏高度,全面屏加92*/
        TOP_HEIGHT = ImmersionBar.getStatusBarHeight(((Activity) context)) + (int) getContext().getResources().getDimension(R.dimen.dp_92);

        initLeftPop();
        // Must run after TOP_HEIGHT is set, because the right popup's height is derived from it.
        initRightPop();

        rv_data.setLayoutManager(new LinearLayoutManager(context));
        rv_data.setHasFixedSize(true);
        // updateData writes to this static adapter, so it has to exist before the first reload in
        // onResume.
        entityListAdapter = new EntityListAdapter(context);
        rv_data.setAdapter(entityListAdapter);

        rv_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Loads the next page when scrolling stops at the end of the list.
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages are fetched only when scrolling stops at the last row, the server reported
                // another page and no next page is on its way; cur_page is raised before the
                // request and rolled back if it fails.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == list.size()) {
                    if (hasNextPage && !isLoading) {
                        cur_page++;
                        isLoading = true;
                        updateData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stores the index of the last element of list rather than a position read from
                // the layout manager.
                lastVisibleItemPosition = list.size() - 1;


            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                // Anchored at the window top and shifted down by TOP_HEIGHT, so the panel opens
                // just below the header.
                leftPopup.showAtLocation(leftView, Gravity.TOP, 0, TOP_HEIGHT);
                // The sort labels and the current positionLeft are handed to the adapter again on
                // every open.
                spinnerLeftAdapter.setList(Arrays.asList(left), positionLeft);
                break;
            case R.id.layout_right:
                rightPopup.showAtLocation(rightView, Gravity.TOP, 0, TOP_HEIGHT);
                break;
        }
    }

    public void initLeftPop() {
        leftView = LayoutInflater.from(context).inflate(R.layout.pop_left, null);
        leftPopup = new PopupWindow(leftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftPopup.setFocusable(true);
        // Setting a background drawable alongside outside-touchable is what lets a touch outside
        // the popup dismiss it.
        leftPopup.setBackgroundDrawable(new BitmapDrawable());
        leftPopup.setOutsideTouchable(true);
        leftPopup.setTouchable(true);

        spinnerLeftAdapter = new SpinnerLeftAdapter(context);
        //初始化TextView显示
        tv_left.setText(left[0]);
        tv_right.setText(right0);

        rv_spinner = (RecyclerView) leftView.findViewById(R.id.rv_spinner);
        rv_spinner.setLayoutManager(new LinearLayoutManager(context));
        rv_spinner.setHasFixedSize(true);
        rv_spinner.setAdapter(spinnerLeftAdapter);

        //透明色
        foreground = leftView.findViewById(R.id.foreground);

        //获取recyclerView高度
        rv_spinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the sizing runs only on the first layout pass.
                rv_spinner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                rvHeight = rv_spinner.getMeasuredHeight();
                // The foreground fills the screen below the sort list; for example, a 1920 px
                // screen, a 60 px status bar, 276 px for dp_92 and a 300 px list leave 1920 - 60 -
                // 276 - 300 = 1284 px.
                int height = dm.heightPixels - ImmersionBar.getStatusBarHeight(((Activity) context)) - (int) getContext().getResources().getDimension(R.dimen.dp_92) - rvHeight;
                foreground.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        });

        // Tapping the transparent area under the list closes the sort panel.
        foreground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftPopup.dismiss();
            }
        });

    }

    public void initRightPop() {
        rightView = LayoutInflater.from(context).inflate(R.layout.pop_right, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The height is fixed at the screen height minus TOP_HEIGHT; with a 1920 px screen and a
        // TOP_HEIGHT of 336 px (60 + 276) the panel is 1584 px tall.
        rightPopup = new PopupWindow(rightView, ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels - TOP_HEIGHT);
        rightPopup.setFocusable(true);
        rightPopup.setBackgroundDrawable(new BitmapDrawable());
        rightPopup.setOutsideTouchable(true);
        rightPopup.setTouchable(true);

        rv_left = (RecyclerView) rightView.findViewById(R.id.rv_left);
        rv_right = (RecyclerView) rightView.findViewById(R.id.rv_right);

        libraryLeftAdapter = new LibraryLeftAdapter(context);
        libraryRightAdapter = new LibraryRightAdapter(context);

        rv_left.setLayoutManager(new LinearLayoutManager(context));
        rv_left.setHasFixedSize(true);
        rv_left.setAdapter(libraryLeftAdapter);

        rv_right.setLayoutManager(new LinearLayoutManager(context));
        rv_right.setHasFixedSize(true);
        rv_right.setAdapter(libraryRightAdapter);


        // Categories load once per initRightPop call; on failure the left menu stays empty and a
        // toast shows the message.
        new GetRichClassifyListModel().getRichClassifyList(new BaseListener<BaseListBean<RichClassifyListBean>>() {
            @Override
            public void onResponse(BaseListBean<RichClassifyListBean> beanList) {
                /*拼接 "全部课程"*/
                RichClassifyListBean richClassifyListBean = new RichClassifyListBean();
                richClassifyListBean.setTitle(str_left);
                List<RichClassifyListBean> list = beanList.getData();
                // The str_left entry is inserted at index 0, so the server's categories start at
                // index 1 in the left menu.
                list.add(0, richClassifyListBean);
                /*添加至右边菜单*/
                libraryLeftAdapter.setList(list);
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private int lastVisibleItemPosition;

    /**
     * State is kept in static fields, so every caller shares one page counter, one filter set, one
     * search word and one list.
     */
    public static void updateData() {
        // Reuses the last search word, so reloads from scrolling or onResume keep the current
        // search.
        updateData(keyword);
    }

    public static void updateData(String keywords) {
        keyword = keywords;
        // The page is captured before the async call, so each callback acts on the page it
        // requested even if cur_page has changed by then.
        final int page = cur_page;
        //点赞数量"likesNum"|热门数量"hitNum"
        if (positionLeft == 0) {
            orderColumn = "createtime";
        } else if (positionLeft == 1) {
            orderColumn = "likesNum";
        } else {
            orderColumn = "hitNum";
        }

        new GetEntityListModel().getEntityList(cur_page, firstIds, secondIds, keywords, orderColumn, orderMode, new BaseListener<BaseObjectBean<BasePageBean<RecommendBean>>>() {
            @Override
            public void onResponse(BaseObjectBean<BasePageBean<RecommendBean>> bean) {
                // This value from the response gates the next scroll-triggered request.
                hasNextPage = bean.getData().getHasNextPage();
                isLoading = false;
                // A page-one answer replaces the adapter data; later pages are appended. The
                // appended items are not added to list itself, so its size stays that of the first
                // page.
                if (page == 1) {
                    list = bean.getData().getList();
                    entityListAdapter.setList(list);
                } else {
                    entityListAdapter.appendList(bean.getData().getList());
                }
            }

            @Override
            public void onFail(String msg) {
                isLoading = false;
                // A failed page one shows the (cleared) first-page list; a failed later page keeps
                // the rows shown and is asked for again on the next scroll.
                if (page == 1) {
                    entityListAdapter.setList(list);
                } else {
                    // For example, a failed page 3 sets cur_page back to 2, so the next qualifying
                    // scroll raises it to 3 and asks again.
                    cur_page = page - 1;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page one with the last search word.
        cur_page = 1;
        // Clearing also empties the list whose size the scroll listener checks, until the page-one
        // answer replaces it.
        list.clear();
        updateData();
    }
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for Hiker: a layout
// holding a ClassicsHeader, the content and a ClassicsFooter. A pull down while the content is at
// its top calls onRefresh, a pull up while it is at its bottom calls onLoadMore; the header or
// footer stays shown until finishRefresh / finishLoadMore has waited its delay.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private int state = IDLE;
    private final int touchSlop;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ClassicsHeader) {
            header = (ClassicsHeader) child;
        } else if (child instanceof ClassicsFooter) {
            footer = (ClassicsFooter) child;
        } else {
            content = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 头部和底部占满宽度，高度按内容
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) header.measure(width, height);
        if (footer != null) footer.measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 头部放在可见区域上方，底部放在下方，靠 scrollTo 拉出来
        int w = right - left, h = bottom - top;
        if (header != null) header.layout(0, -header.getMeasuredHeight(), w, 0);
        if (footer != null) footer.layout(0, h, w, h + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != IDLE) break;
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && header != null && refreshListener != null
                        && !canScroll(content, -1)) {
                    state = PULL_DOWN;
                } else if (dy < -touchSlop && footer != null && loadMoreListener != null
                        && !canScroll(content, 1)) {
                    state = PULL_UP;
                }
                break;
            default:
                break;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    // 没有子 View 接收触摸时，事件直接到这里
                    onInterceptTouchEvent(ev);
                }
                float offset = (ev.getY() - downY) / 2;
                if (state == PULL_DOWN) {
                    offset = Math.max(offset, 0);
                    scrollTo(0, (int) -offset);
                    header.showState(false, offset >= header.getHeight());
                } else if (state == PULL_UP) {
                    offset = Math.min(offset, 0);
                    scrollTo(0, (int) -offset);
                    footer.showState(false, -offset >= footer.getHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** 松手：过了头部/底部高度就开始刷新/加载，否则弹回 */
    private void release() {
        if (state == PULL_DOWN && -getScrollY() >= header.getHeight()) {
            state = REFRESHING;
            scrollTo(0, -header.getHeight());
            header.showState(true, false);
            refreshListener.onRefresh(this);
        } else if (state == PULL_UP && getScrollY() >= footer.getHeight()) {
            state = LOADING;
            scrollTo(0, footer.getHeight());
            footer.showState(true, false);
            loadMoreListener.onLoadMore(this);
        } else if (state == PULL_DOWN || state == PULL_UP) {
            reset();
        }
    }

    private void reset() {
        state = IDLE;
        // The layout jumps straight back with scrollTo and plays no rebound animation, unlike
        // SmartRefreshLayout, which animates the header or footer back into place.
        scrollTo(0, 0);
        if (header != null) header.showState(false, false);
        if (footer != null) footer.showState(false, false);
    }

    /** 内容或其中某个子 View 还能朝 direction 方向滚动（-1 向上，1 向下） */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh(int delay) {
        if (state == REFRESHING) postDelayed(finishTask, delay);
    }

    @Override
    public void finishLoadMore(int delay) {
        if (state == LOADING) postDelayed(finishTask, delay);
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }
}

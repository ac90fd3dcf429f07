// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for Hiker: the footer
// shown below the content while pulling up; a centred line of text, or the no-more-data text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This stub is a plain TextView, with no arrow or progress image as the library footer has.
 */
public class ClassicsFooter extends TextView {

    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int p = (int) (18 * getResources().getDisplayMetrics().density);
        setPadding(0, p, 0, p);
        setText("上拉加载更多");
    }

    /** 标题字号，单位 dp */
    public void setTextSizeTitle(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /** 设置后底部只显示"没有更多数据了" */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showState(false, false);
    }

    /** SmartRefreshLayout 调用：loading 正在加载，overThreshold 拖动已过阈值 */
    public void showState(boolean loading, boolean overThreshold) {
        if (noMoreData) {
            setText("没有更多数据了");
        } else {
            setText(loading ? "正在加载..." : overThreshold ? "释放立即加载" : "上拉加载更多");
        }
    }
}

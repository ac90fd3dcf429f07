// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for Hiker: the header
// shown above the content while pulling down; a centred line of text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text only, unlike the library header with its arrow and update time.
 */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int p = (int) (18 * getResources().getDisplayMetrics().density);
        setPadding(0, p, 0, p);
        setText("下拉刷新");
    }

    /** 标题字号，单位 dp */
    public void setTextSizeTitle(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /** SmartRefreshLayout 调用：refreshing 正在刷新，overThreshold 拖动已过阈值 */
    public void showState(boolean refreshing, boolean overThreshold) {
        setText(refreshing ? "正在刷新..." : overThreshold ? "释放立即刷新" : "下拉刷新");
    }
}

/*
 * A WebView that shows an HTML fragment given as a string.
 */
package com.pelnobex.hiker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 富文本显示：一个展示 HTML 片段的 WebView。
 */
public class RichTextView extends WebView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String html) {
        // There is no base URL or history URL, and the string is loaded as text/html declared as
        // UTF-8.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}

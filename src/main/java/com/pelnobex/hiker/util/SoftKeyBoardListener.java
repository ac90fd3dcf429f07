/*
 * Detects the soft keyboard by watching the window's visible height on every global layout. The
 * first layout stores a baseline. After that, a drop of more than 200 px reports keyBoardShow and
 * a rise of more than 200 px reports keyBoardHide, and either one resets the baseline. The
 * instance is reachable only through the registered layout listener, and each setListener call
 * registers another one.
 */
package com.pelnobex.hiker.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：比较窗口可见高度的变化。
 */
public class SoftKeyBoardListener {
    private View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline yet, so the first layout only records the height.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: a baseline of 1800 and a visible height of 1000 give diff 800, so
                // keyBoardShow(800) is called and the baseline becomes 1000. Returning to 1800
                // gives -800 and keyBoardHide(800). Changes within 200 px leave the baseline as it
                // is.
                int diff = rootViewVisibleHeight - visibleHeight;
                // 可见高度变化超过 200px 才算键盘弹出/收起
                if (diff > 200) {
                    if (listener != null) {
                        listener.keyBoardShow(diff);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (diff < -200) {
                    if (listener != null) {
                        listener.keyBoardHide(-diff);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The listener is attached after construction; the null checks above also cover a null
        // listener argument.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}

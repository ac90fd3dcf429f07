/*
 * Shows a bottom-anchored popup menu that callers first fill with buttons and then open. Buttons
 * stack in the layout's container with a thin divider between neighbours, and a fixed cancel
 * button closes the popup. Opening dims the host activity to half alpha and any dismissal restores
 * it, so the context must be an Activity.
 */
package com.pelnobex.hiker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelnobex.hiker.R;

/**
 * 弹窗
 */
public class MyPopWindow extends PopupWindow {
    private View view;
    private Context context;
    private LinearLayout container;
    private int count = 0;//记录添加的按钮数

    public MyPopWindow(final Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view = LayoutInflater.from(context).inflate(R.layout.my_popwindow, null);
        setContentView(view);
        container = view.findViewById(R.id.container);

        this.context = context;

        setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full alpha after the 0.5 set in showAtLocation(), whichever way the
                // popup was closed.
                WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity)context).getWindow().setAttributes(lp);
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void addButton(String text, View.OnClickListener onClickListener) {
        //添加分隔线
        if (count++ != 0) {
            // Reached for every button after the first, because count++ tests the old value: three
            // buttons get two dividers, each placed above its button.
            View viewLine = new View(context);
            viewLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dp_1)));
            viewLine.setBackgroundColor(0xffdedede);
            container.addView(viewLine);
        }
        //添加按钮
        Button button = new Button(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dp_52)));
        button.setText(text);
        // getDimension already returns pixels, so the text size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_14));
        button.setBackground(null);
        button.setOnClickListener(onClickListener);
        container.addView(button);
    }

    /**
     * Overload with no arguments that dims the host window to alpha 0.5, then anchors the popup at
     * the bottom with no offset, using its own content view as the parent.
     */
    public void showAtLocation() {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}

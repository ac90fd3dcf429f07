/*
 * Title bar built in code rather than from a layout: a 48 dp white strip with a square back button
 * on the left, a centred title and a save text on the right. The title and whether save is shown
 * come from the topTitle and showSave XML attributes; setTitle and setSaveOnClickListener change
 * them afterwards. The only constructor takes attributes, so the bar is declared in layout XML.
 */
package com.pelnobex.hiker.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnobex.hiker.R;

/**
 * 标题栏：返回箭头（关闭所在页面）、标题、可选的“保存”按钮。
 */
public class TopBar extends RelativeLayout {
    private TextView titleTv;
    private TextView saveTv;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 48 dp to pixels for this screen; at density 3.0 that is 144 px. The result sets
        // the minimum height, the back button square and the heights of the title and save views.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        ImageView backIv = new ImageView(context);
        backIv.setImageResource(R.drawable.ic_back);
        backIv.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams backLp = new LayoutParams(height, height);
        backLp.addRule(ALIGN_PARENT_LEFT);
        addView(backIv, backLp);
        backIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen only when the view's context is an Activity; otherwise the tap
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        titleTv = new TextView(context);
        titleTv.setTextColor(0xff111111);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Centred on the whole bar, not on the gap between the side buttons.
        titleLp.addRule(CENTER_HORIZONTAL);
        addView(titleTv, titleLp);

        saveTv = new TextView(context);
        saveTv.setText("保存");
        saveTv.setTextColor(0xff2e9e5b);
        saveTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        saveTv.setGravity(Gravity.CENTER);
        // Horizontal padding is a third of the bar height; at 144 px that is 48 px on each side.
        saveTv.setPadding(height / 3, 0, height / 3, 0);
        LayoutParams saveLp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        saveLp.addRule(ALIGN_PARENT_RIGHT);
        addView(saveTv, saveLp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        titleTv.setText(a.getString(R.styleable.TopBar_topTitle));
        // Hidden unless showSave is true; GONE also frees the space the view would take.
        saveTv.setVisibility(a.getBoolean(R.styleable.TopBar_showSave, false) ? VISIBLE : GONE);
        // TypedArray instances are pooled, so this one is returned once the two values are read.
        a.recycle();
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setSaveOnClickListener(OnClickListener listener) {
        saveTv.setOnClickListener(listener);
    }
}

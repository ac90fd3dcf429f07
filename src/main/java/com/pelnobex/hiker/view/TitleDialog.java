/*
 * Builds a title-less dialog from the dialog_title layout with a transparent window and sets the
 * given title. It wires the cancel view to dismiss and leaves the confirm action for the caller to
 * attach later.
 */
package com.pelnobex.hiker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelnobex.hiker.R;

/**
 * 带标题的确认对话框：取消关闭对话框，确定交给调用方。
 */
public class TitleDialog extends Dialog {
    private TextView confirmTv;

    public TitleDialog(Context context, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_title);
        // With a transparent window background, only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.dialog_title_tv)).setText(title);
        confirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        // Nothing here dismisses the dialog on confirm; the given listener decides that.
        confirmTv.setOnClickListener(listener);
    }
}

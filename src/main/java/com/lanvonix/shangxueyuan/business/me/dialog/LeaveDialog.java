/*
 * Shows a two-button confirm dialog whose texts are stored by setters and applied when the layout
 * is built, with its width taken from the display. The setters only store values, and onCreate
 * reads them once when the content is first created, so text set after that does not change what
 * is shown. Button taps reach onClick, which matches the view id, runs the matching listener if
 * one is set and then dismisses the dialog.
 */
package com.lanvonix.shangxueyuan.business.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class LeaveDialog extends Dialog implements View.OnClickListener {


    /**
     * A null text leaves the layout's own text on that button; the same rule holds for okText and
     * content.
     */
    private String cancelText;

    private String okText;
    private String content;
    private View.OnClickListener onPositiveClickListener;
    private View.OnClickListener onNegateClickListener;

    public LeaveDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_dialog_layout);
        //根据当前的设备的宽度显示弹出框的宽度
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is the display width minus 100 pixels; for example, a 1080-pixel-wide display
        // gives a 980-pixel dialog.
        p.width = d.getWidth() - 100;
        getWindow().setAttributes(p);

        TextView negate = (TextView) findViewById(R.id.callback_dialog_tv_negate);
        if (cancelText != null) {
            negate.setText(cancelText);
        }
        negate.setOnClickListener(this);

        TextView positive = (TextView) findViewById(R.id.callback_dialog_tv_positive);
        if (okText != null) {
            positive.setText(okText);
        }
        positive.setOnClickListener(this);

        // Despite the local name, this view shows the body content string.
        TextView title = (TextView) findViewById(R.id.content_text);
        if (content != null) {
            title.setText(content);
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        onPositiveClickListener = listener;
    }

    public void setOnNegateListener(View.OnClickListener listener) {
        onNegateClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, and a missing listener still closes the dialog; any
        // other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.callback_dialog_tv_positive:
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.callback_dialog_tv_negate:
                if (onNegateClickListener != null) {
                    onNegateClickListener.onClick(v);
                }
                dismiss();
                break;
        }
    }

}

/*
 * A confirm dialog with a message and two buttons, whose texts and click callbacks are set through
 * setters before it is shown. onCreate copies the stored texts into the views. Either button runs
 * its optional callback and then closes the dialog.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String cancelText, okText;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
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
        setContentView(R.layout.dial_dialog_layout);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The width in pixels is the display width minus 100, so a 1080-pixel-wide display gives
        // 980.
        p.width = d.getWidth() - 100;
        getWindow().setAttributes(p);
        TextView negate = (TextView) findViewById(R.id.callback_dialog_tv_negate);
        // The texts are read only here, so setters called after the dialog is first created do not
        // update the views; a null text keeps the layout's default.
        if (cancelText != null) {
            negate.setText(cancelText);
        }
        negate.setOnClickListener(this);
        TextView positive = (TextView) findViewById(R.id.callback_dialog_tv_positive);
        if (okText != null) {
            positive.setText(okText);
        }
        positive.setOnClickListener(this);
        TextView content = (TextView) findViewById(R.id.content_text);
        if (this.content != null) {
            content.setText(this.content);
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnPositiveListener(View.OnClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
    }

    private View.OnClickListener onPositiveClickListener;

    public void setOnNegateListener(View.OnClickListener onNegateClickListener) {
        this.onNegateClickListener = onNegateClickListener;
    }

    private View.OnClickListener onNegateClickListener;

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, and the dialog closes whether or not a callback was
        // set.
        switch (v.getId()) {
            case R.id.callback_dialog_tv_negate:
                if (onNegateClickListener != null) {
                    onNegateClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.callback_dialog_tv_positive:
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onClick(v);
                }
                dismiss();
                break;
        }
    }
}

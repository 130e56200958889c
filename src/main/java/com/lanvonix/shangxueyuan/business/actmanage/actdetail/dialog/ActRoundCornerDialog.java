/*
 * Shows a bottom sheet dialog that puts a caller's view into a fixed frame with a title and a
 * cancel button. The window spans the full width and is either a fixed height or wraps its
 * content. The cancel button calls an optional listener and then dismisses.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class ActRoundCornerDialog extends Dialog {
    private String title;
    private View contentView;
    /**
     * 0 means wrap content; any value above 0 is a fixed height in pixels.
     */
    private int height = 0;

    private View.OnClickListener cancelListener;

    public ActRoundCornerDialog(Context context, View contentView, String title) {
        super(context, R.style.ActionSheetDialogStyle);
        this.contentView = contentView;
        this.title = title;
    }

    public ActRoundCornerDialog(Context context, View contentView, String title, int height) {
        super(context, R.style.ActionSheetDialogStyle);
        this.contentView = contentView;
        this.title = title;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_round_corner_act);
        // A tap outside closes the dialog without calling cancelListener, which runs only from the
        // cancel button.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams params;
        window.setGravity(Gravity.BOTTOM);
        params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // For example, height 600 gives a 600 px window; 0 or a negative value falls back to
        // WRAP_CONTENT.
        if (height > 0) {
            params.height = height;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params);
        FrameLayout mainContent = findViewById(R.id.mainContent);
        // Clears whatever the layout put in the frame first; the caller's view must have no parent
        // yet, or addView throws IllegalStateException.
        mainContent.removeAllViews();
        mainContent.addView(contentView);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        // The listener runs before dismiss, so it sees the dialog still showing.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Read at click time, so it may be set before or after the dialog is shown.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }
}

/*
 * Modal, non-cancelable progress dialog for an update download. onCreate binds the views and then
 * sets which buttons show according to the update type. setProgress then drives the bar and the
 * percent label. The views exist only after onCreate, so setProgress must wait until the dialog
 * has been created.
 */
package com.lanvonix.shangxueyuan.util.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class UpdateProgressDialog extends Dialog {
    private ProgressBar bar;
    private Context mContext;
    private TextView tv_percent, update_title, tv_cancel, tv_background;
    private String mUpdateType;

    public UpdateProgressDialog(Context context, String updateType) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
        this.mUpdateType = updateType;
        // The cast requires an Activity context and throws ClassCastException for any other
        // Context.
        setOwnerActivity((Activity) mContext);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_progress_window);
        // Views must be bound first because initData uses them right away.
        initView();
        initData();
    }

    private void initData() {
        // Type "1" hides both ways out so the user must wait. A null or any other type shows them,
        // because equals is called on the literal.
        if ("1".equals(mUpdateType)) {
            tv_cancel.setVisibility(View.GONE);
            tv_background.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_background.setVisibility(View.VISIBLE);
        }
        // With a max of 100, the value passed in is already the percentage: setProgress(42) fills
        // 42% of the bar and shows "42%".
        bar.setMax(100);
        bar.setProgress(0);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() also fires any cancel listener before dismissing, while the background
                // button only dismisses.
                cancel();
            }
        });

        tv_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mUpdateType = null;
        mContext = null;
    }

    private void initView() {
        update_title = (TextView) findViewById(R.id.update_title);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        bar = (ProgressBar) findViewById(R.id.bar);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_background = (TextView) findViewById(R.id.tv_background);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
        tv_percent.setText(progress + "%");
    }

}

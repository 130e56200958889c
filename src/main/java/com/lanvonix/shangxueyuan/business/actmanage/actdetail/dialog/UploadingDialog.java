package com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.UploadingProgressView;

/**
 * Modal dialog that shows the upload progress of archive files in percent.
 */
public class UploadingDialog extends Dialog {
    private UploadingProgressView mProgressView;

    public UploadingDialog(Activity activity) {
        super(activity, R.style.CommonDialogStyle);
        mProgressView = new UploadingProgressView(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mProgressView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // A new upload starts from 0%.
        setCurrentProcess(0);
        super.show();
    }

    /**
     * Shows the given progress in percent.
     */
    public void setCurrentProcess(int process) {
        mProgressView.setCurrentProcess(process);
    }
}

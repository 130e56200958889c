/*
 * A LinearLayout that inflates the uploading progress layout into itself and shows a whole-number
 * percentage in its text view. Every constructor stores the context and then inflates, so
 * setCurrentProcess can be called on any instance as soon as it is built.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class UploadingProgressView extends LinearLayout {
    /**
     * Kept for the inflater in initView; every constructor sets it before calling initView.
     */
    private Context mContext;
    private int currentProcess = 0;

    private TextView tv_progress;

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With attachToRoot true the inflated views become children of this layout, so the lookup
        // below searches those children.
        View rootView = inflater.inflate(R.layout.dialog_uploading_progress, this, true);
        tv_progress = rootView.findViewById(R.id.tv_progress);
    }

    public UploadingProgressView(Context context) {
        super(context);
        this.mContext = context;

        initView();
    }

    public UploadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initView();
    }

    public UploadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        initView();
    }

    /**
     * The four-argument super constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UploadingProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;

        initView();
    }

    public void setCurrentProcess(int process) {
        currentProcess = process;
        // Shows the number followed by a percent sign with no clamping: 45 shows "45%", and 120
        // shows "120%".
        tv_progress.setText(process + "%");
    }

}

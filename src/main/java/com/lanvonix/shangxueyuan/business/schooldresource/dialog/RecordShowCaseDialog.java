/*
 * Shows a three-step full-screen guide over a translucent background. Each tap on the root view
 * moves step 1 to step 2 and step 2 to step 3, and a tap at step 3 dismisses the dialog. Each step
 * sets the tip and button text and switches which sample views are visible. Entering step 3 writes
 * false to the show-case flag in LocalDataSource, and also to the activity-task flag when
 * isActTask is set.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;

public class RecordShowCaseDialog extends DialogFragment {

    @BindView(R.id.button)
    TextView button;

    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.tip_image)
    ImageView tip_image;
    @BindView(R.id.left)
    View left;
    @BindView(R.id.right)
    View right;
    @BindView(R.id.delete)
    View delete;
    @BindView(R.id.start)
    View start;
    @BindView(R.id.record)
    View record;

    private View mRootView;

    /**
     * Holds 1, 2 or 3 once the first step is shown, and the tap handler branches on it.
     */
    private int step;//当前教程步骤
    private boolean isActTask=false;
    /**
     * The void return makes this an ordinary method, not a constructor. It must be called before
     * step 3 is shown for the activity-task flag to be written.
     */
    public void RecordShowCaseDialog(boolean isActTask){
        this.isActTask=isActTask;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless style with a translucent theme lets the guide cover the screen with no
        // dialog chrome.
        setStyle(DialogFragment.STYLE_NO_FRAME,  android.R.style.Theme_Translucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_record_show_case,container,false);
        // The views must be bound here, because onActivityCreated reads them right away.
        ButterKnife.bind(this,mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Step 1 is set before the listener is attached, so the first tap always moves to step 2.
        showOneStep();
        mRootView.setOnClickListener( view -> {
            switch (step){
                case 1:
                    showTwoStep();
                    break;
                case 2:
                    showThreeStep();
                    break;
                case 3:
                // Step 3 and any unexpected value both dismiss the dialog.
                default:
                    dismiss();
                    break;
            }
        });
    }

    private void showOneStep() {
        tip_image.setVisibility(View.VISIBLE);
        tip.setText("哇～您发现了语音评论功能");
        button.setText("下一个");
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        start.setVisibility(View.GONE);
        record.setVisibility(View.GONE);

        step = 1;
    }
    private void showTwoStep() {
        tip_image.setVisibility(View.GONE);
        tip.setText("点一下，开始录制语音，最长可录3分钟");
        button.setText("下一个");
        left.setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        delete.setVisibility(View.VISIBLE);
        // INVISIBLE hides start but keeps its layout space, unlike GONE.
        start.setVisibility(View.INVISIBLE);
        record.setVisibility(View.VISIBLE);

        step = 2;
    }

    private void showThreeStep() {
        tip_image.setVisibility(View.GONE);
        tip.setText("点这里取消录音");
        button.setText("知道了");
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.GONE);
        delete.setVisibility(View.INVISIBLE);
        start.setVisibility(View.VISIBLE);
        record.setVisibility(View.VISIBLE);

        step = 3;
        // The flags are written when step 3 appears, not when the dialog closes. A dialog closed
        // before step 3 leaves them unchanged.
        LocalDataSource.getInstance().setRecordShowCase(false);
        if(isActTask){
            LocalDataSource.getInstance().setRecordActTaskShowCase(false);
        }
    }
}

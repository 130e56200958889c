/*
 * Shows a small confirmation dialog that scales in when it opens. newInstance stores one string
 * argument, and onCreateView reads it to choose between two titles. The modify and confirm buttons
 * call their optional listeners and then dismiss, and the close icon only dismisses. Create it
 * through newInstance, because onCreateView reads DIALOG_CONTENT from the arguments.
 */
package com.lanvonix.shangxueyuan.business.actmanage.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

/**
 * 活动报名设置确认发布弹框
 */
public class ActSettingDialog extends DialogFragment {

    /**
     * Argument key for the string that picks the title. Only an exact "是" gives the text saying
     * the activity needs sign-up; any other value gives the text saying it does not.
     */
    public static final String DIALOG_CONTENT = "dialogContent";
    private TextView tv_modify;
    private TextView tv_confirm_release;
    private TextView tv_title;
    private ImageView ic_close;
    private Animator scaleAnim;

    private OnClickmodifyListener modifyListener;
    private OnClicklconfirmReleaseListener confirmReleaseListener;

    /**
     * Puts content into the arguments bundle. The framework keeps arguments when it recreates the
     * fragment, so the title can be chosen again after recreation.
     */
    public static ActSettingDialog newInstance(String content) {
        ActSettingDialog activitySettingDialog = new ActSettingDialog();
        Bundle mBundle = new Bundle();
        mBundle.putString(DIALOG_CONTENT, content);
        activitySettingDialog.setArguments(mBundle);
        return activitySettingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Drops the default dialog title and makes the window background transparent, so only the
        // inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_act_setting, container, false);
        tv_modify = view.findViewById(R.id.tv_modify);
        tv_confirm_release = view.findViewById(R.id.tv_confirm_release);
        tv_title = view.findViewById(R.id.tv_title);
        ic_close = view.findViewById(R.id.ic_close);
        LinearLayout linearLayout = view.findViewById(R.id.layout);

        ic_close.setOnClickListener((v) -> dismiss());

        if (getArguments().getString(DIALOG_CONTENT).equals("是")) {
            tv_title.setText("此活动设置为需要报名 \n  是否确认发布");
        } else {
            tv_title.setText("此活动设置为无需要报名 \n  是否确认发布");
        }

        // The listener, if one is set, runs first, and the dialog is dismissed either way. With no
        // listener, the button only closes the dialog.
        tv_modify.setOnClickListener((v) -> {
            if (modifyListener != null) {
                modifyListener.modify();
            }
            dismiss();
        });


        // Same order as the modify button: the optional confirm callback runs, then the dialog is
        // dismissed.
        tv_confirm_release.setOnClickListener((v) -> {
            if (confirmReleaseListener != null) {
                confirmReleaseListener.confirmRelease();
            }
            dismiss();
        });
        // Scales the layout container on both axes from 10% to full size over 300 ms at a constant
        // rate. It starts here, so it plays each time the view is created.
        scaleAnim = ObjectAnimator
                .ofPropertyValuesHolder(linearLayout,
                        PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f)
                );
        scaleAnim.setDuration(300);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.start();
        return view;
    }

    /**
     * Store the listeners before the user can tap. A null listener makes the matching button only
     * dismiss.
     */
    public void setOnClickModifyListener(OnClickmodifyListener listener) {
        this.modifyListener = listener;
    }

    public void setOnClickConfirmReleaseListener(OnClicklconfirmReleaseListener listener) {
        this.confirmReleaseListener = listener;
    }

    public interface OnClickmodifyListener {

        void modify();
    }

    public interface OnClicklconfirmReleaseListener {

        void confirmRelease();
    }

}

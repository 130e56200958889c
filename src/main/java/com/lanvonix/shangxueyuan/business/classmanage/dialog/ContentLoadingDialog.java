/*
 * Shows a small modal loading dialog from the support library. newInstance puts the message in the
 * fragment arguments. onCreateView gives the window no title and a transparent background, binds
 * the views, sets the text and starts an endless spin. onDestroyView stops the spin and releases
 * the binding, so the two lifecycle methods come as a pair.
 */
package com.lanvonix.shangxueyuan.business.classmanage.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A small modal loading dialog: a spinning image with a message such as "提交中".
 */
public class ContentLoadingDialog extends DialogFragment {
    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String KEY_MESSAGE = "message";

    ImageView iv_dialog;
    TextView mTipView;
    private Unbinder mUnbinder;

    /**
     * The message goes in the arguments rather than a field because the framework rebuilds
     * fragments with the no-arg constructor and restores only their arguments.
     */
    public static ContentLoadingDialog newInstance(String message) {
        ContentLoadingDialog dialog = new ContentLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Title removal must happen before the dialog's content is set, which is why it runs
            // before the view is returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.dialog_content_loading, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // Missing arguments leave the text null.
        mTipView.setText(arguments == null ? null : arguments.getString(KEY_MESSAGE));
        // Pivots at half width and half height, so the image turns about its centre; one turn
        // lasts 1000 ms and repeats forever, and the linear interpolator stops it easing at each
        // turn.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        iv_dialog.startAnimation(rotate);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs before unbind, while iv_dialog still refers to the view.
        iv_dialog.clearAnimation();
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}

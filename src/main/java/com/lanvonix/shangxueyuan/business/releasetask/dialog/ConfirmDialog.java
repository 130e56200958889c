/*
 * Non-cancelable confirmation dialog whose title, content and button texts come from Bundle
 * arguments filled in by the newInstance factories. onCreateView reads those arguments, shows or
 * hides the title, content and cancel parts, and starts a scale-in animation. The ok and cancel
 * buttons each call their optional listener first and then dismiss the dialog. The act-start row,
 * left-aligned content, cancel colour and all listeners live only in instance fields, not in the
 * arguments, so their setters must be called before the view is created.
 */
package com.lanvonix.shangxueyuan.business.releasetask.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;

public class ConfirmDialog extends DialogFragment {
    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";
    public static final String DIALOG_BUTTON_CANCEL = "dialogButtonCancel";
    public static final String DIALOG_HIDE_CANCEL = "dialogHideCancel";
    /**
     * Overwritten in onCreateView from the DIALOG_HIDE_CANCEL argument, so setting this field
     * directly has no effect.
     */
    private boolean hideCancel = false;
    /**
     * Read once in onCreateView to show or hide the ll_act_start row.
     */
    private boolean isActStart = false;
    private Animator anim1;
    private Animator anim2;
    private boolean isContentLeft = false;
    /**
     * Holds a colour resource id, because it is passed to getResources().getColor, not an ARGB
     * value.
     */
    int leftColor = R.color.color_999FA7;
    /**
     * Receives the state of the check_state box.
     */
    private ActDetailActivityListener listenerCheckState;

    /**
     * With an empty Bundle, title and content are null and both get hidden, the ok button text is
     * set to null, and the cancel button keeps its layout text.
     */
    public static ConfirmDialog newInstance() {
        final ConfirmDialog fragment = new ConfirmDialog();
        final Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public void setListenerCheckState(ActDetailActivityListener listenerCheckState) {
        this.listenerCheckState = listenerCheckState;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog, so only the two buttons
        // dismiss it.
        this.setCancelable(false);
    }

    public void setDialogisActStart(boolean isActStart) {
        this.isActStart = isActStart;
    }

    /**
     * Fixes the cancel text to "取消".
     */
    public static ConfirmDialog newInstance(final String title, final String content, final String buttonText) {
        final ConfirmDialog fragment = new ConfirmDialog();
        final Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_CONTENT, content);
        args.putString(DIALOG_BUTTON, buttonText);
        args.putString(DIALOG_BUTTON_CANCEL, "取消");
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The empty title hides the title view and gives the content the darker c111A38 colour, and
     * hideCancel leaves only the ok button.
     */
    public static ConfirmDialog newInstance(final String content) {
        final ConfirmDialog fragment = new ConfirmDialog();
        final Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, "");
        args.putString(DIALOG_CONTENT, content);
        args.putString(DIALOG_BUTTON, "确定");
        args.putBoolean(DIALOG_HIDE_CANCEL, true);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 带title，可指定取消按钮文字
     */
    public static ConfirmDialog newInstance(final String title, final String content, final String buttonText, final String cnacelButtonText) {
        final ConfirmDialog fragment = new ConfirmDialog();
        final Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_CONTENT, content);
        args.putString(DIALOG_BUTTON, buttonText);
        args.putString(DIALOG_BUTTON_CANCEL, cnacelButtonText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Removes the window title. This runs in onCreateView, before the returned view becomes
        // the dialog content.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background lets the inflated layout draw its own shape and
        // edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        final View root = inflater.inflate(R.layout.dialog_confirm, container, false);
        // The listener runs before the dismiss. dismissAllowingStateLoss avoids the
        // IllegalStateException that a plain dismiss throws after the host has saved its state.
        root.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (cancleListener != null) {
                    cancleListener.cancle();
                }
                ConfirmDialog.this.dismissAllowingStateLoss();

            }
        });

        final String title = this.getArguments().getString(DIALOG_TITLE);
        final String content = this.getArguments().getString(DIALOG_CONTENT);
        final String buttonText = this.getArguments().getString(DIALOG_BUTTON);
        final String cancelButtonText = this.getArguments().getString(DIALOG_BUTTON_CANCEL);
        // getBoolean returns false when the key is absent, so only newInstance(content) hides the
        // cancel button.
        hideCancel = this.getArguments().getBoolean(DIALOG_HIDE_CANCEL);

        if (isActStart) {
            root.findViewById(R.id.ll_act_start).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.ll_act_start).setVisibility(View.GONE);
        }

        // Reports true to the listener each time the view is created, before any tap on the box.
        if (listenerCheckState != null) {
            listenerCheckState.setCheckState(true);
        }

        CheckBox check_state =  root.findViewById(R.id.check_state);
        // By the time the click callback runs, the box has already toggled, so isChecked gives the
        // new state that is forwarded.
        check_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_state.isChecked()) {
                    if (listenerCheckState != null) {
                        listenerCheckState.setCheckState(true);
                    }
                } else {
                    if (listenerCheckState != null) {
                        listenerCheckState.setCheckState(false);
                    }
                }
            }
        });

        // Hiding cancel also hides the fL_line divider. Otherwise the cancel text gets the
        // leftColor resource.
        if(hideCancel) {
            root.findViewById(R.id.iv_cancel).setVisibility(View.GONE);
            root.findViewById(R.id.fL_line).setVisibility(View.GONE);
        } else {
            ( (Button) root.findViewById(R.id.iv_cancel)).setTextColor(getResources().getColor(leftColor));
        }

        ((Button) root.findViewById(R.id.btn_ok)).setText(buttonText);
        // A null or empty cancel text keeps the text from the layout.
        if (!YXStringUtil.isEmpty(cancelButtonText)) {
            ((Button) root.findViewById(R.id.iv_cancel)).setText(cancelButtonText);
        }
        // Null or empty content hides the content view entirely.
        if (TextUtils.isEmpty(content)) {
            ((TextView) root.findViewById(R.id.content)).setVisibility(View.GONE);

        } else {
            ((TextView) root.findViewById(R.id.content)).setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.content)).setText(content);
            // Left gravity is applied only when content is shown and setContentLeft(true) was
            // called earlier.
            if (isContentLeft) {
                ((TextView) root.findViewById(R.id.content)).setGravity(Gravity.LEFT);
            }
        }
        // Whether a title exists decides the content colour: c111A38 without a title and
        // color_999FA7 with one.
        if (TextUtils.isEmpty(title)) {
            ((TextView) root.findViewById(R.id.tv_tip_title)).setVisibility(View.GONE);
            ((TextView) root.findViewById(R.id.content)).setTextColor(getResources().getColor(R.color.c111A38));
        } else {
            ((TextView) root.findViewById(R.id.tv_tip_title)).setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.tv_tip_title)).setText(title);
            ((TextView) root.findViewById(R.id.content)).setTextColor(getResources().getColor(R.color.color_999FA7));
        }
        // Same order as cancel, with the listener first and then the state-loss-tolerant dismiss.
        root.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (okListener != null) {
                    okListener.ok();
                }
                ConfirmDialog.this.dismissAllowingStateLoss();
            }
        });

        // Scales the layout container from 0.1 to 1 on both axes over 300 ms at constant speed, on
        // every view creation.
        anim2 = ObjectAnimator.ofPropertyValuesHolder((LinearLayout) root.findViewById(R.id.layout), PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f), PropertyValuesHolder
                .ofFloat("scaleY", 0.1f,
                        1f));
        anim2.setDuration(300);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.start();

        return root;
    }

    /**
     * The listener is held only in a field, so it must be set again on a recreated instance.
     */
    public void setOnClickOkListener(final OnClickOk listener) {
        this.okListener = listener;
    }

    public void setOnClickCancleListener(final OnClickCancle listener) {
        this.cancleListener = listener;

    }

    private OnClickOk okListener;
    private OnClickCancle cancleListener;

    /**
     * Called when the ok button is tapped, before the dialog dismisses.
     */
    public interface OnClickOk {
        void ok();
    }

    /**
     * Called when the cancel button is tapped, before the dialog dismisses.
     */
    public interface OnClickCancle {
        void cancle();
    }

    /** An ok listener in another naming; set through setOnClickOkListener like OnClickOk. */
    public interface OnClickOKInterface extends OnClickOk {
        /**
         * Implementers write only this method, because the default ok() forwards to it.
         */
        void OnClickOK();

        @Override
        default void ok() {
            OnClickOK();
        }
    }

    /** An ok listener in another naming; set through setOnClickOkListener like OnClickOk. */
    public interface OnClickOkListener extends OnClickOk {
        /**
         * Implementers write only onClick, because the default ok() forwards to it.
         */
        void onClick();

        @Override
        default void ok() {
            onClick();
        }
    }

    /**
     * Receives true or false as the check_state box changes, plus true each time the view is
     * created.
     */
    public interface ActDetailActivityListener {
        void setCheckState(boolean isCheck);
    }

    /**
     * Only takes effect if called before onCreateView runs.
     */
    public void setContentLeft(boolean contentLeft) {
        isContentLeft = contentLeft;
    }

    /**
     * 左侧按钮字体颜色
     */
    public void setLeftColor(int leftColor) {
        // Expects a colour resource id, and it is applied only when the cancel button is visible.
        this.leftColor = leftColor;
    }
}

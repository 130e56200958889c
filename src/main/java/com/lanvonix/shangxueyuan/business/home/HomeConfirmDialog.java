/*
 * Shows a confirmation dialog whose title, message and two button labels come from strings a
 * static factory stores in the fragment's arguments bundle. When the view is built, each string
 * that is null or empty hides its view, so callers choose which parts appear by leaving strings
 * out. Clicking a shown button calls the matching listener, if set, then dismisses the dialog. The
 * panel pops in with a 300 ms scale animation. Listeners are held only in fields, not in the
 * bundle.
 */
package com.lanvonix.shangxueyuan.business.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class HomeConfirmDialog extends DialogFragment {
    private OnClickCancel cancelListener;
    private OnClickOk okListener;
    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON_OK = "dialogButtonOk";
    public static final String DIALOG_BUTTON_CANCEL = "dialogButtonCancel";

    public static HomeConfirmDialog newInstance(String title, String content) {
        return newInstance(null, title, null, content);
    }
    /**
     * Strings go into the arguments bundle rather than fields, so the framework can restore them
     * when it recreates the fragment.
     */
    public static HomeConfirmDialog newInstance(String title, String content,String buttonOkStr,String buttonCancelStr) {
        HomeConfirmDialog fragment = new HomeConfirmDialog();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_CONTENT, content);
        args.putString(DIALOG_BUTTON_OK, buttonOkStr);
        args.putString(DIALOG_BUTTON_CANCEL, buttonCancelStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and touches outside do not close the dialog, so only a shown button can
        // dismiss it; if both button labels are empty, nothing in the dialog closes it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A colour value of 0 is fully transparent, so the default window frame is replaced
            // and only the inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Bundle bundle = getArguments();
        String title = null;
        String content = null;
        String buttonOkStr = null;
        String buttonCancelStr = null;
        // With no arguments every string stays null, so title, message, divider and both buttons
        // are all hidden.
        if (bundle != null) {
            title = bundle.getString(DIALOG_TITLE);
            content = bundle.getString(DIALOG_CONTENT);
            buttonOkStr = bundle.getString(DIALOG_BUTTON_OK);
            buttonCancelStr = bundle.getString(DIALOG_BUTTON_CANCEL);
        }
        View view = inflater.inflate(R.layout.dialog_home_confirm, container, false);
        TextView tvTipTitle = view.findViewById(R.id.tv_tip_title);
        if (TextUtils.isEmpty(title)) {
            tvTipTitle.setVisibility(View.GONE);
        } else {
            tvTipTitle.setVisibility(View.VISIBLE);
            tvTipTitle.setText(title);
        }
        TextView contentTv = view.findViewById(R.id.content);
        if (TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }
        // The divider between the buttons is shown only when both buttons are present
        View flLine = view.findViewById(R.id.fL_line);
        if (TextUtils.isEmpty(buttonOkStr) || TextUtils.isEmpty(buttonCancelStr)) {
            flLine.setVisibility(View.GONE);
        } else {
            flLine.setVisibility(View.VISIBLE);
        }
        Button buttonCancel = view.findViewById(R.id.btn_cancel);
        if (TextUtils.isEmpty(buttonCancelStr)) {
            buttonCancel.setVisibility(View.GONE);
        } else {
            buttonCancel.setVisibility(View.VISIBLE);
            buttonCancel.setText(buttonCancelStr);
            // The listener runs before dismiss(), and the dialog still closes when no listener was
            // set.
            buttonCancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.cancel();

                }
                dismiss();
            });
        }
        Button buttonOk = view.findViewById(R.id.btn_ok);
        if (TextUtils.isEmpty(buttonOkStr)) {
            buttonOk.setVisibility(View.GONE);
        } else {
            buttonOk.setVisibility(View.VISIBLE);
            buttonOk.setText(buttonOkStr);
            // The listener field is read at click time, so a listener set after the view is built
            // still takes effect.
            buttonOk.setOnClickListener(v -> {
                if (okListener != null) {
                    okListener.ok();
                }
                dismiss();
            });
        }

        LinearLayout mPanel_layoutLL = view.findViewById(R.id.layout);
        // Scales the panel from 0.1 to 1 on both axes. For example, halfway through the 300 ms
        // linear run, at 150 ms, the scale is 0.55.
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(mPanel_layoutLL,
            PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f));
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        // Starts at once, before the view is returned and attached, so the panel begins small
        // rather than flashing at full size.
        animator.start();
        return view;
    }

    /**
     * Can be called any time before the button is clicked, since the click handler reads the field
     * only when it fires.
     */
    public void setOnClickOkListener(OnClickOk listener) {
        okListener = listener;
    }

    public void setOnClickCancelListener(OnClickCancel listener) {
        cancelListener = listener;
    }

    public interface OnClickCancel {
        void cancel();
    }

    public interface OnClickOk {
        void ok();
    }
}

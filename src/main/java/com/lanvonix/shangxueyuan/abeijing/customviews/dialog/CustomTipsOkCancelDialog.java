/*
 * Shows a tip dialog with optional title, message, confirm label and cancel label, passed through
 * the arguments Bundle by newInstance and read in onCreateView. Each of the four texts hides its
 * view when null or empty, so a dialog built with only a confirm label shows a single button. Both
 * buttons report to the one listener set by setOnClickOkCancelListener, ok or cancel, and then
 * dismiss.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

import java.util.Objects;

public class CustomTipsOkCancelDialog extends DialogFragment {

    /**
     * Keys for the arguments Bundle; newInstance writes and onCreateView reads each one, so both
     * sides must use the same constant.
     */
    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";
    public static final String DIALOG_CANCEL_BUTTON = "cancelButton";

    /**
     * Optional and not stored in the arguments; when null, both buttons just close the dialog.
     */
    private OnClickOkCancelListener okListener;

    public static CustomTipsOkCancelDialog newInstance(String title, String content, String button, String cancelButton) {

        CustomTipsOkCancelDialog frag = new CustomTipsOkCancelDialog();
        Bundle args = new Bundle();

        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_CONTENT, content);
        args.putString(DIALOG_BUTTON, button);
        args.putString(DIALOG_CANCEL_BUTTON, cancelButton);

        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requireNonNull throws NullPointerException at once if the dialog has no window, rather
        // than failing on the next call.
        Objects.requireNonNull(this.getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_custom_tip_ok_cancel, container, false);

        String title = getArguments().getString(DIALOG_TITLE);
        String content = getArguments().getString(DIALOG_CONTENT);
        String button = getArguments().getString(DIALOG_BUTTON);
        String cancelButton = getArguments().getString(DIALOG_CANCEL_BUTTON);
        TextView tvTitle = view.findViewById(R.id.title_text);
        TextView tvContent = view.findViewById(R.id.content_text);
        TextView tvCancel = view.findViewById(R.id.callback_dialog_tv_negate);
        TextView tvOk = view.findViewById(R.id.callback_dialog_tv_positive);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }

        // A hidden button still gets its click listener below, but a view set to GONE cannot be
        // tapped.
        if (TextUtils.isEmpty(button)) {
            tvOk.setVisibility(View.GONE);
        } else {
            tvOk.setText(button);
        }

        if (TextUtils.isEmpty(cancelButton)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelButton);
        }

        // The listener field is read at click time, so a listener set after the view is built
        // still receives the clicks.
        tvOk.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.ok();
            }
            dismiss();
        });

        // Cancel goes to the same listener's cancel method; closing the dialog any other way does
        // not call it in this code.
        tvCancel.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.cancel();
            }
            dismiss();
        });
        return view;
    }
    public void setOnClickOkCancelListener(OnClickOkCancelListener okListener) {
        this.okListener = okListener;
    }

    public interface OnClickOkCancelListener {
        void ok();

        void cancel();
    }
}

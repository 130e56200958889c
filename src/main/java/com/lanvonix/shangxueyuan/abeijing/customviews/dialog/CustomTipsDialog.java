/*
 * Shows a one-button tip dialog whose title, message and button label travel through the arguments
 * Bundle, written by newInstance and read back in onCreateView. onCreateView hides empty parts,
 * picks the message colour by whether a title exists, wires the close icon and OK button to
 * dismiss, and starts a grow-in animation. The close-icon flag and OK listener are plain fields,
 * not arguments, so setCloseIconDisplay and setOnClickOkListener must be called on this instance
 * before its view is built.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class CustomTipsDialog extends DialogFragment {

    /**
     * Bundle keys shared by newInstance and onCreateView; if the two sides used different keys,
     * the lookup would return null and that part would be treated as empty.
     */
    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";

    private OnClickOk okListener;

    /**
     * Read only in onCreateView, so it takes effect only if set before the view is inflated; false
     * hides the close icon.
     */
    private boolean showCloseIcon = false;
    private Animator animator;

    public static CustomTipsDialog newInstance(String title, String content, String button) {

        CustomTipsDialog frag = new CustomTipsDialog();
        Bundle args = new Bundle();

        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_CONTENT, content);
        args.putString(DIALOG_BUTTON, button);

        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Drops the window title bar and paints the window background transparent, so only the
        // inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_invitecode_class, container, false);

        String title = getArguments().getString(DIALOG_TITLE);
        String content = getArguments().getString(DIALOG_CONTENT);
        String button = getArguments().getString(DIALOG_BUTTON);

        View closeIcon = view.findViewById(R.id.iv_close);
        TextView tvContent = view.findViewById(R.id.tv_content);

        // The layout may lack the close icon, in which case this step is skipped; tapping the icon
        // dismisses without calling the OK listener.
        if (closeIcon != null) {
            closeIcon.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // A null or empty title hides the title view and gives the message the first colour; a
        // present title gives the message the second colour instead.
        if(TextUtils.isEmpty(title)){
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
            tvContent.setTextColor(getResources().getColor(R.color.c111A38));
        }else {
            tvContent.setTextColor(getResources().getColor(R.color.color_999FA7));
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }

        Button btnOk = view.findViewById(R.id.btn_ok);
        // The label is set as given even when null or empty, unlike the title and message, which
        // are hidden in that case.
        btnOk.setText(button);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and when none is set the button still closes
                // the dialog.
                if (okListener != null) {
                    okListener.ok();
                }

                dismiss();
            }
        });

        // 弹框缩放动画
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1.0f);
        // Both axes grow from 10% to full size over 300 ms at constant speed, on the view with id
        // layout, each time the view is created.
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view.findViewById(R.id.layout), scaleXHolder, scaleYHolder);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        animator = objectAnimator;
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception thrown by the base show is caught and dropped, so the caller gets no
        // signal and the dialog just does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }
    public void setCloseIconDisplay() {
        this.showCloseIcon = true;
    }

    public void setOnClickOkListener(OnClickOk okListener) {
        this.okListener = okListener;
    }

    public interface OnClickOk {
        void ok();
    }
}

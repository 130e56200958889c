/*
 * Shows a centered pop-up dialog with an optional title, content and button text, and plays a
 * scale-in animation as it opens. Texts go in through the argument Bundle from newInstance and are
 * read back in onCreateView. The single button calls an optional OK listener and then dismisses
 * the dialog.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class ActDialog extends DialogFragment {
    /**
     * Bundle keys shared by newInstance and onCreateView; the two must stay in step.
     */
    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";
    private OnClickOk okListener;
    private Animator popInAnim;

    /**
     * Sets an empty Bundle so getArguments in onCreateView is never null; every lookup then
     * returns null.
     */
    public static ActDialog newInstance() {

        Bundle args = new Bundle();
        ActDialog fragment = new ActDialog();
        fragment.setArguments(args);

        return fragment;
    }

    public static ActDialog newInstance(String title, String content, String button) {

        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_CONTENT, content);
        args.putString(DIALOG_BUTTON, button);
        ActDialog fragment = new ActDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the dialog's content is set, which for a DialogFragment happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Makes the window background transparent so only the inflated layout is visible around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_act, container, false);
        // Texts given to newInstance replace the layout's own; newInstance() gives none, so the
        // layout's text stays.
        String title = getArguments().getString(DIALOG_TITLE);
        String content = getArguments().getString(DIALOG_CONTENT);
        String button = getArguments().getString(DIALOG_BUTTON);
        // The title view is made visible only when a non-empty title is given; otherwise it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        }
        if (!TextUtils.isEmpty(button)) {
            ((TextView) view.findViewById(R.id.ic_close)).setText(button);
        }
        // The ic_close view acts as the confirm button: the listener runs first, then the dialog
        // closes whether or not a listener is set.
        view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.ok();
                }
                dismiss();
            }
        });

        //两个动画的集合
        LinearLayout  layout = view.findViewById(R.id.layout);
        // Both axes scale from 0.1 to 1, so the layout grows from a tenth of its size to full size
        // over 300 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f);
         popInAnim = ObjectAnimator.ofPropertyValuesHolder(layout,scaleX,scaleY);
        popInAnim.setDuration(300);
        popInAnim.setInterpolator(new LinearInterpolator());//默认先加速后减速   全部线性改变
        // Starts on each onCreateView, so a recreated view plays the pop-in again.
        popInAnim.start();

        return view;
    }

    /**
     * The listener is kept only in a field, not in the arguments, so a fragment the system
     * recreates has no listener and its button only dismisses.
     */
    public void setOnClickOkListener(OnClickOk listener) {
        this.okListener = listener;
    }

    public interface OnClickOk {
        void ok();
    }
}

/*
 * Shows a pop-in dialog built on the support-library DialogFragment with an optional title, a
 * content line and one button, all taken from the arguments Bundle. Tapping the button runs the
 * optional ok callback and then dismisses the dialog. The panel scales from one tenth to full size
 * over 300 ms at a linear rate. The callback is held only in a field, so a system-recreated
 * instance has none.
 */
package com.lanvonix.shangxueyuan.business.classmanage.dialog;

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
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class InviteCodeDialog extends DialogFragment {

    private OnClickOk okListener;
    private Animator popInAnim;
    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";

    /**
     * The strings may be null. A null title hides the title view; a null button or content leaves
     * that view with empty text.
     */
    public static InviteCodeDialog newInstance(String title, String content, String button) {
        InviteCodeDialog f = new InviteCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE, title);
        bundle.putString(DIALOG_CONTENT, content);
        bundle.putString(DIALOG_BUTTON, button);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_invitecode, container, false);

        // These reads assume the Bundle from newInstance. With the plain constructor, getArguments
        // returns null here.
        String title = getArguments().getString(DIALOG_TITLE);
        String content = getArguments().getString(DIALOG_CONTENT);
        String button = getArguments().getString(DIALOG_BUTTON);

        // Only the title is hidden when empty. The content text is set unconditionally, so its
        // view stays visible even when the content is null or empty.
        if (TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        }

        ((Button) view.findViewById(R.id.btn_ok)).setText(button);
        

        ((TextView) view.findViewById(R.id.tv_content)).setText(content);

        // The listener is read at tap time and runs before dismiss is requested.
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okListener != null) {
                    okListener.ok();
                }
                dismiss();

            }
        });
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f);
        // The animator targets the inner R.id.layout view, not the root view.
        popInAnim = ObjectAnimator.ofPropertyValuesHolder(view.findViewById(R.id.layout),
                scaleXHolder, scaleYHolder);
        popInAnim.setDuration(300);
        LinearInterpolator lin = new LinearInterpolator();
        popInAnim.setInterpolator(lin);
        popInAnim.start();
        return view;
    }

    public interface OnClickOk {
        void ok();
    }

    /**
     * Only the most recent listener is kept; null leaves the button only dismissing.
     */
    public void setOnClickOkListener(OnClickOk okListener) {

        this.okListener = okListener;

    }

}

/*
 * Shows a pop-in dialog with an optional title, optional content and one button, all taken from
 * the arguments Bundle. It is built on the framework android.app.DialogFragment, so it must be
 * shown through the framework fragment manager. The content's text color depends on whether a
 * title is present. Tapping the button runs the optional ok callback and then dismisses the
 * dialog. The callback is held only in a field and is lost if the system recreates the fragment.
 */
package com.lanvonix.shangxueyuan.business.classmanage.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class InviteCodeClassDialog extends DialogFragment {

    private OnClickOk okListener;
    private Animator popInAnim;
    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";

    /**
     * Any of the three strings may be null. A null or empty title or content hides that view. A
     * null button string leaves the button with empty text.
     */
    public static InviteCodeClassDialog newInstance(String title, String content, String button) {
        InviteCodeClassDialog f = new InviteCodeClassDialog();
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
        View view = inflater.inflate(R.layout.dialog_invitecode_class, container, false);

        // getArguments is non-null only when the dialog is built through newInstance. An instance
        // made with the plain constructor fails on these reads.
        String title = getArguments().getString(DIALOG_TITLE);
        String content = getArguments().getString(DIALOG_CONTENT);
        String button = getArguments().getString(DIALOG_BUTTON);

        TextView tvContent = view.findViewById(R.id.tv_content);
        // With no title, the content becomes the main text and uses c111A38. With a title, the
        // content uses color_999FA7 and the title view is filled in.
        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
            tvContent.setTextColor(getResources().getColor(R.color.c111A38));
        } else {
            /*调整字体颜色*/
            tvContent.setTextColor(getResources().getColor(R.color.color_999FA7));
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        }

        ((Button) view.findViewById(R.id.btn_ok)).setText(button);
        // Empty content hides the content view whether or not a title exists. The title and
        // content can both end up hidden, leaving only the button.
        if (TextUtils.isEmpty(content)) {
            view.findViewById(R.id.tv_content).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        }

        // The callback runs before dismiss is requested; a null listener just closes the dialog.
        view.findViewById(R.id.btn_ok).setOnClickListener(view1 -> {
            if (okListener != null) {
                okListener.ok();
            }
            dismiss();
        });
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f);
        // The animator targets the inner R.id.layout view, not the root, scaling it from 0.1 to 1
        // over 300 ms at a linear rate.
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
     * Only the most recent listener is kept. Passing null makes the button only dismiss.
     */
    public void setOnClickOkListener(OnClickOk okListener) {

        this.okListener = okListener;

    }

}

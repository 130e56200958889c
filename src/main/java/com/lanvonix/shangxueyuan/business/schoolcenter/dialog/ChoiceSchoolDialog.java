/*
 * A full-width confirmation sheet pinned to the bottom of the screen, with two buttons. Cancel
 * only closes it. Confirm closes it and then passes the stored type value to the listener
 * registered through setOnClickButListener. Bottom gravity and the slide animation are set while
 * the view is inflated. The transparent background and width are set again in onStart, once the
 * dialog window exists.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class ChoiceSchoolDialog extends DialogFragment {

    private TextView sure_btn,cancel;
    private OnClicklButListener bigpictureListener;
    /**
     * This field is package-private and nothing in this class assigns it, so it stays -1 unless
     * other code in this package writes it. It is the value handed to the listener on confirm.
     */
    int type=-1;

    public static ChoiceSchoolDialog newInstance() {

        ChoiceSchoolDialog fragment = new ChoiceSchoolDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog window has been created, so setLayout here stretches the sheet to
        // the screen width while its height wraps the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // requestWindowFeature has to run before the dialog's content is set, and DialogFragment
        // sets that content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        View view = inflater.inflate(R.layout.dialog_choice_school, container, false);

        sure_btn = (TextView) view.findViewById(R.id.sure_btn);
        cancel = (TextView) view.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoiceSchoolDialog.this.dismiss();
            }
        });
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. With no listener registered,
                // confirm behaves exactly like cancel.
                ChoiceSchoolDialog.this.dismiss();
                if (bigpictureListener != null) {
                    bigpictureListener.butListener(type);
                }
            }
        });
        return view;
    }

    public void setOnClickButListener(
            OnClicklButListener bigpictureListener) {
        this.bigpictureListener = bigpictureListener;
    }

    public interface OnClicklButListener {
        public void butListener(int type);
    }

}

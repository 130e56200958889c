/*
 * Shows a borderless, untitled dialog built on the support-library DialogFragment with two choice
 * panels. Tapping either panel runs its registered callback, if one is set, and then dismisses the
 * dialog. The inner panel pops in by scaling from one tenth to full size over 300 ms at a linear
 * rate, and the animation starts as soon as the view is built. The callbacks live only in fields
 * set through the two overloaded setters, not in the arguments Bundle. An instance that the system
 * recreates through the no-argument constructor therefore has no callbacks, and its taps only
 * dismiss.
 */
package com.lanvonix.shangxueyuan.business.classmanage.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.lanvonix.shangxueyuan.R;

public class AddClassDialog extends DialogFragment {

    private LinearLayout lL_hand;
    private LinearLayout lL_quick;
    private OnClicklL_handListener lL_handListener;
    private OnClickllL_quickListener lL_quickListener;
    private Animator popInAnim;


    /**
     * The arguments Bundle is empty; the dialog reads no arguments.
     */
    public static AddClassDialog newInstance() {
        AddClassDialog f = new AddClassDialog();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The title feature has to be requested before content is added, so it comes first here.
        // The transparent drawable replaces the default window background around the inflated
        // layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_add_class, container, false);

        lL_hand = view.findViewById(R.id.lL_hand);
        lL_quick = view.findViewById(R.id.lL_quick);
        LinearLayout layout = view.findViewById(R.id.layout);

        lL_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so setting it any time before the tap is
                // enough.
                if (lL_handListener != null) {
                    lL_handListener.lL_handListener();
                }
                dismiss();

            }
        });

        lL_quick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lL_quickListener != null) {
                    lL_quickListener.lL_quickListener();
                }
                dismiss();

            }
        });
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f);
        // The animator targets the inner R.id.layout panel, not the root view, so only that panel
        // scales.
        popInAnim = ObjectAnimator.ofPropertyValuesHolder(layout,
                scaleXHolder, scaleYHolder);
        popInAnim.setDuration(300);
        LinearInterpolator lin = new LinearInterpolator();
        popInAnim.setInterpolator(lin);
        popInAnim.start();



        return view;
    }
    public interface OnClicklL_handListener {
        void lL_handListener();
    }

    /**
     * This setter is overloaded with the one below. Both interfaces have a single no-argument void
     * method, so a bare lambda matches both; callers must pass a typed instance or a cast.
     */
    public void setOnClickOkListener(OnClicklL_handListener lL_handListener) {
        this.lL_handListener = lL_handListener;
    }

    public interface OnClickllL_quickListener {
        void lL_quickListener();
    }

    public void setOnClickOkListener(OnClickllL_quickListener lL_quickListener) {
        this.lL_quickListener = lL_quickListener;
    }

}

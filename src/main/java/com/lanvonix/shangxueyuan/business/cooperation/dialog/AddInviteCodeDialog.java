/*
 * A full-width dialog anchored to the bottom of the screen, with a close button, three clickable
 * rows and an optional invite code label. Callers set the code with SetinvIteCode and register row
 * callbacks through the setters before it is shown. onCreateView reads the code, wires each row to
 * its callback and starts the slide-up animation. onStart then sizes and positions the window,
 * once it exists.
 */
package com.lanvonix.shangxueyuan.business.cooperation.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

/**
 * 加入方式选择
 */
public class AddInviteCodeDialog extends DialogFragment {
    /**
     * Read only in onCreateView, so it must be set before the view is built to appear. A null or
     * empty value leaves the layout's own text in place.
     */
    String inviteCode;
    /**
     * The arguments bundle is empty; the invite code and the listeners are set on the instance
     * through setters after creation.
     */
    public static AddInviteCodeDialog newInstance() {
        AddInviteCodeDialog f = new AddInviteCodeDialog();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }


    public void SetinvIteCode(String inviteCode){
        this.inviteCode = inviteCode;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart. BOTTOM gravity with MATCH_PARENT width pins it to
        // the bottom edge across the full screen width, and the transparent background removes the
        // default dialog frame.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A window feature has to be requested before the dialog's content is added, so this is
        // done here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_add_invite_code, container, false);
        slideToUp(view);
        LinearLayout lL_hand =  view.findViewById(R.id.lL_hand);
        LinearLayout lL_quick =  view.findViewById(R.id.lL_quick);
        LinearLayout lL_seek =  view.findViewById(R.id.lL_seek);
        LinearLayout layout =  view.findViewById(R.id.layout);
        TextView   tv_inviteCode =  view.findViewById(R.id.tv_inviteCode);
        // The code is shown with a label prefix; with no code the TextView keeps whatever text the
        // layout gives it.
        if(!TextUtils.isEmpty(inviteCode)){
            tv_inviteCode.setText("邀请码:" +inviteCode);
        }

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddInviteCodeDialog.this.dismiss();
            }
        });

        // Unlike the other two rows, this one leaves the dialog open after its callback, so the
        // caller decides when to dismiss it.
        lL_hand.setOnClickListener(v -> {
            if (lL_handListener != null) {
                lL_handListener.lL_handListener();
            }
        });
        // The callback runs first and then the dialog closes; with no listener registered, a tap
        // only closes it.
        lL_quick.setOnClickListener(v -> {
            if (lL_quickListener != null) {
                lL_quickListener.lL_quickListener();
            }
            AddInviteCodeDialog.this.dismiss();
        });
        lL_seek.setOnClickListener(v -> {
            if (lL_seekListener != null) {
                lL_seekListener.lL_seekListener();
            }
            AddInviteCodeDialog.this.dismiss();
        });
        return view;
    }
    private OnClicklL_handListener lL_handListener;
    public interface OnClicklL_handListener {
        void lL_handListener();
    }

    /**
     * This setter and the next share a name, so the type of the argument picks which listener
     * field is set.
     */
    public void setOnClickOkListener(OnClicklL_handListener l_handListener) {
        lL_handListener = l_handListener;
    }
    private OnClickllL_quickListener lL_quickListener;
    public interface OnClickllL_quickListener {
        void lL_quickListener();
    }

    public void setOnClickOkListener(OnClickllL_quickListener l_quickListener) {
        lL_quickListener = l_quickListener;
    }

    private OnClickllL_seekListener lL_seekListener;
    public interface OnClickllL_seekListener {
        void lL_seekListener();
    }

    public void setlL_seekListener(OnClickllL_seekListener seekListener) {
        lL_seekListener = seekListener;
    }

    /**
     * Slides the view from one full view height below its place (Y delta 1.0 relative to itself)
     * up to its place over 400 ms. Fill-after keeps the final position once the animation ends.
     */
    public static void slideToUp(View view) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }
}

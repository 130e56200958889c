/*
 * Shows a modal prompt with an optional title, optional content, an OK button and an optional
 * cancel button. Each static factory stores its texts in the argument bundle. onCreateView reads
 * them back and hides an empty title or content view. It wires both buttons to call their listener
 * and then dismiss, and starts a 300 ms scale-in of the layout. Listeners live in plain fields set
 * through the two setters, not in the bundle, so they must be set on the instance that is shown.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;

public class CircleDialog extends DialogFragment {

    /**
     * Argument keys shared by the factories and onCreateView; DIALOG_HIDE_CANCEL holds a boolean
     * and the rest hold strings.
     */
    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";
    public static final String DIALOG_BUTTON_CANCEL = "dialogButtonCancel";
    public static final String DIALOG_HIDE_CANCEL = "dialogHideCancel";
    private OnClickOk okListener;
    private OnClickCancle cancleListener;
    private boolean hideCancel = false;
    private Animator anim2;
    private Animator anim1;

    /**
     * With an empty bundle every string reads back null and hideCancel reads false, so title and
     * content are hidden and the cancel button keeps its layout text.
     */
    public static CircleDialog newInstance() {
        CircleDialog mCircleDialog = new CircleDialog();
        Bundle bun = new Bundle();
        mCircleDialog.setArguments(bun);
        return mCircleDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog then closes through the buttons' dismiss calls rather than by back press or
        // outside touch.
        setCancelable(false);
    }

    /**
     * Cancel text is fixed to 取消, and the cancel button stays visible because DIALOG_HIDE_CANCEL
     * is absent.
     */
    public static CircleDialog newInstance(String tvTitle, String tvContent, String btnContent) {
        CircleDialog mCircleDialog = new CircleDialog();
        Bundle bun = new Bundle();
        bun.putString(DIALOG_TITLE, tvTitle);
        bun.putString(DIALOG_CONTENT, tvContent);
        bun.putString(DIALOG_BUTTON, btnContent);
        bun.putString(DIALOG_BUTTON_CANCEL, "取消");
        mCircleDialog.setArguments(bun);
        return mCircleDialog;
    }

    /**
     * The only factory that sets DIALOG_HIDE_CANCEL, which hides the cancel button and the
     * divider; the title is empty, so its view is hidden too.
     */
    public static CircleDialog newInstance(String tvContent) {
        CircleDialog mCircleDialog = new CircleDialog();
        Bundle bun = new Bundle();
        bun.putString(DIALOG_TITLE, "");
        bun.putString(DIALOG_CONTENT, tvContent);
        bun.putString(DIALOG_BUTTON, "确定");
        bun.putBoolean(DIALOG_HIDE_CANCEL, true);
        mCircleDialog.setArguments(bun);
        return mCircleDialog;
    }

    public static CircleDialog newInstance(String tvTitle, String tvContent, String btnContent, String btnCancel) {
        CircleDialog mCircleDialog = new CircleDialog();
        Bundle bun = new Bundle();
        bun.putString(DIALOG_TITLE, tvTitle);
        bun.putString(DIALOG_CONTENT, tvContent);
        bun.putString(DIALOG_BUTTON, btnContent);
        bun.putString(DIALOG_BUTTON_CANCEL, btnCancel);
        mCircleDialog.setArguments(bun);
        return mCircleDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The window feature must be requested before the dialog's content is set, and
        // DialogFragment sets that content only after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View circleDialogView = inflater.inflate(R.layout.dialog_circle, container, false);
        circleDialogView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button's listener runs before dismiss, so the callback still sees the
                // dialog attached; with a null listener the button just dismisses.
                if (cancleListener != null) {
                    cancleListener.cancle();
                }
                dismiss();
            }
        });
        String tvTitle = getArguments().getString(DIALOG_TITLE);
        String tvContent = getArguments().getString(DIALOG_CONTENT);
        String btnContent = getArguments().getString(DIALOG_BUTTON);
        String cancelBtn = getArguments().getString(DIALOG_BUTTON_CANCEL);
        // getBoolean returns false for a missing key, so only the one-argument factory hides the
        // cancel row.
        hideCancel = getArguments().getBoolean(DIALOG_HIDE_CANCEL);
        if (hideCancel) {
            circleDialogView.findViewById(R.id.iv_cancel).setVisibility(View.GONE);
            circleDialogView.findViewById(R.id.fL_line).setVisibility(View.GONE);
        }
        ((Button) circleDialogView.findViewById(R.id.btn_ok)).setText(btnContent);



        // A null or empty cancel text keeps the layout's own label.
        if (!YXStringUtil.isEmpty(cancelBtn)) {
            ((Button) circleDialogView.findViewById(R.id.iv_cancel)).setText(cancelBtn);
        }

        // A null or empty title hides its view instead of leaving blank space; the content view
        // below follows the same rule.
        if (TextUtils.isEmpty(tvTitle)) {
            circleDialogView.findViewById(R.id.tv_tip_title).setVisibility(View.GONE);
        } else {
            circleDialogView.findViewById(R.id.tv_tip_title).setVisibility(View.VISIBLE);
            ((TextView) circleDialogView.findViewById(R.id.tv_tip_title)).setText(tvTitle);
        }
        if (TextUtils.isEmpty(tvContent)) {
            circleDialogView.findViewById(R.id.content).setVisibility(View.GONE);
        } else {
            circleDialogView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            ((TextView) circleDialogView.findViewById(R.id.content)).setText(tvContent);
        }

        circleDialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.ok();
                }
                dismiss();
            }
        });
        // 视图打开动画
        LinearLayout ll = (LinearLayout) circleDialogView.findViewById(R.id.layout);
        PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f);
        PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f);
        // Scales the layout from 10% to full size on both axes over 300 ms at constant speed, each
        // time the view is created.
        anim2 = ObjectAnimator.ofPropertyValuesHolder(ll, pvhX2, pvhY2).setDuration(300);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.start();

        return circleDialogView;
    }

    /*
     * 弹框确定按钮监听
     */
    public void setOnClickOkListener(OnClickOk ok) {
        this.okListener = ok;
    }

    public interface OnClickOk {
        void ok();
    }

    /*
     * 弹框取消按钮监听
     */
    public void setOnClickCancleListener(OnClickCancle cancle) {
        this.cancleListener = cancle;
    }

    public interface OnClickCancle {
        void cancle();
    }
}

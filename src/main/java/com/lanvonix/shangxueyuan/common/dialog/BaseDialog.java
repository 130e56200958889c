/*
 * Confirm dialog using the full_screen_dialog theme, with an optional title, a message, an OK
 * button, an optional cancel button and a close image, reporting clicks to a
 * DialogBtnClickListener. Setters mostly store text, colors and flags in fields. onCreate runs
 * once, on the first show; it inflates base_dialog, binds the views and applies message gravity
 * and the optional scale-in animation. Each show() then pushes the stored title, message, colors
 * and button texts into the views. Methods that touch views directly need onCreate to have run, so
 * they belong after the first show.
 */
package com.lanvonix.shangxueyuan.common.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.ResUtils;

public class BaseDialog extends Dialog implements View.OnClickListener {

    private TextView        titleTv;
    private String          title;
    private TextView        cancelTv;
    private String          message;
    private TextView        messageTv;
    private TextView        okTextTv;
    private ImageView closeImg;
    private LinearLayout dialogLayout;
    /**
     * Read only in show(); while true, show() makes the close image INVISIBLE.
     */
    private boolean                  isHideClose    = true;
    protected   DialogBtnClickListener listener;
    private Context                  context;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.full_screen_dialog);
        this.context = context;
    }

    public BaseDialog(@NonNull Context context, DialogBtnClickListener listener) {
        super(context, R.style.full_screen_dialog);
        this.listener = listener;
        this.context = context;
    }

    public void setListener(DialogBtnClickListener btnClickListener) {
        this.listener = btnClickListener;
    }

    /**
     * Uses the runtime class, so a subclass reports its own simple name rather than BaseDialog.
     */
    public String getDialogName() {
        return this.getClass().getSimpleName();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private SpannableString okText;

    /**
     * Input that YXStringUtil.isEmpty accepts clears okText, and show() then leaves the OK view's
     * existing text unchanged.
     */
    public void setOkText(String okText) {
        if (YXStringUtil.isEmpty(okText)) {
            this.okText = null;
        } else {
            this.okText = new SpannableString(okText);
        }
    }

    /**
     * Copies into a SpannableString so styling spans are kept; only null clears the field, so an
     * empty Spanned still counts as set.
     */
    public void setOkText(Spanned okText) {
        if (okText == null) {
            this.okText = null;
        } else {
            this.okText = new SpannableString(okText);
        }
    }

    private SpannableString cancelText;

    /**
     * A cleared cancelText makes show() hide the cancel button with GONE, leaving only the OK
     * button and the close image.
     */
    public void setCancelText(String cancelText) {
        if (YXStringUtil.isEmpty(cancelText)) {
            this.cancelText = null;
        } else {
            this.cancelText = new SpannableString(cancelText);
        }
    }

    public void setCancelText(Spanned cancelText) {
        if (cancelText == null) {
            this.cancelText = null;
        } else {
            this.cancelText = new SpannableString(cancelText);
        }
    }

    /**
     * This and the two bold setters below dereference views that stay null until onCreate runs, so
     * call them only after the dialog has been shown once.
     */
    public void setCancelTextBold(boolean isBold) {
        cancelTv.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public void setOkTextBold(boolean isBold) {
        okTextTv.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public void setTitleTextBold(boolean isBold) {
        titleTv.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * Applied only in onCreate, so set it before the first show(); later calls do not reach an
     * existing messageTv.
     */
    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
    }

    /**
     * The null check makes this do nothing before onCreate; afterwards the next show() reapplies
     * visibility from isHideClose and can hide the image again.
     */
    public void showCloseBtn() {
        if (closeImg != null) {
            closeImg.setVisibility(View.VISIBLE);
        }
    }

    private int messageGravity = Gravity.LEFT;
    /**
     * Color resource ids, not color ints; show() resolves them with ResUtils.getColor, the left
     * one for the cancel button and the right one for OK.
     */
    private int leftColor      = R.color.color_979797;
    private int rightColor     = R.color.color_ff5cd2fe;

    public void setLeftColor(int cloRes) {
        leftColor = cloRes;
    }

    public void setRightColor(int cloRes) {
        rightColor = cloRes;
    }

    /**
     * Needs messageTv from onCreate; a later show() overwrites this HTML text whenever the plain
     * message field is non-null.
     */
    public void setHtmlMessage(String htmlMessage) {
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setText(Html.fromHtml(htmlMessage));
    }

    private View vg_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog);
        dialogLayout = findViewById(R.id.dialog_layout);
        vg_title = findViewById(R.id.vg_title);
        titleTv = findViewById(R.id.dialog_title);
        messageTv = findViewById(R.id.dialog_message);
        messageTv.setGravity(messageGravity);
        okTextTv = findViewById(R.id.dialog_ok);
        cancelTv = findViewById(R.id.dialog_cancel);
        closeImg = findViewById(R.id.dialog_close);

        // All three clickable views share onClick, which tells them apart by view id.
        okTextTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        closeImg.setOnClickListener(this);

        // Scale is zeroed first so the layout is not drawn at full size before the animator's
        // first update.
        if (showEnlargeAnimation) {
            dialogLayout.setScaleX(0f);
            dialogLayout.setScaleY(0f);
            startEnlargeAnimation();
        }
    }

    @Override
    public void show() {
        // super.show() comes first because on the first call it triggers onCreate, which creates
        // the views written below.
        super.show();
        // An empty title hides the whole title group and clears the text, so a reused dialog does
        // not keep an earlier title.
        if (YXStringUtil.isEmpty(title)) {
            vg_title.setVisibility(View.GONE);
            titleTv.setText("");
        } else {
            vg_title.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        // A null message leaves messageTv as it is, keeping HTML from setHtmlMessage or the text
        // from a previous show.
        if (message != null) {
            messageTv.setText(message);
        }

        cancelTv.setTextColor(ResUtils.getColor(leftColor));
        okTextTv.setTextColor(ResUtils.getColor(rightColor));
        closeImg.setVisibility(isHideClose ? View.INVISIBLE : View.VISIBLE);

        if (cancelText == null) {
            cancelTv.setVisibility(View.GONE);
        } else {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(cancelText);
        }

        // With no okText, the OK view keeps its current text, from the layout or an earlier show.
        if (okText != null) {
            okTextTv.setText(okText);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // OK dismisses before notifying, while cancel and close notify first and then dismiss;
            // with a null listener, both paths only dismiss.
            case R.id.dialog_ok:
                dismiss();
                if (listener != null) {
                    listener.onOKBtnClick();
                }
                break;
            case R.id.dialog_cancel:
            case R.id.dialog_close:
                if (listener != null) {
                    listener.onCancelBtnClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Read only in onCreate, so set it before the first show; the animation does not replay on
     * later shows.
     */
    private boolean showEnlargeAnimation = false;

    public void setShowEnlargeAnimation(boolean show) {
        showEnlargeAnimation = show;
    }

    /**
     * Animates the layout scale from 0 to 1 on both axes over 500 ms at a linear rate; for
     * example, the update at 250 ms sets scale 0.5.
     */
    private void startEnlargeAnimation() {
        ValueAnimator scaleValueAnimator = ValueAnimator.ofFloat(0, 1);
        scaleValueAnimator.setDuration(500);
        scaleValueAnimator.setInterpolator(new LinearInterpolator());
        scaleValueAnimator.setDuration(500);
        scaleValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                dialogLayout.setScaleX(value);
                dialogLayout.setScaleY(value);
            }
        });
        scaleValueAnimator.start();
    }
}

/*
 * Shows a confirm dialog with an optional title, either a text message or a caller-supplied view,
 * an OK button and a cancel button. Constructors only store values; onCreate builds the layout
 * from them, wires both buttons to listeners read at click time, and plays a scale-in animation.
 * Listeners may therefore be set before or after show, while the color setters need the layout to
 * exist.
 */
package com.netease.nim.chatroom.lanvonix.business.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;

public class ConfirmDialog2 extends Dialog {

    public interface OnClickOk {
        void ok();
    }

    public interface OnClickCancle {
        void cancle();
    }

    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";
    public static final String DIALOG_BUTTON_CANCEL = "dialogButtonCancel";
    public static final String DIALOG_HIDE_CANCEL = "dialogHideCancel";

    /**
     * Read inside the click handlers, so null simply means the button only dismisses.
     */
    private OnClickOk okListener;
    private OnClickCancle cancleListener;

    private String title;
    private String content;
    private String button_ok;
    private String button_cancel;
    private boolean hideCancel = false;
    /**
     * When false, tapping OK runs the listener but leaves the dialog open; set only through
     * setOnClickOkListener.
     */
    private boolean isDismiss = true;
    /**
     * When non-null, onCreate puts this view in the content frame and ignores the content string.
     */
    private View customContentView;//自定义的界面

    private Animator anim1, anim2;

    /**
     * Primary text constructor the shorter text variants delegate to; cancelAble goes straight to
     * setCancelable.
     */
    public ConfirmDialog2(Context context, String title, String content, String button_ok, String button_cancel, boolean cancelAble) {
        super(context);
        this.title = title;
        this.content = content;
        this.button_ok = button_ok;
        this.button_cancel = button_cancel;
        this.setCancelable(cancelAble);
    }

    /**
     * Leaves content null and stores the view, so onCreate shows the view instead of a message.
     */
    public ConfirmDialog2(Context context, String title, View content, String button_ok, String button_cancel, boolean cancelAble) {
        super(context);
        this.title = title;
        this.button_ok = button_ok;
        this.button_cancel = button_cancel;
        this.setCancelable(cancelAble);
        setCustomContentView(content);
    }

    public ConfirmDialog2(Context context, String content,
                          String button_ok) {
        // Example chain: (ctx, "Sure?", "OK") becomes title null, cancel text 取消 and not
        // cancelable, so no title row appears.
        this(context, null, content, button_ok);
    }

    public ConfirmDialog2(Context context, String title, String content,
                          String button_ok) {
        this(context, title, content, button_ok, "取消", false);
    }

    public ConfirmDialog2(Context context, String title, String content,
                          String button_ok, String button_cancel) {
        this(context, title, content, button_ok, button_cancel, false);
    }

    /**
     * Custom-view variant with the default 取消 cancel text; unlike the text shortcuts it lets the
     * caller choose cancelability.
     */
    public ConfirmDialog2(Context context, String title, View content,
                          String button_ok, boolean cancelAble) {
        this(context, title, content, button_ok, "取消", cancelAble);
    }

    private void setCustomContentView(View view) {
        customContentView = view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features, so no
        // platform title bar appears above the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_confirm2);

        //取消按钮 点击事件
        findViewById(R.id.iv_cancel).setOnClickListener(view -> {
            // Cancel runs its listener first and then always dismisses; no flag like isDismiss
            // applies to this button.
            if (cancleListener != null) {
                cancleListener.cancle();
            }
            dismiss();
        });
        ((Button) findViewById(R.id.btn_ok)).setText(button_ok);

        // Both branches make the cancel button and its divider visible; a non-empty button_cancel
        // only adds its text, otherwise the text is left as the layout set it.
        if (!YXStringUtil.isEmpty(button_cancel)) {
            findViewById(R.id.iv_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.fL_line).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.iv_cancel)).setText(button_cancel);

        } else {
            findViewById(R.id.iv_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.fL_line).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_tip_title)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_tip_title)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_tip_title)).setText(title);
        }
        final FrameLayout framelayout = (FrameLayout) findViewById(R.id.fl_content);
        // A custom view wins over the text; the frame is emptied before adding it, and the view
        // must not already have a parent or addView throws.
        if (customContentView != null) {
            framelayout.setVisibility(View.VISIBLE);
            framelayout.removeAllViews();
            framelayout.addView(customContentView);
        } else {
            // With no custom view and an empty message, both the frame and the message view are
            // hidden, leaving only the title and buttons.
            if (TextUtils.isEmpty(content)) {
                framelayout.setVisibility(View.GONE);
                ((TextView) findViewById(com.lzy.okgo.R.id.content)).setVisibility(View.GONE);
            } else {
                framelayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(com.lzy.okgo.R.id.content)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(com.lzy.okgo.R.id.content)).setText(content);
                // The message color depends on the title: one color resource when the message
                // stands alone, the other when a title is shown above it.
                if (TextUtils.isEmpty(title)) {
                    ((TextView) findViewById(com.lzy.okgo.R.id.content)).setTextColor(getContext().getResources().getColor(R.color.c111A38));
                } else {
                    ((TextView) findViewById(com.lzy.okgo.R.id.content)).setTextColor(getContext().getResources().getColor(R.color.color_999FA7));
                }
            }
        }
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // OK runs the listener before the optional dismiss, so the listener sees the
                // dialog still showing.
                if (okListener != null) okListener.ok();
                if (isDismiss)
                    ConfirmDialog2.this.dismiss();
            }
        });


        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);

        // Scales the root layout from 10% to full size over 300 ms at a constant rate each time
        // onCreate runs.
        anim2 = ObjectAnimator.ofPropertyValuesHolder(layout,
                PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1),
                PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1))
                .setDuration(300);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.start();
    }

    public void setOnClickOkListener(OnClickOk ok) {
        setOnClickOkListener(ok, true);
    }

    /**
     * Also overwrites isDismiss, so a later single-argument call restores dismissal.
     */
    public void setOnClickOkListener(OnClickOk ok, boolean isDismiss) {
        this.okListener = ok;
        this.isDismiss = isDismiss;
    }

    public void setOnClickCancleListener(OnClickCancle cancle) {
        this.cancleListener = cancle;
    }

    /**
     * Looks the button up on each call, so it only works after onCreate has set the layout, that
     * is once the dialog has been shown; setOkButtonColor has the same rule.
     */
    public void setCancleButtonColor(int color) {
        ((Button)findViewById(R.id.iv_cancel)).setTextColor(color);
    }

    public void setOkButtonColor(int color) {
        ((Button)findViewById(R.id.btn_ok)).setTextColor(color);
    }

}

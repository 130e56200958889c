/*
 * Shows a one-button tip dialog with an optional title and message. The constructors only store
 * values; onCreate hides the title or message view when its text is empty, sets the button text
 * and plays a scale-in animation, and tapping the button runs the listener, if any, then always
 * dismisses.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class CustomTipsDialog2 extends Dialog {

    public interface OnClickOk {
        void ok();
    }

    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";

    private OnClickOk okListener;

    private String title;
    private String content;
    private String button;

    private Animator anim2;


    public CustomTipsDialog2(Context context, String content, String button) {
        // Shortest form: no title and not cancelable, e.g. (ctx, msg, "OK") becomes (ctx, null,
        // msg, "OK", false).
        this(context, null, content, button);
    }

    public CustomTipsDialog2(Context context, String title, String content, String button) {
        this(context, title, content, button, false);
    }

    public CustomTipsDialog2(Context context, String title, String content, String button, boolean cancelAble) {
        super(context);
        this.title = title;
        this.content = content;
        this.button = button;
        this.setCancelable(cancelAble);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_tips2);

        // An empty title hides the title view; otherwise only its text is set and its visibility
        // is left as the layout set it.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.tv_title).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        ((Button) findViewById(R.id.btn_ok)).setText(button);

        if (TextUtils.isEmpty(content)) {
            findViewById(R.id.tv_content).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_content)).setText(content);
        }
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is read at click time, so it can be set before or after show; a
                // null listener just dismisses.
                if (okListener != null) okListener.ok();
                CustomTipsDialog2.this.dismiss();
            }
        });


        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        // Scales the root layout from 10% to full size over 300 ms at a linear rate as the dialog
        // is built.
        anim2 = ObjectAnimator.ofPropertyValuesHolder(layout,
                PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1),
                PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1))
                .setDuration(300);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.start();
    }

    public void setOnClickOkListener(OnClickOk ok) {
        this.okListener = ok;
    }

}

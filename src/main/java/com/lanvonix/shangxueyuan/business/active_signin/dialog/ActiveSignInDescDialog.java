/*
 * Shows a segment's sign-in description in a dialog, falling back to a fixed text when there is
 * none; its one button dismisses it.
 */
package com.lanvonix.shangxueyuan.business.active_signin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

/**
 * Shows the description (签到说明) of a sign-in segment; the button closes it.
 */
public class ActiveSignInDescDialog extends Dialog {
    private final String mDescription;

    public ActiveSignInDescDialog(Activity activity, String description) {
        // Uses the shared alert style; the description is only applied to the view once onCreate
        // runs.
        super(activity, R.style.AlertDialogStyle);
        mDescription = description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_signin_dialog_desc);
        TextView content = (TextView) findViewById(R.id.tv_signin_desc_content);
        // TextUtils.isEmpty covers both null and "", so either case shows the placeholder text.
        content.setText(TextUtils.isEmpty(mDescription) ? "暂无签到说明" : mDescription);
        findViewById(R.id.tv_signin_desc_ok).setOnClickListener(v -> dismiss());
    }
}

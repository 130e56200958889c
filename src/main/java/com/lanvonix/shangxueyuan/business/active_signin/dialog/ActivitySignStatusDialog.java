/*
 * Shows the outcome of a location sign-in. The constructor inflates the layout once and keeps the
 * title, text and icon views. show(int) then fills them for one of four status codes and displays
 * the dialog; the OK button dismisses it.
 */
package com.lanvonix.shangxueyuan.business.active_signin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

/**
 * Result of a location sign-in: 4096 signed in, 4097 signing refused by the server, 4098 outside
 * every sign-in place, 4099 the segment no longer exists.
 */
public class ActivitySignStatusDialog extends Dialog {
    /**
     * Callers pass these status codes to show(int); any value not listed here gets the SIGN_FAIL
     * text.
     */
    public static final int SIGN_SUCCESS = 4096;
    public static final int SIGN_FAIL = 4097;
    public static final int SIGN_OUT_OF_RANGE = 4098;
    public static final int SIGN_NOT_FOUND = 4099;

    private final TextView mTitle;
    private final TextView mContent;
    private final ImageView mIcon;

    /**
     * @param cancelable whether a tap outside the dialog closes it
     */
    public ActivitySignStatusDialog(Activity activity, boolean cancelable) {
        super(activity, R.style.AlertDialogStyle);
        // The layout is set in the constructor rather than in onCreate, so the views exist and can
        // be stored in final fields before show(int) uses them.
        setContentView(R.layout.active_signin_dialog_status);
        setCanceledOnTouchOutside(cancelable);
        mTitle = (TextView) findViewById(R.id.tv_sign_status_title);
        mContent = (TextView) findViewById(R.id.tv_sign_status_content);
        mIcon = (ImageView) findViewById(R.id.iv_sign_status);
        // Every outcome closes on the OK button, whatever the cancelable flag says.
        findViewById(R.id.tv_sign_status_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * Fills the dialog for the given status and shows it.
     */
    public void show(int status) {
        // Each branch sets title, text and icon, so reusing one dialog for a second status leaves
        // nothing behind from the first.
        switch (status) {
            case SIGN_SUCCESS:
                mTitle.setText("签到成功");
                mContent.setText("您已完成本次签到");
                mIcon.setImageResource(R.drawable.active_signin_status_success);
                break;
            case SIGN_OUT_OF_RANGE:
                mTitle.setText("签到失败");
                mContent.setText("您不在签到范围内，请到签到地点附近再签到");
                mIcon.setImageResource(R.drawable.active_signin_status_fail);
                break;
            case SIGN_NOT_FOUND:
                mTitle.setText("签到失败");
                mContent.setText("该签到环节不存在或已被删除");
                mIcon.setImageResource(R.drawable.active_signin_status_fail);
                break;
            // The default case shares this branch, so an unknown code shows the time-window
            // message with the fail icon.
            case SIGN_FAIL:
            default:
                mTitle.setText("签到失败");
                mContent.setText("当前不在签到时间内，无法签到");
                mIcon.setImageResource(R.drawable.active_signin_status_fail);
                break;
        }
        // Calls the no-argument Dialog.show once the views are filled.
        show();
    }
}

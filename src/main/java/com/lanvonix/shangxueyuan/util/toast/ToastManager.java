/*
 * Routes short text messages either to the custom toast helper ToastUitl or to one shared platform
 * Toast. showMsg with a Context uses the helper for an Activity, and otherwise falls back to the
 * context-free showMsg. That showMsg uses the helper only when the top activity is a resumed
 * LanvonixBaseActivity, and otherwise calls showMsgSystem. If the helper throws, the exception is
 * printed and the next fallback still runs.
 */
package com.lanvonix.shangxueyuan.util.toast;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

/**
 * Description:统一管理toast调用
 */
public class ToastManager {

    /**
     * Created once on the application context and then reused, so each later message replaces the
     * text of the same Toast.
     */
    private static Toast toast;

    /*框架中Activity自定义Toast*/
    public static void showMsg(Context context, CharSequence text) {
        try {
            if (context instanceof Activity) {
                ToastUitl.showShort(context,text);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showMsg(text);
    }

    /*框架中Activity自定义Toast*/
    public static void showMsg(CharSequence text) {
        try {
            if (YXActivityMangerUtil.getTopActivity() != null && YXActivityMangerUtil.getTopActivity() instanceof LanvonixBaseActivity) {
                LanvonixBaseActivity activity = (LanvonixBaseActivity) YXActivityMangerUtil.getTopActivity();
                if (activity.isOnResume()) {
                    ToastUitl.showShort(activity,text);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showMsgSystem(text);
    }

    public static void showMsgOnDebug(CharSequence text) {
    }

    public static void showMsgSystem(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(LanvonixApplication.getContext(), text, Toast.LENGTH_SHORT);
            toast.setText(text);
        } else {
            toast.setText(text);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Resolves the text through the application context, then follows the same top-activity path
     * as showMsg(text).
     */
    public static void showMsg(int resId) {
        showMsg(LanvonixApplication.getContext().getResources().getString(resId));
    }

    /**
     * Releases only the helper's last custom toast; the shared platform toast is left as it is.
     */
    public static void destroy(){
        ToastUitl.onDestroy();
    }
}

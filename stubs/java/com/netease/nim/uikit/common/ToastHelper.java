// Stand-in for the NetEase NIM UIKit (the SDK's UI module): toasts.
package com.netease.nim.uikit.common;

import android.content.Context;
import android.widget.Toast;

/** Shows toasts. */
public class ToastHelper {
    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}

// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools): short toasts.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast. */
public class ToastManage {

    public static void s(Context context, String s) {
        if (context == null || s == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                s, Toast.LENGTH_SHORT).show();
    }
}

// Stand-in for the NetEase NIM UIKit (the SDK's UI module): puts text with emoji codes into a text view. No emoji images are here: the codes stay as text.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Sets message text on views. */
public class MoonUtil {

    /** Sets value on the view (a TextView or EditText); align is the emoji span alignment. */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }
}

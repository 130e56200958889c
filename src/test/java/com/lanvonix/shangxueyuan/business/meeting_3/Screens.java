package com.lanvonix.shangxueyuan.business.meeting_3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the meeting, live and component job tests share: view text lookups, toasts and server reads. */
public final class Screens {
    private Screens() {
    }

    /** All visible text under {@code view}, joined by "|". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first visible TextView under {@code view} whose text contains {@code text}. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Text of the latest toast, system or the app's own toast view. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        return toast.getView() == null ? "" : texts(toast.getView());
    }

    public static boolean toasted(Activity screen, String msg) {
        String t = toast();
        return (t != null && t.contains(msg)) || texts(screen).contains(msg);
    }

    /** The next activity started from {@code activity} (or the application). */
    public static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** POSTs as the signed-in teacher and answers the response's data. */
    public static JsonObject postData(String path, String body) throws Exception {
        return json(AppSession.post(path, body)).getAsJsonObject().get("data").getAsJsonObject();
    }
}

package com.lanvonix.shangxueyuan.business.active;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

/** Test support of the active parts: a host screen to invoke from, server records, and the texts on screen. */
public final class ActiveScreens {
    private ActiveScreens() {
    }

    /** Opens a screen the way its caller does: {@code invoke} runs on a plain host activity, then follows on. */
    public static <T extends Activity> T open(Consumer<Activity> invoke, Class<T> target) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        invoke.accept(host);
        Activity screen = AppSession.follow(host, target);
        if (!target.isInstance(screen)) {
            throw new AssertionError("not opened: " + target.getSimpleName() + ", at " + screen);
        }
        return target.cast(screen);
    }

    /** All shown texts of the screen, joined by '|'. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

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

    /** Whether {@code msg} was toasted: as a system toast, or as the app's own toast laid over the screen. */
    public static boolean toasted(Activity screen, String msg) {
        return msg.equals(toast()) || texts(screen).contains(msg);
    }

    /** Text of the latest toast, plain or with the app's own toast view. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        String shown = toast.getView() == null ? "" : texts(toast.getView());
        return shown.endsWith("|") ? shown.substring(0, shown.length() - 1) : shown;
    }

    /** The server's {@code data} of a POST as the signed-in teacher. */
    public static JsonObject data(String path, String json) throws Exception {
        JsonObject resp = new JsonParser().parse(AppSession.post(path, json)).getAsJsonObject();
        return resp;
    }

    /** Creates an activity on the server as the signed-in teacher (as ActiveCreatePresenter sends it); answers its id. */
    public static String createActivity(String title) throws Exception {
        long now = System.currentTimeMillis();
        String body = "{\"title\":\"" + title + "\",\"startTime\":" + (now + 3600_000L) + ",\"endTime\":" + (now + 86400_000L * 3)
                + ",\"coverImagePath\":\"http://127.0.0.1/c.png\",\"coverImageCropPath\":\"http://127.0.0.1/c.png\","
                + "\"stageSubjects\":[{\"stage\":1,\"stageName\":\"小学\",\"subjects\":[{\"code\":1001,\"name\":\"语文\"}]}],"
                + "\"memberScope\":\"public\",\"authorType\":\"user\",\"allViewSegment\":true,\"applyAuditRequired\":false,"
                + "\"description\":\"说明\",\"locationName\":\"三楼\"}";
        return data("/course-center/activity/create", body).get("data").getAsString();
    }

    /** The activity's detail record on the server. */
    public static JsonObject activity(String courseId) throws Exception {
        return data("/course-center/activity/detail/get", "{\"courseId\":\"" + courseId + "\"}").getAsJsonObject("data");
    }
}

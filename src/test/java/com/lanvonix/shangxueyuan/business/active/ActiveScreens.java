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

    /** The shown TextView under {@code root} whose text contains {@code text}, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the nearest clickable view holding the shown text {@code text} under {@code root}; false when none is shown. */
    public static boolean tap(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    AppSession.tap(v);
                    return true;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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

    /** A field of the screen (or one of its superclasses) that no view shows, e.g. its open picker. */
    public static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner.getClass();
        while (c != null) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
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

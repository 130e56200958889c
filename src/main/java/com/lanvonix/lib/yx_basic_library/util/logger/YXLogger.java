/*
 * Writes debug and error lines to the Android log, under the fixed tag unless the caller gives
 * one. The two-string overloads use split to decide whether the first string is a tag or a format.
 * format falls back to plain text when the arguments don't fit, so a bad format still logs.
 */
package com.lanvonix.lib.yx_basic_library.util.logger;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's log: debug lines and errors under one tag (or the caller's tag), with optional
 * String.format arguments.
 */
public final class YXLogger {

    private static final String TAG = "yxyl";

    private YXLogger() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Either (tag, message) or (format, argument): a first string holding a format specifier is
     * taken as the format.
     */
    public static void d(String tagOrFormat, String message, Object... args) {
        String[] tagAndText = split(tagOrFormat, message, args);
        Log.d(tagAndText[0], tagAndText[1]);
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tagOrFormat, String message, Object... args) {
        String[] tagAndText = split(tagOrFormat, message, args);
        Log.e(tagAndText[0], tagAndText[1]);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag == null ? TAG : tag, String.valueOf(throwable), throwable);
    }

    private static String[] split(String first, String second, Object[] args) {
        // Any '%' makes the first string a format: ("user %s", "Li") logs "user Li" under the
        // fixed tag, while ("Login", "ok") logs "ok" under the tag "Login". A tag containing '%'
        // is therefore read as a format.
        if (first != null && first.contains("%")) {
            Object[] all = new Object[args.length + 1];
            all[0] = second;
            System.arraycopy(args, 0, all, 1, args.length);
            return new String[]{TAG, format(first, all)};
        }
        return new String[]{first == null ? TAG : first, format(second, args)};
    }

    private static String format(String format, Object[] args) {
        // A null format logs "null", like String.valueOf in the one-string overloads.
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            // Without arguments the text is logged as is, so a stray '%' in it cannot throw.
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}

package com.lanvonix.lib.yx_basic_library.util;

import android.icu.text.Transliterator;

/**
 * Chinese text to pinyin, for sorting names.
 */
public final class YXPinYinUtil {

    private static Transliterator sTransliterator;

    private YXPinYinUtil() {
    }

    /**
     * The text with each Chinese character replaced by its pinyin (no tones, no spaces); other
     * characters stay. Null gives "".
     */
    public static synchronized String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                sb.append(sTransliterator.transliterate(String.valueOf(c)).trim());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

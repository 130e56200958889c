package com.lanvonix.shangxueyuan.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a text into tokens for sorting by pinyin: each Chinese character becomes a PINYIN token
 * whose target is its pinyin in upper case; runs of Latin letters and digits become one LATIN
 * token; anything else is an UNKNOWN token.
 */
public class HanziToPinyin {

    private static HanziToPinyin sInstance;

    private final Transliterator mTransliterator;

    /**
     * One piece of the text: its kind, the original text and, for Chinese, the pinyin.
     */
    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                latin.append(c);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            String source = String.valueOf(c);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                String pinyin = mTransliterator.transliterate(source).trim();
                tokens.add(new Token(Token.PINYIN, source, pinyin.toUpperCase()));
            } else {
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
        }
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}

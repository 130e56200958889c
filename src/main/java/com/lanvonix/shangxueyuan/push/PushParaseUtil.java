/*
 * Holds the intent extra keys used to pass a push's title, content and bean to the opened
 * activity.
 */
package com.lanvonix.shangxueyuan.push;

public class PushParaseUtil {

    public static final String CONTENT = "CONTENT";
    public static final String TITLE = "TITLE";
    public static final String SCHEME = "SCHEME";


}

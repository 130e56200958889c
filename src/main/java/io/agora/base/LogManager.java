/*
 * Builds a log tag from a shared static prefix plus a class name. The prefix is read only in the
 * constructor, so setTagPre must run before an instance is made for that instance to carry it.
 */
package io.agora.base;

public class LogManager {
    private String tag;
    private static String tagPre = "";

    public static void setTagPre(String className) {
        tagPre = className;
    }

    public  LogManager(String className) {
        tag = tagPre + className;
    }

    public void w(String message, Object... args) {
    }

    public void e(String message, Object... args) {
    }

    public void d(String message, Object... args) {
    }

    public void i(String message, Object... args) {
    }

}

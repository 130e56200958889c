// Stand-in for the Getui push SDK: a notification push.
package com.igexin.sdk.message;

/** Title and content of a notification. */
public class GTNotificationMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

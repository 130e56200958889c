package com.lanvonix.shangxueyuan.business.classmanage.bean;

/**
 * One class question in the interaction list (/toolkits-center/qa/question/page).
 */
public class InterctionTapeBean {
    private String id;
    private String title;
    private String content;
    private String ext;
    private int commentCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The question's pictures as a JSON list of {@link MediaBean}. */
    public String getExt() {
        return ext;
    }

    public int getCommentCount() {
        return commentCount;
    }
}

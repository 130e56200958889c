package com.lanvonix.shangxueyuan.business.home.bean;

import com.lanvonix.shangxueyuan.bean.YXItemCardData;

/**
 * One course row of the home page: cover, title, stage, subjects and author line.
 */
public class CourseCardBean extends YXItemCardData {
    private String stage;
    private String subject;
    private String author;

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}

package com.lanvonix.shangxueyuan.business.me.bean;

import java.util.List;

/**
 * One row of the message center: a notification (/message-center/notify/list/v2) or a site
 * dynamic (/site-center/site/dynamic/list/app). A notification carries the source it is about.
 */
public class MyMesssageBean {
    private long id;
    private long sourceId;
    private boolean readed;
    private String icon;
    private String content;
    private String timeTag;
    private SourceBean source;
    /** Site dynamic fields. */
    private String siteDynamicId;
    private String title;
    private long releaseTime;
    private String dynamicSource;

    public long getId() {
        return id;
    }

    public long getSourceId() {
        return sourceId;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getTimeTag() {
        return timeTag;
    }

    public SourceBean getSource() {
        return source;
    }

    public String getSiteDynamicId() {
        return siteDynamicId;
    }

    public String getTitle() {
        return title;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getDynamicSource() {
        return dynamicSource;
    }

    /**
     * What the message is about. sourceMode 0: text with photos; otherwise a reference card with
     * title, description, additional content and title image.
     */
    public static class SourceBean {
        private String mainContent;
        private int sourceMode;
        private List<String> photos;
        private String title;
        private String description;
        private String additionalContent;
        private String titleImagePath;
        private ActionUrlsBean actionUrls;

        public String getMainContent() {
            return mainContent;
        }

        public int getSourceMode() {
            return sourceMode;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getAdditionalContent() {
            return additionalContent;
        }

        public String getTitleImagePath() {
            return titleImagePath;
        }

        public ActionUrlsBean getActionUrls() {
            return actionUrls;
        }
    }

    /** Where a tap leads; app is the in-app link opened by GotoActivityByUrl. */
    public static class ActionUrlsBean {
        private String app;

        public String getApp() {
            return app;
        }
    }
}

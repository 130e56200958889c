package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import java.io.Serializable;

/**
 * An item linked in a moment. contentType 0/6 resource or manual, 2 activity, 3 course,
 * 4 lesson plan; url opens it in the app.
 */
public class CircleAssetSharedBean<A extends CircleAssetAdditionBean> implements Serializable {

    public int contentType;
    public String title;
    public String titleImagePath;
    public String url;
    public A addition;

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImagePath() {
        return titleImagePath;
    }

    public String getUrl() {
        return url;
    }

    public A getAddition() {
        return addition;
    }
}

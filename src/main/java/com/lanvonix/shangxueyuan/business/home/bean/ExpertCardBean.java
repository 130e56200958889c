/*
 * Deprecated card data that overrides YXItemCardData's image URL accessors with its own field, so
 * calls through the parent type read and write this field. It also adds a stage_subject string and
 * a details string.
 */
package com.lanvonix.shangxueyuan.business.home.bean;

import com.lanvonix.shangxueyuan.bean.YXItemCardData;

@Deprecated
public class ExpertCardBean extends YXItemCardData{

    private String imageUrl;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String stage_subject;

    public String getStage_subject() {
        return stage_subject;
    }

    public void setStage_subject(String stage_subject) {
        this.stage_subject = stage_subject;
    }
    private String details;//应用案例

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}

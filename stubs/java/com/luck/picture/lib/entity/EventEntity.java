// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the event its screens post on RxBus.
package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Event posted on RxBus. what: 3 = the preview's list after a deletion, 5 = the header
 * preview's edit button; the app posts its own codes too.
 */
public class EventEntity {
    public int what;
    public int position;
    public List<LocalMedia> medias = new ArrayList<>();
    private String path;
    private String pictureType;
    private String tag;

    public EventEntity() {
    }

    public EventEntity(int what) {
        this.what = what;
    }

    public EventEntity(int what, int position) {
        this.what = what;
        this.position = position;
    }

    public EventEntity(int what, List<LocalMedia> medias) {
        this.what = what;
        this.medias = medias;
    }

    public EventEntity(int what, List<LocalMedia> medias, int position) {
        this(what, medias);
        this.position = position;
    }

    public EventEntity(int what, String path, String pictureType) {
        this.what = what;
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getPictureType() { return pictureType; }
    public void setPictureType(String pictureType) { this.pictureType = pictureType; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}

/*
 * Carries one expert resource to the video, course and document viewers as a mutable bean with one
 * getter and setter per field. It holds the same entry fields as ResourceResponse.DataBean plus
 * isCollect, which the response keeps apart in PropertyBean. Filling one from a response therefore
 * means copying an entry's fields and adding the response's single isCollect. Because it is
 * Serializable and every field is a primitive or a String, the whole object can be serialized as
 * it stands.
 */
package com.lanvonix.shangxueyuan.business.resources;

import java.io.Serializable;

/**
 * An expert resource as the viewers (video, course, document) take it: ids, type, file data,
 * counters and whether the user collected it ("1") or not ("0").
 */
public class ResourceBean implements Serializable {
    private long id;
    private long subjectId;
    private long typeId;
    private String title;
    /**
     * The underscored names carry over into the accessors, for example getRes_name and
     * setRes_preview_url, so renaming a field also renames its getter and setter.
     */
    private String res_name;
    private String res_type;
    private String res_thumb;
    private String res_preview_url;
    private String res_size_format;
    /**
     * Both times are kept as raw longs, and this bean does no conversion or formatting.
     */
    private long createTime;
    private long updateTime;
    /**
     * A primitive, so it reads 0 when never set rather than marking a missing value.
     */
    private int viewnum;
    /**
     * A String rather than a boolean: "1" means collected and "0" means not, and it stays null
     * until set. Compare it with equals, because a null value matches neither code.
     */
    private String isCollect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRes_name() {
        return res_name;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
    }

    public String getRes_type() {
        return res_type;
    }

    public void setRes_type(String res_type) {
        this.res_type = res_type;
    }

    public String getRes_thumb() {
        return res_thumb;
    }

    public void setRes_thumb(String res_thumb) {
        this.res_thumb = res_thumb;
    }

    public String getRes_preview_url() {
        return res_preview_url;
    }

    public void setRes_preview_url(String res_preview_url) {
        this.res_preview_url = res_preview_url;
    }

    public String getRes_size_format() {
        return res_size_format;
    }

    public void setRes_size_format(String res_size_format) {
        this.res_size_format = res_size_format;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getViewnum() {
        return viewnum;
    }

    public void setViewnum(int viewnum) {
        this.viewnum = viewnum;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}

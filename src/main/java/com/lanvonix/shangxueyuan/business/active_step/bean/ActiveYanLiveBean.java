/*
 * Holds one live-stream segment: ids, title, live status code and text, app and stream addresses,
 * segment type details, and a local edit flag. All members are plain accessors; the ids are
 * Strings, unlike the long ids in the other segment beans, so they pass through with no numeric
 * parsing.
 */
package com.lanvonix.shangxueyuan.business.active_step.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class ActiveYanLiveBean extends BaseBean {

    private String appUrl;
    private String courseId;
    /**
     * The only field with an initializer; it starts false explicitly.
     */
    private boolean isEdit=false;
    private String liveStatusDescription;
    /**
     * liveStatus is a raw int code, and the bean does not reject values outside the documented
     * set, so callers must handle unexpected codes.
     */
    private int liveStatus;
    private String liveUrl;
    private String segmentId;
    /**
     * A String rather than the SegmentType enum used elsewhere, so a value such as LIVE is
     * accepted without any mapping.
     */
    private String segmentType;
    private String segmentTypeIcon;
    private String segmentTypeName;
    private String title;


    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        // setEdit writes isEdit; the isEdit/setEdit pair follows the boolean naming pattern, so
        // bean tools see one property named edit.
        isEdit = edit;
    }

    /**
     * segmentId	环节ID
     *
     * @return
     */
    public String getSegmentId() {
        return segmentId;
    }


    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }


    /**
     * title	直播名称
     *
     * @return
     */
    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * liveStatus	直播状态（1.未开始/2.进行中/3.回放）
     *
     * @return
     */
    public int getLiveStatus() {
        return liveStatus;
    }


    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * liveStatusDescription	直播状态描述
     *
     * @return
     */
    public String getLiveStatusDescription() {
        return liveStatusDescription;
    }


    public void setLiveStatusDescription(String liveStatusDescription) {
        this.liveStatusDescription = liveStatusDescription;
    }

    /**
     * appUrl	app跳转地址
     *
     * @return
     */
    public String getAppUrl() {
        return appUrl;
    }


    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    /**
     * liveUrl	直播路径
     *
     * @return
     */
    public String getLiveUrl() {
        return liveUrl;
    }


    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * segmentType	环节类型	LIVE直播类型
     *
     * @return
     */
    public String getSegmentType() {
        return segmentType;
    }


    public void setSegmentType(String segmentType) {
        this.segmentType = segmentType;
    }

    /**
     * segmentTypeIcon	环节	icon	地址
     *
     * @return
     */
    public String getSegmentTypeIcon() {
        return segmentTypeIcon;
    }


    public void setSegmentTypeIcon(String segmentTypeIcon) {
        this.segmentTypeIcon = segmentTypeIcon;
    }

    /**
     * segmentTypeName	环节	名称
     *
     * @return
     */
    public String getSegmentTypeName() {
        return segmentTypeName;
    }


    public void setSegmentTypeName(String segmentTypeName) {
        this.segmentTypeName = segmentTypeName;
    }


}

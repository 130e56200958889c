/*
 * Holds one report as a single object, not wrapped in a status bean as the topic detail is: its
 * group, title, comment, type, share text and link, and manager flag. Attachments are stored as
 * the topic detail's MaterialListBean objects and exposed two ways: raw, or converted to display
 * rows.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean;

import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationKeTiDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A report (报送) of a co-op group (/site-center/report/detail), with its share link.
 */
public class CooperationDocumentDetailBean implements Serializable {
    private String id;
    private String groupId;
    private String groupName;
    private String title;
    private String comment;
    private long gmtCreate;
    private String reportType;
    private String reportTypeName;
    private String shareUrl;
    private String shareContent;
    private boolean isGroupManager;
    private List<CooperationKeTiDetailBean.DataBean.MaterialListBean> materialList;

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public String getReportType() {
        return reportType;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * Whether the current user manages the report's group (may edit and delete it).
     */
    public boolean isGroupManager() {
        return isGroupManager;
    }

    /**
     * The attachments as the server sent them.
     */
    public List<CooperationKeTiDetailBean.DataBean.MaterialListBean> getMaterialListRaw() {
        return materialList;
    }

    /**
     * The attachments as list rows; never null.
     */
    public List<CooperationDocumentDetailItemBean> getMaterialList() {
        // Builds a fresh list on every call, so callers get new row objects each time, and
        // changing the list does not touch materialList. Example: two materials give a two-row
        // list; a null materialList gives an empty list.
        List<CooperationDocumentDetailItemBean> list = new ArrayList<>();
        if (materialList != null) {
            for (CooperationKeTiDetailBean.DataBean.MaterialListBean bean : materialList) {
                // Each row keeps a reference to its material, so the tap can reach it.
                list.add(new CooperationDocumentDetailItemBean(bean));
            }
        }
        return list;
    }
}

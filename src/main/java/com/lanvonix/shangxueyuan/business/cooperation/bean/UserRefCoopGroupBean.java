/*
 * Adds to BaseStatusBean the list of groups the user belongs to, each with an id, name, logo,
 * member count and a select mark. The copy constructor gives a picker separate objects, whose
 * marks can change without touching the originals.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * The co-op groups the current user belongs to (/user-hub/coopGroup/userRefCoopGroups).
 */
public class UserRefCoopGroupBean extends BaseStatusBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group; select is the pickers' local mark, not sent by the server.
     */
    public static class DataBean implements Serializable {
        /**
         * groupId is a long here, unlike the String groupIds of the other group beans.
         */
        private long groupId;
        private String groupName;
        private String groupLogo;
        private int groupUserNum;
        /**
         * Marked transient, so Java serialization drops the mark and a deserialized group comes
         * back unselected; the copy constructor carries it over.
         */
        private transient boolean select;

        public DataBean() {
        }

        /**
         * Copies another group, its mark included.
         */
        public DataBean(DataBean other) {
            // Fields are copied one by one, so a field added to DataBean must be added here too,
            // or copies will drop it.
            this.groupId = other.groupId;
            this.groupName = other.groupName;
            this.groupLogo = other.groupLogo;
            this.groupUserNum = other.groupUserNum;
            this.select = other.select;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public int getGroupUserNum() {
            return groupUserNum;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

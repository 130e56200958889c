/*
 * Holds one role's member list of a class as data → classGroups → groupUsers, with the caller's
 * manager flag at the data level. Every member is plain getters and setters with no defaults, so
 * any level may be null when the response omits it. A screen reads the caller's flag from data,
 * walks each group for its name and count, then walks that group's users, and uses each user's
 * selected field to track its own picks.
 */
package com.lanvonix.shangxueyuan.business.classmanage.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Response of /user-center/list/class/user: the members of one role of a class, in groups
 * (students by group; parents and teachers in one group), and whether the caller manages it.
 */
public class ClassRoleBean extends BaseStatusBean {
    /**
     * Null when the response has no data, so callers check it before reading the groups.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** ynManager is 1 when the caller is the class manager. */
    public static class DataBean {
        /**
         * This flag is about the caller; GroupUsersBean.ynManager marks which member is the
         * manager.
         */
        private int ynManager;
        /**
         * Returned as stored, so it is null rather than empty when the response omits it.
         */
        private List<ClassGroupsBean> classGroups;

        public int getYnManager() {
            return ynManager;
        }

        public void setYnManager(int ynManager) {
            this.ynManager = ynManager;
        }

        public List<ClassGroupsBean> getClassGroups() {
            return classGroups;
        }

        public void setClassGroups(List<ClassGroupsBean> classGroups) {
            this.classGroups = classGroups;
        }

        /** A group of members with its name and member count. */
        public static class ClassGroupsBean {
            private String groupName;
            /**
             * A reported count stored apart from groupUsers; nothing here keeps it equal to
             * groupUsers.size().
             */
            private int userNum;
            /**
             * The group's members in response order; null when omitted.
             */
            private List<GroupUsersBean> groupUsers;

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public List<GroupUsersBean> getGroupUsers() {
                return groupUsers;
            }

            public void setGroupUsers(List<GroupUsersBean> groupUsers) {
                this.groupUsers = groupUsers;
            }

            /**
             * One member. ynManager is 1 for the class manager, ynBindChild 1 for a parent bound
             * to a child; selected is the screen's own pick state.
             */
            public static class GroupUsersBean {
                /**
                 * A long, so ids beyond the int range survive parsing.
                 */
                private long userId;
                private String name;
                private String icon;
                /**
                 * One field that may hold either a login name or a phone number; the type does not
                 * record which.
                 */
                private String loginNameOrPhone;
                private String subjectCall;
                /**
                 * Stored per member as reported, with no link to the group totals.
                 */
                private int parentNum;
                private int ynManager;
                private int ynBindChild;
                /**
                 * Starts false on every freshly parsed object, so reloading the list drops earlier
                 * picks unless the screen copies them across.
                 */
                private boolean selected;

                public long getUserId() {
                    return userId;
                }

                public void setUserId(long userId) {
                    this.userId = userId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getLoginNameOrPhone() {
                    return loginNameOrPhone;
                }

                public void setLoginNameOrPhone(String loginNameOrPhone) {
                    this.loginNameOrPhone = loginNameOrPhone;
                }

                public String getSubjectCall() {
                    return subjectCall;
                }

                public void setSubjectCall(String subjectCall) {
                    this.subjectCall = subjectCall;
                }

                public int getParentNum() {
                    return parentNum;
                }

                public void setParentNum(int parentNum) {
                    this.parentNum = parentNum;
                }

                public int getYnManager() {
                    return ynManager;
                }

                public void setYnManager(int ynManager) {
                    this.ynManager = ynManager;
                }

                public int getYnBindChild() {
                    return ynBindChild;
                }

                public void setYnBindChild(int ynBindChild) {
                    this.ynBindChild = ynBindChild;
                }

                public boolean isSelected() {
                    return selected;
                }

                /**
                 * Only the screen changes this; it is never sent back as part of this response
                 * type.
                 */
                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}

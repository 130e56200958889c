/*
 * Holds a list of topic members on top of whatever status fields BaseStatusBean carries, and each
 * Member is a flat record of one user's id, name, avatar, tags and description. Both levels are
 * plain mutable holders with no validation. Callers read the list through getData and must handle
 * a null list when none was set.
 */
package com.lanvonix.shangxueyuan.business.active_step.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a topic segment, each shown as a user card.
 */
public class ActiveTopicMemberBean extends BaseStatusBean {
    /**
     * Stays null until setData is called. getData hands back this same list object, so changes
     * made through it show in the bean.
     */
    private List<Member> data;

    public List<Member> getData() {
        return data;
    }

    public void setData(List<Member> data) {
        this.data = data;
    }

    /**
     * One member: id, name, avatar, tags and description line.
     */
    public static class Member implements Serializable {
        /**
         * A primitive long, so a member whose id was never set reads as 0 rather than null.
         */
        private long userId;
        private String userName;
        private String userAvatar;
        /**
         * Tags are held as one String, not a list, so this field carries no per-tag structure of
         * its own.
         */
        private String userTags;
        private String userDescription;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserTags() {
            return userTags;
        }

        public void setUserTags(String userTags) {
            this.userTags = userTags;
        }

        public String getUserDescription() {
            return userDescription;
        }

        public void setUserDescription(String userDescription) {
            this.userDescription = userDescription;
        }
    }
}

package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import java.io.Serializable;

/**
 * A community user as the moment center returns it: a person or a group ("userType"), with its
 * avatar and the addition shown on user cards.
 */
public class CircleUserBean implements Serializable {

    public String id;
    public String name;
    public String avatarUrl;
    /** "person" or "group". */
    public String userType;
    public CircleUserAdditionBean addition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public CircleUserAdditionBean getAddition() {
        return addition;
    }

    public void setAddition(CircleUserAdditionBean addition) {
        this.addition = addition;
    }
}

package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Response of /course-center/member/presenter/list as read by the detail page: the presenters.
 */
public class SpeakerBean extends BaseStatusBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A presenter; type is school (own school) or outside (external).
     */
    public static class DataBean {
        public long id;
        public String name;
        public String description;
        public String type;
        public String presenterAvatar;
        public String presenterProvinceName;
        public String presenterCityName;
        public String presenterAreaName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPresenterAvatar() {
            return presenterAvatar;
        }

        public void setPresenterAvatar(String presenterAvatar) {
            this.presenterAvatar = presenterAvatar;
        }

        public String getPresenterProvinceName() {
            return presenterProvinceName;
        }

        public void setPresenterProvinceName(String presenterProvinceName) {
            this.presenterProvinceName = presenterProvinceName;
        }

        public String getPresenterCityName() {
            return presenterCityName;
        }

        public void setPresenterCityName(String presenterCityName) {
            this.presenterCityName = presenterCityName;
        }

        public String getPresenterAreaName() {
            return presenterAreaName;
        }

        public void setPresenterAreaName(String presenterAreaName) {
            this.presenterAreaName = presenterAreaName;
        }

    }
}

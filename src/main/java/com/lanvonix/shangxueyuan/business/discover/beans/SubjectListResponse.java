package com.lanvonix.shangxueyuan.business.discover.beans;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of /asset-center/asset/introduce/list: premium subject resources.
 */
public class SubjectListResponse extends BaseResponse {

    private ArrayList<SubjectEntity> data;

    public ArrayList<SubjectEntity> getData() {
        return data;
    }

    public void setData(ArrayList<SubjectEntity> data) {
        this.data = data;
    }

    /**
     * One premium subject resource.
     */
    public static class SubjectEntity implements Serializable {
        private long id;
        private String name;
        private String icon;
        private String company;
        private String introduce;
        private long stageId;
        private long subjectId;
        /** "subscribed", "to-subscribe" or another subscription state. */
        private String subscribeType;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public long getStageId() {
            return stageId;
        }

        public void setStageId(long stageId) {
            this.stageId = stageId;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubscribeType() {
            return subscribeType;
        }

        public void setSubscribeType(String subscribeType) {
            this.subscribeType = subscribeType;
        }
    }
}

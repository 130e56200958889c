package com.lanvonix.shangxueyuan.business.discover.beans;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of /asset-center/asset/introduce/get: a premium subject resource's introduction.
 */
public class SpeciclistResourceInstroduceBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The subject resource.
     */
    public static class Data implements Serializable {
        private long id;
        private String name;
        private String icon;
        private String company;
        private String introduce;
        private String stageId;
        private String stageName;
        private String subjectId;
        private String subjectName;
        /** "subscribed", "to-subscribe" or another subscription state. */
        private String subscribeType;
        /** End of the subscription, epoch milliseconds as a string. */
        private String offlineTime;
        private ArrayList<ResContentList> contentList;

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

        public String getStageId() {
            return stageId;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubscribeType() {
            return subscribeType;
        }

        public void setSubscribeType(String subscribeType) {
            this.subscribeType = subscribeType;
        }

        public String getOfflineTime() {
            return offlineTime;
        }

        public void setOfflineTime(String offlineTime) {
            this.offlineTime = offlineTime;
        }

        public ArrayList<ResContentList> getContentList() {
            return contentList;
        }

        public void setContentList(ArrayList<ResContentList> contentList) {
            this.contentList = contentList;
        }

        /**
         * Count of resources of one asset type.
         */
        public static class ResContentList implements Serializable {
            private String parentAssetType;
            private String assetType;
            private String assetTypeName;
            private int count;

            public String getParentAssetType() {
                return parentAssetType;
            }

            public void setParentAssetType(String parentAssetType) {
                this.parentAssetType = parentAssetType;
            }

            public String getAssetType() {
                return assetType;
            }

            public void setAssetType(String assetType) {
                this.assetType = assetType;
            }

            public String getAssetTypeName() {
                return assetTypeName;
            }

            public void setAssetTypeName(String assetTypeName) {
                this.assetTypeName = assetTypeName;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}

package com.lanvonix.shangxueyuan.business.home.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Answer of /cms-center/expert/getExpertSuggestByBrand: the recommended experts.
 */
public class ExpertInfoDTO extends BaseStatusBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String expertName;
        private String headImg;
        private String description;
        private String subjectName;
        private List<StageListBean> stageList;
        private List<ExpertTagDtoListBean> expertTagDtoList;

        public String getExpertName() {
            return expertName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getDescription() {
            return description;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<StageListBean> getStageList() {
            return stageList;
        }

        public List<ExpertTagDtoListBean> getExpertTagDtoList() {
            return expertTagDtoList;
        }

        public static class StageListBean {
            private String stageName;

            public String getStageName() {
                return stageName;
            }
        }

        public static class ExpertTagDtoListBean {
            private String tagName;

            public String getTagName() {
                return tagName;
            }
        }
    }
}

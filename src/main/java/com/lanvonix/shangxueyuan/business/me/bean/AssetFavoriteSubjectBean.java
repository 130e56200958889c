package com.lanvonix.shangxueyuan.business.me.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Answer of /asset-center/asset/favorite/stage/subject/list: the stage-subject filters of the
 * collected resources; key is "stageId,subjectId", value the shown name.
 */
public class AssetFavoriteSubjectBean extends BaseStatusBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}

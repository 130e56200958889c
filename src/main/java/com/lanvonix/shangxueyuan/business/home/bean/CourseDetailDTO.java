package com.lanvonix.shangxueyuan.business.home.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Answer of /cms-center/course/getCourseSuggestByBrand: the hot courses of the home page.
 */
public class CourseDetailDTO extends BaseStatusBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private long courseId;
        private String title;
        private String coverImagePath;
        private String stageName;
        private String subjectNames;
        private String authorName;
        private String productionUnitName;

        public long getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImagePath() {
            return coverImagePath;
        }

        public String getStageName() {
            return stageName;
        }

        public String getSubjectNames() {
            return subjectNames;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getProductionUnitName() {
            return productionUnitName;
        }
    }
}

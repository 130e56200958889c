package com.lanvonix.shangxueyuan.business.researchcenter.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.util.List;

/**
 * The study-centre resource list (/homework-center/teacher/sc/getStudyCenterResList): one entry
 * per subject resource, plus the school's subscription count and the teacher's school.
 */
public class ResearchCenterBean extends BaseResponse {

    public List<DataBean> data;
    public PropertyBean property;

    /**
     * One subject resource. resourceId 1 is the expert reading; grantType 3 means not opened for
     * the school; teachingType 1 opens the teaching list.
     */
    public static class DataBean {

        public int resourceId;
        public int grantType;
        public int subjectId;
        public int stageId;
        public int teachingType;
        public String subjectName;
        public String company;
        public String introduce;
        public String imageUrl;
        public List<CategoryListBean> categoryList;

        /**
         * A catalogue group (name with its child entries in list) or one entry of it; type
         * selects the entry's page in the H5 teaching list.
         */
        public static class CategoryListBean {

            public String name;
            public String type;
            public List<CategoryListBean> list;
        }
    }

    public static class PropertyBean {

        /** How many subjects the school subscribed to. */
        public int subscribeNum;
        public TeacherBean teacher;

        public static class TeacherBean {

            public String schoolname;
        }
    }
}

/*
 * Models a list response whose data is a list of Data entries, one per resource. Each entry holds
 * numeric ids and type codes, text fields and its own categoryList. A CategoryList entry holds
 * three nested objects, each of a distinct type. Access runs through getData(), then each Data,
 * then getCategoryList(), then the AdditionalProp getters. Each level is a non-static inner class,
 * so building an instance requires an instance of the level above.
 */
package com.lanvonix.shangxueyuan.business.discover.beans.courseres;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.util.ArrayList;

public class DiscoverCourseResListBean extends BaseResponse {
    /**
     * Stored and returned by reference with no copy; null until setData is called.
     */
    private ArrayList<Data> data;
    public void setData(ArrayList<Data> data) {
        this.data = data;
    }
    public ArrayList<Data> getData() {
        return data;
    }

    public class Data {

        private ArrayList<CategoryList> categoryList;
        private String company;
        /**
         * grantType and teachingType are plain int codes; this class defines no named values for
         * them, and an unset code reads as 0.
         */
        private int grantType;
        private String imageUrl;
        private String introduce;
        /**
         * resourceId, stageId and subjectId are ints here; an unset id reads as 0.
         */
        private int resourceId;
        private int stageId;
        private int subjectId;
        private String subjectName;
        private int teachingType;
        public void setCategoryList(ArrayList<CategoryList> categoryList) {
            this.categoryList = categoryList;
        }
        public ArrayList<CategoryList> getCategoryList() {
            return categoryList;
        }

        public void setCompany(String company) {
            this.company = company;
        }
        public String getCompany() {
            return company;
        }

        public void setGrantType(int grantType) {
            this.grantType = grantType;
        }
        public int getGrantType() {
            return grantType;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
        public String getImageUrl() {
            return imageUrl;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
        public String getIntroduce() {
            return introduce;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
        public int getResourceId() {
            return resourceId;
        }

        public void setStageId(int stageId) {
            this.stageId = stageId;
        }
        public int getStageId() {
            return stageId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }
        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
        public String getSubjectName() {
            return subjectName;
        }

        public void setTeachingType(int teachingType) {
            this.teachingType = teachingType;
        }
        public int getTeachingType() {
            return teachingType;
        }

        /**
         * One instance is a single entry; the list is the ArrayList in Data that holds these.
         */
        public class CategoryList {
            /**
             * Each of the three fields has its own type, so the getters are not interchangeable
             * and a value of one type cannot be stored in another field.
             */
            private AdditionalProp1 additionalProp1;
            private AdditionalProp2 additionalProp2;
            private AdditionalProp3 additionalProp3;
            public void setAdditionalProp1(AdditionalProp1 additionalProp1) {
                this.additionalProp1 = additionalProp1;
            }
            public AdditionalProp1 getAdditionalProp1() {
                return additionalProp1;
            }

            public void setAdditionalProp2(AdditionalProp2 additionalProp2) {
                this.additionalProp2 = additionalProp2;
            }
            public AdditionalProp2 getAdditionalProp2() {
                return additionalProp2;
            }

            public void setAdditionalProp3(AdditionalProp3 additionalProp3) {
                this.additionalProp3 = additionalProp3;
            }
            public AdditionalProp3 getAdditionalProp3() {
                return additionalProp3;
            }

            public class AdditionalProp1 {
            }
            public class AdditionalProp2 {
            }
            public class AdditionalProp3 {
            }
        }
    }
}

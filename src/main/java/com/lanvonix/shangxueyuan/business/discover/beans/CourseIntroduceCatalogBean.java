/*
 * Models a course catalog as a two-level tree: the response holds one Data, Data holds the
 * chapters, and each chapter holds its sections in an ArrayList. ChildrenCatalog repeats the six
 * chapter fields and adds two local ones, so a chapter and its sections can be laid out as one
 * flat list of ChildrenCatalog rows. Filling such a list means copying the fields and setting type
 * on each row.
 */
package com.lanvonix.shangxueyuan.business.discover.beans;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of /course-center/course/catalog/list: a course's chapters and sections.
 */
public class CourseIntroduceCatalogBean extends BaseResponse {

    /**
     * Null until set; this class extends BaseResponse rather than BaseStatusBean, unlike the
     * course detail beans.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The catalog of one course.
     */
    public static class Data implements Serializable {
        /**
         * Chapters in the order held; each carries orderIndex, which nothing here uses to sort.
         */
        private List<CourseCatalog> courseCatalogList;

        public List<CourseCatalog> getCourseCatalogList() {
            return courseCatalogList;
        }

        public void setCourseCatalogList(List<CourseCatalog> courseCatalogList) {
            this.courseCatalogList = courseCatalogList;
        }

        /**
         * A chapter with its sections.
         */
        public static class CourseCatalog implements Serializable {
            private long courseId;
            /**
             * Segment ids are longs here, unlike the string ids of the course beans.
             */
            private long segmentId;
            private long parentSegmentId;
            private int orderIndex;
            private String titleWithNumber;
            private String description;
            /**
             * Declared as ArrayList, a serializable class, so a chapter serializes together with
             * its sections; it is null until set, so check it before iterating.
             */
            private ArrayList<ChildrenCatalog> childrenCatalogs;

            public long getCourseId() {
                return courseId;
            }

            public void setCourseId(long courseId) {
                this.courseId = courseId;
            }

            public long getSegmentId() {
                return segmentId;
            }

            public void setSegmentId(long segmentId) {
                this.segmentId = segmentId;
            }

            /**
             * Kept as given; nothing here links it to another segment's id.
             */
            public long getParentSegmentId() {
                return parentSegmentId;
            }

            public void setParentSegmentId(long parentSegmentId) {
                this.parentSegmentId = parentSegmentId;
            }

            public int getOrderIndex() {
                return orderIndex;
            }

            public void setOrderIndex(int orderIndex) {
                this.orderIndex = orderIndex;
            }

            public String getTitleWithNumber() {
                return titleWithNumber;
            }

            public void setTitleWithNumber(String titleWithNumber) {
                this.titleWithNumber = titleWithNumber;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public ArrayList<ChildrenCatalog> getChildrenCatalogs() {
                return childrenCatalogs;
            }

            public void setChildrenCatalogs(ArrayList<ChildrenCatalog> childrenCatalogs) {
                this.childrenCatalogs = childrenCatalogs;
            }

            /**
             * A section of a chapter; also the flattened row type of both levels.
             */
            public static class ChildrenCatalog implements Serializable {
                /**
                 * The first six fields mirror CourseCatalog by name and type; flattening a chapter
                 * means copying them into a new ChildrenCatalog, e.g. segmentId 5 and orderIndex 1
                 * stay 5 and 1.
                 */
                private long courseId;
                private long segmentId;
                private long parentSegmentId;
                private int orderIndex;
                private String titleWithNumber;
                private String description;
                /** Local row type of the flattened catalog (-1 chapter, -2 section); not sent by the server. */
                private int type;
                /** Local selection flag. */
                private boolean selected;

                public long getCourseId() {
                    return courseId;
                }

                public void setCourseId(long courseId) {
                    this.courseId = courseId;
                }

                public long getSegmentId() {
                    return segmentId;
                }

                public void setSegmentId(long segmentId) {
                    this.segmentId = segmentId;
                }

                public long getParentSegmentId() {
                    return parentSegmentId;
                }

                public void setParentSegmentId(long parentSegmentId) {
                    this.parentSegmentId = parentSegmentId;
                }

                public int getOrderIndex() {
                    return orderIndex;
                }

                public void setOrderIndex(int orderIndex) {
                    this.orderIndex = orderIndex;
                }

                public String getTitleWithNumber() {
                    return titleWithNumber;
                }

                public void setTitleWithNumber(String titleWithNumber) {
                    this.titleWithNumber = titleWithNumber;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                /**
                 * Returns 0 until set, which is neither -1 nor -2, so every flattened row needs
                 * setType before a reader branches on it; e.g. a chapter row gets -1 and each of
                 * its sections -2.
                 */
                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                /**
                 * False until set; the flag lives on each row, so setting one row does not clear
                 * another.
                 */
                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}

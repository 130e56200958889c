/*
 * Models the reply that describes one dual-teacher course, as setter-backed beans nested four
 * levels deep. DataBean holds the course fields and an ordered list of segments. Each
 * AbCourseResourceVO segment holds two lists: cloud resource elements, which carry text or a list
 * of file entries, and homework entries. CourseCloudResourceVO, HomeWorkVO and PlanSimpleVO share
 * the ShuangshiResourceBaseBean parent, so code can hold any of them as that type. No setter
 * copies or checks its argument, so lists are shared by reference and any field left out of the
 * reply stays null.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.BaseBean;

import java.util.List;

/**
 * Answer of /double-teacher-center/abcourse/detailV2: a dual-teacher course with its cover, names,
 * teacher, grade and chapter, and its resources grouped by segment (micro class, courseware, study
 * list, homework).
 */
public class ShuangshiCourseDetailBean extends BaseStatusBean {
    /**
     * Null when the reply has no course; read it only after checking.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given object itself, with no copy, so later changes made through either reference
     * show in both.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /** The course. */
    public static class DataBean extends BaseBean {
        /**
         * Every id in this file is a String, so ids are compared with equals, never with ==.
         */
        private String courseId;
        private String courseName;
        private String courseDescription;
        private String coverUrl;
        private String teacherName;
        private String subjectName;
        private String gradeName;
        private String chapterName;
        private String subChapterName;
        /**
         * Segments keep the order in which they were received; nothing here sorts them by
         * segmentType.
         */
        private List<AbCourseResourceVO> resourceList;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseDescription() {
            return courseDescription;
        }

        public void setCourseDescription(String courseDescription) {
            this.courseDescription = courseDescription;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getSubChapterName() {
            return subChapterName;
        }

        public void setSubChapterName(String subChapterName) {
            this.subChapterName = subChapterName;
        }

        public List<AbCourseResourceVO> getResourceList() {
            return resourceList;
        }

        /**
         * The list is kept as passed in, and getResourceList returns that same object.
         */
        public void setResourceList(List<AbCourseResourceVO> resourceList) {
            this.resourceList = resourceList;
        }

        /** One segment of the course and its resources; segmentType names which list is filled. */
        public static class AbCourseResourceVO extends BaseBean {
            private String segmentType;
            private String segmentName;
            /**
             * Which of these two lists is filled depends on the segment, so the other one may be
             * null. Read both through null checks.
             */
            private List<CourseCloudResourceVO> cloudResourceVOS;
            private List<HomeWorkVO> homeworkResourceVOS;

            public String getSegmentType() {
                return segmentType;
            }

            public void setSegmentType(String segmentType) {
                this.segmentType = segmentType;
            }

            public String getSegmentName() {
                return segmentName;
            }

            public void setSegmentName(String segmentName) {
                this.segmentName = segmentName;
            }

            public List<CourseCloudResourceVO> getCloudResourceVOS() {
                return cloudResourceVOS;
            }

            /**
             * Stored by reference, like every other list setter in this file.
             */
            public void setCloudResourceVOS(List<CourseCloudResourceVO> cloudResourceVOS) {
                this.cloudResourceVOS = cloudResourceVOS;
            }

            public List<HomeWorkVO> getHomeworkResourceVOS() {
                return homeworkResourceVOS;
            }

            public void setHomeworkResourceVOS(List<HomeWorkVO> homeworkResourceVOS) {
                this.homeworkResourceVOS = homeworkResourceVOS;
            }

            /**
             * A resource element of a segment: rich text or text file (title, content) or files
             * (resourceInfoDTOList).
             */
            public static class CourseCloudResourceVO extends ShuangshiResourceBaseBean {
                /**
                 * Each element repeats its segment's type and name, so an element taken out of its
                 * group still tells which segment it came from.
                 */
                private String segmentType;
                private String segmentName;
                /**
                 * Readers branch on elementType to choose between the title and content pair and
                 * the file list. The field not in use can be null.
                 */
                private String elementType;
                private String title;
                private String content;
                /**
                 * Null for a text element; when present, the files keep the order in which they
                 * were received.
                 */
                private List<ResourceInfoDTO> resourceInfoDTOList;

                public String getSegmentType() {
                    return segmentType;
                }

                public void setSegmentType(String segmentType) {
                    this.segmentType = segmentType;
                }

                public String getSegmentName() {
                    return segmentName;
                }

                public void setSegmentName(String segmentName) {
                    this.segmentName = segmentName;
                }

                public String getElementType() {
                    return elementType;
                }

                public void setElementType(String elementType) {
                    this.elementType = elementType;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public List<ResourceInfoDTO> getResourceInfoDTOList() {
                    return resourceInfoDTOList;
                }

                public void setResourceInfoDTOList(List<ResourceInfoDTO> resourceInfoDTOList) {
                    this.resourceInfoDTOList = resourceInfoDTOList;
                }

                /** One file of an element. */
                public static class ResourceInfoDTO extends BaseBean {
                    /**
                     * Another string id; resourceType is a string code, not an enum, so any new
                     * value passes through unchecked.
                     */
                    private String resourceId;
                    private String resourceName;
                    private String resourceType;
                    /**
                     * A missing preview url stays null, and this class does not fall back to any
                     * other value.
                     */
                    private String previewUrl;

                    public String getResourceId() {
                        return resourceId;
                    }

                    public void setResourceId(String resourceId) {
                        this.resourceId = resourceId;
                    }

                    public String getResourceName() {
                        return resourceName;
                    }

                    public void setResourceName(String resourceName) {
                        this.resourceName = resourceName;
                    }

                    public String getResourceType() {
                        return resourceType;
                    }

                    public void setResourceType(String resourceType) {
                        this.resourceType = resourceType;
                    }

                    public String getPreviewUrl() {
                        return previewUrl;
                    }

                    public void setPreviewUrl(String previewUrl) {
                        this.previewUrl = previewUrl;
                    }
                }
            }

            /** A homework of the homework segment; type "1" is an H5 paper, "50" picture and text. */
            public static class HomeWorkVO extends ShuangshiResourceBaseBean {
                /**
                 * type is a string, so the "1" and "50" cases must be matched with equals; a
                 * missing type is null and matches neither.
                 */
                private String id;
                private String name;
                private String type;
                /**
                 * state holds the code for logic, while stateName is the text meant for display;
                 * the two are set separately and nothing keeps them in step.
                 */
                private String state;
                private String stateName;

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

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getStateName() {
                    return stateName;
                }

                public void setStateName(String stateName) {
                    this.stateName = stateName;
                }
            }

            /** A lesson plan entry. */
            public static class PlanSimpleVO extends ShuangshiResourceBaseBean {
                /**
                 * Holds just an id and a name, both strings, on the shared parent type.
                 */
                private String id;
                private String name;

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
            }
        }
    }
}

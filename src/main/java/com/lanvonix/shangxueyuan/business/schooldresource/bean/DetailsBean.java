/*
 * Maps the detail answer onto nested public-field beans. data holds a DataBean whose lists point
 * to DesignFileBean files, PurviewGroupsBean groups and the inner chapter, paragraph, note and
 * brand beans. Every field is public and only some have getters, so callers reach the rest
 * directly. Design text comes through textParagraph, where images belong to each chapter, while
 * note text comes through textParagraphList, where images belong to each paragraph; both reuse
 * ImagesBean.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * Answer of /asset-center/asset/detail/get: one school resource with its creator, signature,
 * counters, files, rich text or paragraphs, and (for notes) the lesson data.
 */
public class DetailsBean {

    /**
     * Stays null until filled, so reading any resource field needs a check here first.
     */
    public DataBean data;

    /**
     * The resource itself.
     */
    public static class DataBean {
        /**
         * assetId is a String, while courseId, subjectId and most other ids below are long.
         * gradeId and turn are also Strings and stageId is an int, so ids are not interchangeable
         * across fields.
         */
        public String assetId;
        public String assetType;
        public String assetTypeName;
        public String parentAssetType;
        public String parentAssetTypeName;
        public String title;
        public String titleImagePath;
        public String sourceType;
        public String template;
        public String scope;
        public String scopeName;
        /**
         * A String here, unlike the long createDate of DesignFileBean.
         */
        public String createDate;
        /**
         * The six counters are primitive ints that read 0 when never set; each has a getter.
         */
        public int viewCount;
        public int likeCount;
        public int commentCount;
        public int favoriteCount;
        public int shareCount;
        public int hotNum;
        /**
         * like, favorite and self have no getters and are read directly; downloaded has one.
         */
        public boolean like;
        public boolean favorite;
        public boolean self;
        public boolean downloaded;
        /**
         * courseId and courseTitle, and the creator and school fields down to cityName, have no
         * getters.
         */
        public long courseId;
        public String courseTitle;
        public String creatorName;
        public String creatorAvatar;
        public int creatorJobCode;
        public String creatorJobName;
        public String creatorTags;
        public String schoolName;
        public String cityName;
        /**
         * Each signature flag has its own getter; the signatureGroup fields below have none.
         */
        public boolean personalSignature;
        public boolean groupSignature;
        public long signatureGroupId;
        public String signatureGroupName;
        public String signatureGroupAvatar;
        public int signatureGroupType;
        /**
         * A boxed Long, so unlike the primitive ids it can be null, and auto-unboxing a null
         * throws NullPointerException.
         */
        public Long specialistContentId;
        public List<String> tags;
        /**
         * brandDetails, imageList and the two share fields have no getters; tags, files and the
         * text fields do.
         */
        public List<BrandDetailsBean> brandDetails;
        public List<DesignFileBean> files;
        public List<String> imageList;
        /**
         * Body text can arrive in three shapes: rich text, design chapters or note paragraphs.
         * Each is a separate field, and any left unset stays null.
         */
        public String richTextChapter;
        public TextParagraphBean textParagraph;
        public List<TextParagraphListBean> textParagraphList;
        public NoteBean note;
        /**
         * The lesson fields from stage to subchapter come as id and name pairs, each with a
         * getter.
         */
        public int stageId;
        public String stageName;
        public long subjectId;
        public String subjectName;
        public String turn;
        public String turnName;
        public long bookVersionId;
        public String bookVersionName;
        public String gradeId;
        public String gradeName;
        public long chapterId;
        public String chapterName;
        public long subchapterId;
        public String subchapterName;
        public List<PurviewGroupsBean> purviewGroups;
        public String weChatShareUrl;
        /**
         * The share link and its description are read directly as fields.
         */
        public String weChatShareDescription;

        public String getAssetId() {
            return assetId;
        }

        public String getAssetTypeName() {
            return assetTypeName;
        }

        public String getParentAssetTypeName() {
            return parentAssetTypeName;
        }

        public String getTitle() {
            return title;
        }

        public String getScope() {
            return scope;
        }

        public String getScopeName() {
            return scopeName;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public int getHotNum() {
            return hotNum;
        }

        public boolean isDownloaded() {
            return downloaded;
        }

        public boolean isPersonalSignature() {
            return personalSignature;
        }

        public boolean isGroupSignature() {
            return groupSignature;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<DesignFileBean> getFiles() {
            return files;
        }

        public String getRichTextChapter() {
            return richTextChapter;
        }

        public TextParagraphBean getTextParagraph() {
            return textParagraph;
        }

        public List<TextParagraphListBean> getTextParagraphList() {
            return textParagraphList;
        }

        public NoteBean getNote() {
            return note;
        }

        public int getStageId() {
            return stageId;
        }

        public String getStageName() {
            return stageName;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getTurn() {
            return turn;
        }

        public String getTurnName() {
            return turnName;
        }

        public long getBookVersionId() {
            return bookVersionId;
        }

        public String getBookVersionName() {
            return bookVersionName;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public long getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public long getSubchapterId() {
            return subchapterId;
        }

        public String getSubchapterName() {
            return subchapterName;
        }

        public List<PurviewGroupsBean> getPurviewGroups() {
            return purviewGroups;
        }

        /**
         * Lesson data of a note: class, teacher and date (millis as a string).
         */
        public static class NoteBean {
            /**
             * All five lesson fields are Strings, including the ids, unlike the numeric ids of
             * DataBean.
             */
            public String classDate;
            public String classId;
            public String className;
            public String teacherId;
            public String teacherName;

            public String getClassDate() {
                return classDate;
            }

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }
        }

        /**
         * Brand of an expert resource.
         */
        public static class BrandDetailsBean {
            /**
             * No getters; both fields are read directly.
             */
            public String brandName;
            public String coverImagePath;

        }

        /**
         * One image of a paragraph: full file and thumbnail.
         */
        public static class ImagesBean {
            /**
             * Shared by design chapters and note paragraphs, so a change to it affects both.
             */
            public String filePath;
            public String thumbPath;

            public String getFilePath() {
                return filePath;
            }

            public String getThumbPath() {
                return thumbPath;
            }
        }

        /**
         * Paragraphs of a teaching design.
         */
        public static class TextParagraphBean {
            public List<TextChapterListBean> textChapterList;

            public List<TextChapterListBean> getTextChapterList() {
                return textChapterList;
            }

            /**
             * One chapter: title, content and images.
             */
            public static class TextChapterListBean {
                public String title;
                public String chapterContent;
                /**
                 * Images sit per chapter here but per paragraph in TextParagraphListBean; this
                 * list has no getter.
                 */
                public List<ImagesBean> images;

                public String getTitle() {
                    return title;
                }

                public String getChapterContent() {
                    return chapterContent;
                }
            }
        }

        /**
         * One paragraph of a note: its chapters (content, then comment) and images.
         */
        public static class TextParagraphListBean {
            public List<TextChapterListBeanX> textChapterList;
            /**
             * images has no getter, unlike textChapterList.
             */
            public List<ImagesBean> images;

            public List<TextChapterListBeanX> getTextChapterList() {
                return textChapterList;
            }

            /**
             * One chapter of a note paragraph.
             */
            public static class TextChapterListBeanX {
                /**
                 * Has the same title and content as TextChapterListBean but is a separate class
                 * with no images, so neither type can be assigned to the other.
                 */
                public String title;
                public String chapterContent;

                public String getTitle() {
                    return title;
                }

                public String getChapterContent() {
                    return chapterContent;
                }
            }
        }
    }
}

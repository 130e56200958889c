/*
 * Holds the saved draft of a resource being published, as nested beans. ResourceDraftBean wraps
 * one DataBean, and DataBean carries the attached files, the title and text, the textbook place as
 * id and name pairs, the scope and purview groups, tags, signature settings and the lesson data of
 * a note. Chapter text has a single shape, TextChapterListBean, which both the single
 * textParagraph and each entry of textParagraphList use. Nothing here sets a field, so any key
 * missing from the source keeps the Java default: null for objects, strings and lists, 0 for
 * numbers, false for booleans.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * The saved draft of a resource being published (/asset-center/asset/draft/get).
 */
public class ResourceDraftBean {
    /**
     * Null when the reply carries no draft, so callers must check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The draft: files, text, textbook place, scope, signature and (for notes) lesson data.
     */
    public static class DataBean {
        /**
         * Stored and returned as the same list object, so a caller that changes it changes the
         * draft.
         */
        private List<DesignFileBean> assetFiles;
        private String title;
        private String richTextChapter;
        /**
         * stageId is an int while every other textbook id is a long; a missing value reads as 0,
         * which cannot be told apart from a real id of 0.
         */
        private int stageId;
        private String stageName;
        private long subjectId;
        private String subjectName;
        /**
         * turn is a string code paired with its display name turnName, unlike the numeric ids
         * around it.
         */
        private String turn;
        private String turnName;
        private long bookVersionId;
        private String bookVersionName;
        private long gradeId;
        private String gradeName;
        private long chapterId;
        private String chapterName;
        private long subchapterId;
        private String subchapterName;
        /**
         * Null for a draft that has no lesson data.
         */
        private AssetNoteBean assetNote;
        private String scope;
        private String scopeName;
        private List<PurviewGroupsBean> purviewGroups;
        private List<String> tags;
        /**
         * A draft carries chapters in one of two shapes: one paragraph holding chapters, or a list
         * of paragraphs each with its own chapters and images. Readers must check both for null.
         */
        private TextParagraphBean textParagraph;
        private List<TextParagraphListBean> textParagraphList;
        /**
         * A missing signatureGroupId reads as 0; the two booleans below it also read false when
         * absent.
         */
        private long signatureGroupId;
        private String signatureGroupName;
        private boolean downloaded;
        private boolean personalSignature;
        private boolean groupSignature;

        public List<DesignFileBean> getAssetFiles() {
            return assetFiles;
        }

        public String getTitle() {
            return title;
        }

        public String getRichTextChapter() {
            return richTextChapter;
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

        public long getGradeId() {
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

        public AssetNoteBean getAssetNote() {
            return assetNote;
        }

        public String getScope() {
            return scope;
        }

        public String getScopeName() {
            return scopeName;
        }

        public List<PurviewGroupsBean> getPurviewGroups() {
            return purviewGroups;
        }

        public List<String> getTags() {
            return tags;
        }

        public TextParagraphBean getTextParagraph() {
            return textParagraph;
        }

        public List<TextParagraphListBean> getTextParagraphList() {
            return textParagraphList;
        }

        public long getSignatureGroupId() {
            return signatureGroupId;
        }

        public String getSignatureGroupName() {
            return signatureGroupName;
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

        /**
         * Lesson data of a note draft.
         */
        public static class AssetNoteBean {
            /**
             * The lesson date is kept as the raw string, with no parsing here.
             */
            private String classDate;
            private long classId;
            private String className;
            private long teacherId;
            private String teacherName;

            public String getClassDate() {
                return classDate;
            }

            public long getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public long getTeacherId() {
                return teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }
        }

        /**
         * Paragraphs of a teaching design draft.
         */
        public static class TextParagraphBean {
            /**
             * Chapters keep the order in which they were received.
             */
            private List<TextChapterListBean> textChapterList;

            public List<TextChapterListBean> getTextChapterList() {
                return textChapterList;
            }

            /**
             * One chapter: title, content and image urls.
             */
            public static class TextChapterListBean {
                private String title;
                private String chapterContent;
                /**
                 * Image urls stay plain strings and may be null when the chapter has none.
                 */
                private List<String> imageList;

                public String getTitle() {
                    return title;
                }

                public String getChapterContent() {
                    return chapterContent;
                }

                public List<String> getImageList() {
                    return imageList;
                }
            }
        }

        /**
         * One paragraph of a note draft: its chapters and image urls.
         */
        public static class TextParagraphListBean {
            /**
             * Uses the TextChapterListBean type from TextParagraphBean, so code that renders
             * chapters serves both draft shapes.
             */
            private List<TextParagraphBean.TextChapterListBean> textChapterList;
            private List<String> imageList;

            public List<TextParagraphBean.TextChapterListBean> getTextChapterList() {
                return textChapterList;
            }

            public List<String> getImageList() {
                return imageList;
            }
        }
    }
}

package com.lanvonix.shangxueyuan.business.classmanage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of /toolkits-center/qa/question/detail: one class question with its answers.
 */
public class AnswerDetailRespone {
    public AnswerDetailBean data;

    /** The question: title, html content, comment count and the answers given so far. */
    public static class AnswerDetailBean {
        private String id;
        private String title;
        private String content;
        private int commentCount;
        private List<AnswerVO> answerVOList;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /** Never null: a question nobody answered yet has an empty list. */
        public List<AnswerVO> getAnswerVOList() {
            if (answerVOList == null) {
                answerVOList = new ArrayList<>();
            }
            return answerVOList;
        }

        /** One answer: who gave it, its text and its pictures as "ext" JSON. */
        public static class AnswerVO {
            private String realName;
            private String icon;
            private String content;
            private String ext;

            public String getRealName() {
                return realName;
            }

            public String getIcon() {
                return icon;
            }

            public String getContent() {
                return content;
            }

            public String getExt() {
                return ext;
            }
        }
    }
}

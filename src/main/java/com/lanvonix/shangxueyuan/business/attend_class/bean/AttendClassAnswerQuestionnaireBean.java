/*
 * The request body a caller builds to send one user's answers to a questionnaire. questionnaireId
 * picks the questionnaire. Each question entry repeats its id, name and type next to the answer,
 * so the body can be read without the questionnaire it came from.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

import java.util.List;

/**
 * Body of /toolkits-center/questionnaire/answerOrUpdate: the answers to one questionnaire.
 */
public class AttendClassAnswerQuestionnaireBean {
    private String questionnaireId;
    private List<QuestionsBean> questions;

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    /**
     * The answer to one question: the chosen option keys, or the typed text.
     */
    public static class QuestionsBean {
        private String id;
        private String questionName;
        /**
         * Primitive, so an entry built without a type sends 0.
         */
        private int questionType;
        /**
         * A list even for free text. A text answer goes in as a single entry, while a
         * multiple-choice answer may carry several keys.
         */
        private List<String> answer;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }
    }
}

/*
 * Carries a lesson questionnaire: DataBean holds the questions, and each question holds its
 * options. QuestionsBean implements MultiItemEntity from BaseRecyclerViewAdapterHelper. Its
 * getItemType returns questionType as it is, so a multi-type adapter picks each row's layout
 * straight from the question type. The user's choices are kept on the beans themselves, in each
 * option's select flag and in inputContent. questionNameHtml is display state set by the screen
 * and kept out of serialization.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Response of /toolkits-center/questionnaire/answerDetail: a lesson questionnaire with its
 * questions and, once answered, the user's choices.
 */
public class AttendClassQuestionnaireBean extends BaseStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The questionnaire. isSubmit is 1 once the user has answered it.
     */
    public static class DataBean {
        private String questionnaireId;
        private String title;
        /**
         * An int that is 0 when the server leaves it out.
         */
        private int isSubmit;
        private List<QuestionsBean> questions;

        public String getQuestionnaireId() {
            return questionnaireId;
        }

        public void setQuestionnaireId(String questionnaireId) {
            this.questionnaireId = questionnaireId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsSubmit() {
            return isSubmit;
        }

        public void setIsSubmit(int isSubmit) {
            this.isSubmit = isSubmit;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }

        /**
         * One question. questionType 1 = single choice, 2 = multiple choice, 3 = free text; it is
         * also the row type of the questionnaire list.
         */
        public static class QuestionsBean implements MultiItemEntity {
            private String id;
            private String questionName;
            /**
             * Also the list row type through getItemType, so setting it changes the row layout the
             * adapter picks the next time it asks.
             */
            private int questionType;
            /**
             * A String, null until the server or the screen sets it.
             */
            private String inputContent;
            private List<CheckItemsBean> checkItems;
            /** Numbered title with its type label, built for display; never sent or stored. */
            private transient CharSequence questionNameHtml;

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

            public String getInputContent() {
                return inputContent;
            }

            public void setInputContent(String inputContent) {
                this.inputContent = inputContent;
            }

            public List<CheckItemsBean> getCheckItems() {
                return checkItems;
            }

            public void setCheckItems(List<CheckItemsBean> checkItems) {
                this.checkItems = checkItems;
            }

            public CharSequence getQuestionNameHtml() {
                return questionNameHtml;
            }

            public void setQuestionNameHtml(CharSequence questionNameHtml) {
                this.questionNameHtml = questionNameHtml;
            }

            @Override
            public int getItemType() {
                // Returns whatever type arrived, with no mapping or default.
                return questionType;
            }

            /**
             * One option: its key (selectType, sent as the answer), its text and whether it is
             * chosen.
             */
            public static class CheckItemsBean {
                /**
                 * The value that goes into the answer list of AttendClassAnswerQuestionnaireBean
                 * when this option is chosen.
                 */
                private String selectType;
                private String itemContent;
                /**
                 * False until set. Nothing in this bean keeps a single-choice question to one
                 * selected option, so whoever sets it must clear the others.
                 */
                private boolean select;

                public String getSelectType() {
                    return selectType;
                }

                public void setSelectType(String selectType) {
                    this.selectType = selectType;
                }

                public String getItemContent() {
                    return itemContent;
                }

                public void setItemContent(String itemContent) {
                    this.itemContent = itemContent;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}

/*
 * Holds the parsed reply listing papers to correct: each DataBean pairs a paper's name with the
 * class groups that sat it, each group's per-student paper records, and nested answer lists. The
 * classes have getters only, so every value comes from the deserialized JSON; an absent list or
 * object stays null and an absent number stays 0, which callers must allow for.
 */
package com.lanvonix.shangxueyuan.business.homework.response;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;
import com.lanvonix.shangxueyuan.business.homework.bean.AnswerInfoBean;

import java.util.List;

/**
 * Reply of CorrectsPapersRequest: per paper, the groups with the students who took it, the
 * answers to correct and the paper's name.
 */
public class CorrectsPapersResponse extends EXueELianBaseResponse {
    /**
     * One entry per paper; null when the reply carries no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<GroupInfoBean> groupInfo;
        /**
         * Answers as a list of lists, kept in the order the reply gives them; the inner grouping
         * is decided by the server.
         */
        private List<List<AnswerInfoBean>> answerInfo;
        private PaperInfoBean paperInfo;

        public List<GroupInfoBean> getGroupInfo() {
            return groupInfo;
        }

        public List<List<AnswerInfoBean>> getAnswerInfo() {
            return answerInfo;
        }

        public PaperInfoBean getPaperInfo() {
            return paperInfo;
        }

        public static class PaperInfoBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        /** A class group and its students' paper records. */
        public static class GroupInfoBean {
            /**
             * The class group itself, kept apart from its students' records in pas.
             */
            private GroupBean group;
            private List<PasBean> pas;

            public GroupBean getGroup() {
                return group;
            }

            public List<PasBean> getPas() {
                return pas;
            }

            public static class GroupBean {
                private long id;
                private String name;
                private String className;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getClassName() {
                    return className;
                }
            }

            /** One student's paper: checkStatus 0 means not corrected yet. */
            public static class PasBean {
                /**
                 * Student id of this record; user repeats the student with a display name, and
                 * both stay 0 or null if the reply omits them.
                 */
                private long uid;
                private int checkStatus;
                private UserBean user;

                public long getUid() {
                    return uid;
                }

                public int getCheckStatus() {
                    return checkStatus;
                }

                public UserBean getUser() {
                    return user;
                }

                public static class UserBean {
                    private long id;
                    private String realname;

                    public long getId() {
                        return id;
                    }

                    public String getRealname() {
                        return realname;
                    }
                }
            }
        }
    }
}

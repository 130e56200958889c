package com.lanvonix.shangxueyuan.business.me.bean;

import java.util.List;

/**
 * Answer of the live platform's interact.userCollectionProgramStageSubjects: the stages of the
 * collected live programs, each with its subjects.
 */
public class LiveStageSubjectBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A stage and its subjects. */
    public static class DataBean {
        private String id;
        private String name;
        private List<SubBean> sub;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        /** A subject; the stage fields are filled in by the screen from its parent stage. */
        public static class SubBean {
            private String id;
            private String name;
            private String stageId;
            private String stageName;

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

            public String getStageId() {
                return stageId;
            }

            public void setStageId(String stageId) {
                this.stageId = stageId;
            }

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }
        }
    }
}

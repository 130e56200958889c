/*
 * Holds one answer-sheet item as Gson parses it. The outer bean carries ids, an index, difficulty,
 * type, correct rate and a selection flag, and nests a QuestionsBean with the stem, choices,
 * knowledge points and analysis. Inside that, a PadBean carries a submitted answer with its
 * timing, a TeachercheckBean grading record and audio comments. Because QuestionsBean.children is
 * a list of AnswerInfoBean, an item can hold sub-items that repeat the same structure to any
 * depth. Gson fills fields by name through reflection, so the getters and setters serve only app
 * code, and where a field is declared does not matter.
 */
package com.lanvonix.shangxueyuan.business.homework.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerInfoBean {

    /**
     * Each primitive long or int here becomes 0 when its JSON key is absent, so 0, not null, is
     * what a missing id looks like.
     */
    private long id;
    private long qid;
    private long pid;
    private long sectionid;
    private int difficulty;
    /**
     * index is a String, so its value is kept exactly as sent instead of being parsed as a number.
     */
    private String index;
    private int qtype;
    private int correctRate;
    private long typeid;
    private long parentid;
    private String parentPadid;
    private long schoolId;
    private String knowledgepoint;

    /**
     * isSelected is an ordinary field, so Gson sets it when the payload has an isSelected key and
     * otherwise leaves it false; setSelected lets app code flip it.
     */
    private boolean isSelected;

    public String getParentPadid() {
        return parentPadid;
    }

    public void setParentPadid(String parentPadid) {
        this.parentPadid = parentPadid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Overload taking int: the value widens to long, so setSectionid(5) and setSectionid(5L) store
     * the same thing.
     */
    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }

    public String getKnowledgepoint() {
        return knowledgepoint;
    }

    public void setKnowledgepoint(String knowledgepoint) {
        this.knowledgepoint = knowledgepoint;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getQid() {
        return qid;
    }

    public void setQid(long qid) {
        this.qid = qid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getSectionid() {
        return sectionid;
    }

    public void setSectionid(long sectionid) {
        this.sectionid = sectionid;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public long getParentid() {
        return parentid;
    }

    public void setParentid(long parentid) {
        this.parentid = parentid;
    }

    public long getTypeid() {
        return typeid;
    }

    public void setTypeid(long typeid) {
        this.typeid = typeid;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Returns the nested question object, which is null when the payload has no questions object,
     * so callers must check before reading from it.
     */
    public QuestionsBean getQuestions() {
        return questions;
    }

    public void setQuestions(QuestionsBean questions) {
        this.questions = questions;
    }

    private QuestionsBean questions;

    public int getQtype() {
        return qtype;
    }

    public void setQtype(int qtype) {
        this.qtype = qtype;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    /**
     * An int, so an absent key reads as 0.
     */
    private int isfavorite;

    /**
     * Int overload of setTypeid; the argument widens into the long typeid field just as it does in
     * the long version.
     */
    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Question body for an item. Walking sub-questions goes getQuestions().getChildren() and then
     * each child's getQuestions(), and a null children list ends the walk at that level.
     */
    public static class QuestionsBean {


        private long id;
        private long type_id;
        private String stem;
        private List<PointBean> point;
        /**
         * Typed list of nested items, unlike the untyped children field in TeachercheckBean.
         */
        private List<AnswerInfoBean> children;
        /**
         * ability and targets are lists of Integer, so Gson boxes each element, and a list stays
         * null when its key is missing.
         */
        private List<Integer> ability;
        private String analysis;
        private ContentBean content;
        private int publish_status;

        private String abilityName;
        private PadBean pad;
        private int submit_way;
        private int has_video;
        private int has_target;
        private int difficulty;
        /**
         * extend, memo and url are declared as Object, so Gson keeps whatever JSON shape arrives:
         * a map for an object, a list for an array, a Double for any number, or a String or
         * Boolean. Callers must check the runtime type before casting.
         */
        private Object extend;
        private List<Integer> targets;

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        private String template;
        private Object memo;
        private Object url;

        public Object getMemo() {
            return memo;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public List<Integer> getTargets() {
            return targets;
        }

        public void setTargets(List<Integer> targets) {
            this.targets = targets;
        }

        public Object getUrl() {
            return url;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public int getHas_video() {
            return has_video;
        }

        public void setHas_video(int has_video) {
            this.has_video = has_video;
        }

        public int getHas_target() {
            return has_target;
        }

        public void setHas_target(int has_target) {
            this.has_target = has_target;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public Object getExtend() {
            return extend;
        }

        public void setExtend(Object extend) {
            this.extend = extend;
        }

        public PadBean getPad() {
            return pad;
        }

        public void setPad(PadBean pad) {
            this.pad = pad;
        }

        public int getSubmit_way() {
            return submit_way;
        }

        public void setSubmit_way(int submit_way) {
            this.submit_way = submit_way;
        }

        public String getAbilityName() {
            return abilityName;
        }

        public void setAbilityName(String abilityName) {
            this.abilityName = abilityName;
        }

        public int getPublish_status() {
            return publish_status;
        }

        public void setPublish_status(int publish_status) {
            this.publish_status = publish_status;
        }

        public long getType_id() {
            return type_id;
        }

        public void setType_id(long type_id) {
            this.type_id = type_id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getStem() {
            return stem;
        }

        public void setStem(String stem) {
            this.stem = stem;
        }

        public List<PointBean> getPoint() {
            return point;
        }

        public void setPoint(List<PointBean> point) {
            this.point = point;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this bean.
         */
        public List<AnswerInfoBean> getChildren() {
            return children;
        }

        public void setChildren(List<AnswerInfoBean> children) {
            this.children = children;
        }

        public List<Integer> getAbility() {
            return ability;
        }

        public void setAbility(List<Integer> ability) {
            this.ability = ability;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        /**
         * One entry of the point list: an id and a name.
         */
        public static class PointBean {

            private long id;
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }
        }

        /**
         * Submission record for a question. answer is a single String while jsonAnswer is a list
         * of Strings, and Gson fills each from its own key without linking them.
         */
        public static class PadBean {


            private String answer;
            private long padid;
            private long id;
            private long uid;
            private long ptid;
            /**
             * The JSON key status lands in statusX, and only the annotation ties them: renaming
             * the field keeps the mapping, but dropping the annotation would make Gson look for a
             * statusX key instead.
             */
            @SerializedName("status")
            private int statusX;
            /**
             * costtime is a long that reads 0 when absent; no unit is set here.
             */
            private long costtime;
            private TeachercheckBean teachercheck;

            public long getPadid() {
                return padid;
            }

            public void setPadid(long padid) {
                this.padid = padid;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public List<String> getJsonAnswer() {
                return jsonAnswer;
            }

            public void setJsonAnswer(List<String> jsonAnswer) {
                this.jsonAnswer = jsonAnswer;
            }

            private List<String> jsonAnswer;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public long getPtid() {
                return ptid;
            }

            public void setPtid(long ptid) {
                this.ptid = ptid;
            }

            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }

            public long getCosttime() {
                return costtime;
            }

            public void setCosttime(long costtime) {
                this.costtime = costtime;
            }

            public TeachercheckBean getTeachercheck() {
                return teachercheck;
            }

            public void setTeachercheck(TeachercheckBean teachercheck) {
                this.teachercheck = teachercheck;
            }

            public long getQid() {
                return qid;
            }

            public void setQid(long qid) {
                this.qid = qid;
            }

            /**
             * qtype is long here but int in the outer AnswerInfoBean, so copying a value from this
             * one to the outer bean needs a cast.
             */
            public long getQtype() {
                return qtype;
            }

            public void setQtype(long qtype) {
                this.qtype = qtype;
            }

            public long getPid() {
                return pid;
            }

            public void setPid(long pid) {
                this.pid = pid;
            }

            public long getPtype() {
                return ptype;
            }

            public void setPtype(long ptype) {
                this.ptype = ptype;
            }

            public long getPasid() {
                return pasid;
            }

            public void setPasid(long pasid) {
                this.pasid = pasid;
            }

            public long getTid() {
                return tid;
            }

            public void setTid(long tid) {
                this.tid = tid;
            }

            public long getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(long schoolId) {
                this.schoolId = schoolId;
            }

            public List<JsonAudioCommentBean> getJsonAudioComment() {
                return jsonAudioComment;
            }

            public void setJsonAudioComment(List<JsonAudioCommentBean> jsonAudioComment) {
                this.jsonAudioComment = jsonAudioComment;
            }

            private long qid;
            private long qtype;
            private long pid;
            private long ptype;
            private long pasid;
            private long tid;
            private long schoolId;
            /**
             * Null when the key is absent; otherwise one entry for each audio comment, in payload
             * order.
             */
            private List<JsonAudioCommentBean> jsonAudioComment;

            /**
             * Pairs an int length with a url string; no unit for length is set here.
             */
            public static class JsonAudioCommentBean {

                private int length;
                private String url;

                public int getLength() {
                    return length;
                }

                public void setLength(int length) {
                    this.length = length;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Grading record. Only padid, tid, score and pid have concrete types; the other seven
             * fields are Object, so their runtime types follow the JSON in the same way as extend
             * in QuestionsBean.
             */
            public static class TeachercheckBean {

                /**
                 * Because id is an Object, a numeric id arrives as a Double, not a long, so
                 * comparing it with a long id needs a conversion first.
                 */
                private Object id;
                private long padid;
                private long tid;
                /**
                 * score is an int that reads 0 when absent, the same value as a real score of
                 * zero.
                 */
                private int score;
                private Object checktime;
                private Object qcomment;
                private long pid;
                private Object sumscore;
                private Object multimediacomm;
                /**
                 * An untyped Object, unlike QuestionsBean.children, which Gson builds as a typed
                 * list of AnswerInfoBean.
                 */
                private Object children;
                private Object groupId;

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public long getPadid() {
                    return padid;
                }

                public void setPadid(long padid) {
                    this.padid = padid;
                }

                public long getTid() {
                    return tid;
                }

                public void setTid(long tid) {
                    this.tid = tid;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public Object getChecktime() {
                    return checktime;
                }

                public void setChecktime(Object checktime) {
                    this.checktime = checktime;
                }

                public Object getQcomment() {
                    return qcomment;
                }

                public void setQcomment(Object qcomment) {
                    this.qcomment = qcomment;
                }

                public long getPid() {
                    return pid;
                }

                public void setPid(long pid) {
                    this.pid = pid;
                }

                public Object getSumscore() {
                    return sumscore;
                }

                public void setSumscore(Object sumscore) {
                    this.sumscore = sumscore;
                }

                public Object getMultimediacomm() {
                    return multimediacomm;
                }

                public void setMultimediacomm(Object multimediacomm) {
                    this.multimediacomm = multimediacomm;
                }

                public Object getChildren() {
                    return children;
                }

                public void setChildren(Object children) {
                    this.children = children;
                }

                public Object getGroupId() {
                    return groupId;
                }

                public void setGroupId(Object groupId) {
                    this.groupId = groupId;
                }
            }
        }

        /**
         * Choices are kept as strings in payload order, and the list stays null when its key is
         * missing.
         */
        public static class ContentBean {
            private List<String> choices;

            public List<String> getChoices() {
                return choices;
            }

            public void setChoices(List<String> choices) {
                this.choices = choices;
            }
        }
    }
}

/*
 * Holds one entry of a follow or user list, with the followed user's profile either flat on the
 * entry or nested in a FollowToVOBean, and turns a page of entries into a page of
 * UserInfoCardHelpBean cards. convertModel reads the profile from the nested bean, while
 * convertModelRecommend reads it from the entry's own fields; both copy the paging counters and
 * the entry's follow state. Each profile type builds a region text and a stage-and-subject label
 * from its stage entries. The label uses a merged form when every stage shares one single subject
 * code. It is cached in stageAndSubject until the stage list is replaced.
 */
package com.lanvonix.shangxueyuan.business.userlist.bean;

import android.content.Context;
import android.text.TextUtils;

import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Each field has a getter and setter, though getStageAndSubject computes its value when the stored
 * one is empty; the two static converters are the way these objects become display cards.
 */
public class FollowerVO {

    private String createTime;
    /**
     * Copied onto every card by both converters, whether or not followToVO is present.
     */
    private int followState;
    private String followToId;
    private String followToType;
    /**
     * Profile source for convertModel; when it is null, convertModel sets only the follow state on
     * that entry's card.
     */
    private FollowToVOBean followToVO;
    private String avatarUrl;
    /**
     * Read only through the nested bean in convertModel, where it selects the card's job type;
     * convertModelRecommend ignores this flat field and uses jobCode directly.
     */
    private int groupRange;
    private int jobCode;
    private String jobName;
    private String name;
    /**
     * Read by getRegionName; a null region yields an empty region text rather than an exception.
     */
    private TeacherInfo.UserRegion region;
    private int schoolId;
    private String schoolName;
    private String selfSignature;
    /**
     * Source of the stage-and-subject label; replacing it through the setter also clears the
     * cached label.
     */
    private List<StageRefSubjectCodesBean> stageRefSubjectCodes;
    private String tag;
    private long workPlaceId;
    private String workPlaceName;

    /**
     * Cached label: written by both label builders when the list is non-empty, cleared by
     * setStageRefSubjectCodes, and returned as-is by getStageAndSubject when non-empty.
     */
    private String stageAndSubject;

    /**
     * Joins province, city and area names in that order with no separator, skipping any that are
     * null or empty; e.g. province P, empty city and area A give "PA".
     */
    public String getRegionName() {
        if (region == null) {
            return "";
        }
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(region.getProvName())) {
            address.append(region.getProvName());
        }
        if (!TextUtils.isEmpty(region.getCityName())) {
            address.append(region.getCityName());
        }
        if (!TextUtils.isEmpty(region.getAreaName())) {
            address.append(region.getAreaName());
        }
        return address.toString();
    }

    /**
     * Picks the merged format when isSurprise holds, otherwise the per-stage format; both paths
     * store their result in stageAndSubject when the list is non-empty.
     */
    public String getStageAndSubjectContent() {

        if (isSurprise()) {
            return getStageAndSubjectSurprise();
        } else {
            return getStageAndSubjectDefault();
        }
    }

    /**
     * True only with at least two stage entries where every adjacent pair passes compareSS, so by
     * chaining all entries carry exactly one subject code and it is the same code; a null list or
     * a single entry gives false.
     */
    private boolean isSurprise() {
        if (stageRefSubjectCodes != null && stageRefSubjectCodes.size() > 1) {
            // Each entry is compared with its predecessor; e.g. codes [5], [5], [7] pass at i=1,
            // fail at i=2 and return false.
            for (int i = 1; i < stageRefSubjectCodes.size(); i++) {
                if (!compareSS(stageRefSubjectCodes.get(i - 1), stageRefSubjectCodes.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Both entries need a non-null subject-code list of exactly one element, and those elements
     * must match; intValue compares the unboxed numbers rather than Integer object identity.
     */
    private boolean compareSS(StageRefSubjectCodesBean ssA, StageRefSubjectCodesBean ssB) {
        return ssA.getSubjectCodes() != null
                && ssA.getSubjectCodes().size() == 1
                && ssB.getSubjectCodes() != null
                && ssB.getSubjectCodes().size() == 1
                && ssA.getSubjectCodes().get(0).intValue() == ssB.getSubjectCodes().get(0).intValue();
    }

    /**
     * Appends each stage name directly followed by its non-empty subject names, each subject
     * followed by "、"; e.g. stage A with Math and Physics, then stage B with Chem, gives
     * "AMath、Physics、BChem" after the trim below.
     */
    public String getStageAndSubjectDefault() {
        if (stageRefSubjectCodes != null && !stageRefSubjectCodes.isEmpty()) {
            boolean empty = true;
            StringBuilder result = new StringBuilder();
            for (StageRefSubjectCodesBean ss : stageRefSubjectCodes) {
                result.append(ss.getStageName());
                empty = true;
                List<StageRefSubjectCodesBean.SubjectsBean> subjects = ss.getSubjects();
                // A stage with a null or empty subject list contributes only its name, with no
                // separator after it.
                if (subjects == null || subjects.isEmpty()) {
                    continue;
                }
                for (StageRefSubjectCodesBean.SubjectsBean subject : subjects) {
                    // Blank subject names are skipped without a separator and do not set the flag
                    // that triggers the trim.
                    if (TextUtils.isEmpty(subject.getSubjectName())) {
                        continue;
                    }
                    empty = false;
                    result.append(subject.getSubjectName()).append("、");
                }
            }
            // One trailing character is dropped only if the last stage appended a subject name.
            // With no subjects at all, the bare stage names stay as they are.
            if (!empty) {
                result.deleteCharAt(result.length() - 1);
            }
            // Cached so getStageAndSubject returns it without rebuilding until the stage list is
            // replaced.
            stageAndSubject = result.toString();
            return stageAndSubject;
        }
        // A null or empty list returns "" and leaves the cache as it was, so the next
        // getStageAndSubject call builds again.
        return "";
    }

    /**
     * Builds "[" plus stage names joined by "、" plus "]" and then one subject name; e.g. stages A
     * and B both coded [3], where A lists subject 3 as Math, give "[A、B]Math". The name comes from
     * the first stage holding a subject whose code matches that stage's single code, and stays
     * empty if none match.
     */
    public String getStageAndSubjectSurprise() {
        // Through getStageAndSubjectContent this runs only after isSurprise, which guarantees each
        // entry has exactly one subject code for the get(0) lookup below.
        if (stageRefSubjectCodes != null && stageRefSubjectCodes.size() > 1) {
            boolean empty = true;
            String subjectStr = "";
            StringBuilder result = new StringBuilder();
            for (StageRefSubjectCodesBean ss : stageRefSubjectCodes) {
                result.append(ss.getStageName()).append("、");
                // Once a name is found, later stages are not searched; an empty name found here
                // leaves the search open for the next stage.
                if (TextUtils.isEmpty(subjectStr)) {
                    List<StageRefSubjectCodesBean.SubjectsBean> subjects = ss.getSubjects();
                    if (subjects != null) {
                        for (StageRefSubjectCodesBean.SubjectsBean subject : subjects) {
                            // The int code is compared with the unboxed first code; if several
                            // subjects in one stage match, the last one wins.
                            if (subject.getSubjectCode() == ss.getSubjectCodes().get(0)) {
                                subjectStr = subject.getSubjectName();
                            }
                        }
                    }
                }
                // Set on every pass, and with at least two entries the loop always runs, so the
                // trailing "、" is always removed.
                empty = false;
            }
            if (!empty) {
                result.deleteCharAt(result.length() - 1);
            }
            // Cached in the same way as the per-stage format.
            stageAndSubject = "[" + result + "]" + subjectStr;
            return stageAndSubject;
        }
        return "";
    }

    public String getFollowToId() {
        return followToId;
    }

    public void setFollowToId(String followToId) {
        this.followToId = followToId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getGroupRange() {
        return groupRange;
    }

    public void setGroupRange(int groupRange) {
        this.groupRange = groupRange;
    }

    public int getJobCode() {
        return jobCode;
    }

    public void setJobCode(int jobCode) {
        this.jobCode = jobCode;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TeacherInfo.UserRegion getRegion() {
        return region;
    }

    public void setRegion(TeacherInfo.UserRegion region) {
        this.region = region;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    public List<StageRefSubjectCodesBean> getStageRefSubjectCodes() {
        return stageRefSubjectCodes;
    }

    /**
     * Clears the cached label first so the next getStageAndSubject call rebuilds from the new
     * list.
     */
    public void setStageRefSubjectCodes(List<StageRefSubjectCodesBean> stageRefSubjectCodes) {
        setStageAndSubject(null);
        this.stageRefSubjectCodes = stageRefSubjectCodes;
    }

    /**
     * Returns the cached or explicitly set label when non-empty; otherwise computes it, which also
     * fills the cache when the list is non-empty.
     */
    public String getStageAndSubject() {
        if (!TextUtils.isEmpty(stageAndSubject)) {
            return stageAndSubject;
        }
        return getStageAndSubjectContent();
    }

    /**
     * A value set here is returned unchanged by getStageAndSubject until the stage list is
     * replaced.
     */
    public void setStageAndSubject(String stageAndSubject) {
        this.stageAndSubject = stageAndSubject;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getWorkPlaceId() {
        return workPlaceId;
    }

    public void setWorkPlaceId(long workPlaceId) {
        this.workPlaceId = workPlaceId;
    }

    public String getWorkPlaceName() {
        return workPlaceName;
    }

    public void setWorkPlaceName(String workPlaceName) {
        this.workPlaceName = workPlaceName;
    }

    /**
     * Maps one page of entries to a page of cards in the same order, taking profile fields from
     * each entry's nested followToVO. A null page gives null; a null entry list still copies the
     * paging counters but leaves the result's rows unset.
     */
    public static LoadMoreDataBean.DataBean<UserInfoCardHelpBean> convertModel(Context context, LoadMoreDataBean.DataBean<FollowerVO> followerVODataBean) {
        if (followerVODataBean == null) {
            return null;
        }

        LoadMoreDataBean.DataBean<UserInfoCardHelpBean> result = new LoadMoreDataBean.DataBean<>();
        result.setTotalPage(followerVODataBean.getTotalPage());
        result.setTotal(followerVODataBean.getTotal());
        result.setPageSize(followerVODataBean.getPageSize());
        result.setPageIndex(followerVODataBean.getPageIndex());
        List<FollowerVO> rows = followerVODataBean.getRows();
        if (rows != null) {
            List<UserInfoCardHelpBean> beans = new ArrayList<>();
            for (FollowerVO followerVO : rows) {
                UserInfoCardHelpBean bean = UserInfoCardHelpBean.Builder(context);
                FollowToVOBean followToVO = followerVO.getFollowToVO();
                // Without a nested profile the card gets only the follow state set after this
                // block.
                if (followToVO != null) {
                    try {
                        String followToId = followToVO.getFollowToId();
                        // Parsed only when non-empty and all digits, otherwise the card id stays
                        // unset; a digit string too long for a long still throws, and the catch
                        // logs it so the entry is kept.
                        if (!TextUtils.isEmpty(followToId) && TextUtils.isDigitsOnly(followToId)) {
                            bean.setCardId(Long.parseLong(followToId));
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    int groupRange = followToVO.getGroupRange();
                    int jobType = 0;
                    // Group ranges 1 and 2 map to the fixed job types 1001 and 1002; any other
                    // value falls back to the profile's jobCode, e.g. range 0 with jobCode 7 gives
                    // 7.
                    switch (groupRange) {
                        case 1:
                            jobType = 1001;
                            break;
                        case 2:
                            jobType = 1002;
                            break;
                        default:
                            jobType = followToVO.getJobCode();
                            break;
                    }
                    bean.setJobType(jobType);
                    bean.setJob(followToVO.getJobName());
                    bean.setAvatar(followToVO.getAvatarUrl());
                    bean.setName(followToVO.getName());
                    bean.setTag(followToVO.getTag());
                    bean.setSchoolName(followToVO.getSchoolName());
                    bean.setWorkPlaceName(followToVO.getWorkPlaceName());
                    // Address and stage label come from the nested bean's own derivations, not
                    // from the entry's flat fields.
                    bean.setAddress(followToVO.getRegionName());
                    bean.setStageAndSubject(followToVO.getStageAndSubject());
                }
                // Always taken from the outer entry, even when the nested profile is null.
                bean.setFollowState(followerVO.getFollowState());
                beans.add(bean);
            }
            // Rows are set only here, so a null input list yields a result with no rows set rather
            // than an empty list.
            result.setRows(beans);
        }

        return result;
    }

    /**
     * Same paging copy and null handling as convertModel, but each card is filled from the entry's
     * own flat fields and followToVO is not read.
     */
    public static LoadMoreDataBean.DataBean<UserInfoCardHelpBean> convertModelRecommend(Context context, LoadMoreDataBean.DataBean<FollowerVO> followerVODataBean) {
        if (followerVODataBean == null) {
            return null;
        }

        LoadMoreDataBean.DataBean<UserInfoCardHelpBean> result = new LoadMoreDataBean.DataBean<>();
        result.setTotalPage(followerVODataBean.getTotalPage());
        result.setTotal(followerVODataBean.getTotal());
        result.setPageSize(followerVODataBean.getPageSize());
        result.setPageIndex(followerVODataBean.getPageIndex());
        List<FollowerVO> rows = followerVODataBean.getRows();
        if (rows != null) {
            List<UserInfoCardHelpBean> beans = new ArrayList<>();
            for (FollowerVO followerVO : rows) {
                UserInfoCardHelpBean bean = UserInfoCardHelpBean.Builder(context);
                // No digit check or catch here, so a null or non-numeric followToId throws
                // NumberFormatException out of the whole conversion.
                bean.setCardId(Long.parseLong(followerVO.getFollowToId()));
                // The job code becomes the job type directly; groupRange is not mapped here.
                bean.setJobType(followerVO.jobCode);
                bean.setJob(followerVO.getJobName());
                bean.setAvatar(followerVO.getAvatarUrl());
                bean.setName(followerVO.getName());
                bean.setTag(followerVO.getTag());
                bean.setSchoolName(followerVO.getSchoolName());
                bean.setWorkPlaceName(followerVO.getWorkPlaceName());
                bean.setAddress(followerVO.getRegionName());
                bean.setStageAndSubject(followerVO.getStageAndSubject());
                bean.setFollowState(followerVO.getFollowState());
                beans.add(bean);
            }
            result.setRows(beans);
        }

        return result;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public String getFollowToType() {
        return followToType;
    }

    public void setFollowToType(String followToType) {
        this.followToType = followToType;
    }

    public FollowToVOBean getFollowToVO() {
        return followToVO;
    }

    public void setFollowToVO(FollowToVOBean followToVO) {
        this.followToVO = followToVO;
    }

    /**
     * Followed user's profile nested in an entry, repeating the outer class's profile fields and
     * label logic; StageRefSubjectCodesBean inside it resolves to its own nested class, a separate
     * type from FollowerVO.StageRefSubjectCodesBean.
     */
    public static class FollowToVOBean {

        private String followToId;
        private String avatarUrl;
        private int groupRange;
        private int jobCode;
        private String jobName;
        private String name;
        private TeacherInfo.UserRegion region;
        private int schoolId;
        private String schoolName;
        private String selfSignature;
        private List<StageRefSubjectCodesBean> stageRefSubjectCodes;
        private String tag;
        private long workPlaceId;
        private String workPlaceName;

        /**
         * Cached label, kept in step with stageRefSubjectCodes just as the outer class's field is.
         */
        private String stageAndSubject;

        /**
         * Same province-city-area join as the outer getRegionName; convertModel uses the result as
         * the card's address.
         */
        public String getRegionName() {
            if (region == null) {
                return "";
            }
            StringBuilder address = new StringBuilder();
            if (!TextUtils.isEmpty(region.getProvName())) {
                address.append(region.getProvName());
            }
            if (!TextUtils.isEmpty(region.getCityName())) {
                address.append(region.getCityName());
            }
            if (!TextUtils.isEmpty(region.getAreaName())) {
                address.append(region.getAreaName());
            }
            return address.toString();
        }

        /**
         * Reached through getStageAndSubject when convertModel fills the card's stage label and
         * nothing is cached.
         */
        public String getStageAndSubjectContent() {
            if (isSurprise()) {
                return getStageAndSubjectSurprise();
            } else {
                return getStageAndSubjectDefault();
            }
        }

        /**
         * e.g. two entries coded [2] and [2] pass; [2] and [2, 4] fail because each entry must
         * hold exactly one code.
         */
        private boolean isSurprise() {
            if (stageRefSubjectCodes != null && stageRefSubjectCodes.size() > 1) {
                for (int i = 1; i < stageRefSubjectCodes.size(); i++) {
                    if (!compareSS(stageRefSubjectCodes.get(i - 1), stageRefSubjectCodes.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Same single-code equality test as the outer compareSS, applied to this class's own stage
         * type.
         */
        private boolean compareSS(StageRefSubjectCodesBean ssA, StageRefSubjectCodesBean ssB) {
            return ssA.getSubjectCodes() != null
                    && ssA.getSubjectCodes().size() == 1
                    && ssB.getSubjectCodes() != null
                    && ssB.getSubjectCodes().size() == 1
                    && ssA.getSubjectCodes().get(0).intValue() == ssB.getSubjectCodes().get(0).intValue();
        }

        /**
         * Per-stage format; e.g. a single stage A with subjects Math and one blank name gives
         * "AMath" after trimming the trailing "、".
         */
        public String getStageAndSubjectDefault() {
            if (stageRefSubjectCodes != null && !stageRefSubjectCodes.isEmpty()) {
                boolean empty = true;
                StringBuilder result = new StringBuilder();
                for (StageRefSubjectCodesBean ss : stageRefSubjectCodes) {
                    result.append(ss.getStageName());
                    // Reset for every stage, including those skipped by the continue below, so
                    // only the last stage decides whether to trim.
                    empty = true;
                    List<StageRefSubjectCodesBean.SubjectsBean> subjects = ss.getSubjects();
                    if (subjects == null || subjects.isEmpty()) {
                        continue;
                    }
                    for (StageRefSubjectCodesBean.SubjectsBean subject : subjects) {
                        if (TextUtils.isEmpty(subject.getSubjectName())) {
                            continue;
                        }
                        empty = false;
                        result.append(subject.getSubjectName()).append("、");
                    }
                }
                if (!empty) {
                    result.deleteCharAt(result.length() - 1);
                }
                stageAndSubject = result.toString();
                return stageAndSubject;
            }
            return "";
        }

        /**
         * Merged format; e.g. stages A, B and C all coded [5], where A lists no subject 5 and B
         * names it Bio, give "[A、B、C]Bio", since the search stops after B.
         */
        public String getStageAndSubjectSurprise() {
            if (stageRefSubjectCodes != null && stageRefSubjectCodes.size() > 1) {
                boolean empty = true;
                String subjectStr = "";
                StringBuilder result = new StringBuilder();
                for (StageRefSubjectCodesBean ss : stageRefSubjectCodes) {
                    result.append(ss.getStageName()).append("、");
                    if (TextUtils.isEmpty(subjectStr)) {
                        List<StageRefSubjectCodesBean.SubjectsBean> subjects = ss.getSubjects();
                        if (subjects != null) {
                            for (StageRefSubjectCodesBean.SubjectsBean subject : subjects) {
                                if (subject.getSubjectCode() == ss.getSubjectCodes().get(0)) {
                                    subjectStr = subject.getSubjectName();
                                }
                            }
                        }
                    }
                    empty = false;
                }
                if (!empty) {
                    result.deleteCharAt(result.length() - 1);
                }
                // Cached so later getStageAndSubject calls skip the rebuild.
                stageAndSubject = "[" + result + "]" + subjectStr;
                return stageAndSubject;
            }
            return "";
        }

        public String getFollowToId() {
            return followToId;
        }

        public void setFollowToId(String followToId) {
            this.followToId = followToId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getGroupRange() {
            return groupRange;
        }

        public void setGroupRange(int groupRange) {
            this.groupRange = groupRange;
        }

        public int getJobCode() {
            return jobCode;
        }

        public void setJobCode(int jobCode) {
            this.jobCode = jobCode;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public TeacherInfo.UserRegion getRegion() {
            return region;
        }

        public void setRegion(TeacherInfo.UserRegion region) {
            this.region = region;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSelfSignature() {
            return selfSignature;
        }

        public void setSelfSignature(String selfSignature) {
            this.selfSignature = selfSignature;
        }

        public List<StageRefSubjectCodesBean> getStageRefSubjectCodes() {
            return stageRefSubjectCodes;
        }

        /**
         * Clears the cached label before swapping the list, so the old label can never outlive its
         * list.
         */
        public void setStageRefSubjectCodes(List<StageRefSubjectCodesBean> stageRefSubjectCodes) {
            setStageAndSubject(null);
            this.stageRefSubjectCodes = stageRefSubjectCodes;
        }

        /**
         * A non-empty cached or set label wins; otherwise the label is built from the current
         * list.
         */
        public String getStageAndSubject() {
            if (!TextUtils.isEmpty(stageAndSubject)) {
                return stageAndSubject;
            }
            return getStageAndSubjectContent();
        }

        public void setStageAndSubject(String stageAndSubject) {
            this.stageAndSubject = stageAndSubject;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public long getWorkPlaceId() {
            return workPlaceId;
        }

        public void setWorkPlaceId(long workPlaceId) {
            this.workPlaceId = workPlaceId;
        }

        public String getWorkPlaceName() {
            return workPlaceName;
        }

        public void setWorkPlaceName(String workPlaceName) {
            this.workPlaceName = workPlaceName;
        }

        /**
         * Stage entry of the nested profile: a stage name, the selected subject codes and the
         * named subjects, which the label builders match by subjectCode.
         */
        public static class StageRefSubjectCodesBean {
            /**
             * stage : 2
             * stageName : 初中
             * subjectCodes : []
             */

            private int stage;
            private String stageName;
            /**
             * Must hold exactly one code for an entry to take part in the merged format; the
             * per-stage format does not read it.
             */
            private List<Integer> subjectCodes;
            /**
             * Supplies display names; the per-stage format lists every non-empty name here
             * regardless of subjectCodes.
             */
            private List<SubjectsBean> subjects;

            public int getStage() {
                return stage;
            }

            public void setStage(int stage) {
                this.stage = stage;
            }

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public List<Integer> getSubjectCodes() {
                return subjectCodes;
            }

            public void setSubjectCodes(List<Integer> subjectCodes) {
                this.subjectCodes = subjectCodes;
            }

            public List<SubjectsBean> getSubjects() {
                return subjects;
            }

            public void setSubjects(List<SubjectsBean> subjects) {
                this.subjects = subjects;
            }

            /**
             * Code and display name of one subject, matched against subjectCodes only in the
             * merged format.
             */
            public static class SubjectsBean {
                private int subjectCode;
                private String subjectName;

                public int getSubjectCode() {
                    return subjectCode;
                }

                public void setSubjectCode(int subjectCode) {
                    this.subjectCode = subjectCode;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }
            }
        }
    }

    /**
     * Stage entry type for the outer FollowerVO's own list; same shape as the nested one but a
     * distinct type, so lists of one cannot be assigned to the other.
     */
    public static class StageRefSubjectCodesBean {
        /**
         * stage : 2
         * stageName : 初中
         * subjectCodes : []
         */

        private int stage;
        private String stageName;
        /**
         * Same single-code rule as in the nested type applies when the outer label picks the
         * merged format.
         */
        private List<Integer> subjectCodes;
        /**
         * Names listed by the outer per-stage format, skipping blank ones.
         */
        private List<SubjectsBean> subjects;

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public List<Integer> getSubjectCodes() {
            return subjectCodes;
        }

        public void setSubjectCodes(List<Integer> subjectCodes) {
            this.subjectCodes = subjectCodes;
        }

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        public void setSubjects(List<SubjectsBean> subjects) {
            this.subjects = subjects;
        }

        /**
         * Subject code and name for the outer stage entries.
         */
        public static class SubjectsBean {
            private int subjectCode;
            private String subjectName;

            public int getSubjectCode() {
                return subjectCode;
            }

            public void setSubjectCode(int subjectCode) {
                this.subjectCode = subjectCode;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }
        }
    }
}

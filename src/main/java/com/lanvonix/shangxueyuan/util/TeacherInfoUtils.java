/*
 * Formats a teacher's stage-and-subject list, and an expert's stage list, into one display string.
 * getStageAndSubjectContent picks one of two layouts. When every stage has exactly one subject
 * with the same code, isSurprise is true, and the stages go in one bracket followed by that
 * subject's name. Otherwise each stage is written with its own subject names. The methods are
 * static and keep no state.
 */
package com.lanvonix.shangxueyuan.util;

import android.text.TextUtils;

import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.home.bean.ExpertInfoDTO;

import java.util.List;

public class TeacherInfoUtils {
    /**
     * Same as the two-argument form, with no brackets around stage names.
     */
    public static String getStageAndSubjectContent(List<TeacherInfo.StageRefSubjectsBean> stageBeanList) {
        return getStageAndSubjectContent(false, stageBeanList);
    }

    public static String getStageAndSubjectContent(boolean surroundedByBrackets, List<TeacherInfo.StageRefSubjectsBean> stageBeanList) {
        if (isSurprise(stageBeanList)) {
            return getStageAndSubjectSurprise(stageBeanList);
        } else {
            return getStageAndSubjectDefault(surroundedByBrackets, stageBeanList);
        }
    }

    /**
     * Needs at least two stages, and comparing each neighbouring pair is enough because equal
     * codes chain across the list. A null list, an empty list or a single stage goes to the
     * default layout.
     */
    private static boolean isSurprise(List<TeacherInfo.StageRefSubjectsBean> stageBeanList) {
        if (stageBeanList != null && stageBeanList.size() > 1) {
            for (int i = 1; i < stageBeanList.size(); i++) {
                if (!compareSS(stageBeanList.get(i - 1), stageBeanList.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static boolean compareSS(TeacherInfo.StageRefSubjectsBean beanZero, TeacherInfo.StageRefSubjectsBean beanOne) {
        boolean result = true;
        // Both stages need a non-null list of exactly one subject; when this fails, the && below
        // skips get(0), so empty lists cause no index error.
        result &= ((beanZero.getSubjects() != null && beanZero.getSubjects().size() == 1)
                && (beanOne.getSubjects() != null && beanOne.getSubjects().size() == 1));
        result = result && (beanZero.getSubjects().get(0).getCode() == beanOne.getSubjects().get(0).getCode());
        return result;
    }

    private static String getStageAndSubjectDefault(boolean surroundedByBrackets, List<TeacherInfo.StageRefSubjectsBean> stageBeanList) {

        if (stageBeanList == null || stageBeanList.isEmpty()) {
            return "";
        }
        boolean isHadItem = false;
        StringBuilder contentList = new StringBuilder();
        // With brackets, 小学 (数学, 语文) and 初中 (英语) give "[小学] 数学、语文、[初中] 英语"; without them,
        // "小学数学、语文、初中英语".
        for (TeacherInfo.StageRefSubjectsBean stageBean : stageBeanList) {
            if (surroundedByBrackets) {
                contentList.append("[");
            }
            contentList.append(stageBean.getStageName());
            if (surroundedByBrackets) {
                contentList.append("] ");
            }
            // The flag is reset for each stage, so the trailing 、 is trimmed only when the last
            // stage added at least one name.
            isHadItem = false;
            List<SubjectBean> subjectBeanList = stageBean.getSubjects();
            if (subjectBeanList != null && !subjectBeanList.isEmpty()) {
                for (SubjectBean subjectBean : subjectBeanList) {
                    // Subjects with a null or empty name are skipped and add no separator.
                    if (TextUtils.isEmpty(subjectBean.getName())) {
                        continue;
                    }
                    contentList.append(subjectBean.getName()).append("、");
                    isHadItem = true;
                }
            }
        }
        if (isHadItem) {
            contentList.deleteCharAt(contentList.length() - 1);
        }

        return contentList.toString();
    }

    /**
     * Reached only after isSurprise; e.g. 小学 and 初中, each with 数学, give "[小学、初中]数学".
     */
    private static String getStageAndSubjectSurprise(List<TeacherInfo.StageRefSubjectsBean> stageBeanList) {
        String subject = "";
        if (stageBeanList != null && stageBeanList.size() > 1) {
            StringBuilder contentList = new StringBuilder();
            boolean isHadItem = false;
            for (TeacherInfo.StageRefSubjectsBean stageBean : stageBeanList) {

                contentList.append(stageBean.getStageName()).append("、");

                // The subject name comes from the first stage that yields a non-empty one; later
                // stages add only their stage names.
                if (TextUtils.isEmpty(subject)) {
                    List<SubjectBean> subjectBeanList = stageBean.getSubjects();
                    if (subjectBeanList != null) {
                        for (SubjectBean subjectBean : subjectBeanList) {
                            if (subjectBean.getCode() == stageBean.getSubjects().get(0).getCode()) {
                                subject = subjectBean.getName();
                            }
                        }
                    }
                }
                isHadItem = true;

            }
            if (isHadItem) {
                contentList.deleteCharAt(contentList.length() - 1);
            }
            return "[" + contentList + "]" + subject;
        }
        return "";
    }

    /**
     * 单独为专家拼接学段的text，以startText开头
     */
    public static String getStageAndSubjectExpert(String startText, List<ExpertInfoDTO.DataBean.StageListBean> stagesBeanList) {
        // Stages with empty names are skipped; e.g. prefix "学段：" with 小学 and 初中 gives "学段：小学、初中",
        // and a null or empty list returns the prefix alone.
        StringBuilder contentList = new StringBuilder();
        contentList.append(startText);
        boolean isHadItem = false;
        if (stagesBeanList != null && !stagesBeanList.isEmpty()) {
            for (ExpertInfoDTO.DataBean.StageListBean stagesBean : stagesBeanList) {
                if (TextUtils.isEmpty(stagesBean.getStageName())) {
                    continue;
                }
                contentList.append(stagesBean.getStageName()).append("、");
                isHadItem = true;
            }
        }
        // Trimming only when a name was added keeps the prefix's own last character intact.
        if (isHadItem) {
            contentList.deleteCharAt(contentList.length() - 1);
        }

        return contentList.toString();
    }

}

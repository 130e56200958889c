package com.lanvonix.shangxueyuan.business.classmanage.bean;

import com.lanvonix.shangxueyuan.bean.SubjectBean;

import java.util.List;

/**
 * A grade the teacher may join classes in (/user-hub/list/class/teacher/choose): stage, grade,
 * number of classes and the class numbers already joined. The add-class screen expands each grade
 * into one copy per class (score = class number) kept in subClassInfo, and marks the picked ones
 * with their subjects.
 */
public class AddClassInfoDO implements Cloneable {
    private int stage;
    private int grade;
    private String gradeDesc;
    private int classNum;
    private List<Integer> alreadyJoin;

    /** Class number within the grade (1-based), set on the expanded copies. */
    private int score;
    private boolean joinedClass;
    private boolean alreadySelect;
    private int gradePosition;
    private List<SubjectBean> subjects;
    private List<AddClassInfoDO> subClassInfo;

    public int getStage() {
        return stage;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeDesc() {
        return gradeDesc;
    }

    public int getClassNum() {
        return classNum;
    }

    public List<Integer> getAlreadyJoin() {
        return alreadyJoin;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isJoinedClass() {
        return joinedClass;
    }

    public void setJoinedClass(boolean joinedClass) {
        this.joinedClass = joinedClass;
    }

    public boolean isAlreadySelect() {
        return alreadySelect;
    }

    public void setAlreadySelect(boolean alreadySelect) {
        this.alreadySelect = alreadySelect;
    }

    public int getGradePosition() {
        return gradePosition;
    }

    public void setGradePosition(int gradePosition) {
        this.gradePosition = gradePosition;
    }

    public List<SubjectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectBean> subjects) {
        this.subjects = subjects;
    }

    public List<AddClassInfoDO> getSubClassInfo() {
        return subClassInfo;
    }

    public void setSubClassInfo(List<AddClassInfoDO> subClassInfo) {
        this.subClassInfo = subClassInfo;
    }

    /** A shallow copy (lists are shared). */
    @Override
    public AddClassInfoDO clone() throws CloneNotSupportedException {
        return (AddClassInfoDO) super.clone();
    }
}

/*
 * Serializable holder for a teacher's review data: name, school, a list of stages and a stage
 * code, profile and audit status, and two subject lists.
 */
package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReviewInfo implements Serializable {
    private static final long serialVersionUID = -6963793742084447454L;
    public String name;// 姓名
    /**
     * SchoolBean and Stage both implement Serializable, so these fields can be written by Java
     * serialization.
     */
    public SchoolBean school;// 学校地区列表
    public ArrayList<Stage> stages;// 学段列表
    /**
     * A single code kept apart from the stages list; nothing here keeps the two in step.
     */
    public int stage;// 学段code，用于职位查询
    public boolean isProfile;//老师是否完善信息
    public int auditedStatus;//老师审核状态
    public ArrayList<Integer> subjectCodes;//老师已选专家组列表
    public ArrayList<SubjectBean> subjects;//老师审核失败专家组列表
}

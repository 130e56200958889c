package com.lanvonix.shangxueyuan.business.classmanage.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.SubjectBean;

import java.util.List;

/**
 * Response of /user-center/listSubjectByStage: the subjects of one stage.
 */
public class SubjectBeans extends BaseStatusBean {
    public List<SubjectBean> data;
}

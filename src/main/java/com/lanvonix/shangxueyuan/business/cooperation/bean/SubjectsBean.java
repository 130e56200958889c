package com.lanvonix.shangxueyuan.business.cooperation.bean;

import com.lanvonix.shangxueyuan.bean.SubjectBean;

/**
 * A subject read back from a JSON copy of a subject list; the subject grids treat it as a
 * SubjectBean, so it is one.
 */
public class SubjectsBean extends SubjectBean {
}

/*
 * Data model for the workbench response, bundling the teacher profile, brand info and the top
 * rolling notice items. It is marked deprecated and has only plain getters and setters.
 */
package com.lanvonix.shangxueyuan.bean;

import com.lanvonix.shangxueyuan.business.workbench.bean.NoticeSiteBean;

import java.util.List;

/**
 * 工作台接口对应数据模型
 */
@Deprecated
public class UserInfoBean {
    /**
     * Null until set, so callers must check before reading teacher fields.
     */
    private TeacherInfo teacherInfo;//用户信息
    private BrandInfo brandInfo;//品牌信息
    private List<NoticeSiteBean> noticeSiteList;//顶部滚动通知栏目数据


    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(TeacherInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public BrandInfo getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(BrandInfo brandInfo) {
        this.brandInfo = brandInfo;
    }

    public List<NoticeSiteBean> getNoticeSiteList() {
        return noticeSiteList;
    }

    public void setNoticeSiteList(List<NoticeSiteBean> noticeSiteList) {
        this.noticeSiteList = noticeSiteList;
    }


}

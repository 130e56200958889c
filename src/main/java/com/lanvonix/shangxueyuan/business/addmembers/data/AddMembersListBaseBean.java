/*
 * Shared request fields for a member-list page: page number, source type string, area, stage and
 * subject filter lists, a choose-all flag and a name-or-mobile keyword. Subclasses assign them in
 * their constructors, and only getters are public, so a request is read-only once built.
 */
package com.lanvonix.shangxueyuan.business.addmembers.data;

import java.util.List;

public abstract class AddMembersListBaseBean {
    //当前第几页
    protected int pageIndex;
    protected String type;
    //域
    protected List<Long> areaIds;
    //学段
    protected List<Integer> stageCodes;
    //学科
    protected List<Integer> subjectCodes;

    protected boolean chooseAll;

    protected String nameOrMobile;

    public int getPageIndex() {
        return pageIndex;
    }

    public String getType() {
        return type;
    }

    public List<Long> getAreaIds() {
        return areaIds;
    }

    public List<Integer> getStageCodes() {
        return stageCodes;
    }

    public List<Integer> getSubjectCodes() {
        return subjectCodes;
    }

    public boolean isChooseAll() {
        return chooseAll;
    }

    public String getNameOrMobile() {
        return nameOrMobile;
    }
}

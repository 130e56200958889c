package com.lanvonix.shangxueyuan.business.search.bean;

import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationListBean;

/**
 * A co-op group found by search (/user-hub/searchCoopGroupByNameOrInviteCode): a list row that
 * also carries its manager's name.
 */
public class CoopBean extends CooperationListBean {
    private String managerName;

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }
}

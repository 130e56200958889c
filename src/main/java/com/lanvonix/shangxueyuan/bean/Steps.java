/*
 * Three public status fields: phone binding, profile completion and audit status.
 */
package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

public class Steps implements Serializable {
    private static final long serialVersionUID = 5092205114976078181L;

    public boolean isBindPhone;// 是否绑定手机
    public boolean isProfile;//老师是否完善信息
    /**
     * An int left unset reads as 0.
     */
    public int auditedStatus;//老师审核状态
}

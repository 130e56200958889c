/*
 * Base bean that adds a public isSelect selection flag to BaseBean.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class ShuangshiResourceBaseBean extends BaseBean {
    public boolean isSelect;
}

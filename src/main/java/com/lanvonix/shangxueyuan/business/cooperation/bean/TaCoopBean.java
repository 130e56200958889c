/*
 * Adds no members, so it behaves exactly like CoopBean under its own type.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

import com.lanvonix.shangxueyuan.business.search.bean.CoopBean;

public class TaCoopBean extends CoopBean {
}

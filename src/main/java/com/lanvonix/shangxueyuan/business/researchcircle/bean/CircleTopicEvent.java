/*
 * Event carrying a chosen topic row; mInput holds an input string only when the two-argument
 * constructor is used and is null otherwise.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.bean;

public class CircleTopicEvent {
    public CircleTopicBean.DataBean.RowsBean bean;
    public String mInput;

    public CircleTopicEvent(CircleTopicBean.DataBean.RowsBean bean) {
        this.bean = bean;
    }

    public CircleTopicEvent(CircleTopicBean.DataBean.RowsBean bean, String input) {
        this.bean = bean;
        this.mInput = input;
    }
}

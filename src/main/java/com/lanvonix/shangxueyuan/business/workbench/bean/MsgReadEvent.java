/*
 * Holds a read result and a list position, fixed in the constructor and never changed, since there
 * are no setters.
 */
package com.lanvonix.shangxueyuan.business.workbench.bean;

public class MsgReadEvent {

    private boolean result;
    private int position;

    public MsgReadEvent(boolean result, int position) {
        this.result = result;
        this.position = position;
    }

    public boolean isResult() {
        return result;
    }

    public int getPosition() {
        return position;
    }
}

/*
 * Carries a TapeType together with a refresh flag; the one-argument constructor leaves refresh
 * false.
 */
package com.lanvonix.shangxueyuan.business.tape.bean;

public class TapeEvent {

    private TapeType type;

    private boolean refresh;

    public TapeEvent(TapeType type) {
        this.type = type;
    }

    public TapeEvent(TapeType type, boolean refresh) {
        this.type = type;
        this.refresh = refresh;
    }

    public TapeType getType() {
        return type;
    }

    public boolean isRefresh() {
        return refresh;
    }
}

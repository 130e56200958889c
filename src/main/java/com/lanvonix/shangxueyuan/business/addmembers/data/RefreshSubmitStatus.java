/*
 * Snapshot of the choose-all flag and a size, both fixed at construction, sent when the submit
 * state needs refreshing.
 */
package com.lanvonix.shangxueyuan.business.addmembers.data;

public class RefreshSubmitStatus {
    private boolean chooseAll;
    private int size;

    public RefreshSubmitStatus(boolean chooseAll, int size) {
        this.chooseAll = chooseAll;
        this.size = size;
    }

    public boolean isChooseAll() {
        return chooseAll;
    }

    public int getSize() {
        return size;
    }
}

/*
 * Holds a single int collection flag, read and written through one getter and setter.
 */
package com.lanvonix.shangxueyuan.business.me;

public class RefreshCollectionMessage {

    private int isCollected;

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }
}

/*
 * Carries an int type, set at construction, in a package-visible field.
 */
package com.lanvonix.shangxueyuan.business.me;

public class RefreshMyMessageCenter {

    public RefreshMyMessageCenter(int type){
        this.type = type;
    }

    int type;
}

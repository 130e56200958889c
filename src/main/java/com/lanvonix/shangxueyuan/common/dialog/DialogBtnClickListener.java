/*
 * Callbacks from BaseDialog: onOKBtnClick after dismissing, onCancelBtnClick before dismissing.
 */
package com.lanvonix.shangxueyuan.common.dialog;

public interface DialogBtnClickListener {
    void onOKBtnClick();

    void onCancelBtnClick();
}

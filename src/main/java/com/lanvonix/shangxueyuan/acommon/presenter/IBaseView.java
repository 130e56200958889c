/*
 * Declares the view calls that show and dismiss a loading dialog.
 */
package com.lanvonix.shangxueyuan.acommon.presenter;

public interface IBaseView {
    void showLoadingDialog();
    void dismissDialog();
}

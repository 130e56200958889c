/*
 * Presenter that answers whether scanned text is a web URL using Android's WEB_URL pattern; clear
 * has no state to release.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.util.Patterns;

import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.component.scan_code.interfaces.ScanCodeContract;

public class ScanCodePresenter extends YXBasePresenter<ScanCodeContract.IView> implements ScanCodeContract.IPresenter {

    @Override
    public boolean isUrl(String resultStr) {
        // matches() requires the whole string to fit the pattern, not just a part of it.
        return Patterns.WEB_URL.matcher(resultStr).matches();
    }

    @Override
    public void clear() {

    }
}

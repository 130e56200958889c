package com.lanvonix.shangxueyuan.component.scan_code.util;

import android.app.Activity;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * A CaptureManager that keeps the scanning screen open: a decoded code goes to the CodeCallBack
 * instead of being returned as the activity's result.
 */
public class CheckInCaptureManager extends CaptureManager {
    private CodeCallBack mCodeCallBack;

    public CheckInCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
    }

    public void setCodeCallBack(CodeCallBack codeCallBack) {
        mCodeCallBack = codeCallBack;
    }

    /**
     * Hands the decoded text to the callback; without one the default result handling applies.
     */
    @Override
    protected void returnResult(BarcodeResult rawResult) {
        if (mCodeCallBack != null) {
            mCodeCallBack.callBack(rawResult.getText());
        } else {
            super.returnResult(rawResult);
        }
    }

    /**
     * Receives the text of each decoded code.
     */
    public interface CodeCallBack {
        void callBack(String code);
    }
}

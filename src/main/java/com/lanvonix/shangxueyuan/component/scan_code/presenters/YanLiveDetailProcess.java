/*
 * Handles a scanned live-detail code without a brand check: setResult stores the activity, passes
 * the URL with yanLiveId and the brand keys to praseParm, marks checkBrandResult as JUMP and opens
 * the detail page at once. jumpResourceDetail itself still supports the MainActivity route when
 * called with true, and finishes the activity on both branches.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.app.Activity;

import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoDetailActivity;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;
import com.lanvonix.shangxueyuan.component.scan_code.interfaces.IScanCodeProcess;

import java.util.ArrayList;
import java.util.List;

public class YanLiveDetailProcess extends BaseScanCodeProcess {
    public static final String YAN_LIVE_ID = "yanLiveId";

    @Override
    public void setResult(Activity mActivity, String resultUrl) {
        this.mActivity = mActivity;
        praseParm(resultUrl, YAN_LIVE_ID, "dtBrandId", "dtBrandName");
        // checkBrand is not called here; the field is set by hand so it reads JUMP before
        // jumpResourceDetail(false) runs and the activity finishes.
        checkBrandResult = IScanCodeProcess.CheckBrand.JUMP;
        jumpResourceDetail(false);
    }

    @Override
    public void jumpResourceDetail(boolean needOpenBrand) {
        if (needOpenBrand) {
            MainActivity.invoke(mActivity, "ScanCodeIntentBean__", generateScanCodeIntentBean(), false);
        } else {
            YanZhiBoDetailActivity.invoke(mActivity, paramsMap.get(YAN_LIVE_ID));
        }
        mActivity.finish();
    }

    @Override
    public ScanCodeIntentBean generateScanCodeIntentBean() {
        ArrayList<String> params = new ArrayList<>(1);
        params.add(YAN_LIVE_ID);
        ScanCodeIntentBean scanCodeIntentBean = new ScanCodeIntentBean();
        scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.yan_live_detail);
        scanCodeIntentBean.setParamsMap(paramsMap);
        scanCodeIntentBean.setParamsKey(params);
        return scanCodeIntentBean;
    }
}

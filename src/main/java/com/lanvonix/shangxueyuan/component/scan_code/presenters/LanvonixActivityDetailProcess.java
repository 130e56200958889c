/*
 * Handles a scanned activity-detail code: setResult records the activity, gives the URL, the
 * activityId key and the two brand keys to praseParm, and calls checkBrand. jumpResourceDetail
 * sends a ScanCodeIntentBean through MainActivity when needOpenBrand is true, otherwise opens the
 * activity detail page with the stored activityId string, and then finishes the scan activity.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.app.Activity;

import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;

import java.util.ArrayList;
import java.util.List;

public class LanvonixActivityDetailProcess extends BaseScanCodeProcess {
    /**
     * Read from the "activityId" query key; the matching intent key is lanvonixActivityDetai.
     */
    private static final String ACTIVITY_ID = "activityId";

    @Override
    public void setResult(Activity mActivity, String resultUrl) {
        this.mActivity = mActivity;
        praseParm(resultUrl, ACTIVITY_ID, "dtBrandId", "dtBrandName");
        checkBrand(resultUrl);
    }

    @Override
    public void jumpResourceDetail(boolean needOpenBrand) {
        if (needOpenBrand) {
            MainActivity.invoke(mActivity, "ScanCodeIntentBean__", generateScanCodeIntentBean(), false);
        } else {
            ActDetailActivity.invoke(mActivity,paramsMap.get(ACTIVITY_ID));
        }
        // Runs on both branches; finishing after the start call removes this screen from the back
        // stack, so Back from the opened page does not return to it.
        mActivity.finish();
    }

    @Override
    public ScanCodeIntentBean generateScanCodeIntentBean() {
        ArrayList<String> params = new ArrayList<>(1);
        params.add(ACTIVITY_ID);
        ScanCodeIntentBean scanCodeIntentBean = new ScanCodeIntentBean();
        scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.lanvonixActivityDetai);
        scanCodeIntentBean.setParamsMap(paramsMap);
        scanCodeIntentBean.setParamsKey(params);
        return scanCodeIntentBean;
    }
}

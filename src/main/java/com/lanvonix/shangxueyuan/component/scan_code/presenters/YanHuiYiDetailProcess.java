/*
 * Handles a scanned single-meeting code: setResult stores the activity, passes the URL with
 * meetingId and the brand keys to praseParm, and calls checkBrand. jumpResourceDetail either
 * forwards a ScanCodeIntentBean tagged meeting_detail through MainActivity or opens
 * MeetingSingleDetailActivity through its invokeForScan entry, then finishes the activity.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.app.Activity;

import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;

import java.util.ArrayList;
import java.util.List;

public class YanHuiYiDetailProcess extends BaseScanCodeProcess {
    private static final String MEETING_ID = "meetingId";

    @Override
    public void setResult(Activity mActivity, String resultUrl) {
        this.mActivity = mActivity;
        praseParm(resultUrl, MEETING_ID, "dtBrandId", "dtBrandName");
        checkBrand(resultUrl);
    }

    @Override
    public void jumpResourceDetail(boolean needOpenBrand) {
        if (needOpenBrand) {
            MainActivity.invoke(mActivity, "ScanCodeIntentBean__", generateScanCodeIntentBean(), false);
        } else {
            // invokeForScan is used rather than a plain invoke, with the meetingId string exactly
            // as read from paramsMap.
            MeetingSingleDetailActivity.invokeForScan(mActivity,paramsMap.get(MEETING_ID));
        }
        mActivity.finish();
    }

    @Override
    public ScanCodeIntentBean generateScanCodeIntentBean() {
        // paramsKey lists only meetingId, not dtBrandId or dtBrandName.
        ArrayList<String> params = new ArrayList<>(1);
        params.add(MEETING_ID);
        ScanCodeIntentBean scanCodeIntentBean = new ScanCodeIntentBean();
        scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.meeting_detail);
        scanCodeIntentBean.setParamsMap(paramsMap);
        scanCodeIntentBean.setParamsKey(params);
        return scanCodeIntentBean;
    }
}

/*
 * Handles a scanned meeting code for the v3 meeting page: setResult stores the activity, lets
 * praseParm read meetingId and the brand keys from the URL, then calls checkBrand.
 * jumpResourceDetail either hands MainActivity a ScanCodeIntentBean tagged meetingV3_detail or
 * opens MeetingDetailActivity_v3 with the meetingId string, and finishes the activity on both
 * branches.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.app.Activity;

import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingDetailActivity_v3;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;

import java.util.ArrayList;
import java.util.List;

public class MeetingV3DetailProcess extends BaseScanCodeProcess {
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
            MeetingDetailActivity_v3.invoke(mActivity,paramsMap.get(MEETING_ID));
        }
        mActivity.finish();
    }

    @Override
    public ScanCodeIntentBean generateScanCodeIntentBean() {
        ArrayList<String> params = new ArrayList<>(1);
        params.add(MEETING_ID);
        ScanCodeIntentBean scanCodeIntentBean = new ScanCodeIntentBean();
        // meetingV3_detail keeps this bean apart from the meeting_detail key used by
        // YanHuiYiDetailProcess, although both read the same meetingId key.
        scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.meetingV3_detail);
        scanCodeIntentBean.setParamsMap(paramsMap);
        scanCodeIntentBean.setParamsKey(params);
        return scanCodeIntentBean;
    }
}

/*
 * Handles a scanned brief-report code: setResult keeps the activity, hands the URL and the
 * courseId and brand keys to praseParm, then runs checkBrand. jumpResourceDetail either routes a
 * ScanCodeIntentBean through MainActivity or opens the bulletin page with courseId as a long, and
 * finishes the activity either way.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.app.Activity;

import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.CheckBulletinActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;

import java.util.ArrayList;
import java.util.List;

public class BriefReportProcess extends BaseScanCodeProcess {
    public static final String COURSE_ID = "courseId";

    @Override
    public void setResult(Activity mActivity, String resultUrl) {
        this.mActivity = mActivity;
        praseParm(resultUrl, COURSE_ID, "dtBrandId", "dtBrandName");
        checkBrand(resultUrl);
    }

    @Override
    public void jumpResourceDetail(boolean needOpenBrand) {
        if (needOpenBrand) {
            MainActivity.invoke(mActivity, "ScanCodeIntentBean__", generateScanCodeIntentBean(), false);
        } else {
            // parseLong throws NumberFormatException if courseId is absent or not numeric, and
            // no page is opened then.
            try {
                // For example courseId "123" opens the page with 123L; for "12a" the exception is
                // caught and only the finish call below runs.
                CheckBulletinActivity.invoke(mActivity, Long.parseLong(paramsMap.get(COURSE_ID)));
            } catch (NumberFormatException e) {
                // Nothing to open without a numeric course id.
            }
        }
        mActivity.finish();
    }

    @Override
    public ScanCodeIntentBean generateScanCodeIntentBean() {
        // Capacity one, because paramsKey names only courseId and not dtBrandId or dtBrandName.
        ArrayList<String> params = new ArrayList<>(1);
        params.add(COURSE_ID);
        ScanCodeIntentBean scanCodeIntentBean = new ScanCodeIntentBean();
        scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.briefReport);
        scanCodeIntentBean.setParamsMap(paramsMap);
        scanCodeIntentBean.setParamsKey(params);
        return scanCodeIntentBean;
    }
}

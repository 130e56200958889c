/*
 * Handles a scanned course-detail code: setResult stores the activity, passes the URL with
 * courseId and the brand keys to praseParm and calls checkBrand. jumpResourceDetail then goes
 * through MainActivity when a brand must be opened, or opens the course detail page directly, and
 * finishes the activity on both branches.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.app.Activity;

import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailProcess extends BaseScanCodeProcess {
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
            // The id is passed as the raw string from paramsMap, so an absent key reaches the page
            // as null; the "other" argument is forwarded unchanged.
            NewCourseDetailActivity.invoke(mActivity, paramsMap.get(COURSE_ID),"other");
        }
        mActivity.finish();
    }

    @Override
    public ScanCodeIntentBean generateScanCodeIntentBean() {
        ArrayList<String> params = new ArrayList<>(1);
        params.add(COURSE_ID);
        ScanCodeIntentBean scanCodeIntentBean = new ScanCodeIntentBean();
        scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.course_detail);
        scanCodeIntentBean.setParamsMap(paramsMap);
        scanCodeIntentBean.setParamsKey(params);
        return scanCodeIntentBean;
    }
}

/*
 * Handles a scanned review-lesson code: setResult stores the activity, passes the URL with
 * reviewLessonId and the brand keys to praseParm, and calls checkBrand. jumpResourceDetail either
 * forwards a ScanCodeIntentBean through MainActivity or opens the attend-class home page with the
 * reviewLessonId string, then finishes the activity.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.app.Activity;

import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassHomeActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;

import java.util.ArrayList;
import java.util.List;

public class ReviewLessonDetailProcess extends BaseScanCodeProcess {
    public static final String REVIEW_LESSON_ID = "reviewLessonId";

    @Override
    public void setResult(Activity mActivity, String resultUrl) {
        this.mActivity = mActivity;
        praseParm(resultUrl, REVIEW_LESSON_ID, "dtBrandId", "dtBrandName");
        checkBrand(resultUrl);
    }

    @Override
    public void jumpResourceDetail(boolean needOpenBrand) {
        if (needOpenBrand) {
            MainActivity.invoke(mActivity, "ScanCodeIntentBean__", generateScanCodeIntentBean(), false);
        } else {
            AttendClassHomeActivity.invoke(mActivity, paramsMap.get(REVIEW_LESSON_ID));
        }
        mActivity.finish();
    }

    @Override
    public ScanCodeIntentBean generateScanCodeIntentBean() {
        // The bean carries the shared paramsMap but names only reviewLessonId in paramsKey, so
        // dtBrandId and dtBrandName stay out of that list and a reader of paramsKey sees one key.
        ArrayList<String> params = new ArrayList<>(1);
        params.add(REVIEW_LESSON_ID);
        ScanCodeIntentBean scanCodeIntentBean = new ScanCodeIntentBean();
        scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.review_lesson_detail);
        scanCodeIntentBean.setParamsMap(paramsMap);
        scanCodeIntentBean.setParamsKey(params);
        return scanCodeIntentBean;
    }
}

/*
 * Handles a scanned school-resource code: setResult stores the activity, passes the URL with
 * assetId and the brand keys to praseParm, and calls checkBrand. jumpResourceDetail either routes
 * a ScanCodeIntentBean tagged schoolResourceDetail through MainActivity or starts
 * ResourceDetailActivity itself, then finishes the activity.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.app.Activity;
import android.content.Intent;

import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;

import java.util.ArrayList;
import java.util.List;

public class SchoolResourceDetailProcess extends BaseScanCodeProcess {
    private static final String ASSET_ID = "assetId";

    @Override
    public void setResult(Activity mActivity, String resultUrl) {
        this.mActivity = mActivity;
        praseParm(resultUrl, ASSET_ID, "dtBrandId", "dtBrandName");
        checkBrand(resultUrl);
    }

    @Override
    public void jumpResourceDetail(boolean needOpenBrand) {
        if (needOpenBrand) {
            MainActivity.invoke(mActivity, "ScanCodeIntentBean__", generateScanCodeIntentBean(), false);
        } else {
            // Unlike the other processes, the page is started with an explicit Intent rather than
            // an invoke helper; the asset id travels as a String extra under NOTICE_DETAIL and is
            // null if assetId was absent from paramsMap.
            Intent intent = new Intent(mActivity, ResourceDetailActivity.class);
            intent.putExtra("NOTICE_DETAIL", paramsMap.get(ASSET_ID));
            mActivity.startActivity(intent);
        }
        mActivity.finish();
    }

    @Override
    public ScanCodeIntentBean generateScanCodeIntentBean() {
        ArrayList<String> params = new ArrayList<>(1);
        params.add(ASSET_ID);
        ScanCodeIntentBean scanCodeIntentBean = new ScanCodeIntentBean();
        scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.schoolResourceDetail);
        scanCodeIntentBean.setParamsMap(paramsMap);
        scanCodeIntentBean.setParamsKey(params);
        return scanCodeIntentBean;
    }
}

/*
 * Reuses the generic region picker as the first step of choosing a school. Once the user reaches
 * the configured final level, it opens the school list for that region with the job code and
 * closes itself.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvonix.shangxueyuan.component.selectregion.activity.SelectRegionActivity;
import com.lanvonix.shangxueyuan.component.selectregion.bean.RegionConfig;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;

public class MineSelectRegionActivity extends SelectRegionActivity {
    public static final String JOB_CODE_KEY = "JOB_CODE_KEY";
    public long jobCode;

    /**
     * 跳转到选择地区Activity
     */
    public static void invoke(Activity mActivity, SelectRegionBean bean, RegionConfig config, long mJobcode) {
        Intent intent = new Intent(mActivity, MineSelectRegionActivity.class);
        intent.putExtra("SELECT_REGION_CONFIG_KEY", config);
        intent.putExtra("SELECT_REGION_DATA_KEY", bean);
        intent.putExtra(JOB_CODE_KEY, mJobcode);
        // The config and the region bean travel under literal keys, so any change here must match
        // the keys that the picker reads.
        mActivity.startActivityForResult(intent, 10085);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobCode = getIntent().getLongExtra(JOB_CODE_KEY, MineSelectSchoolActivity.defaultValue);
        tv_title.setText("选择学校");
        mRegionFragment.setOnRegionChangeListener((bean, mRegionLevel) -> {
            if (mRegionLevel == mRegionConfig.getmSelectLevel()) {//如果当前是最后一集的选择
                // 1000 is From.SelectSchool. The school screen is not started for result, so its
                // choice comes back by event.
                MineSelectSchoolActivity.invoke(1000, MineSelectRegionActivity.this, bean, jobCode);
                finish();
            }
        });
    }
}

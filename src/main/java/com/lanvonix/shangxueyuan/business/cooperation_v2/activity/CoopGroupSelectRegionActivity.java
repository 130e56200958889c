/*
 * Reuses the base region picker to choose a cooperation group's region and return it to the caller
 * as an activity result. Each invoke overload passes null for any argument it omits and ends in a
 * four-argument form, which starts this activity for a result with the given request code. In
 * onCreate, a text view shows a "whole province" or "whole city" label for the current level, and
 * tapping it returns the region chosen so far. When the configured selection level is reached, the
 * region is returned without a tap.
 */
package com.lanvonix.shangxueyuan.business.cooperation_v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.component.selectregion.activity.SelectRegionActivity;
import com.lanvonix.shangxueyuan.component.selectregion.bean.RegionConfig;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;

public class CoopGroupSelectRegionActivity extends SelectRegionActivity {

    public static void invoke(Activity activity, int code) {
        invoke(activity, null, code);
    }

    public static void invoke(Activity activity, SelectRegionBean data, int code) {
        invoke(activity, data, null, code);
    }

    /**
     * The config and data extras are put even when null, leaving the base class to cope with
     * absent values.
     */
    public static void invoke(Activity activity, SelectRegionBean data, RegionConfig config, int code) {
        Intent i = new Intent(activity, CoopGroupSelectRegionActivity.class);
        i.putExtra("SELECT_REGION_CONFIG_KEY", config);
        i.putExtra("SELECT_REGION_DATA_KEY", data);
        activity.startActivityForResult(i, code);
    }

    public static void invoke(Fragment fragment, int code) {
        invoke(fragment, null, code);
    }

    public static void invoke(Fragment fragment, SelectRegionBean data, int code) {
        invoke(fragment, data, null, code);
    }

    public static void invoke(Fragment fragment, SelectRegionBean data, RegionConfig config, int code) {
        Intent i = new Intent(fragment.getContext(), CoopGroupSelectRegionActivity.class);
        i.putExtra("SELECT_REGION_CONFIG_KEY", config);
        i.putExtra("SELECT_REGION_DATA_KEY", data);
        fragment.startActivityForResult(i, code);
    }

    private TextView tv_area;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("选择所属区域");
        tv_area = findViewById(R.id.tv_area);
        // Returns whatever region is stored at that moment, which can be a province or city before
        // the deepest level is reached.
        tv_area.setOnClickListener(view -> {
            setResultData(mSelectRegionBean);
            finish();
        });
        // The chosen region is also kept in the field.
        mRegionFragment.setOnRegionChangeListener((selectRegionBean, level) -> {
            this.mSelectRegionBean = selectRegionBean;
            // level 1 = province, level 2 = city
            switch (level) {
                case 1:
                    tv_area.setText(String.format("全%s", selectRegionBean.getProvinceData().name));
                    break;
                case 2:
                    tv_area.setText(String.format("全%s", selectRegionBean.getCityData().name));
                    break;
            }
            // Reaching the configured level returns that region and closes the screen at once, so
            // the label tap is only needed to stop at a higher level.
            if (level == mRegionConfig.getmSelectLevel()) {
                setResultData(selectRegionBean);
                finish();
            }

        });
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_cooperation_select_region;
    }
}

/*
 * Hosts SelectRegionFragment so the user can pick a region, then returns the pick to the caller.
 * invoke starts this screen for result with SELECT_REGION_CODE, passing the starting
 * SelectRegionBean and, optionally, a RegionConfig. onCreate reads both, falling back to new
 * defaults, builds the fragment from them and listens for region changes. When a change arrives at
 * the configured select level, the bean is stored under SELECT_REGION_KEY with RESULT_OK and the
 * screen closes.
 */
package com.lanvonix.shangxueyuan.component.selectregion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.component.selectregion.bean.RegionConfig;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;
import com.lanvonix.shangxueyuan.component.selectregion.fragment.SelectRegionFragment;

public class SelectRegionActivity extends YXBaseMvpActivity {

    /**
     * Request code that callers match in onActivityResult to recognise this screen's result.
     */
    public static final int SELECT_REGION_CODE = 10085;
    public final static String SELECT_REGION_KEY = "SELECT_REGION_KEY";
    public final static String SELECT_REGION_CONFIG_KEY = "SELECT_REGION_CONFIG_KEY";
    public final static String SELECT_REGION_DATA_KEY = "SELECT_REGION_DATA_KEY";

    private View iv_back;
    protected TextView tv_title;

    protected SelectRegionFragment mRegionFragment;
    protected SelectRegionBean mSelectRegionBean;
    protected RegionConfig mRegionConfig;


    /**
     * Without a config, initData substitutes a new RegionConfig.
     */
    public static void invoke(Activity activity, SelectRegionBean regionBean) {

        Intent intent = new Intent(activity, SelectRegionActivity.class);
        intent.putExtra(SELECT_REGION_DATA_KEY, regionBean);
        activity.startActivityForResult(intent, SELECT_REGION_CODE);
    }

    public static void invoke(Activity activity, SelectRegionBean regionBean, RegionConfig regionConfig) {

        Intent intent = new Intent(activity, SelectRegionActivity.class);
        intent.putExtra(SELECT_REGION_CONFIG_KEY, regionConfig);
        intent.putExtra(SELECT_REGION_DATA_KEY, regionBean);
        activity.startActivityForResult(intent, SELECT_REGION_CODE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before intView so that findViewById finds the back button and
        // title. Any layout returned by an override of bindLayoutId must also contain
        // fl_region_container.
        setContentView(bindLayoutId());
        initData();
        intView();
        initListener();
        // initData has already run, so both the bean and the config passed here are non-null.
        mRegionFragment = SelectRegionFragment.newInstance(mSelectRegionBean, mRegionConfig);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_region_container, mRegionFragment)
                .commit();

        mRegionFragment.setOnRegionChangeListener(((bean, currentLevel) -> {
            // Only a change at exactly the configured level returns a result. For example, with a
            // select level of 2, a change at level 1 leaves the screen open and a change at level
            // 2 closes it.
            if (currentLevel == mRegionConfig.getmSelectLevel()) {
                setResultData(bean);
            }
        }));
    }

    private void initData() {
        Intent intent = getIntent();
        mRegionConfig = (RegionConfig) intent.getSerializableExtra(SELECT_REGION_CONFIG_KEY);
        mSelectRegionBean = (SelectRegionBean) intent.getSerializableExtra(SELECT_REGION_DATA_KEY);
        if (mSelectRegionBean == null) {
            mSelectRegionBean = new SelectRegionBean();
        }
        if (mRegionConfig == null) {
            mRegionConfig = new RegionConfig();
        }


    }

    private void intView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
    }

    private void initListener() {
        iv_back.setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    protected void setResultData(SelectRegionBean selectRegionBean) {
        // Reuses the launch intent, so the result carries the original extras alongside
        // SELECT_REGION_KEY.
        Intent dataIntent = getIntent();
        dataIntent.putExtra(SELECT_REGION_KEY, selectRegionBean);
        setResult(Activity.RESULT_OK, dataIntent);
        finish();
    }

    protected int bindLayoutId() {
        return R.layout.select_region_activity;
    }
}

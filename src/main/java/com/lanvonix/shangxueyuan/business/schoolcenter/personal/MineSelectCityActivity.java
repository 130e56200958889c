/*
 * Turns the city-picker screen into an entry point for school selection. It retitles the page,
 * shows a search box that opens MineSelectSchoolActivity, and turns a city tap into a launch of
 * MineSelectRegionActivity. The job code from the launch intent is passed on to both screens.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.component.selectregion.bean.RegionConfig;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;

public class MineSelectCityActivity extends SelectCityActivity {

    private static final String JOB_CODE_KEY = "JOB_CODE_KEY";
    public static final String FROM = "FROM";
    private TextView tv_title;
    private EditText search_input;
    protected int mJobCode;
    private int mFrom;

    /**
     * Started without a result. Only the job code is put here, so mFrom reads 0 when the screen is
     * launched through this helper.
     */
    public static void invoke(Activity activity ,int jobCode) {
        Intent intent = new Intent(activity, MineSelectCityActivity.class);
        intent.putExtra(JOB_CODE_KEY,jobCode);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, whose setup must already hold the views initView looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择学校");
        search_input = (EditText) findViewById(R.id.search_input);
        search_input.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // A missing extra gives 0.
        mJobCode = getIntent().getIntExtra(JOB_CODE_KEY,0);
        mFrom = getIntent().getIntExtra(FROM,0);
    }

    private void initListener() {
        // The search box acts as a button: a click opens the school search screen with request
        // code 1000, rather than taking typed input here.
        search_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineSelectSchoolActivity.invoke(1000,MineSelectCityActivity.this,null,mJobCode);
            }
        });
        setOnCityClickListener(new OnCityClickListener() {
            @Override
            public void onCityClick(Region region, Region cityModel) {
                // 已选城市时直接展示区/县列表，否则展示城市列表
                RegionConfig mInitConfig = new RegionConfig();
                SelectRegionBean mInitBean = new SelectRegionBean();
                mInitBean.setProvinceData(region);
                mInitBean.setCityData(cityModel);
                // Both branches select down to level 3; only the initially shown list type
                // differs.
                if (cityModel!= null){
                    mInitConfig.setmDefaltShowListType(3);
                    mInitConfig.setmSelectLevel(3);
                }else {
                    mInitConfig.setmDefaltShowListType(2);
                    mInitConfig.setmSelectLevel(3);
                }

                MineSelectRegionActivity.invoke(MineSelectCityActivity.this, mInitBean, mInitConfig,mJobCode);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the areas under the region passed in the "region" extra, using an AreaFragment, and hands
 * the tapped area back to the caller. The header shows the region's name. A tap sets RESULT_OK
 * with "cityId" and "cityName" and finishes; the back key and the back icon finish with no data.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.business.login.activity.fragment.AreaFragment;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;

public class MineSelectCityInProvinceActivity extends LanvonixBaseActivity implements AreaFragment.OnItemClickCallback, View.OnClickListener {
    public long areaId = -1;
    private PublicLoadLayout rootView;
    private FragmentManager manager;
    private Region mRegion;
    private TextView indexLayout;
    private View iv_search;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_mine_select_city_in_province);
        setContentView(rootView);

        // The region extra is required, because its name is read for the header and the fragment
        // tag below, so an intent without it fails here.
        mRegion = (Region) getIntent().getSerializableExtra("region");
        indexLayout = (TextView) findViewById(R.id.index_layout);
        iv_search = findViewById(R.id.iv_search);
        findViewById(R.id.iv_back).setOnClickListener(this);
        manager = getSupportFragmentManager();
        indexLayout.setText(mRegion.name);
        AreaFragment areaFragment = AreaFragment.newInstance(mRegion);
        areaFragment.setCallback(this);
        // Replace rather than add keeps a single fragment in mainContent, and allowing state loss
        // lets the commit go through even after state has been saved.
        manager.beginTransaction().replace(R.id.mainContent, areaFragment, mRegion.name).setTransition
                (FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("region", mRegion);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onCreate, so it only replaces the field; the header and the fragment
            // were already built from the intent value.
            mRegion = (Region) savedInstanceState.getSerializable("region");
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the default RESULT_CANCELED, so the caller receives
        // no city.
        finish();
    }


    @Override
    public void onItemClick(Region region) {
        Intent data = new Intent();
        data.putExtra("cityId", region.id);
        data.putExtra("cityName", region.name);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

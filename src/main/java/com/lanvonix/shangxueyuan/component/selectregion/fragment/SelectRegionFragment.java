/*
 * Shows a province, city and county picker in which only one list is visible at a time, with
 * header labels that let the user step back. The fragment asks SelectRegionPresenter for each
 * list, and the list arrives through the loadProvinceSuccess, loadCitySuccess or loadCountySuccess
 * callback. Each callback marks the selected row and chooses which list to show. At startup the
 * province load can chain into city and county loads, so the list named in RegionConfig opens with
 * the preselection already marked. The chosen Region values are kept in fields and in
 * mSelectRegionBean, which is handed to OnRegionChangeListener after each selection tap.
 */
package com.lanvonix.shangxueyuan.component.selectregion.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.component.selectregion.adapter.RegionAdapter;
import com.lanvonix.shangxueyuan.component.selectregion.bean.RegionConfig;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;
import com.lanvonix.shangxueyuan.component.selectregion.interfaces.SelectRegionContract;
import com.lanvonix.shangxueyuan.component.selectregion.presenter.SelectRegionPresenter;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;

import java.util.ArrayList;

@YXCreatePresenter(presenter = SelectRegionPresenter.class)
public class SelectRegionFragment extends YXBaseMvpFragment implements SelectRegionContract.IView<ArrayList<Region>> {

    /**
     * Wraps the inflated layout and provides the loading view used by showLoadingView and
     * hiddenLoadingView.
     */
    private PublicLoadLayout mRootView;

    private RecyclerView rv_province;
    private RecyclerView rv_city;
    private RecyclerView rv_county;

    protected RegionAdapter mProvinceAdapter;
    protected RegionAdapter mCityAdapter;
    protected RegionAdapter mCountyAdapter;


    /**
     * Both the incoming preselection and the outgoing result. The same instance is passed to the
     * listener on every change, so a listener that keeps it will also see later taps.
     */
    protected SelectRegionBean mSelectRegionBean;

    public static final String SELECT_REGION_CONFIG_KEY = "SELECT_REGION_CONFIG_KEY";
    public static final String SELECT_REGION_DATA_KEY = "SELECT_REGION_DATA_KEY";
    private OnRegionChangeListener mOnRegionChangeListener;  //地区改变监听

    /**
     * These mirror the bean's three levels. updateCityData and updateCountyData take label text
     * from these fields, so each field must be set together with its bean value.
     */
    private Region mProvinceData;
    private Region mCityData;
    private Region mCountyData;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_county;
    private View ll_city;
    private View ll_county;

    @YXPresenterVariable
    private SelectRegionPresenter mPresenter;

    /**
     * Lists from the latest load of each level. mCityList and mCountyList are reused without a new
     * request when the same parent is tapped again.
     */
    private ArrayList<Region> mProvinceList;
    private ArrayList<Region> mCityList;
    private ArrayList<Region> mCountyList;
    private RegionConfig mRegionConfig;

    /**
     * The isFirstShow flags let the configured default list be applied once during the startup
     * load chain. The isClick flags mark loads started by a tap, so their results show the list
     * directly.
     */
    private boolean isFirstShowCity = true;
    private boolean isFirstShowArea = true;
    private boolean isClickCity = false;
    private boolean isClickArea = false;

    public static SelectRegionFragment newInstance(SelectRegionBean regionBean) {
        return newInstance(regionBean, null);
    }

    /**
     * @param regionBean         选择区域的数据,为null时不带已选地区
     * @param selectRegionConfig 选择地域的配置,为null时使用默认配置
     */
    public static SelectRegionFragment newInstance(SelectRegionBean regionBean, RegionConfig selectRegionConfig) {
        // Either argument may be null, because onCreate replaces a null argument with a new
        // default instance.
        SelectRegionFragment selectRegionFragment = new SelectRegionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECT_REGION_CONFIG_KEY, selectRegionConfig);
        bundle.putSerializable(SELECT_REGION_DATA_KEY, regionBean);
        selectRegionFragment.setArguments(bundle);
        return selectRegionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        mRegionConfig = (RegionConfig) getArguments().getSerializable(SELECT_REGION_CONFIG_KEY);
        mSelectRegionBean = (SelectRegionBean) getArguments().getSerializable(SELECT_REGION_DATA_KEY);
        if (mSelectRegionBean == null) {
            mSelectRegionBean = new SelectRegionBean();
        }
        if (mRegionConfig == null) {
            mRegionConfig = new RegionConfig();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = new PublicLoadLayout(mContext);
        mRootView.setContentView(R.layout.select_region_fragment);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData starts the province request before the views exist. initListener must run after
        // intView, because it attaches listeners to the adapters created in initRecyclerView.
        initData();
        intView();
        initListener();
    }

    private void initData() {  //取出已选的地区数据，然后加载省份列表
        mProvinceData = mSelectRegionBean.getProvinceData();
        mCityData = mSelectRegionBean.getCityData();
        mCountyData = mSelectRegionBean.getCountyData();
        mPresenter.loadProvince();
    }

    private void intView() {
        tv_province = (TextView) findViewById(R.id.tv_province);
        ll_city = findViewById(R.id.ll_city);
        tv_city = (TextView) findViewById(R.id.tv_city);
        ll_county = findViewById(R.id.ll_county);
        tv_county = (TextView) findViewById(R.id.tv_county);
        rv_province = (RecyclerView) findViewById(R.id.rv_province);
        rv_city = (RecyclerView) findViewById(R.id.rv_city);
        rv_county = (RecyclerView) findViewById(R.id.rv_county);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_province.setLayoutManager(linearLayoutManager);
        mProvinceAdapter = new RegionAdapter(mContext);
        rv_province.setAdapter(mProvinceAdapter);

        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_city.setLayoutManager(linearLayoutManager);
        mCityAdapter = new RegionAdapter(mContext);
        rv_city.setAdapter(mCityAdapter);

        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_county.setLayoutManager(linearLayoutManager);
        mCountyAdapter = new RegionAdapter(mContext);
        rv_county.setAdapter(mCountyAdapter);
    }

    private void initListener() {
        tv_province.setOnClickListener(this::onClick);
        tv_city.setOnClickListener(this::onClick);
        mProvinceAdapter.setOnItemClickListener(new OnItemClickListener<Region>() {
            @Override
            public void onItemClick(View view, Region data, int position) {
                // When selection stops at province level, the tap is final: city and county are
                // cleared, the listener is notified, and the province list stays visible.
                if (mRegionConfig.getmSelectLevel() == RegionConfig.RegionLevelType.PROVICE_LEVEL) {   //选择的等级是省
                    mProvinceData = data;
                    mSelectRegionBean.setProvinceData(mProvinceData);
                    mSelectRegionBean.setCityData(null);
                    mSelectRegionBean.setCountyData(null);
                    if (mOnRegionChangeListener != null) {
                        mOnRegionChangeListener.onRegionChange(mSelectRegionBean, RegionConfig.RegionLevelType.PROVICE_LEVEL);
                    }
                    return;
                }
                // Cities are reused only if they were loaded for this same province and the list
                // is not empty. Otherwise a new request is made, and loadCitySuccess shows the
                // list.
                if (mProvinceData != null && mProvinceData.id == data.id && mCityList != null && !mCityList.isEmpty()) {  //点击的是相同的省份
                    showCity();
                } else { //点击的是不同的省份
                    mPresenter.loadCity(data.id + "");
                    isClickCity = true;
                }

                // The selection and the listener are updated before the city load returns. City
                // and county in the bean are kept only when the same province is tapped again.
                if (mProvinceData == null || mProvinceData.id != data.id) {
                    mCityData = null;
                    mCountyData = null;
                    mSelectRegionBean.setCityData(null);
                    mSelectRegionBean.setCountyData(null);
                    tv_city.setText(null);
                    tv_county.setText(null);
                }
                mProvinceData = data;
                mSelectRegionBean.setProvinceData(mProvinceData);
                if (mOnRegionChangeListener != null) {
                    mOnRegionChangeListener.onRegionChange(mSelectRegionBean, RegionConfig.RegionLevelType.PROVICE_LEVEL);
                }
                // Re-marks isSelected so that only the newly tapped province is highlighted, and
                // sets the province header text.
                updateProvinceData();
            }
        });
        mCityAdapter.setOnItemClickListener(new OnItemClickListener<Region>() {
            @Override
            public void onItemClick(View view, Region data, int position) {
                // The city-level equivalent of the province check: the bean keeps the city, drops
                // the county, notifies the listener, and the city list stays visible.
                if (mRegionConfig.getmSelectLevel() == RegionConfig.RegionLevelType.CITY_LEVEL) {   //选择的等级是市
                    mCityData = data;
                    mSelectRegionBean.setCityData(mCityData);
                    mSelectRegionBean.setCountyData(null);
                    if (mOnRegionChangeListener != null) {
                        mOnRegionChangeListener.onRegionChange(mSelectRegionBean, RegionConfig.RegionLevelType.CITY_LEVEL);
                    }
                    return;
                }
                // Tapping the city already chosen, with its counties loaded, switches to the
                // county list without a request.
                if (mCityData != null && mCityData.id == data.id && mCountyList != null && !mCountyList.isEmpty()) {  //点击的是相同的城市
                    showCounty();
                } else {  //点击的是不同的城市
                    mPresenter.loadCounty(data.id + "");
                    isClickArea = true;
                }

                mCityData = data;
                mSelectRegionBean.setCityData(mCityData);
                if (mOnRegionChangeListener != null) {
                    mOnRegionChangeListener.onRegionChange(mSelectRegionBean, RegionConfig.RegionLevelType.CITY_LEVEL);
                }
                updateCityData();
            }
        });
        mCountyAdapter.setOnItemClickListener(new OnItemClickListener<Region>() {
            @Override
            public void onItemClick(View view, Region data, int position) {
                // County is the deepest level, so a tap only records the county and notifies the
                // listener. The county list stays visible.
                mCountyData = data;
                mSelectRegionBean.setCountyData(mCountyData);
                if (mOnRegionChangeListener != null) {
                    mOnRegionChangeListener.onRegionChange(mSelectRegionBean, RegionConfig.RegionLevelType.AREA_LEVEL);
                }
            }
        });
    }

    /**
     * The header labels act as back steps. The province header shows provinces and blanks the city
     * and county labels, and the city header blanks the county label. The selected Region values
     * are not changed here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province:
                showProvince();
                tv_city.setText(null);
                tv_county.setText(null);
                break;
            case R.id.tv_city:
                showCity();
                tv_county.setText(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingView() {
        mRootView.showLoadingView();
    }

    @Override
    public void hiddenLoadingView() {
        mRootView.hiddenLoadingView();
    }

    @Override
    public void showNetErrorView() {
        mRootView.hiddenLoadingView();
    }


    /**
     * A code outside 1–3 matches no case and leaves the current visibility unchanged.
     */
    private void showListByConfig() {   //按照配置展示对应的列表
        switch (mRegionConfig.getmDefaltShowListType()) {
            case RegionConfig.DefalutShowType.DefalutShowProvice:
                showProvince();
                break;
            case RegionConfig.DefalutShowType.DefalutShowCity:
                showCity();
                break;
            case RegionConfig.DefalutShowType.DefalutShowArea:
                showCounty();
                break;
        }
    }

    @Override
    public void loadProvinceSuccess(ArrayList<Region> provinceList) {
        // Example with default AREA and a preselected province and city: this call requests
        // cities, loadCitySuccess requests counties, and loadCountySuccess finally shows the
        // county list.
        mProvinceList = provinceList;
        updateProvinceData();
        // If the default view is below province, the first province load goes on to load cities.
        // Without a preselected province, the province list is shown instead.
        if (mProvinceData == null) {
            showProvince();
            return;
        }
        // With default province, the chain stops here and showListByConfig shows the province
        // list.
        if (isFirstShowCity && mRegionConfig.getmDefaltShowListType() != RegionConfig.DefalutShowType
                .DefalutShowProvice) {    //配置不是默认显示省，那么还需要加载市
            mPresenter.loadCity(mProvinceData.id + "");
            return;
        }
        showListByConfig();
    }

    @Override
    public void loadCitySuccess(ArrayList<Region> cityList) {
        mCityList = cityList;
        // Marks the preselected or tapped city before any view switch, so the list is already
        // highlighted when shown.
        updateCityData();
        // If the default view is the area list, the city load goes on to load counties while
        // isFirstShowArea is still true and a city is selected.
        if (mCityData != null && isFirstShowArea && mRegionConfig.getmDefaltShowListType() == RegionConfig.DefalutShowType
                .DefalutShowArea) { //配置直接显示区县，那么还需要加载区县
            mPresenter.loadCounty(mCityData.id + "");
            return;
        }
        // Example with default CITY: the first startup city load reaches here with isClickCity
        // false, so showListByConfig shows cities once. Any later load goes to the else branch.
        if (isFirstShowCity && !isClickCity && mRegionConfig.getmDefaltShowListType() == RegionConfig
                .DefalutShowType.DefalutShowCity) {  //第一次加载，按配置显示
            isFirstShowCity = false;
            showListByConfig();
        } else {
            showCity();
        }
        // Set after every city load, so from then on this branch always goes to showCity.
        isClickCity = true;
    }

    @Override
    public void loadCountySuccess(ArrayList<Region> CountyList) {
        mCountyList = CountyList;
        updateCountyData();
        // The startup chain ends here when the default is AREA. A county load started by a tap has
        // isClickArea true and goes to showCounty.
        if (isFirstShowArea && !isClickArea && mRegionConfig.getmDefaltShowListType() == RegionConfig
                .DefalutShowType.DefalutShowArea) {
            isFirstShowArea = false;
            showListByConfig();
        } else {
            showCounty();
        }
        // Reset so the next county load is again treated as tap-driven only if a city tap sets the
        // flag.
        isClickArea = false;
    }

    /**
     * The three show methods keep exactly one RecyclerView visible. The ll_city and ll_county
     * header rows appear only for the levels at or above the list shown.
     */
    private void showProvince() {
        rv_province.setVisibility(View.VISIBLE);
        rv_city.setVisibility(View.GONE);
        rv_county.setVisibility(View.GONE);
        ll_city.setVisibility(View.GONE);
        ll_county.setVisibility(View.GONE);
    }

    private void showCity() {
        rv_province.setVisibility(View.GONE);
        rv_city.setVisibility(View.VISIBLE);
        rv_county.setVisibility(View.GONE);
        ll_city.setVisibility(View.VISIBLE);
        ll_county.setVisibility(View.GONE);
    }

    private void showCounty() {
        rv_province.setVisibility(View.GONE);
        rv_city.setVisibility(View.GONE);
        rv_county.setVisibility(View.VISIBLE);
        ll_city.setVisibility(View.VISIBLE);
        ll_county.setVisibility(View.VISIBLE);
    }

    private void updateProvinceData() {
        // Marks rows by matching id against the bean's province. A null bean province leaves every
        // row unselected, and an empty list gives the adapter an empty list.
        for (int i = 0; i < mProvinceList.size(); i++) {
            Region region = mProvinceList.get(i);
            if (mSelectRegionBean.getProvinceData() != null && region.id == mSelectRegionBean.getProvinceData().id) {
                region.isSelected = true;
            } else {
                region.isSelected = false;
            }
        }
        mProvinceAdapter.setData(mProvinceList);
        if (mProvinceData != null) {
            tv_province.setText(mProvinceData.name);
        }
    }

    private void updateCityData() {
        for (int i = 0; i < mCityList.size(); i++) {
            Region region = mCityList.get(i);
            if (mSelectRegionBean.getCityData() != null && region.id == mSelectRegionBean.getCityData().id) {
                region.isSelected = true;
                // The label text comes from the mCityData field, not from the matched row, so the
                // field and the bean must refer to the same city.
                tv_city.setText(mCityData.name);
            } else {
                region.isSelected = false;
            }
        }
        mCityAdapter.setData(mCityList);
    }

    private void updateCountyData() {
        // Same marking as for cities. With no county in the bean, every row is unselected and the
        // county label is left as it was.
        for (int i = 0; i < mCountyList.size(); i++) {
            Region region = mCountyList.get(i);
            if (mSelectRegionBean.getCountyData() != null && region.id == mSelectRegionBean.getCountyData().id) {
                region.isSelected = true;
                tv_county.setText(mCountyData.name);
            } else {
                region.isSelected = false;
            }
        }
        mCountyAdapter.setData(mCountyList);
    }

    /**
     * The listener is optional, because every call to it is preceded by a null check.
     */
    public void setOnRegionChangeListener(OnRegionChangeListener onRegionChangeListener) {
        mOnRegionChangeListener = onRegionChangeListener;
    }

    public interface OnRegionChangeListener {
        /**
         * changeType is the RegionLevelType code of the level that was tapped: 1 for province, 2
         * for city, 3 for county.
         */
        void onRegionChange(SelectRegionBean regionBean, int changeType);
    }
}

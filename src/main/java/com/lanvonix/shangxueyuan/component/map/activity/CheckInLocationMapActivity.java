/*
 * Lets the user pick a check-in location on a map and returns it to the calling activity as a
 * CheckInLocationBean. A MapFragment shows the map, and its reverse-geocode results fill a list of
 * nearby places; tapping one makes it the current selection and moves the map there. A search box
 * runs keyword POI searches in the city the fragment reports, shows the hits in a second list, and
 * slides the header away while it has focus. Only one PoiSearch is live at a time, held in
 * mPoiSearch, and each result listener drops results from any search that has since been replaced.
 * The confirm button sends back the current selection plus the caller's index.
 */
package com.lanvonix.shangxueyuan.component.map.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.active_signin.customize.CustomizeSearchEditView;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.component.map.adapter.CheckInMapLocationAdapter;
import com.lanvonix.shangxueyuan.component.map.bean.CheckInLocationBean;
import com.lanvonix.shangxueyuan.component.map.bean.MapBean;
import com.lanvonix.shangxueyuan.component.map.fragment.MapFragment;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

public class CheckInLocationMapActivity extends YXBaseMvpActivity implements View.OnClickListener {

    /**
     * Extra key used both for the bean passed in at launch and for the bean sent back in the
     * result intent.
     */
    public static final String INTENT_DATA = "data";

    /**
     * Created in initMap, which must run before initListeners because the listeners are registered
     * on this fragment.
     */
    private MapFragment mMapFragment;
    /* 当前的POI搜索 */
    private PoiSearch mPoiSearch = null;
    /**
     * Latest text from the search box; read again when a city result triggers a follow-up search,
     * and when a tap on the result area decides whether to cancel.
     */
    private String mSearchKeyword;//关键字
    /**
     * The current choice: it comes from the launch intent, then from taps on the nearby list, and
     * gets its address filled from reverse geocoding. It is what the confirm button returns, and
     * confirming is refused while it is null.
     */
    private CheckInLocationBean mSelectedData;

    private ImageView title_layout_left_img;
    private TextView title_layout_title;
    private TextView title_layout_right_txt;

    private View include;
    private CustomizeSearchEditView custom_search_edit_view;
    //search result
    private View fl_search_result;
    //selected
    private View rv_selected_location;
    private TextView tv_selected_location_name;
    private TextView tv_selected_location_address;
    private RecyclerView rv_nearby_poi;
    private CheckInMapLocationAdapter mNearbyPoiAdapter;
    private RecyclerView rv_search_poi;
    private CheckInMapLocationAdapter mSearchPoiAdapter;
    private TextView tv_search_empty;
    private ConfirmDialog confirmDialog;

    /**
     * Starts the picker already showing a previous choice; that bean fills the selected-location
     * row and centers the map. No index extra is set, so the result carries -1 for it.
     */
    public static void invoke(Activity activity, CheckInLocationBean data, int requestCode) {
        Intent intent = new Intent(activity, CheckInLocationMapActivity.class);
        intent.putExtra(INTENT_DATA, data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the picker with no selection; the index is not used here and is only copied back into
     * the result so the caller knows which entry the choice belongs to.
     */
    public static void invoke(Activity activity, int index, int requestCode) {
        Intent intent = new Intent(activity, CheckInLocationMapActivity.class);
        intent.putExtra("index", index);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_activity_location_map);
        // Read before initView, because initSelectedLocationView and initMap both use it to fill
        // in the selected row and the map center.
        mSelectedData = (CheckInLocationBean) getIntent().getSerializableExtra(INTENT_DATA);
        initTitle();
        initView();
        // Must follow initView, since it attaches listeners to the adapters and to mMapFragment,
        // which initView creates.
        initListeners();
    }

    private void initTitle() {
        title_layout_left_img = (ImageView) findViewById(R.id.title_layout_left_img);
        title_layout_title = (TextView) findViewById(R.id.title_layout_title);
        title_layout_right_txt = (TextView) findViewById(R.id.title_layout_right_txt);
        title_layout_left_img.setVisibility(View.VISIBLE);
        title_layout_title.setText("指定签到地点");
        title_layout_title.setTextColor(Color.parseColor("#ff111a38"));
        title_layout_title.setVisibility(View.VISIBLE);
        title_layout_right_txt.setText("确定");
        title_layout_right_txt.setTextColor(Color.parseColor("#ff5293f5"));
        title_layout_right_txt.setVisibility(View.VISIBLE);
    }

    private void initView() {
        include = findViewById(R.id.include);
        custom_search_edit_view = (CustomizeSearchEditView) findViewById(R.id.custom_search_edit_view);
        fl_search_result = findViewById(R.id.fl_search_result);
        initSelectedLocationView();
        rv_nearby_poi = (RecyclerView) findViewById(R.id.rv_nearby_poi);
        mNearbyPoiAdapter = new CheckInMapLocationAdapter(this);
        rv_nearby_poi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_nearby_poi.setAdapter(mNearbyPoiAdapter);

        rv_search_poi = (RecyclerView) findViewById(R.id.rv_search_poi);
        mSearchPoiAdapter = new CheckInMapLocationAdapter(this);
        rv_search_poi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_search_poi.setAdapter(mSearchPoiAdapter);
        tv_search_empty = (TextView) findViewById(R.id.tv_search_empty);

        initSearchAnim();
        initMap();
    }

    /**
     * Hands the selection's coordinates to the fragment as its start point; with no selection the
     * MapBean is passed with its coordinates left unset.
     */
    private void initMap() {
        MapBean mapBean = new MapBean();
        if (null != mSelectedData) {
            mapBean.setLatitude(mSelectedData.getLatitude());
            mapBean.setLongitude(mSelectedData.getLongitude());
        }
        mMapFragment = MapFragment.getInstance(mapBean);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.map_container, mMapFragment);
        // The fragment is added asynchronously, but listeners can still be attached to the
        // instance right away in initListeners.
        transaction.commit();
    }

    private void initSelectedLocationView() {
        rv_selected_location = findViewById(R.id.rv_selected_location);
        tv_selected_location_name = (TextView) findViewById(R.id.tv_selected_location_name);
        tv_selected_location_address = (TextView) findViewById(R.id.tv_selected_location_address);
        if (null != mSelectedData) {
            updateSelectedLocationView(mSelectedData);
        }
    }

    /**
     * Builds the animators that slide the header out of view when the search box gains focus and
     * back when it loses focus, by animating the header's top margin.
     */
    private void initSearchAnim() {
        // The search box's top margin is added to the header height, so that the gap above the
        // search box is hidden as well.
        final int topMargin = ((RelativeLayout.LayoutParams) custom_search_edit_view.getLayoutParams()).topMargin;
        // Posted so that the header height is read after layout; read earlier, it would be 0 and
        // the animation would move nothing.
        include.post(new Runnable() {
            @Override
            public void run() {
                // Example: with a header 120 px tall and a 16 px margin, the focus animator runs
                // the margin from 0 to -136 and the unfocus animator runs it from -136 back to 0.
                int hiddenLocationHeight = include.getHeight() + topMargin;
                ValueAnimator focusAnimator = ValueAnimator.ofInt(0, -hiddenLocationHeight);
                focusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) include.getLayoutParams();
                        layoutParams.topMargin = (int) animation.getAnimatedValue();
                        include.setLayoutParams(layoutParams);
                    }
                });
                custom_search_edit_view.addFocusAnimators(focusAnimator);

                ValueAnimator unFocusAnimator = ValueAnimator.ofInt(-hiddenLocationHeight, 0);
                unFocusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) include.getLayoutParams();
                        layoutParams.topMargin = (int) animation.getAnimatedValue();
                        include.setLayoutParams(layoutParams);
                    }
                });
                custom_search_edit_view.addUnFocusAnimators(unFocusAnimator);
            }
        });
    }

    private void initListeners() {
        title_layout_left_img.setOnClickListener(this);
        title_layout_right_txt.setOnClickListener(this);
        custom_search_edit_view.setOnFocusChangeListener(new CustomizeSearchEditView.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // The result panel is shown only while the search box has focus; the lists inside
                // it are toggled separately by the search code.
                fl_search_result.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        custom_search_edit_view.setOnTextChangeListener(new CustomizeSearchEditView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                mSearchKeyword = s.toString();
                // Clearing the text destroys any pending search. Because mPoiSearch becomes null,
                // a late result from that search fails the identity check in onGetPoiResult and
                // cannot refill the cleared list.
                if (TextUtils.isEmpty(mSearchKeyword)) {
                    if (null != mPoiSearch) {
                        mPoiSearch.destroy();
                        mPoiSearch = null;
                    }
                    mSearchPoiAdapter.clearDatas();
                    mSearchPoiAdapter.notifyDataSetChanged();
                    tv_search_empty.setVisibility(View.GONE);
                    rv_search_poi.setVisibility(View.GONE);
                } else {
                    // Every non-empty change starts a fresh search, which replaces the one before
                    // it.
                    poiSearch(mMapFragment.getmLocationCity(), mSearchKeyword);
                }
            }
        });
        fl_search_result.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                    if (TextUtils.isEmpty(mSearchKeyword)) {
                        custom_search_edit_view.callCancel();
                    }
                }
                // Returning true consumes every touch on the result panel, so nothing underneath
                // it gets them; a release on an empty search closes the search.
                return true;
            }
        });
        mSearchPoiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The row is read from the adapter by position instead of from the data argument.
                // The map is recentered with gestures enabled and the search closes, but
                // mSelectedData is left as it was.
                CheckInLocationBean checkInLocationBean = mSearchPoiAdapter.getDatas().get(position);
                MapBean mapBean = new MapBean();
                mapBean.setLatitude(checkInLocationBean.getLatitude());
                mapBean.setLongitude(checkInLocationBean.getLongitude());
                mapBean.setAllGesturesEnabled(true);
                mMapFragment.setData(mapBean);
                custom_search_edit_view.callCancel();
            }
        });
        mNearbyPoiAdapter.setOnItemClickListener(new OnItemClickListener<CheckInLocationBean>() {
            @Override
            public void onItemClick(View view, CheckInLocationBean data, int position) {
                updateSelectedLocationView(data);
                // The coordinates come from the adapter row at the tapped position, which is the
                // same bean just passed to updateSelectedLocationView.
                mMapFragment.animLocation(mNearbyPoiAdapter.getDatas().get(position).getLatitude(), mNearbyPoiAdapter.getDatas().get(position).getLongitude());
            }
        });
        mMapFragment.setOnGetGeoCoderResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The nearby list is cleared and refilled in place, so each reverse-geocode result
                // fully replaces the previous one; a null POI list leaves it empty.
                List<CheckInLocationBean> nearbyList = mNearbyPoiAdapter.getDatas();
                nearbyList.clear();
                if (reverseGeoCodeResult.getPoiList() != null) {
                    for (PoiInfo info : reverseGeoCodeResult.getPoiList()) {
                        CheckInLocationBean bean = new CheckInLocationBean();
                        bean.setUid(info.uid);
                        bean.setName(info.name);
                        bean.setAddress(info.address);
                        bean.setLatitude(info.location.latitude);
                        bean.setLongitude(info.location.longitude);
                        nearbyList.add(bean);
                    }
                }
                mNearbyPoiAdapter.notifyDataSetChanged();
                // This fills in a missing address only, for example for a bean passed in at launch
                // with coordinates but no address. A selection that already has an address keeps
                // it.
                if (null != mSelectedData && TextUtils.isEmpty(mSelectedData.getAddress())) {
                    mSelectedData.setAddress(reverseGeoCodeResult.getAddress());
                    updateSelectedLocationView(mSelectedData);
                }
            }
        });
        mMapFragment.setMapStatusCallBack(new MapFragment.MapStatusCallBack() {
            @Override
            public void onFailed(MapStatus status) {
                // Each failure opens a confirm dialog whose cancel action focuses the search box,
                // so the user can type a place instead. The first case's OK action opens the
                // app-details settings screen for a fixed package name, and the second case's OK
                // action starts locating again. Any other status does nothing.
                switch (status) {
                    case 权限被拒绝且用户勾选不再提示:
                        confirmDialog = ConfirmDialog.newInstance("获取位置失败", "您未开启定位权限,请在设置中开启", "去设置", "手动输入");
                        confirmDialog.show(getFragmentManager(), "showTip");
                        confirmDialog.setOnClickOkListener(() -> YXSystemUtil.toAppDetailSeeting(CheckInLocationMapActivity.this, "com.lanvonix.shangxueyuan_xicheng"));
                        confirmDialog.setOnClickCancleListener(() -> custom_search_edit_view.getFocus());
                        break;
                    case 定位失败:
                        confirmDialog = ConfirmDialog.newInstance("定位失败", "请重新定位或手动输入地点", "重新定位", "手动输入");
                        confirmDialog.show(getFragmentManager(), "showTip");
                        confirmDialog.setOnClickOkListener(() -> mMapFragment.startLocation());
                        confirmDialog.setOnClickCancleListener(() -> custom_search_edit_view.getFocus());
                        break;
                }
            }
        });
    }

    /**
     * This is the single place where the selection changes and the selected row is shown. The row
     * stays hidden until the first call.
     */
    private void updateSelectedLocationView(CheckInLocationBean data) {
        mSelectedData = data;
        rv_selected_location.setVisibility(View.VISIBLE);
        tv_selected_location_name.setText(mSelectedData.getName());
        tv_selected_location_address.setText(mSelectedData.getAddress());
    }

    /**
     * Destroys any earlier search first, so that only the newest request can update the UI. A null
     * city falls back to a fixed city name. The query asks for the first page of up to 20 results,
     * and cityLimit(false) lets places outside that city come back.
     */
    private void poiSearch(String city, String keyword) {
        if (null != mPoiSearch) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (null == city) {
            city = "北京市";
        }
        rv_search_poi.setVisibility(View.VISIBLE);
        mPoiSearch = PoiSearch.newInstance();
        // The listener keeps a reference to its own PoiSearch and city, so it can tell whether it
        // is still current and whether a city hit points to a different city.
        mPoiSearch.setOnGetPoiSearchResultListener(new MyOnGetPoiSearchResultListener(mPoiSearch, city));
        mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(keyword).pageNum(0).pageCapacity(20).cityLimit(false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a search still pending when the activity closes; any callbacks it would deliver
        // are not needed.
        if (null != mPoiSearch) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left_img:
                finish();
                break;
            case R.id.title_layout_right_txt:
                // Confirming without a selection only shows a toast, and the activity stays open.
                if (null == mSelectedData) {
                    ToastManager.showMsgSystem("您还未选择地点");
                    return;
                }
                Intent data = new Intent();
                data.putExtra(INTENT_DATA, mSelectedData);
                // Copies back the index given at launch, or -1 when the bean overload of invoke
                // was used.
                data.putExtra("index", getIntent().getIntExtra("index", -1));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * Handles the result of one keyword search. Only onGetPoiResult does any work; the detail and
     * indoor callbacks are empty.
     */
    class MyOnGetPoiSearchResultListener implements OnGetPoiSearchResultListener {
        private PoiSearch poiSearch;
        private String searchCity;

        MyOnGetPoiSearchResultListener(PoiSearch poiSearch, String searchCity) {
            this.poiSearch = poiSearch;
            this.searchCity = searchCity;
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // 忽略已被替换的旧搜索的结果
            if (null == poiSearch || poiSearch != mPoiSearch) {
                return;
            }
            // A null result or RESULT_NOT_FOUND shows the empty message. Error codes other than
            // NO_ERROR fall through both branches and leave the views unchanged.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                tv_search_empty.setVisibility(View.VISIBLE);
                rv_search_poi.setVisibility(View.GONE);
                return;
            } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // The old hits are cleared before the loop, so a result fully replaces the list.
                mSearchPoiAdapter.clearDatas();
                if (poiResult.getAllPoi() != null) {
                    for (PoiInfo info : poiResult.getAllPoi()) {
                        // An entry with a uid is added as a place, and one with no coordinates is
                        // skipped. An entry without a uid is read as a city result.
                        if (!TextUtils.isEmpty(info.uid)) {
                            //poi点
                            if (info.location == null) {
                                continue;
                            }
                            CheckInLocationBean bean = new CheckInLocationBean();
                            bean.setName(info.name);
                            bean.setAddress(info.address);
                            bean.setLatitude(info.location.latitude);
                            bean.setLongitude(info.location.longitude);
                            mSearchPoiAdapter.getDatas().add(bean);
                        } else {
                            //城市结果,换到该城市重新搜索
                            if (!info.name.equals(searchCity)) {
                                // The list was cleared above, so this empties the visible rows
                                // while the follow-up search is pending.
                                mSearchPoiAdapter.notifyDataSetChanged();
                                poiSearch(info.name, mSearchKeyword);
                                return;
                            }
                            // The loop stops at the first city entry whose name matches this
                            // search's city, so any entries after it are not added.
                            break;
                        }
                    }
                }
                // The list is shown only if at least one place survived the filtering; otherwise
                // the empty message is shown, even though the search itself succeeded.
                if (mSearchPoiAdapter.getItemCount() > 0) {
                    tv_search_empty.setVisibility(View.GONE);
                    rv_search_poi.setVisibility(View.VISIBLE);
                    mSearchPoiAdapter.notifyDataSetChanged();
                } else {
                    tv_search_empty.setVisibility(View.VISIBLE);
                    rv_search_poi.setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Shows a Baidu map centred on one point and turns that point into an address with a GeoCoder,
 * whose results go to a listener the host supplies. onCreate reads a MapBean from the arguments,
 * and onCreateView builds the map and geocoder. It then either shows the bean's coordinates at
 * once or goes through a location permission request, which ends in the bean's coordinates, a fix
 * from BDLocationManager or the default point. Each of these paths calls animLocation and then a
 * reverse geocode, and when the map is moved by other means the status listener geocodes the new
 * centre. Failures reach the host through MapStatusCallBack.
 */
package com.lanvonix.shangxueyuan.component.map.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.customviews.CenterIconView;
import com.lanvonix.shangxueyuan.base.OnPermissionCallback;
import com.lanvonix.shangxueyuan.component.map.BDLocationManager;
import com.lanvonix.shangxueyuan.component.map.bean.MapBean;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MapFragment extends YXBaseMvpFragment {
    /**
     * Bundle key under which getInstance stores the MapBean that initData reads back.
     */
    public static final String INTENT_DATA = "data";
    //默认天安门广场
    public static final double DEFAULT_LAT = 39.915526;
    public static final double DEFAULT_LON = 116.403847;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private View mRootView;
    private MapBean mData;
    private GeoCoder mGeocoder;
    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener;
    private UiSettings mUiSettings;
    private MapStatusCallBack mMapStatusCallBack;
    /**
     * Starts true so gestures stay on when no bean is given; initData replaces it with the bean's
     * setting.
     */
    private boolean mAllGesturesEnabled = true;
    /**
     * Set only by a successful fix in startLocation, so it stays null while the bean's or the
     * default coordinates are shown.
     */
    private String mLocationCity;

    /**
     * The bean travels in the argument Bundle, and initData reads getArguments() with no null
     * check, so the fragment depends on being built through this method.
     */
    public static MapFragment getInstance(MapBean data) {
        MapFragment mapFragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_DATA, data);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mData and mAllGesturesEnabled are ready when initMap
        // applies the gesture setting.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.map_fragment, container, false);

        // initMap has to run before initListener and the branches below, because it creates the
        // mGeocoder and mBaiduMap they use.
        initMap();
        initListener();
        // Three cases: a bean that asks for positioning and no bean at all both go through the
        // permission request, while a bean that does not ask for it is shown straight away with no
        // permission request.
        if (mData != null && mData.isNeedPositioning()) {
            requestPerMission();
        } else if (mData != null) {
            animLocation(mData.getLatitude(), mData.getLongitude());
            mGeocoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mData.getLatitude(), mData.getLongitude())));
        } else {
            requestPerMission();
        }
        return mRootView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        mData = (MapBean) bundle.getSerializable(INTENT_DATA);
        if (mData != null) {
            mAllGesturesEnabled = mData.isAllGesturesEnabled();
        }
    }

    private void requestPerMission() {
        YXBaseMvpActivity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new OnPermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> perms) {
                // Granted: the bean's coordinates are used when neither equals -10086; otherwise a
                // live fix is requested, so a bean with latitude -10086 leads to startLocation.
                if (mData != null && mData.getLatitude() != -10086 && mData.getLongitude() != -10086) {
                    animLocation(mData.getLatitude(), mData.getLongitude());
                    mGeocoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mData.getLatitude(), mData.getLongitude())));

                } else {
                    startLocation();
                }
            }

            @Override
            public void onPermissionsDenied(List<String> perms) {
                // Denied: the map falls back to the default point, and the callback is told only
                // of a permanent denial; an ordinary denial reports nothing.
                animLocation(DEFAULT_LAT, DEFAULT_LON);
                mGeocoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(DEFAULT_LAT, DEFAULT_LON)));

                if (mMapStatusCallBack != null) {
                    if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                        mMapStatusCallBack.onFailed(MapStatusCallBack.MapStatus.权限被拒绝且用户勾选不再提示);
                    }
                }
            }
        });
    }

    private void initMap() {

        mMapView = (MapView) mRootView.findViewById(R.id.map_view);
        mMapView.showScaleControl(false);//不显示比例尺
        mMapView.showZoomControls(false);//不显示放大缩小按钮
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        //设置中心图标
        CenterIconView centerIconView = new CenterIconView(getActivity(), mMapView);
        RelativeLayout rl_map_view = (RelativeLayout) mRootView.findViewById(R.id.rl_map_view);
        // These are the map view's own layout params, so the map itself is centred in rl_map_view;
        // the icon view is added after it and is therefore drawn above the map.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMapView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl_map_view.addView(centerIconView);

        // Releases a geocoder left from an earlier view of this fragment before creating a new
        // one, so a repeated onCreateView does not keep the old one alive.
        if (mGeocoder != null) {
            mGeocoder.destroy();
        }
        mGeocoder = GeoCoder.newInstance();
        mBaiduMap.setOnMapStatusChangeListener(listener);
        setSeetings();
    }

    /**
     * 注册百度地图状态变化事件
     */
    private BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {
        // Reason for the change in progress, stored when it starts so the finish callback can tell
        // what moved the map.
        private int mReason;

        @Override
        public void onMapStatusChangeStart(com.baidu.mapapi.map.MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(com.baidu.mapapi.map.MapStatus mapStatus, int reason) {
            mReason = reason;
        }

        @Override
        public void onMapStatusChange(com.baidu.mapapi.map.MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(com.baidu.mapapi.map.MapStatus mapStatus) {
            /**
             * 移动圆心后，在地图改变结束处理逻辑
             */
            if (mReason != BaiduMap.OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION) {
                // Changes with REASON_DEVELOPER_ANIMATION, such as the move made in animLocation,
                // are skipped because each call to animLocation in this class is followed by its
                // own reverse geocode; any other move geocodes the new centre here.
                LatLng latLng = mapStatus.target;
                LatLng latLngCenter = new LatLng(latLng.latitude, latLng.longitude);
                mGeocoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLngCenter));
            }
        }
    };

    private void setSeetings() {
        //UiSettings类是对百度地图控件UI属性设置的动画类。通过UiSettings类对百度地图控件UI属性设置及查询，
        mUiSettings = mBaiduMap.getUiSettings();
        //设置是否允许所有手势
        mUiSettings.setAllGesturesEnabled(mAllGesturesEnabled);
    }

    /**
     * The listener is handed to the geocoder only here, so setOnGetGeoCoderResultListener must be
     * called before onCreateView; a later call stores it but the geocoder never receives it.
     */
    private void initListener() {
        if (mOnGetGeoCoderResultListener != null) {
            mGeocoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the fragment's lifecycle passed on to it, which onResume and onPause do
        // here.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Stops the shared BDLocationManager so a fix still pending from startLocation is ended,
        // then releases the geocoder.
        BDLocationManager.getInstance().stopLocation();
        mGeocoder.destroy();
    }

    /**
     * 设置地址信息回调
     */
    public void setOnGetGeoCoderResultListener(OnGetGeoCoderResultListener onGetGeoCoderResultListener) {
        mOnGetGeoCoderResultListener = onGetGeoCoderResultListener;
    }

    public String getmLocationCity() {
        return mLocationCity;
    }

    public void setMapStatusCallBack(MapStatusCallBack mapStatusCallBack) {
        mMapStatusCallBack = mapStatusCallBack;
    }

    /**
     * Needs the view to exist, because mGeocoder and mBaiduMap are created in initMap. Replaces
     * the bean and recentres on it without checking for -10086 or asking for permission.
     */
    public void setData(MapBean data) {
        mData = data;
        animLocation(mData.getLatitude(), mData.getLongitude());
        mGeocoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mData.getLatitude(), mData.getLongitude())));
    }

    public void animLocation(double latitude, double longitude) {
        // Sets the my-location marker with accuracy and direction both 0, then animates the camera
        // to the point at zoom 18; the status listener recognises this move and does not geocode
        // it again.
        MyLocationData locationData = new MyLocationData.Builder().accuracy(0).direction(0).latitude(latitude).longitude(longitude).build();
        mBaiduMap.setMyLocationData(locationData);
        LatLng latLng = new LatLng(latitude, longitude);
        com.baidu.mapapi.map.MapStatus.Builder builder = new com.baidu.mapapi.map.MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Reports failures only; results on success arrive through the geocoder listener.
     */
    public interface MapStatusCallBack {
        void onFailed(MapStatus mapStatus);

        enum MapStatus {
            定位失败, 权限被拒绝且用户勾选不再提示
        }

    }

    public void startLocation() {
        // Asks the shared BDLocationManager for a fix; each callback recentres the map and starts
        // a reverse geocode for the chosen point.
        BDLocationManager.getInstance().startLocation(new BDLocationManager.BDLocationCallBack() {
            @Override
            public void locationSuccess(BDLocation bdLocation) {
                // Stores the city for getmLocationCity before moving the map.
                mLocationCity = bdLocation.getCity();
                animLocation(bdLocation.getLatitude(), bdLocation.getLongitude());
                mGeocoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
            }

            @Override
            public void locationFailed(String error) {
                // On failure the default point is used unless the bean holds coordinates other
                // than -10086, and 定位失败 is reported in both cases; for example, with no bean the
                // map shows the default point.
                double latitude = DEFAULT_LAT;
                double longitude = DEFAULT_LON;
                if (mData != null && mData.getLatitude() != -10086 && mData.getLongitude() != -10086) {
                    latitude = mData.getLatitude();
                    longitude = mData.getLongitude();
                }
                animLocation(latitude, longitude);
                mGeocoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
                if (mMapStatusCallBack != null) {
                    mMapStatusCallBack.onFailed(MapStatusCallBack.MapStatus.定位失败);
                }


            }
        });
    }


}

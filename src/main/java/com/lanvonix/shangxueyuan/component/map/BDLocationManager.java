/*
 * Wraps the Baidu location client in one shared instance that answers each location request once,
 * through a callback the caller supplies. startLocation stores the callback and starts or restarts
 * the client. The listener stops the client on the first fix, classifies the fix as success or
 * failure, and clears the callback. stopLocation drops any pending request, and updateLocation
 * saves a latitude/longitude pair locally and then refreshes the HTTP headers.
 */
package com.lanvonix.shangxueyuan.component.map;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class BDLocationManager {
    /**
     * Only one request can be pending at a time, because every delivery path sets this field to
     * null after calling the callback.
     */
    private BDLocationCallBack mLocationCallback;

    private static BDLocationManager bdLocationHelper;

    public interface BDLocationCallBack {
        void locationSuccess(BDLocation bdLocation);

        void locationFailed(String msg);
    }

    private String coorTypeBd09ll = "bd09ll";
    private final String TAG = getClass().getSimpleName();
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Stopping the client on every received fix makes each start a one-shot request
            // instead of continuous updates.
            mLocClient.stop();
            try {
                //61：定位成功，使用GPS定位的结果。
                //161：网络定位. 使用基站或者wifi进行定位的结果
                //66 ：离线定位结果。离线定位SDK成功输出的定位结果
                //68 ：网络连接失败时，查找本地离线定位时对应的返回结果
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation || location.getLocType() == 68) {
                    // A fix whose latitude or longitude equals Double.MIN_VALUE is treated as
                    // having no coordinates, so it is reported as a failure even though its type
                    // was accepted.
                    if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                        if (mLocationCallback != null) {
                            mLocationCallback.locationSuccess(location);
                            mLocationCallback = null;
                        }
                    } else {
                        if (mLocationCallback != null) {
                            mLocationCallback.locationFailed("请检查获取位置信息设置权限，尝试重新获取位置信息");
                            mLocationCallback = null;
                        }
                    }
                } else {
                    if (mLocationCallback != null) {
                        mLocationCallback.locationFailed("定位失败，请检查权限设置");
                        mLocationCallback = null;
                    }
                }
            } catch (Exception e) {
                if (mLocationCallback != null) {
                    mLocationCallback.locationFailed("定位失败，请检查权限设置");
                    mLocationCallback = null;
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiBssid, int hotSpotState) {
            super.onConnectHotSpotMessage(connectWifiBssid, hotSpotState);
            Log.i(TAG, "onConnectHotSpotMessage: ");
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            Log.i(TAG, "onLocDiagnosticMessage: ");
        }
    };
    private LocationClient mLocClient;

    /**
     * The options must be set on the client before start(): high-accuracy mode with GPS, bd09ll
     * coordinates, and address and location-description data.
     */
    private BDLocationManager(Context context) {
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(mLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setProdName(context.getPackageName());
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType(coorTypeBd09ll);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        mLocClient.setLocOption(option);
    }

    /**
     * Builds the instance on first use with the application object as context, and every later
     * call returns that same instance.
     */
    public static BDLocationManager getInstance() {
        if (bdLocationHelper == null) {
            bdLocationHelper = new BDLocationManager(LanvonixApplication.getInstance());
        }

        return bdLocationHelper;
    }

    /**
     * A new callback replaces one still waiting, and the replaced callback never gets an answer;
     * an already running client is stopped and started again to trigger a fresh fix.
     */
    public void startLocation(BDLocationCallBack locationCallBack) {
        mLocationCallback = locationCallBack;
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        } else {
            mLocClient.stop();
            mLocClient.start();
        }
    }

    /**
     * The callback is cleared before stopping, so a fix that arrives late is dropped.
     */
    public void stopLocation() {
        mLocationCallback = null;
        if (mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * The headers are refreshed only after both coordinates are stored.
     */
    public void updateLocation(double location_lat, double location_lon) {
        LocalDataSource.setAppLatitude(location_lat);
        LocalDataSource.setAppLongitude(location_lon);
        HttpUtils.refreshHttpHeaders();
    }
}

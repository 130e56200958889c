/*
 * Drives a participant's sign-in screen: it loads the segment's sign-in detail, submits a sign-in,
 * and checks the time window and device position against allowed places. Both requests cancel any
 * pending request under the shared tag, show a loading dialog and report back only while the view
 * is attached. A successful sign-in is also posted on RxBus as a NotifySignStatusChangeEvent. The
 * time and location checks run locally without any request.
 */
package com.lanvonix.shangxueyuan.business.active_signin.presenter;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInLocationBean;
import com.lanvonix.shangxueyuan.business.active_signin.bean.NotifySignStatusChangeEvent;
import com.lanvonix.shangxueyuan.business.active_signin.interfaces.ActiveSigninDetailJoinedContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveSigninDetailJoinedPresenter extends YXBasePresenter<ActiveSigninDetailJoinedContract.IView> implements ActiveSigninDetailJoinedContract.IPresenter {

    /**
     * These are public key constants. Only SEGMENT_ID is read in this class, as the key of the
     * detail request body.
     */
    public static final String SEGMENT_ID = "segmentId";
    public static final String SIGN_LNG = "signLng";
    public static final String SIGN_LAT = "signLat";
    public static final String SIGN_ADDRESS = "signAddress";
    public static final String SIGN_LOCATION_ID = "signLocationId";
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestSiginDetailJoined(String segmentId) {
        // Both methods share TAG, so starting either one cancels a pending detail or sign-in
        // request.
        clear();
        mView.showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SEGMENT_ID, segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/detail"))
                .upJson(jsonObject)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            ABaseResponse<ActiveSignInDetailBean> result = new Gson().fromJson(s, new TypeToken<ABaseResponse<ActiveSignInDetailBean>>() {
                            }.getType());
                            mView.setData(result.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMsg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            // On error the view receives null, so setData has to treat null as a
                            // failed load.
                            mView.setData(null);
                        }
                    }
                });

    }

    @Override
    public void requestSigin(HashMap<String, String> params) {
        clear();
        mView.showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // Each map entry is copied as a string value into the JSON body under its own key.
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            Map.Entry<String, String> entry = null;
            while (iterator.hasNext()) {
                entry = iterator.next();
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/sign"))
                .upJson(jsonObject)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.signSuccess();
                            // The event is posted after the view is notified, and only while the
                            // view is still attached.
                            RxBus.getDefault().post(new NotifySignStatusChangeEvent());
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMsg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            // signFail receives the callback's s argument, not errorMsg.
                            mView.signFail(s);
                        }
                    }
                });
    }

    @Override
    public int getNearestDistance(BDLocation location, List<ActiveSignInLocationBean> data) {
        // Returns the index of the closest entry in data, not the distance. The strict comparison
        // keeps the first of equally close entries, and an empty list returns 0.
        LatLng sourceLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Any real distance below this starting bound replaces it on the first pass.
        double nearestDistance = Integer.MAX_VALUE;
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            ActiveSignInLocationBean activeSignInLocationBean = data.get(i);
            LatLng endLatLng = new LatLng(activeSignInLocationBean.getLat(), activeSignInLocationBean.getLng());
            double distance = DistanceUtil.getDistance(sourceLatLng, endLatLng);
            if (distance < nearestDistance) {
                index = i;
                nearestDistance = distance;
            }
        }
        return index;
    }

    /**
     * 判断是否在签到的允许的时间区间
     * @param startTime 签到开始时间
     * @param endTime 签到结束时间
     * @return true--允许签到；
     */
    @Override
    public boolean isValidTime(long startTime, long endTime) {
        // Both bounds are exclusive, so a current time equal to startTime or endTime is outside
        // the window. The arguments must be epoch milliseconds to match System.currentTimeMillis.
        long time = System.currentTimeMillis();
        return time < endTime && time > startTime;
    }

    /**
     * 判断是否在可允许签到的范围内
     * @param location 当前定位
     * @param data 可允许的签到地点
     * @param allowRange 允许的签到范围
     * @return  true--范围内；false--范围外;
     */
    @Override
    public boolean isValidLocation(BDLocation location, List<ActiveSignInLocationBean> data, double allowRange) {
        // data needs at least one entry, because the returned index is read back from it. The
        // distance is recomputed since only the index comes back. For example, distances 120 and
        // 40 with allowRange 50 pick index 1 and return true. A distance exactly equal to
        // allowRange counts as outside.
        int index = getNearestDistance(location,data);
        LatLng sourceLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng endLatLng = new LatLng(data.get(index).getLat(),data.get(index).getLng());
        double nearestDistance = DistanceUtil.getDistance(sourceLatLng, endLatLng);
        return (nearestDistance < allowRange);
    }
}

/*
 * Sends periodic watch-time heartbeats to the heartbeat center. startReport ends any running
 * session, stores the six identifiers, then fetches the reporting interval; whether that request
 * succeeds or fails, a Timer then posts a report every interval. Each report carries the seconds
 * since the last successful report, so time lost to a failed post is counted in the next one.
 * stopReport and clear cancel the timer and send one last report.
 */
package com.lanvonix.shangxueyuan.heartbeat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatPresenter extends YXBasePresenter implements HeartBeatContract.IPresenter {
    private static final String TAG_CONFIG = "config";
    private static final String TAG_REPORT = "report";
    private static final int DEFAULT_REPORT_PERIOD = 30; //默认30s上报一次
    private Timer mReportTimer;
    /**
     * Seconds between reports, taken from the server policy; zero or negative means
     * DEFAULT_REPORT_PERIOD. stopReport does not reset it, so a later session whose config request
     * fails keeps the previous interval.
     */
    private int mReportPeriod = 0;
    /**
     * Start of the span the next report covers; volatile because the Timer thread reads it while
     * other threads write it.
     */
    private volatile long mLastReportTime;
    private boolean isReporting;

    //params
    private int appId;
    private String bizId;
    private String bizType;
    private String dataType;
    private String resId;
    private String resType;

    @Override
    public void clear(){
        // Pending config and report requests are cancelled first; stopReport may then post a fresh
        // final report, which this does not cancel.
        HttpUtils.cancelTag(TAG_CONFIG);
        HttpUtils.cancelTag(TAG_REPORT);
        stopReport();
    }

    public void startReport(@HeartBeatParamConfig.AppId int appId,
                            String bizId,
                            @HeartBeatParamConfig.BizType String bizType,
                            @HeartBeatParamConfig.DataType String dataType,
                            String resId,
                            @HeartBeatParamConfig.ResType String resType) {
        // Stopping first flushes the old session's final report while the fields still hold its
        // identifiers, before updateReport overwrites them.
        stopReport();
        isReporting = true;
        updateReport(appId, bizId, bizType, dataType, resId, resType);
        getConfig();
    }

    public void stopReport() {
        isReporting = false;
        // Cancelling the config request keeps a late response from starting a timer after the
        // session has ended.
        HttpUtils.cancelTag(TAG_CONFIG);
        if (mReportTimer != null) {
            mReportTimer.cancel();
            mReportTimer = null;
            // Only a session whose timer actually started gets a final report; one still waiting
            // on its config sends none.
            report();
        }
        mLastReportTime = 0;
    }

    public boolean isReporting() {
        return isReporting;
    }

    public void updateReport(@HeartBeatParamConfig.AppId  int appId,
                             String bizId,
                             @HeartBeatParamConfig.BizType String bizType,
                             @HeartBeatParamConfig.DataType String dataType,
                             String resId,
                             @HeartBeatParamConfig.ResType String resType){
        this.appId = appId;
        this.bizId = bizId;
        this.bizType = bizType;
        this.dataType = dataType;
        this.resId = resId;
        this.resType = resType;
    }

    /**
     * 开始上报
     */
    private void startHeartBeat() {
        if(mReportPeriod <= 0){
            mReportPeriod = DEFAULT_REPORT_PERIOD;
        }
        mLastReportTime = System.currentTimeMillis();
        mReportTimer = new Timer();
        mReportTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                report();
            }
        }, mReportPeriod * 1000, mReportPeriod * 1000);
    }

    private void report() {
        HttpUtils.cancelTag(TAG_REPORT);
        long currentTime = System.currentTimeMillis();
        // Whole seconds since the last successful report; e.g. with a 30 s interval and one failed
        // post, the next report sends about 60.
        long time = (currentTime - mLastReportTime) / 1000;
        watchReport(time, currentTime);
    }

    private void getConfig() {
        HttpParams params = new HttpParams();
        params.put("appId", appId);
        params.put("type", "http");
        HttpUtils.get(UrlConstant.getUrl("/heartbeat-center/config/policy"))
                .params(params)
                .tag(TAG_CONFIG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        ABaseResponse<HeartBeatConfigBean> bean = new Gson().fromJson(s, new TypeToken<ABaseResponse<HeartBeatConfigBean>>() {
                        }.getType());
                        if (bean != null && bean.getData() != null) {
                            mReportPeriod = bean.getData().getInterval();
                        }
                        // The timer starts on success even if the body lacks data, keeping the
                        // previous or default interval.
                        startHeartBeat();
                    }

                    @Override
                    public void onError(Exception e, String s, String errorInfo) {
                        // A failed config request still starts reporting, at the previous or
                        // default interval.
                        startHeartBeat();
                    }
                });
    }


    private void watchReport(long time, long currentTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("bizId", bizId);
            jsonObject.put("bizType", bizType);
            jsonObject.put("bizUserId", UserInfoManager.getManager().getUserId());
            jsonObject.put("dataType", dataType);
            jsonObject.put("resId", resId);
            jsonObject.put("resType", resType);
            jsonObject.put("watchTime", time);
            jsonObject.put("device", YXSystemUtil.getUserAgent());
            jsonObject.put("dtBrand", BrandUtils.getCurrentBrandKey());
            jsonObject.put("headImage", UserInfoManager.getManager().getTeacherInfo().getIcon());
            jsonObject.put("realName", UserInfoManager.getManager().getTeacherInfo().getName());
            jsonObject.put("userClient", "APP-TEACHER-ANDROID");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/heartbeat-center/hb/report"))
                .upJson(jsonObject)
                .tag(TAG_REPORT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Only a successful post moves the start point forward; a failed one
                        // leaves it, so its time is counted again in the next report.
                        mLastReportTime = currentTime;
                    }

                    @Override
                    public void onError(Exception e, String s, String errorInfo) {
                    }
                });
    }

}

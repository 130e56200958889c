/*
 * Carries a target page and its parameters out of a scan, and opens that page when asked. A
 * producer sets intentKey, fills paramsMap, and puts the lookup name in paramsKey. go(activity)
 * then switches on intentKey, takes the value stored under the first name in paramsKey, and hands
 * it to the matching detail activity. When intentKey is null, or either collection is null or
 * empty, go() opens nothing.
 */
package com.lanvonix.shangxueyuan.component.scan_code.bean;

import android.app.Activity;
import android.content.Intent;

import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailInitiatorActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailJoinedActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.CheckBulletinActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingDetailActivity_v3;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanCodeIntentBean extends BaseBean {
    /**
     * Only the constant stored in intentKey decides which branch of go() runs.
     */
    public enum IntentKey{
        briefReport,//公告
        schoolResourceDetail,//校本资源
        lanvonixActivityDetai,//研修活动
        active_joined_sign_detail,//活动签到-已加入的签到
        active_isSponsor_sign_detail,//活动签到-发起的签到
        course_detail,//课程
        meeting_detail,//会议
        review_lesson_detail,//课程回顾
        yan_live_detail,//直播
        meetingV3_detail,//新会议
        ;
    }
    /**
     * ActiviteSignProcess and BaseScanCodeProcess pass this string, together with a bean, to
     * MainActivity.invoke and BrandUtils.changeBrandWithData.
     */
    public final static String KEY = "ScanCodeIntentBean__";//传递进行页面跳转的key
    private IntentKey intentKey;
    /**
     * Holds values keyed by the names in paramsKey. The setter stores the given reference, so this
     * can be the same map a processor keeps filling.
     */
    private HashMap<String,String> paramsMap;
    /**
     * go() reads only element 0, as the lookup name into paramsMap. It starts as an empty list,
     * but the setter may replace it with null, which go() checks for.
     */
    private ArrayList<String> paramsKey = new ArrayList<>();
    private Object otherParam;


    /**
     * Each branch follows the same steps: check that paramsKey and paramsMap are non-empty, look
     * up paramsMap.get(paramsKey.get(0)), and pass that value to the page. For example, intentKey
     * active_joined_sign_detail with paramsKey ["segmentId"] and paramsMap {"segmentId":"57"}
     * calls ActiveSigninDetailJoinedActivity.invoke(activity, "57").
     */
    public void go(Activity activity){
        if (intentKey == null){
            return;
        }
        switch (intentKey){
            case briefReport:
                if (paramsKey != null && !paramsKey.isEmpty()){
                    String key = paramsKey.get(0);
                    if (paramsMap != null && !paramsMap.isEmpty()){
                        try {
                            // parseLong throws on a missing or non-numeric value. The empty catch
                            // drops it, so no bulletin page opens in that case.
                            CheckBulletinActivity.invoke(activity, Long.parseLong(paramsMap.get(key)));
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case schoolResourceDetail:
                if (paramsKey != null && !paramsKey.isEmpty()){
                    String key = paramsKey.get(0);
                    if (paramsMap != null && !paramsMap.isEmpty()){
                        // This branch starts ResourceDetailActivity with an explicit Intent. The
                        // raw string value goes in the "NOTICE_DETAIL" extra, unconverted.
                        Intent intent = new Intent(activity, ResourceDetailActivity.class);
                        intent.putExtra("NOTICE_DETAIL",paramsMap.get(key));
                        activity.startActivity(intent);
                    }
                }
                break;
            case lanvonixActivityDetai:
                if (paramsKey != null && !paramsKey.isEmpty()){
                    String key = paramsKey.get(0);
                    if (paramsMap != null && !paramsMap.isEmpty()){
                        ActDetailActivity.invoke(activity, paramsMap.get(key));
                    }
                }
                break;
            case active_joined_sign_detail:
                if (paramsKey != null && !paramsKey.isEmpty()){
                    String key = paramsKey.get(0);
                    if (paramsMap != null && !paramsMap.isEmpty()){
                        ActiveSigninDetailJoinedActivity.invoke(activity, paramsMap.get(key));
                    }
                }
                break;
            case active_isSponsor_sign_detail:
                if (paramsKey != null && !paramsKey.isEmpty()){
                    String key = paramsKey.get(0);
                    if (paramsMap != null && !paramsMap.isEmpty()){
                        // The initiator page takes a Long, so the stored string is converted here.
                        ActiveSigninDetailInitiatorActivity.invoke(activity, Long.valueOf(paramsMap.get(key)));
                    }
                }
                break;
            case course_detail:
                if (paramsKey != null && !paramsKey.isEmpty()){
                    String key = paramsKey.get(0);
                    if (paramsMap != null && !paramsMap.isEmpty()){
                        // The course page also receives the fixed string "other" as its third
                        // argument.
                        NewCourseDetailActivity.invoke(activity,paramsMap.get(key),"other");
                    }
                }
                break;
            case meeting_detail:
                if (paramsKey != null && !paramsKey.isEmpty()){
                    String key = paramsKey.get(0);
                    if (paramsMap != null && !paramsMap.isEmpty()){
                        MeetingSingleDetailActivity.invoke(activity,paramsMap.get(key));
                    }
                }
                break;
            case meetingV3_detail:
                if (paramsKey != null && !paramsKey.isEmpty()){
                    String key = paramsKey.get(0);
                    if (paramsMap != null && !paramsMap.isEmpty()){
                        MeetingDetailActivity_v3.invoke(activity,paramsMap.get(key));
                    }
                }
                break;
        }
    }


    public IntentKey getIntentKey() {
        return intentKey;
    }

    public void setIntentKey(IntentKey intentKey) {
        this.intentKey = intentKey;
    }

    public HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(HashMap<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public ArrayList<String> getParamsKey() {
        return paramsKey;
    }

    public void setParamsKey(ArrayList<String> paramsKey) {
        this.paramsKey = paramsKey;
    }

    public Object getOtherParam() {
        return otherParam;
    }

    public void setOtherParam(Object otherParam) {
        this.otherParam = otherParam;
    }
}

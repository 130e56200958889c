/*
 * Handles a scanned activity sign-in code. setResult parses segmentId and the brand fields into
 * paramsMap. Scans started from the joined-detail page compare the segment and sign in at once;
 * all other scans need a completed profile and then pass through the base class's checkBrand,
 * which calls back jumpResourceDetail. That callback fetches the sign-in detail and, based on
 * membership, status and sponsor role, either signs in, opens a sign detail page, or opens the
 * activity detail page. After a brand switch, navigation instead hands a ScanCodeIntentBean to
 * MainActivity. Request errors toast and post ReStartScanEvent.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailInitiatorActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailJoinedActivity;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;
import com.lanvonix.shangxueyuan.business.active_signin.bean.NotifySignStatusChangeEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.component.scan_code.activity.ScanCodeActivity;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ParmBean;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ReStartScanEvent;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;
import com.lanvonix.shangxueyuan.component.scan_code.util.CodeScanningUtil;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 活动签到二维码
 */
public class ActiviteSignProcess extends BaseScanCodeProcess {
    /**
     * Key used only in the bean built for the activity detail page.
     */
    private static final String ACTIVITY_ID = "activityId";
    /**
     * Obtained by casting mActivity to ScanCodeActivity, so setResult needs that activity type or
     * the cast throws ClassCastException.
     */
    private ParmBean mParmBean;
    private boolean isFromActiveSigninDetailJoinedActivity = false;
    /**
     * Set from the detail response in requestIsJoinedActive. jumpActiveSignDetail and
     * generateScanCodeIntentBean read it, so they depend on that response having arrived first.
     */
    private boolean isSponsor = false;
    /**
     * Serves as the parameter name parsed from the code, the paramsMap key, and the JSON field
     * sent in both requests.
     */
    public static final String SEGMENT_ID = "segmentId";

    @Override
    public void setResult(Activity mActivity, String content) {
        this.mActivity = mActivity;
        mParmBean = ((ScanCodeActivity)mActivity).getParam();
        // A from value of 4096 sets the joined-detail flag. That flag later skips the profile and
        // brand checks and changes what a successful sign-in does. The processor is shared by all
        // scans, so the flag is set anew for each one.
        isFromActiveSigninDetailJoinedActivity = mParmBean != null && mParmBean.getFrom() == 4096;
        // Only these three names are copied into paramsMap; checkBrand later reads the two brand
        // entries.
        praseParm(content,SEGMENT_ID,"dtBrandId","dtBrandName");
        if (isFromActiveSigninDetailJoinedActivity){
            // The segment id from the code is compared as a string with the page's id. For
            // example, a code segmentId of "57" with getId() 57 matches and signs in; any other
            // value shows the mismatch dialog and does nothing more.
            if (!paramsMap.get(SEGMENT_ID).equals(String.valueOf(mParmBean.getId()))){
                CodeScanningUtil.showScanDialog(mActivity, "\u4e0d\u662f\u5f53\u524d\u7b7e\u5230\u73af\u8282\u7684\u7b7e\u5230\u4e8c\u7ef4\u7801\uff0c\u8bf7\u6838\u5bf9\u7b7e\u5230\u4fe1\u606f");
            }else
            {
                // This path skips the detail request, and no brand switch happened on it. On
                // success, requestSign only notifies and closes, because the flag is set.
                requestSign(false);
            }
            return;
        }else {//如果与当前账户品牌不一致，要提示切换账号
            // The profile gate runs before any brand lookup. It returns without posting
            // ReStartScanEvent; only the dialog is shown.
            if (!UserInfoManager.getManager().getTeacherInfo().isProfile()){//没有完善资料的不能签到
                CodeScanningUtil.showNeedProfileDialog(mActivity);
                return;
            }
            // checkBrand ends in jumpResourceDetail(false) for the same brand, or
            // jumpResourceDetail(true) once a brand switch succeeds.
            checkBrand(content);
        }
    }

    /**
     * Called by the base class after the brand check; isChangeBrand is true only after a
     * successful brand switch.
     */
    @Override
    public void jumpResourceDetail(boolean isChangeBrand) {
        requestIsJoinedActive(isChangeBrand);
    }

    private void requestIsJoinedActive(boolean isChangeBrand){
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only printed, and the request is sent anyway.
        try {
            jsonObject.put(SEGMENT_ID,paramsMap.get(SEGMENT_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/detail"))
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The anonymous TypeToken subclass keeps the generic
                        // ABaseResponse<ActiveSignInDetailBean> type for Gson.
                        TypeToken<ABaseResponse<ActiveSignInDetailBean>> beanTypeToken = new TypeToken<ABaseResponse<ActiveSignInDetailBean>>() {
                        };
                        ABaseResponse<ActiveSignInDetailBean> detailResponse = new Gson().fromJson(s, beanTypeToken.getType());

                        ActiveSignInDetailBean data = detailResponse.getData();
                        // Stored before branching, because jumpActiveSignDetail chooses the
                        // initiator or joined page from it.
                        isSponsor = data.isSponsor();
                        if (data.isMember()){//已加入
                            // A member opens the detail page instead of signing in when location
                            // sign-in is switched on, the status is not "processing", or they have
                            // already signed. For example, status "processing", no location switch
                            // and not yet signed leads to requestSign.
                            if (data.isLocationSignSwitch() || !"processing".equals(data.getStatus()) || data.isHasSigned()) {
                                jumpActiveSignDetail(isChangeBrand);
                            } else {
                                requestSign(isChangeBrand);
                            }
                        }else {//未加入
                            // A non-member sponsor reaches the initiator page, since isSponsor is
                            // now true.
                            if (isSponsor){//是发起人
                                jumpActiveSignDetail(isChangeBrand);
                            }else {//不是发起人
                                // A non-member who is not the sponsor gets the activity detail
                                // page for courseId. After a brand switch, that page goes through
                                // MainActivity inside a bean.
                                if (isChangeBrand){
                                    MainActivity.invoke(mActivity, ScanCodeIntentBean.KEY,generateActiveDetailIntentBean(String.valueOf(data.getCourseId())),false);
                                    //带过去以后就不需要判断其是本品牌还是从别的品牌跳转的了，反正流程一样
                                }else {
                                    ActDetailActivity.invoke(mActivity, String.valueOf(data.getCourseId()));
                                }
                                // Closes the scan screen after navigation, as jumpActiveSignDetail
                                // does on the other branches.
                                mActivity.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMessage) {
                        // Shows the server message, then posts ReStartScanEvent so scanning can
                        // start over.
                        YXToastUtil.showToast(errorMessage);
                        RxBus.getDefault().post(new ReStartScanEvent());
                    }
                });
    }

    /**
     * Posts segmentId to the sign endpoint; what happens on success depends on where the scan
     * started.
     */
    private void requestSign(boolean isChangeBrand) {//签到
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SEGMENT_ID,paramsMap.get(SEGMENT_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/sign"))
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // From the joined-detail page, this posts NotifySignStatusChangeEvent,
                        // shows a toast and closes the scanner, without opening another page.
                        if (isFromActiveSigninDetailJoinedActivity) {
                            RxBus.getDefault().post(new NotifySignStatusChangeEvent());
                            YXToastUtil.showToast("\u606d\u559c\u60a8\u7b7e\u5230\u6210\u529f\uff01");
                            mActivity.finish();
                        } else {
                            jumpActiveSignDetail(isChangeBrand);
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMessage) {
                        YXToastUtil.showToast(errorMessage);
                        RxBus.getDefault().post(new ReStartScanEvent());
                    }
                });
    }

    /**
     * With a brand switch, this hands the bean from generateScanCodeIntentBean to MainActivity
     * under ScanCodeIntentBean.KEY. Otherwise the sponsor gets the initiator page with a Long id
     * and others get the joined page with a String id. Every path finishes the scan activity.
     */
    private void jumpActiveSignDetail(boolean isChangeBrand){
        if (isChangeBrand){
            MainActivity.invoke(mActivity, ScanCodeIntentBean.KEY,generateScanCodeIntentBean(),false);
        }else {
            if (isSponsor){
                ActiveSigninDetailInitiatorActivity.invoke(mActivity, Long.valueOf(paramsMap.get(SEGMENT_ID)));
            }else {
                ActiveSigninDetailJoinedActivity.invoke(mActivity, String.valueOf(paramsMap.get(SEGMENT_ID)));
            }
        }
        mActivity.finish();
    }

    /**
     * The intent key follows isSponsor. The bean receives the processor's own paramsMap reference,
     * and paramsKey holds only segmentId, which go() reads as element 0.
     */
    @Override
    public ScanCodeIntentBean generateScanCodeIntentBean() {
        ArrayList<String> key = new ArrayList<>(1);
        key.add(SEGMENT_ID);
        ScanCodeIntentBean scanCodeIntentBean = new ScanCodeIntentBean();
        if (isSponsor){
            scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.active_isSponsor_sign_detail);
        }else {
            scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.active_joined_sign_detail);
        }
        scanCodeIntentBean.setParamsMap(paramsMap);
        scanCodeIntentBean.setParamsKey(key);
        return scanCodeIntentBean;
    }

    /**
     * Clears the shared paramsMap and leaves only activityId in it, so segmentId and the brand
     * entries are gone afterwards. For example, courseId 88 gives {"activityId":"88"}, which go()
     * passes to ActDetailActivity.invoke.
     */
    public ScanCodeIntentBean generateActiveDetailIntentBean(String id){
        ArrayList<String> key = new ArrayList<>(1);
        key.add(ACTIVITY_ID);
        paramsMap.clear();
        paramsMap.put(ACTIVITY_ID,id);
        ScanCodeIntentBean scanCodeIntentBean = new ScanCodeIntentBean();
        scanCodeIntentBean.setIntentKey(ScanCodeIntentBean.IntentKey.lanvonixActivityDetai);
        scanCodeIntentBean.setParamsMap(paramsMap);
        scanCodeIntentBean.setParamsKey(key);
        return scanCodeIntentBean;
    }
}

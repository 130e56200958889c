/*
 * Shared base for scan processors. praseParm pulls named values out of the scanned text, using the
 * UrlConfigTab formats, into paramsMap. checkBrand reads the brand entries from that map and
 * builds the dialog texts. It then decides a CheckBrand value, either at once or after a server
 * permission request. checkBrandResult shows the matching dialog or calls the subclass's
 * jumpResourceDetail. Before calling checkBrand, a subclass must set mActivity and have praseParm
 * store dtBrandId and dtBrandName.
 */
package com.lanvonix.shangxueyuan.component.scan_code.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.bean.BrandCheckPermissionBean;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ReStartScanEvent;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;
import com.lanvonix.shangxueyuan.component.scan_code.bean.UrlConfigMachBean;
import com.lanvonix.shangxueyuan.component.scan_code.interfaces.IScanCodeProcess;
import com.lanvonix.shangxueyuan.component.scan_code.util.CodeScanningUtil;
import com.lanvonix.shangxueyuan.component.scan_code.util.UrlConfigTab;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *@Description:解析二维码抽出的公用方法
 */
public abstract class BaseScanCodeProcess implements IScanCodeProcess {
    /**
     * Set by the subclass before checkBrand; dialogs and finish() use it.
     */
    public Activity mActivity;
    /**
     * Filled by praseParm. Nothing here clears it, so entries from an earlier call remain unless
     * overwritten.
     */
    public HashMap<String,String> paramsMap = new HashMap<>();

    public String brandId;//二维码内的品牌id
    public String brandName;//二维码内的品牌名称

    /**
     * These three messages are rebuilt on each checkBrand call with the current brandName.
     */
    public String switchBrand;
    public String no_brand;
    public String no_permission;

    public CheckBrand checkBrandResult;
    /**
     * Keeps only the most recently created dialog; each dialog case replaces it.
     */
    private ConfirmDialog confirmDialog;



    /**
     * For each UrlConfigTab key found in the content, and each URL format containing that key, the
     * content is matched from the key onward. Values whose names appear in strings are then
     * copied. For example, strings ["segmentId"] and a match with keys [segmentId, dtBrandId] and
     * values [57, 3] store only segmentId=57.
     */
    public void praseParm(String content,String... strings){
        if (strings == null || strings.length == 0) return;
        for (Map.Entry<String, IScanCodeProcess> entry : UrlConfigTab.mUrlConfigTab.entrySet()) {
            if (content.indexOf(entry.getKey()) != -1){
                for (int i=0;i< UrlConfigTab.urlFormats.length;i++){
                    if (UrlConfigTab.urlFormats[i].indexOf(entry.getKey()) != -1){
                        // Cutting from the key's first occurrence to the end lines the text up
                        // with the format before matching.
                        String result = content.substring(content.indexOf(entry.getKey()),content.length());
                        UrlConfigMachBean urlConfigMachBean = UrlConfigTab.getParams(UrlConfigTab.urlFormats[i], result);
                        // Values are copied only when the counts are equal, so key j and value j
                        // pair by index.
                        if (urlConfigMachBean.getValues().size() == urlConfigMachBean.getKeys().size()){
                            //这个key是自己定义的
                            for (int j = 0;j < urlConfigMachBean.getKeys().size();j++){
                                for (int k = 0;k<strings.length;k++){
                                    // If several formats match the same name, the later match
                                    // overwrites the earlier value in paramsMap.
                                    if (strings[k].equals(urlConfigMachBean.getKeys().get(j))){
                                        this.paramsMap.put(strings[k],urlConfigMachBean.getValues().get(j));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * start区分二维码，所有二维码品牌判断都走这里统一处理
     */
    public void checkBrand(String content){
        // Both values come from paramsMap, so the subclass must have requested these names in
        // praseParm.
        brandId = paramsMap.get("dtBrandId");
        brandName = paramsMap.get("dtBrandName");

        switchBrand = "\u8bc6\u522b\u5230\u60a8\u5f53\u524d\u626b\u63cf\u7684\u4e8c\u7ef4\u7801\u6765\u81ea"+brandName+"\uff0c\u662f\u5426\u4e3a\u60a8\u5207\u6362\u81f3"+brandName+"?";
        no_brand = "\u5f53\u524d\u4e8c\u7ef4\u7801\u5df2\u5931\u6548\uff0c\u8bf7\u626b\u63cf\u6700\u65b0\u4e8c\u7ef4\u7801";
        no_permission = "\u5f88\u62b1\u6b49\uff0c\u60a8\u6682\u65f6\u6ca1\u6709"+brandName+"\u8bbf\u95ee\u6743\u9650,\u65e0\u6cd5\u67e5\u770b\u6307\u5b9a\u9875\u9762";
        // A null or empty brand id ends the check at once with NO_BRAND.
        if (TextUtils.isEmpty(brandId)){
            checkBrandResult = CheckBrand.NO_BRAND;
            checkBrandResult(checkBrandResult);
        }else {
            // For a different brand, the result arrives only in the permission callback, so
            // checkBrandResult runs later on the response.
            if (!BrandUtils.isCurrentBrand(brandId)){//二维码中品牌id不一致，切换品牌
                BrandUtils.checkUserBrandPermission(brandId, new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        BrandCheckPermissionBean brandCheckPermissionBean = new Gson().fromJson(s, BrandCheckPermissionBean.class);
                        // A null body or a false data flag means NO_PERMISSION; a failed request
                        // below also yields NO_PERMISSION.
                        if (brandCheckPermissionBean == null || !brandCheckPermissionBean.isData()){//没有某品牌权限
                            checkBrandResult = CheckBrand.NO_PERMISSION;
                        }else {
                            checkBrandResult = CheckBrand.SWITCH_BRAND;
                        }
                        checkBrandResult(checkBrandResult);
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMessage) {
                        YXLogger.e("push","\u63a8\u9001\uff0c\u8bf7\u6c42\u54c1\u724c\u6743\u9650\u63a5\u53e3\u5931\u8d25\uff1aerrorMessage = "+errorMessage);
                        checkBrandResult = CheckBrand.NO_PERMISSION;
                        checkBrandResult(checkBrandResult);

                    }
                });
            }else {//跳转
                // For the current brand, the jump happens synchronously, without a network call.
                checkBrandResult = CheckBrand.JUMP;
                checkBrandResult(checkBrandResult);
            }
        }
    }

    /**
     * Turns the decision into a UI action. NO_BRAND and SWITCH_BRAND show a ConfirmDialog whose
     * buttons close, restart or switch. NO_PERMISSION shows a notice. JUMP goes straight to the
     * subclass.
     */
    public void checkBrandResult(CheckBrand checkBrandResult){
        switch (checkBrandResult){
            // In this dialog, cancel finishes the activity and ok posts ReStartScanEvent.
            case NO_BRAND:
                confirmDialog = ConfirmDialog.newInstance("", no_brand, "\u7ee7\u7eed\u626b\u63cf");
                confirmDialog.show(mActivity.getFragmentManager(), "showTip");
                confirmDialog.setOnClickCancleListener(new ConfirmDialog.OnClickCancle() {
                    @Override
                    public void cancle() {
                        mActivity.finish();
                    }
                });
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                        RxBus.getDefault().post(new ReStartScanEvent());

                    }
                });
                break;
            // Cancel restarts scanning. Ok switches brand through BrandUtils, then calls
            // jumpResourceDetail(true) on success or restarts scanning on failure.
            case SWITCH_BRAND:
                confirmDialog = ConfirmDialog.newInstance("", switchBrand, "\u786e\u8ba4\u5207\u6362");
                confirmDialog.setOnClickCancleListener(new ConfirmDialog.OnClickCancle() {
                    @Override
                    public void cancle() {
                        RxBus.getDefault().post(new ReStartScanEvent());
                    }
                });
                confirmDialog.show(mActivity.getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(()->{
                    BrandUtils.changeBrandWithData(mActivity, ScanCodeIntentBean.KEY, brandId, new OnChangeBrandStatusListener() {
                        @Override
                        public void onSucess() {
                            jumpResourceDetail(true);
                        }

                        @Override
                        public void onFail() {
                            RxBus.getDefault().post(new ReStartScanEvent());

                        }
                    });
                });
                break;
            // Only the notice dialog is shown here; this case posts no restart event.
            case NO_PERMISSION:
                CodeScanningUtil.showScanSureDialog(mActivity, no_permission);
                break;
            case JUMP:
                jumpResourceDetail(false);
                break;
        }
    }

    /**
     * Opens the target for the scanned code; isChangeBrand is true only from the successful
     * brand-switch path.
     */
    abstract public void jumpResourceDetail(boolean isChangeBrand);

    /**
     * Builds the bean that is handed to MainActivity when navigation follows a brand switch.
     */
    abstract public ScanCodeIntentBean generateScanCodeIntentBean();

    /** 切换Brand的结果回调 */
    public interface OnChangeBrandStatusListener {
        /**
         * checkBrandResult passes this to BrandUtils.changeBrandWithData. onSucess leads to
         * jumpResourceDetail(true), and onFail posts ReStartScanEvent.
         */
        void onSucess();
        void onFail();
    }
}

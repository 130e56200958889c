/*
 * Base Fragment that ties HTTP requests and a loading dialog to its lifecycle and turns bridge
 * URLs into app actions. Each instance tags its requests, and onDestroy cancels that tag before
 * dismissing the dialog. showLoadingDialog and dismissDialog share one dialog field, so at most
 * one dialog is held at a time. GotoUrl opens a resource detail screen or forces a new login,
 * chosen by the URL's func query parameter.
 */
package com.lanvonix.shangxueyuan.base;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class LanvonixBaseFragment extends Fragment {
    protected PictureDialog dialog = null;
    /**
     * Simple class name plus creation time in milliseconds, so instances of one class created in
     * different milliseconds get different tags.
     */
    protected final String requestTag = getClass().getSimpleName() + System.currentTimeMillis();
    @Override
    public void onResume() {
        super.onResume();
        Log.i("yxyl", getClass().getName() + "--requestTag = " + requestTag);
    }

    @Override
    public void onDestroy() {
        // Cancels the requests registered under this instance's tag before the superclass teardown
        // runs.
        HttpUtils.cancelTag(requestTag);
        super.onDestroy();
        dismissDialog();
    }
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id){
        return (T)getView().findViewById(id);
    }

    public void showLoadingDialog(){
        // The old dialog is dismissed first because the field is overwritten next and could no
        // longer reach it.
        dismissDialog();
        dialog = new PictureDialog(getActivity());
        dialog.show();
    }
    public void dismissDialog(){
        // Any exception from the check or the dismiss is printed and swallowed, so callers never
        // see it.
        try {
            if(dialog!=null && dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public void GotoUrl(String url) {
        Uri uri = Uri.parse(url);
        // Only this scheme and host lead to any action.
        if (uri.getScheme().equals("jsbridge") && uri.getAuthority().equals("sanrenxing.com")) {
            String func = uri.getQueryParameter("func");
            uri.getQueryParameter("callbackId");
            String params = uri.getQueryParameter("params");
            try {
                // For example, func assetDetail with params {"id":"42"} opens the detail screen
                // with extra NOTICE_DETAIL set to "42"; a JSON null or empty id does nothing, and
                // a missing id, params or func throws inside the try and is only printed.
                switch (func) {
                    case "assetDetail":
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JsonObject paramsJson = gson.fromJson(params, JsonObject.class);
                        JsonElement jsonElement = paramsJson.get("id");
                        if(!jsonElement.isJsonNull()){
                            String id = jsonElement.getAsString();
                            if(!YXStringUtil.isEmpty(id)){
                                startActivity(new Intent(getActivity(), ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", id));
                            }
                        }

                        break;
                    case "tokenExpired":
                        //token过期，重新登录
                        if (YXActivityMangerUtil.getTopActivity() instanceof LoginActivity) {
                            //如果已经是登录页，先不处理
                        } else {
                            ToastManager.showMsgSystem("帐号信息已过期，请重新登录!");
                            AppUtils.reLogin();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

package com.lanvonix.shangxueyuan.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.BaseScanCodeProcess;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * The current brand (站点): its keys and domains, which modules and components it offers, the
 * permission check for another brand and the switch to it.
 */
public class BrandUtils {

    private static BrandInfo brandInfo() {
        return BrandInfo.getInstance();
    }

    public static String getCurrentBrandKey() {
        return brandInfo().getBrand();
    }

    public static String getCurrentBrandName() {
        return brandInfo().getBrandName();
    }

    public static String getCurrentTenantKey() {
        return brandInfo().getTenant();
    }

    /** Web domain of the current brand, "" when unknown. */
    public static String getCurrentBrandWebDomain() {
        PublishBrandVO brand = brandInfo().getPublishBrand();
        return brand == null || brand.getWebDomain() == null ? "" : brand.getWebDomain();
    }

    public static boolean isCurrentBrand(String brand) {
        return !TextUtils.isEmpty(brand) && brand.equals(getCurrentBrandKey());
    }

    private static PublishBrandVO.BrandModulesBean findModule(String moduleKey) {
        List<PublishBrandVO.BrandModulesBean> modules = brandInfo().getBrandModules();
        if (modules == null || moduleKey == null) {
            return null;
        }
        for (PublishBrandVO.BrandModulesBean module : modules) {
            if (module != null && moduleKey.equals(module.getModuleKey())) {
                return module;
            }
        }
        return null;
    }

    /** Whether the current brand offers the module. */
    public static boolean isExistsModule(String moduleKey) {
        return findModule(moduleKey) != null;
    }

    /** Whether the current brand offers the component inside the module. */
    public static boolean isExistsComponent(String moduleKey, String componentKey) {
        PublishBrandVO.BrandModulesBean module = findModule(moduleKey);
        if (module == null || module.getSubModuleConfigList() == null || componentKey == null) {
            return false;
        }
        for (PublishBrandVO.BrandModulesBean.SubModuleConfigListBean component : module.getSubModuleConfigList()) {
            if (component != null && componentKey.equals(component.getModuleKey())) {
                return true;
            }
        }
        return false;
    }

    /** Activities can be created when the brand offers the activity module's base component. */
    public static boolean isAllowCreateActive() {
        return isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT");
    }

    /** Asks whether the user may use the brand; the answer is a BrandCheckPermissionBean. */
    public static void checkUserBrandPermission(String brand, StringCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("brand", brand);
        } catch (JSONException e) {
            // put with a String key and value does not throw
        }
        HttpUtils.post(UrlConstant.getUrl(UrlConstant.CheckUserBrandPermission))
                .upString(body.toString(), HttpParams.MEDIA_TYPE_JSON)
                .execute(callback);
    }

    /**
     * Loads the brand's latest data and makes it the current brand (its apiDomain becomes the API
     * server), then tells the listener.
     */
    public static void changeBrandWithData(Activity activity, String tag, final String brand,
                                           final BaseScanCodeProcess.OnChangeBrandStatusListener listener) {
        HttpUtils.get(UrlConstant.getUrl(UrlConstant.BRAND_GET_LAST_BRAND))
                .params("brand", brand)
                .tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        ABaseResponse<BrandInfo> response = null;
                        try {
                            response = HttpUtils.gson.fromJson(s, new TypeToken<ABaseResponse<BrandInfo>>() {
                            }.getType());
                        } catch (Exception e) {
                            // handled below as a failed switch
                        }
                        if (response == null || response.getData() == null) {
                            ToastManager.showMsg("切换品牌失败");
                            if (listener != null) {
                                listener.onFail();
                            }
                            return;
                        }
                        BrandInfo info = response.getData();
                        if (TextUtils.isEmpty(info.getBrand())) {
                            info.setBrand(brand);
                        }
                        LocalDataSource.getInstance().setBrandInfo(info);
                        if (listener != null) {
                            listener.onSucess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        ToastManager.showMsg(TextUtils.isEmpty(msg) ? "切换品牌失败" : msg);
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
    }

    /**
     * Switches to the brand, then reopens the main screen with data under key (a push message or
     * a scanned target) so that it is opened in the new brand.
     */
    public static void changeBrandWithData(final Activity activity, String tag, String brand,
                                           final String key, final Serializable data) {
        changeBrandWithData(activity, tag, brand, new BaseScanCodeProcess.OnChangeBrandStatusListener() {
            @Override
            public void onSucess() {
                MainActivity.invoke(activity, key, data, false);
            }

            @Override
            public void onFail() {
            }
        });
    }
}

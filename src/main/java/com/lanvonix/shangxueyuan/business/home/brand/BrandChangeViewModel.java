/*
 * Switches the app's active brand and confirms the switch with the user center before telling the
 * screen. checkAndChangeBrand updates the shared BrandInfo instance, requests the user's default
 * info and handles the reply on the main thread. On success the result reaches the activity
 * through changeBrandLive. When the returned data has no brand profile, the app's activities are
 * destroyed and CheckInfoActivity is started instead.
 */
package com.lanvonix.shangxueyuan.business.home.brand;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.CheckInfo_new;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.business.login.activity.CheckInfoActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BrandChangeViewModel extends BaseRxJavaViewModel {

    /**
     * Only ever set to true, after a confirmed switch. The activity reads it through
     * getChangeBrandLive.
     */
    private MutableLiveData<Boolean> changeBrandLive = new MutableLiveData<>();

    public BrandChangeViewModel(@NonNull Application application) {
        super(application);
    }

    LiveData<Boolean> getChangeBrandLive() {
        return changeBrandLive;
    }

    /**
     * Returns true once a request has started, whatever its later outcome. Returns false, leaving
     * BrandInfo untouched, when the domain is empty or equals the current API domain.
     */
    boolean checkAndChangeBrand(String brand, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        BrandInfo brandInfo = BrandInfo.getInstance();
        if (domain.equals(brandInfo.getApiDomain())) {
            return false;
        }
        // The brand is switched before the request, and every failure path below switches it back.
        String oldBrand = brandInfo.getBrand();
        String oldDomain = brandInfo.getApiDomain();
        brandInfo.changeBrand(brand, domain);
        // The reply is handled on the main thread, where the toasts and activity calls below run.
        addDisposable(remoteDataSource.userCenterDefaultInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    StatusBean status = response.getStatus();
                    CheckInfo_new data = response.getData();
                    // A reply missing either its status or its data counts as a failure.
                    if (data == null || status == null) {
                        brandInfo.changeBrand(oldBrand, oldDomain);
                        YXToastUtil.showToast("核对信息失败。");
                    } else {
                        // A complete reply with any code other than 200 reverts the brand and
                        // shows the server's own description.
                        if (status.getCode() != 200) {
                            brandInfo.changeBrand(oldBrand, oldDomain);
                            YXToastUtil.showToast(status.getDesc());
                        } else {
                            if (data.isBrandProfile()) {
                                // On this path and the next one, the new brand stays in BrandInfo.
                                changeBrandLive.postValue(true);
                            } else {
                                // Without a brand profile, activities are closed through
                                // destoryAll and CheckInfoActivity is opened from the application
                                // context, so the brand screen never receives a result.
                                YXActivityMangerUtil.destoryAll();
                                CheckInfoActivity.invoke(getApplication());
                            }
                        }
                    }
                }, t -> {
                    // Request errors also revert the brand, show a toast and log the throwable.
                    brandInfo.changeBrand(oldBrand, oldDomain);
                    YXToastUtil.showToast("切换品牌失败。");
                    YXLogger.e(t);
                }));
        return true;
    }
}

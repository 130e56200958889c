/*
 * Loads cooperative-group logo choices from a user-hub endpoint and hands the view a flat list of
 * logo strings instead of the parent's parsed data. The reply is parsed as a generic ABaseResponse
 * wrapper, its logo entries are copied into a List<String>, and the list goes to onRequestSuccess.
 * Requests use this class's own tag, and the overridden clear() cancels them.
 */
package com.lanvonix.shangxueyuan.component.select_cover.present;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.component.select_cover.bean.CoopGroupSelectCoverResponse;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CoopGroupSelectCoverPresenter extends ActiveSelectCoverPresenter {
    /**
     * Shadows the parent's TAG, so requests and clear() here both use this field.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void requestDefaultCover() {
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/default/logoList"))
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (isAttachView()) {
                            // The anonymous TypeToken subclass keeps the full generic type
                            // ABaseResponse<CoopGroupSelectCoverResponse>, which a plain class
                            // literal would lose to erasure.
                            ABaseResponse<CoopGroupSelectCoverResponse> baseResponse = new Gson().fromJson(response, new TypeToken<ABaseResponse<CoopGroupSelectCoverResponse>>() {
                            }.getType());
                            List<String> list = new ArrayList<>();
                            CoopGroupSelectCoverResponse data = baseResponse.getData();
                            // When data or its logo list is null, the view still receives an empty
                            // list rather than nothing. For example, two logo entries produce a
                            // two-element list of their logo strings.
                            if (data != null && data.getLogoList() != null) {
                                for (CoopGroupSelectCoverResponse.Data logo : data.getLogoList()) {
                                    list.add(logo.getLogo());
                                }
                            }
                            // Here the view gets the list before the dialog closes, the reverse of
                            // the parent's order.
                            mView.onRequestSuccess(list);
                            mView.dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String s2) {
                        super.onError(e, s, s2);
                        if (isAttachView()) {
                            mView.dismissDialog();
                        }
                    }
                });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}

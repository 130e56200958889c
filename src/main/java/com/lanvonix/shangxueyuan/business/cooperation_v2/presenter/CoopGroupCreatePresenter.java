/*
 * Sends create and edit requests for a collaboration group as JSON POSTs and reports the results
 * to the attached view. Both actions follow the same flow. The presenter shows a loading dialog,
 * serializes the params with rules that depend on the action and the range type, and posts them.
 * If the view is still attached, it then dismisses the dialog and calls the matching callback.
 * Every request carries the same tag, so clear() cancels any pending create or edit.
 */
package com.lanvonix.shangxueyuan.business.cooperation_v2.presenter;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.cooperation_v2.bean.CoopGroupCreateRequestParams;
import com.lanvonix.shangxueyuan.business.cooperation_v2.bean.CoopGroupCreateResponse;
import com.lanvonix.shangxueyuan.business.cooperation_v2.constant.CoopGroupRange;
import com.lanvonix.shangxueyuan.business.cooperation_v2.interfaces.CoopGroupCreateContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.lang.reflect.Type;

public class CoopGroupCreatePresenter extends YXBasePresenter<CoopGroupCreateContract.IView> implements CoopGroupCreateContract.IPresenter {
    /**
     * Request tag; clear() cancels by this value.
     */
    private final String TAG = this.getClass().getSimpleName();
    @Override
    public void createCoopGroup(CoopGroupCreateRequestParams params) {
        mView.showLoadingDialog();

        PostRequest req = HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/create/v2"));
        req.tag(TAG).upJson(createJsonParams(params, false)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // The view may have detached while the request ran, so mView is touched only when
                // it is attached.
                if(isAttachView()){
                    mView.dismissDialog();
                    Gson mConverter = new Gson();
                    Type type = new TypeToken<ABaseResponse<CoopGroupCreateResponse>>() {
                    }.getType();
                    // Parses the whole body into the generic wrapper; the view gets only its data
                    // part.
                    ABaseResponse<CoopGroupCreateResponse> response = mConverter.fromJson(s, type);
                    mView.onCreateSuccess(response.getData());
                }
            }

            @Override
            public void onError(Exception e, String code, String message) {
                super.onError(e, code, message);
                if(isAttachView()){
                    mView.dismissDialog();
                    // The server message is passed to the view unchanged as the failure message.
                    mView.onCreateFail(message);
                }
            }
        });

    }

    @Override
    public void editCoopGroup(CoopGroupCreateRequestParams params) {
        mView.showLoadingDialog();

        PostRequest req = HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/update/v2"));
        // Passing true keeps groupId in the JSON so the server knows which group to update. The
        // success body is not parsed.
        req.tag(TAG).upJson(createJsonParams(params, true)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if(isAttachView()){
                    mView.dismissDialog();
                    mView.onEditSuccess();
                }
            }

            @Override
            public void onError(Exception e, String code, String message) {
                super.onError(e, code, message);
                if(isAttachView()){
                    mView.dismissDialog();
                    mView.onEditFail(message);
                }
            }
        });
    }

    /**
     * Builds the body with a new Gson whose exclusion strategy drops fields by name. The names are
     * matched on every class Gson walks, so a field with a matching name in a nested object is
     * skipped too. Example: a create with groupRange 2 omits groupId, limitRange and region. Only
     * the other non-null fields and groupRange are left.
     */
    private String createJsonParams(final CoopGroupCreateRequestParams params, final boolean isEdit){
        Gson gson = new GsonBuilder()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        if(!isEdit){ //创建协作组的时候，不需要传 groupId
                            if("groupId".equals(f.getName())){
                                return true;
                            }
                        }
                        // Int fields such as limitRange are always written, even when 0, unless
                        // they are excluded here.
                        switch (params.getGroupRangeRequest().getGroupRange()){
                            case CoopGroupRange.SCHOOL_SAME:            //1-校内 region为null
                                if("region".equals(f.getName())){
                                    return true;
                                }
                                break;
                            case CoopGroupRange.AREA:                   //3-区域：limitRange有值，region有值则必传，没值则为null
                                if("region".equals(f.getName())){
                                    if(params.getGroupRangeRequest().getRegion() == null){
                                        return true;
                                    }
                                }
                                break;
                            // Also catches any unknown code, such as 0, and drops both range
                            // fields for it.
                            default:                                    //2-跨校、4-其他：limitRange、region都为null
                                if("limitRange".equals(f.getName())){
                                    return true;
                                }
                                if("region".equals(f.getName())){
                                    return true;
                                }
                                break;
                        }
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
        return gson.toJson(params);
    }

    @Override
    public void clear() {
        // Cancels every request sent with TAG, covering both create and edit.
        HttpUtils.cancelTag(TAG);
    }
}

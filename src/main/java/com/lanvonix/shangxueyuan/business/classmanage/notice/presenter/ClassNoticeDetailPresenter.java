/*
 * Loads one notice's detail with a GET by id, parses the reply into
 * ABaseResponse<ClassNoticeBean>, and hands the bean to the view. If the notice's getHasRead() is
 * 0, a second GET marks it read. Once that succeeds, a ClassNoticeListRefreshEvent is posted on
 * the EventBus so any subscribed list reloads. Both requests carry the same tag, so clear()
 * cancels whichever is still pending.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;
import com.lanvonix.shangxueyuan.business.classmanage.notice.event.ClassNoticeListRefreshEvent;
import com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces.ClassNoticeDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassNoticeDetailPresenter extends YXBasePresenter<ClassNoticeDetailContract.IView>
            implements ClassNoticeDetailContract.IPresenter {

    private final String TAG = getClass().getSimpleName();

    @Override
    public void getNoticeDetail(String id) {
        mView.showLoadingDialog();
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("messageId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpParams params = new HttpParams();
        params.put("messageId", id);
        HttpUtils
                .get(UrlConstant.getUrl("/toolkits-center/message/detail"))
                .params(params)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            mView.dismissDialog();

                            // The anonymous TypeToken keeps the generic ClassNoticeBean type for
                            // Gson, which a plain class literal would lose.
                            ABaseResponse<ClassNoticeBean> response = new Gson().fromJson(s, new TypeToken<ABaseResponse<ClassNoticeBean>>() {
                            }.getType());
                            // A reply with no data counts as a failure, and the whole raw reply
                            // text is passed on as the message.
                            if (response.getData() == null) {
                                mView.getNoticeDetailFail(s);
                                return;
                            }
                            mView.getNoticeDetailSuccess(response.getData());
                            // The read mark is sent only after the view has the bean, and only
                            // when getHasRead() is 0; an already-read notice triggers no second
                            // request.
                            if(response.getData().getHasRead() == 0){
                                hasRead(id);
                            }

                        }
                    }

                    @Override
                    public void onError(Exception e, String url, String response) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.getNoticeDetailFail(response);
                        }
                    }
                });
    }

    /**
     * Sends the read mark for the notice id as messageId. Its result is never reported to the
     * view, and its onError does nothing.
     */
    private void hasRead(String id){
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("messageId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpParams params = new HttpParams();
        params.put("messageId", id);
        HttpUtils
                .get(UrlConstant.getUrl("/toolkits-center/message/read"))
                .params(params)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Posted without checking for an attached view, because the subscriber is
                        // ClassNoticeListFragment, not this presenter's view. For example, opening
                        // an unread notice from the list makes that list reload.
                        EventBus.getDefault().post(new ClassNoticeListRefreshEvent());
                    }

                    @Override
                    public void onError(Exception e, String url, String response) {
                    }
                });

    }

    @Override
    public void clear() {
        // Cancels both the detail request and the read request, because both use TAG.
        HttpUtils.cancelTag(TAG);
    }
}

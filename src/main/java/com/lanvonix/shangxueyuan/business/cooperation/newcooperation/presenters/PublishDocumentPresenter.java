/*
 * Drives the document publishing screen. getDocumentType loads the list of document types, and
 * publishDocument posts a caller-built JSON body to one of four endpoints. Both requests are
 * tagged with TAG so clear() can cancel them, and each callback acts only while mView is attached.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.PublishDocumentContract;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.KeyValueBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class PublishDocumentPresenter extends YXBasePresenter<PublishDocumentContract.IView> implements PublishDocumentContract.IPresenter
{
    private final String TAG=getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void getDocumentType() {
        HttpUtils.get(UrlConstant.getUrl("/site-center/report/type")).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if(mView!=null){
                            // Parsing happens only when a view is attached, so a detached
                            // presenter does no Gson work.
                            KeyValueBean keyValueBean=HttpUtils.gson.fromJson(s,KeyValueBean.class);
                            // A null bean, null data or an empty list are all reported as a
                            // failure with the local code "-1234" and a fixed message. As a
                            // result, onGetDocumentTypeSuccess only ever receives a non-empty
                            // list.
                            if (keyValueBean==null||keyValueBean.getData()==null||keyValueBean.getData().size()<=0){
                                mView.onGetDocumentTypeFailed("-1234","\u4f60\u7684\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01");
                                return;
                            }
                            mView.onGetDocumentTypeSuccess(keyValueBean.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (mView!=null){
                            mView.onGetDocumentTypeFailed(code,msg);
                        }
                    }
                });
    }

    @Override
    public void publishDocument(String json,boolean isResearch,boolean isUpdate) {
        // The two flags pick one of four endpoints, first research versus report and then update
        // versus publish. For example, isResearch=false with isUpdate=true selects
        // /site-center/report/update.
        String url = null;
        if (isResearch){
            if (isUpdate){
                url = UrlConstant.getUrl("/site-center/research/update");
            }else {
                url = UrlConstant.getUrl("/site-center/research/publish");
            }
        }else {
            if (isUpdate){
                url = UrlConstant.getUrl("/site-center/report/update");
            }else {
                url = UrlConstant.getUrl("/site-center/report/publish");
            }
        }
        // json is sent unchanged as the body; this presenter neither builds nor inspects it.
        HttpUtils.post(url)
                .upString(json, HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if(mView!=null){
                            JsonObject obj=HttpUtils.gson.fromJson(s,JsonObject.class);
                            JsonElement jsonElement=obj.get("data");
                            // An absent or JSON-null data field becomes "", and otherwise the
                            // string value is used. So {"data":null} yields "" and {"data":"abc"}
                            // yields "abc".
                            String data= (jsonElement==null||jsonElement.isJsonNull())?"":jsonElement.getAsString();
                            mView.onPublishDocumentSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (mView!=null){
                            mView.onPublishDocumentFailed(code,msg);
                        }
                    }
                });
    }
}

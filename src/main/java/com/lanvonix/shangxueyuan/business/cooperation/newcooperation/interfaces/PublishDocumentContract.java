/*
 * Defines a two-step publishing contract. The presenter fetches document types as key-value beans,
 * then publishes an uploaded file id with hideUploader and popularize flags. Each step has its own
 * failure callback, and a successful publish returns an activity id.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces;

import com.lanvonix.shangxueyuan.business.schooldresource.bean.KeyValueBean;

import java.util.List;

public class PublishDocumentContract {
    public interface IView{
        void onGetDocumentTypeFailed(String code, String desc);

        void onGetDocumentTypeSuccess(List<KeyValueBean.DataBean> data);

        void onPublishDocumentFailed(String code, String desc);

        void onPublishDocumentSuccess(String activityId);
    }

    public interface IPresenter{
        void getDocumentType();

        void publishDocument(String fileId,boolean hideUploader,boolean popularize);

    }
}

/*
 * Pairs a view that receives token data with a presenter that is set up by module type, fetches
 * the data and exposes its host.
 */
package com.lanvonix.shangxueyuan.acommon.interfaces;

import com.lanvonix.shangxueyuan.bean.AliyunTokenData;

public interface AliyunTokenContract {
    interface IView {
        void showData(AliyunTokenData data);
    }

    interface IPresenter {
        void initParams(String moduleType);
        String getHost();
        void requestData();
    }
}

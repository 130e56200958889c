/*
 * Defines the brand introduction contract. The presenter requests the brand info and the view
 * receives a status and the data bean.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandIntroduceDataBean;

public class BrandIntroduceContract {

    public interface IView<E>{
        void setData(BaseResponse.Status status, BrandIntroduceDataBean data);
    }

    public interface IPresenter{
        void requestBrandInfo();
    }
}

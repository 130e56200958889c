/*
 * Defines the brand list contract. The presenter requests the brands and the view receives a
 * status with the resulting list.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandDataBean;

import java.util.ArrayList;

public class BrandListContract {

    public interface IView{
        void setData(BaseResponse.Status status, ArrayList<BrandDataBean> data);
    }

    public interface IPresenter{
        void requestBrandList();
    }
}

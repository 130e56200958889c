/*
 * Defines the subject introduction contract. The presenter requests the brand info and the view
 * receives a status together with a list of brand entries.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectResBrandResponse;

import java.util.ArrayList;

public class SubjectInstroduceContract {

    public interface IView{
        void setData(BaseResponse.Status status, ArrayList<SubjectResBrandResponse.BrandEntity> data);
    }

    public interface IPresenter{
        void requestBrandInfo();
    }
}

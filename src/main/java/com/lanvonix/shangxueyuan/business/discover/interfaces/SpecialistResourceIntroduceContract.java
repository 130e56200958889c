/*
 * Defines the specialist resource introduction contract. The presenter requests by resource id,
 * subject id and stage id, and the view receives the data section of the response.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.business.discover.beans.SpeciclistResourceInstroduceBean;

public class SpecialistResourceIntroduceContract {

    public  interface  IView{
        void setData(SpeciclistResourceInstroduceBean.Data data);
    }

    public interface  IPresenter{
        void requestSpeciclistResourceInstroduce(String resourceId, String subjectId, String stageId);
    }
}

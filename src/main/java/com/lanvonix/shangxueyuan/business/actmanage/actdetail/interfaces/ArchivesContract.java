/*
 * Declares the presenter and view pair for an activity's archive materials. The presenter pages a
 * material list by load mode and id, deletes materials, adds remote or local material lists, and
 * fetches a briefing detail. The view receives each result: setData reports a page of materials
 * together with its page number, a BaseResponse status and a hasMore flag.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActArchivesMaterialListBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ArchivesAddBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.BriefingDetailBean;

import java.util.ArrayList;

public class ArchivesContract {

    public interface IView {

        void setData(int page, BaseResponse.Status status, ArrayList<ActArchivesMaterialListBean.Data> data, boolean hasMore);

        /**
         * The ArchivesPresenter.DeleteType passed to requestDeleteMaterialList comes back unchanged
         * as type.
         */
        void deleteMartialOnsuccess(int type, ArchivesAddBean data);

        void addMartialListOnsuccess(ArchivesAddBean bean);

        void setBriefingDetailData(BriefingDetailBean bean);


    }

    public interface IPresenter {
        void requestMaterialList(int loadMode, String id);
        void requestDeleteMaterialList(int type, String id);
        /**
         * orderList is a raw ArrayList, so its element type is not checked at compile time; the
         * local variant below has the same shape.
         */
        void requestAddMaterialList(String id,ArrayList orderList);
        void requestAddLocalMaterialList(String id,ArrayList orderList);

        void requestBriefingDetail(String resourceId);

    }

}

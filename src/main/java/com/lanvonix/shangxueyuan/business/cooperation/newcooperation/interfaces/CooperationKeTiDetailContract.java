/*
 * Defines the request and callback contract for a research detail screen. The presenter loads a
 * detail by id, removes a research item by id, or removes a link described by a JSON object. The
 * view gets one success callback for each request, plus onCodeError with a code and description.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces;

import org.json.JSONObject;

public class CooperationKeTiDetailContract {

    public interface IView {
        void onResearchDetailSuccess(String researchId);

        void onResearchRemoveSuccess(String data);

        void onResearchLinkRemoveSuccess(String data);

        void onCodeError(String code, String desc);
    }

    public interface IPresenter  {
        void requestResearchDetail(String researchId);
        void requestResearchRemove(String id);
        void requestResearchLinkRemove(JSONObject param);
    }

}

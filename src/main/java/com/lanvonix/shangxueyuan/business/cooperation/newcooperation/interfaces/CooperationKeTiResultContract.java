/*
 * Pairs a single research-link request, which takes JSON parameters, with a success callback that
 * receives a research id and a shared code-and-description error callback.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces;

import org.json.JSONObject;

public class CooperationKeTiResultContract {

    public interface IView {
        void onCodeError(String code, String desc);

        void onResearchLinkV2Success(String researchId);
    }

    public interface IPresenter  {
        void requestResearchLinkV2(JSONObject param);
    }

}

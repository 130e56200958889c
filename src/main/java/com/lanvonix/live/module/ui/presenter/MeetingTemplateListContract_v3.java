/*
 * Defines the template request by brand and tenant, and its view callbacks. Success delivers a
 * single MeetingTemplateBean rather than a list.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lanvonix.live.module.MeetingTemplateBean;
import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingTemplateListContract_v3 {

    public interface IView extends IBaseView {
        void getMeetingTemplateListSuccess(MeetingTemplateBean template);

        void getMeetingTemplateListFail(String error);
    }

    public interface IPresenter {
        void getMeetingTemplateList(String dtBrand, String dtTenant);
    }
}

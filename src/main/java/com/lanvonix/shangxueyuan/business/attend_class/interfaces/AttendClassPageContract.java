/*
 * Defines a paged list presenter: initParams sets the type, group, keyword and an optional saved
 * page as JSON, then refresh and load-more each publish rows through their own LiveData; IView
 * declares no methods, so results reach callers only through these getters.
 */
package com.lanvonix.shangxueyuan.business.attend_class.interfaces;

import android.arch.lifecycle.LiveData;

import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassPageBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassType;

import java.util.List;

public interface AttendClassPageContract {

    interface IView {

    }

    interface IPresenter {

        void initParams(AttendClassType selectType, String groupId, String keyword, String uuid, String lastRespJson);

        LiveData<List<AttendClassPageBean>> getRefreshListLive();

        void requestRefreshData();

        LiveData<List<AttendClassPageBean>> getLoadMoreListLive();

        void requestLoadMoreData();
    }
}

/*
 * Defines the discover home contract. The presenter refreshes or loads more courses and resources
 * and fetches brands, and the view gets the matching callbacks, with an error code or an exception
 * text on failure. The lists are raw ArrayLists, so their element type is not checked at compile
 * time.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import java.util.ArrayList;

public interface HomeDiscoverContract {

    interface IPresenter{
        void doRefreshCourseList();
        void doLoadCourseList();
        void doRefreshResList();
        void doLoadResList();
        void doGetBrandList();
    }

    interface IView{
        void onRefreshCourseList(ArrayList courseList);
        void onLoadCourseList(ArrayList courseList,boolean isHasMoreData);
        void onRefreshResourceList(ArrayList resourceList);
        void onLoadResourceList(ArrayList resourceList,boolean isHasMoreData);
        void onGetBrandList(ArrayList brandList);
        void onError(int errorCode,String hint);
        void onException(String error);
    }
}

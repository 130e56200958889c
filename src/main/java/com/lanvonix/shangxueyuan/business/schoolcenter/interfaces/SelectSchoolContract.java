/*
 * Pairs a generic view that is fed one result object with a presenter that searches schools by
 * region ids and a keyword.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.interfaces;

public class SelectSchoolContract {
    public interface IView<T> {
        void setData(T data);
    }

    public interface IPresenter {
        void searchSchoolByKeyWord(long provinceId, long cityId, long countyId, String keyWord);
    }
}

/*
 * Pairs a presenter that loads provinces, then cities and counties by parent id, with a view that
 * receives each level's data and the loading or network-error state.
 */
package com.lanvonix.shangxueyuan.component.selectregion.interfaces;

public class SelectRegionContract {
    public interface IPresenter {
        void loadProvince();

        void loadCity(String pid);

        void loadCounty(String pid);
    }

    public interface IView<T> {
        void loadProvinceSuccess(T data);

        void loadCitySuccess(T data);

        void loadCountySuccess(T data);

        void showLoadingView();

        void hiddenLoadingView();

        void showNetErrorView();
    }
}

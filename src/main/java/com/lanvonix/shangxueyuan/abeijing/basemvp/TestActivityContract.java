/*
 * Pairs an empty view interface with the presenter interface that TestActivityPresenter
 * implements.
 */
package com.lanvonix.shangxueyuan.abeijing.basemvp;

public class TestActivityContract {


    public interface IView {
    }

    public interface IPresenter {

        void requestData();
    }
}

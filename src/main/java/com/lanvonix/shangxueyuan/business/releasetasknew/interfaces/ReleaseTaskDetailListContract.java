/*
 * Declares empty view and presenter roles for the task detail list screen.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.interfaces;

public interface ReleaseTaskDetailListContract {

    interface IView {

    }

    interface IPresenter {

    }
}

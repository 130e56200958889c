/*
 * Pairs the discover-nav view, which receives a DiscoverNavListBean, with the presenter that
 * requests it.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.interfaces;

import com.lanvonix.shangxueyuan.business.yanzhibo.bean.DiscoverNavListBean;

public class YanZhiBoDiscoverContract {
    public interface IView {
        void setData(DiscoverNavListBean bean);
    }

    public interface IPresenter {
        void requestNavList();
    }
}

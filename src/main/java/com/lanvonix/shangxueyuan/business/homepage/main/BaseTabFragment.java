package com.lanvonix.shangxueyuan.business.homepage.main;

import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;

public abstract class BaseTabFragment extends BaseButterKnifeFragment {
    public BaseTabFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public abstract void tabChanged();
}

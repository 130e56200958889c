/*
 * Sample activity that shows the welcome layout and asks its presenter to load data.
 * super.onCreate must run first, because the base class does the presenter injection and attach
 * there before presenter is used.
 */
package com.lanvonix.shangxueyuan.abeijing.basemvp;

import android.os.Bundle;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;

import timber.log.Timber;

@YXCreatePresenter(presenter = TestActivityPresenter.class)
public class TestActivity extends YXBaseMvpActivity {
    @YXPresenterVariable
    TestActivityPresenter presenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_welcome);
        presenter.requestData();
        Timber.e("111");
    }
}

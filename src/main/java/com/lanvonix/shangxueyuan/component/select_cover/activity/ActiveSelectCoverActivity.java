package com.lanvonix.shangxueyuan.component.select_cover.activity;

import android.app.Activity;
import android.content.Intent;

import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.component.select_cover.present.ActiveSelectCoverPresenter;
import com.lanvonix.shangxueyuan.component.select_cover.present.ActiveSelectCoverPresenter;

/**
 * Cover picker of an activity, with the default activity covers.
 */
@YXCreatePresenter(presenter = ActiveSelectCoverPresenter.class)
public class ActiveSelectCoverActivity extends SelectCoverActivity {

    @YXPresenterVariable
    private ActiveSelectCoverPresenter mPresenter;

    /**
     * Opens the picker; the choice comes back to onActivityResult under requestCode.
     */
    public static void invoke(Activity host, int requestCode) {
        host.startActivityForResult(new Intent(host, ActiveSelectCoverActivity.class), requestCode);
    }

    @Override
    protected ActiveSelectCoverPresenter getPresenter() {
        return mPresenter;
    }
}

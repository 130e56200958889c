package com.lanvonix.shangxueyuan.component.select_cover.activity;

import android.support.v4.app.Fragment;
import android.content.Intent;

import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.component.select_cover.present.ActiveSelectCoverPresenter;
import com.lanvonix.shangxueyuan.component.select_cover.present.CoopGroupSelectCoverPresenter;

/**
 * Cover picker of a co-op group, with the co-op group default covers.
 */
@YXCreatePresenter(presenter = CoopGroupSelectCoverPresenter.class)
public class CoopGroupSelectCoverActivity extends SelectCoverActivity {

    @YXPresenterVariable
    private CoopGroupSelectCoverPresenter mPresenter;

    /**
     * Opens the picker; the choice comes back to onActivityResult under requestCode.
     */
    public static void invoke(Fragment host, int requestCode) {
        host.startActivityForResult(new Intent(host.getContext(), CoopGroupSelectCoverActivity.class), requestCode);
    }

    @Override
    protected ActiveSelectCoverPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * A group logo is square.
     */
    @Override
    protected int[] getAspectRatio() {
        return new int[]{1, 1};
    }
}

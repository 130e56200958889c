/*
 * Meeting version of the cover picker. It supplies only its presenter and a launcher; all other
 * picker behaviour comes from SelectCoverActivity.
 */
package com.lanvonix.shangxueyuan.component.select_cover.activity;

import android.app.Activity;
import android.content.Intent;

import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.component.select_cover.present.ActiveSelectCoverPresenter;
import com.lanvonix.shangxueyuan.component.select_cover.present.MeetingSingleSelectCoverPresenter;

/**
 * Cover picker of a meeting, with the meeting default covers.
 */
@YXCreatePresenter(presenter = MeetingSingleSelectCoverPresenter.class)
public class MeetingSingleSelectCoverActivity extends SelectCoverActivity {

    /**
     * Marked for the framework to fill with the presenter named on the class. Nothing in this
     * class assigns it.
     */
    @YXPresenterVariable
    private MeetingSingleSelectCoverPresenter mPresenter;

    /**
     * Opens the picker; the choice comes back to onActivityResult under requestCode.
     */
    public static void invoke(Activity host, int requestCode) {
        // Started from the given activity, so the result returns to that activity's
        // onActivityResult, not to a fragment inside it.
        host.startActivityForResult(new Intent(host, MeetingSingleSelectCoverActivity.class), requestCode);
    }

    @Override
    protected ActiveSelectCoverPresenter getPresenter() {
        // Returned under the base type ActiveSelectCoverPresenter, so
        // MeetingSingleSelectCoverPresenter must be assignable to it.
        return mPresenter;
    }
}

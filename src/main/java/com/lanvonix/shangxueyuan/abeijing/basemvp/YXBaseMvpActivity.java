/*
 * Activity base that ties presenters to the activity lifecycle. onCreate builds providers for this
 * activity and wraps them in a dispatcher. It attaches the activity as both context and view, then
 * lets the presenters create. Saved state and destruction are forwarded to the same dispatcher.
 */
package com.lanvonix.shangxueyuan.abeijing.basemvp;

import android.os.Bundle;

import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterDispatch;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterProviders;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

public abstract class YXBaseMvpActivity extends LanvonixBaseActivity {

    private YXPresenterDispatch mPresenterDispatch;
    private YXPresenterProviders mPresenterProviders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenterProviders = YXPresenterProviders.inject(this);
        mPresenterDispatch = new YXPresenterDispatch(mPresenterProviders);
        // Attach runs before onCreatePresenter, so presenters already hold context and view when
        // they create.
        mPresenterDispatch.attachView(this, this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mPresenterDispatch.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        // Presenters are torn down before super.onDestroy runs.
        mPresenterDispatch.onDestroyPresenter();
        super.onDestroy();
    }
}

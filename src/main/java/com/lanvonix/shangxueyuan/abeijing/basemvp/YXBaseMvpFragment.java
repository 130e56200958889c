/*
 * Fragment base that ties presenters to the fragment lifecycle. onCreate injects providers,
 * attaches the host activity as context and this fragment as view, and creates the presenters.
 * When the view is destroyed the presenters are detached, and they are reattached when a new view
 * is created, so presenters outlive view recreation within one fragment instance. Saved state is
 * forwarded to the dispatcher.
 */
package com.lanvonix.shangxueyuan.abeijing.basemvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterDispatch;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterProviders;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;

public abstract class YXBaseMvpFragment extends LanvonixBaseFragment {

    private YXPresenterDispatch mPresenterDispatch;
    private YXPresenterProviders mPresenterProviders;
    protected Context mContext;
    /**
     * True from onDestroyView until the next onViewCreated. On first creation it is false, so
     * onViewCreated skips the attach that onCreate already did.
     */
    private boolean mViewDetached;

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        mPresenterProviders = YXPresenterProviders.inject(this);


        mPresenterDispatch = new YXPresenterDispatch(mPresenterProviders);
        mPresenterDispatch.attachView(getActivity(), this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);

        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mViewDetached) {
            // Reattaches the same presenters to the rebuilt view, for example when the fragment
            // comes back with a new view while the instance is kept.
            mPresenterDispatch.attachView(getActivity(), this);
            mViewDetached = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mPresenterDispatch.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() runs inside each presenter's detachView, so subclasses can stop work tied to the
        // old view there.
        mPresenterDispatch.detachView();
        mViewDetached = true;
    }
}

/*
 * Builds a fragment's view from the layout id given to the constructor and ties the fragment to
 * its presenters. onCreate builds the presenter dispatch from YXPresenterProviders.inject(this)
 * and attaches it before the superclass onCreate runs. onCreateView inflates the layout and binds
 * the ButterKnife fields. onDestroyView releases that binding, since the view can be rebuilt while
 * the fragment lives on, and onDestroy detaches the presenters. A layout id of 0 leaves view
 * creation to the superclass.
 */
package com.lanvonix.shangxueyuan.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterDispatch;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment that inflates the layout given to its constructor and binds its ButterKnife fields
 * and click handlers to it. Subclasses that build their own view override onCreateView.
 */
public class BaseButterKnifeFragment extends LanvonixBaseFragment {

    @LayoutRes
    private final int mLayoutId;
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context mContext;
    private Unbinder mUnbinder;
    private YXPresenterDispatch mPresenterDispatch;

    public BaseButterKnifeFragment() {
        // 0 marks "no layout", which makes onCreateView defer to the superclass.
        this(0);
    }

    public BaseButterKnifeFragment(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Presenters named by @YXCreatePresenter are made before a subclass's onCreate uses them.
        mPresenterDispatch = new YXPresenterDispatch(YXPresenterProviders.inject(this));
        mPresenterDispatch.attachView(getActivity(), this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With id 0 nothing is inflated or bound, so mUnbinder stays null; onDestroyView checks
        // for that.
        if (mLayoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still gives the root its layout params.
        View view = inflater.inflate(mLayoutId, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no layout was bound (id 0) or the binding was already released.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreate did not get as far as creating the dispatch.
        if (mPresenterDispatch != null) {
            mPresenterDispatch.detachView();
        }
    }
}

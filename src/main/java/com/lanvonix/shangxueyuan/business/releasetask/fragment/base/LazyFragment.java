package com.lanvonix.shangxueyuan.business.releasetask.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment that inflates getLayoutId(), binds its ButterKnife fields, runs initData() once the
 * view exists and lazyInitView() the first time the view is both created and visible to the user
 * (for ViewPager pages: when the page is first shown).
 */
public abstract class LazyFragment extends LanvonixBaseFragment {
    public static final String TAG = "LazyFragment";

    protected Activity mActivity;
    private View mRootView;
    private Bundle mSavedInstanceState;
    private Unbinder mUnbinder;
    private boolean mViewCreated;
    private boolean mLazyInitDone;

    protected abstract int getLayoutId();

    protected abstract void initData();

    public abstract void lazyInitView(View rootView, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        mSavedInstanceState = savedInstanceState;
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        initData();
        tryLazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyInit();
    }

    /** Runs lazyInitView once per created view, as soon as the page is visible. */
    private void tryLazyInit() {
        if (mViewCreated && !mLazyInitDone && getUserVisibleHint()) {
            mLazyInitDone = true;
            lazyInitView(mRootView, mSavedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mLazyInitDone = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}

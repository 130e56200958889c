/*
 * DialogFragment base that ties presenters to the fragment lifecycle. Presenters are built and
 * attached in onCreate, with the host activity as context and this fragment as view. State saving
 * is forwarded to the dispatcher. onDestroyView detaches the view, and nothing here attaches it
 * again.
 */
package com.lanvonix.shangxueyuan.abeijing.basemvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterDispatch;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterProviders;

public abstract class YXBaseMvpDialogFragment extends DialogFragment {

    private YXPresenterDispatch mPresenterDispatch;
    private YXPresenterProviders mPresenterProviders;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach, so subclasses can use mContext from onAttach on.
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection, attach and presenter creation all run before super.onCreate, using
        // getActivity(), which is already set after onAttach.
        mPresenterProviders = YXPresenterProviders.inject(this);


        mPresenterDispatch = new YXPresenterDispatch(mPresenterProviders);
        mPresenterDispatch.attachView(getActivity(), this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);

        super.onCreate(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mPresenterDispatch.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is detached after super.onDestroyView, so presenters lose their view reference
        // once the dialog's view is gone.
        mPresenterDispatch.detachView();
    }
}

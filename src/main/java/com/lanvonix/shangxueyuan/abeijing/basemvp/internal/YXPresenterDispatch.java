/*
 * Passes the host's lifecycle calls on to the presenters of one YXPresenterProviders. Each method
 * loops over getPresenters, so presenters get every call in the order they were created. The
 * dispatcher holds no state besides the providers.
 */
package com.lanvonix.shangxueyuan.abeijing.basemvp.internal;

import android.content.Context;
import android.os.Bundle;

import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;

/**
 * Hands the host's lifecycle calls on to every presenter its {@link YXPresenterProviders} created.
 */
public class YXPresenterDispatch {

    private final YXPresenterProviders mProviders;

    public YXPresenterDispatch(YXPresenterProviders providers) {
        mProviders = providers;
    }

    /**
     * Gives each presenter its context and its view (the host).
     */
    @SuppressWarnings("unchecked")
    public <V> void attachView(Context context, V view) {
        // Each presenter is used through the raw YXBasePresenter type, so the view is handed on
        // unchecked, whatever V is.
        for (YXBasePresenter presenter : mProviders.getPresenters()) {
            presenter.attachView(context, view);
        }
    }

    public void detachView() {
        for (YXBasePresenter presenter : mProviders.getPresenters()) {
            presenter.detachView();
        }
    }

    public void onCreatePresenter(Bundle savedInstanceState) {
        for (YXBasePresenter presenter : mProviders.getPresenters()) {
            presenter.onCreatePresenter(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // All presenters write into the same outState bundle, so their keys must not collide.
        for (YXBasePresenter presenter : mProviders.getPresenters()) {
            presenter.onSaveInstanceState(outState);
        }
    }

    public void onDestroyPresenter() {
        for (YXBasePresenter presenter : mProviders.getPresenters()) {
            presenter.onDestroyPresenter();
        }
    }
}

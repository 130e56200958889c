/*
 * Base presenter holding one view and one context. attachView sets both. detachView calls the
 * subclass's clear() and then drops the view. onDestroyPresenter drops the context and detaches.
 */
package com.lanvonix.shangxueyuan.abeijing.basemvp;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public abstract class YXBasePresenter<V> {
    /**
     * Random per instance, so two presenters never share this tag.
     */
    protected final UUID TAG = UUID.randomUUID();
    protected V mView;
    protected Context mContext;

    public void onCreatePresenter(Bundle savedInstanceState){}

    public void onSaveInstanceState(Bundle outState){}

    public void onDestroyPresenter(){
        mContext = null;
        detachView();
    }

    public void attachView(Context context, V view){
        this.mContext = context;
        mView = view;
    }

    public void detachView(){
        // clear() runs while mView is still set, so subclasses can still reach the view there.
        clear();
        mView = null;
    }

    /**
     * True from attachView with a non-null view until the next detachView.
     */
    public boolean isAttachView(){
        return mView != null;
    }

    public abstract void clear();
}

/*
 * Builds and runs a linear translation animation on one view. A manager is created for a view with
 * create, configured through chained setters that each return the same instance, and then start
 * passes the stored targets and duration to the view's property animator. Animation events go to
 * an optional callback, read from the field when each event fires rather than when start is
 * called.
 */
package com.lanvonix.shangxueyuan.util.anim;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class TranslationAnimManager {
    private static final int DEFAULT_DURATION = 2000;

    private onAnimStatusChangedCallback mCallback;
    private View mView;
    /**
     * Target translation in pixels, applied as an absolute value rather than an offset; if its
     * setter is never called it stays 0, so start moves the view back to no translation on that
     * axis.
     */
    private int mX;
    private int mY;
    /**
     * Milliseconds, 2000 unless setDuration is called before start.
     */
    private int mDuration = DEFAULT_DURATION;

    private TranslationAnimManager(View v) {
        mView = v;
    }

    public static TranslationAnimManager create(View v) {
        return new TranslationAnimManager(v);
    }

    public TranslationAnimManager setX(int x) {
        this.mX = x;
        return this;
    }

    public TranslationAnimManager setY(int y) {
        this.mY = y;
        return this;
    }

    public TranslationAnimManager setDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public TranslationAnimManager setAnimCallback(onAnimStatusChangedCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * Constant speed from the current translation to (mX, mY); for example, setY(300) with the
     * default duration moves 0.15 px per millisecond.
     */
    public void start() {
        ViewCompat.animate(mView).translationY(mY).translationX(mX)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        if (mCallback != null) {
                            mCallback.onAnimStart(mView);
                        }
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        if (mCallback != null) {
                            mCallback.onAnimEnd(mView);
                        }
                    }

                    // Cancellation is reported as onAnimEnd, so callbacks cannot tell it from a
                    // finished run.
                    @Override
                    public void onAnimationCancel(View view) {
                        if (mCallback != null) {
                            mCallback.onAnimEnd(mView);
                        }
                    }
                })
                .setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(View view) {
                        if (mCallback != null) {
                            mCallback.onAnimUpdata(view);
                        }
                    }
                })
                .setInterpolator(new LinearInterpolator())
                .setDuration(mDuration).start();
    }

    public interface onAnimStatusChangedCallback {
        void onAnimStart(View view);

        void onAnimEnd(View view);

        void onAnimUpdata(View view);
    }
}

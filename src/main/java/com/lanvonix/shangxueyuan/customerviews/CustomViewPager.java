package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be blocked: while the callback's canChangePager() is false, the
 * pager takes no swipe.
 */
public class CustomViewPager extends ViewPager {

    private canChangePagerCallBack mCallBack;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChangePager(canChangePagerCallBack callBack) {
        mCallBack = callBack;
    }

    private boolean canChange() {
        return mCallBack == null || mCallBack.canChangePager();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canChange() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canChange() && super.onTouchEvent(ev);
    }

    /**
     * Asked before each swipe whether the page may change.
     */
    public interface canChangePagerCallBack {
        boolean canChangePager();
    }
}

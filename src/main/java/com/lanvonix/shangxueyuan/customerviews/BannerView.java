/*
 * Horizontal banner pager that owns its BannerAdapter and dot indicator. updateData uses the entry
 * count to decide whether looping, auto-scroll, the indicator and touch scrolling are on.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.tmall.ultraviewpager.UltraViewPager;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.business.home.bean.BannersBean;

import java.util.List;

public class BannerView extends UltraViewPager {
    private boolean isCanScroll = true;
    private BannerAdapter mBannerAdapter;

    public BannerView(Context context) {
        super(context);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setScrollMode(ScrollMode.HORIZONTAL);
        mBannerAdapter = new BannerAdapter();
        setAdapter(mBannerAdapter);
        initIndicator(Color.WHITE, Color.parseColor("#61ffffff")
                , YXScreenUtil.dpToPxInt(getContext(), 4), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        getIndicator()
                .setIndicatorPadding(YXScreenUtil.dpToPxInt(getContext(), 10))
                .setMargin(0, 0, 0, YXScreenUtil.dpToPxInt(getContext(), 10))
                .build();
    }

    /**
     * More than one entry turns on infinite looping, auto-scroll every 3000 ms and the indicator.
     * Otherwise all three are turned off and touch scrolling is blocked.
     */
    private void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
        if (isCanScroll) {
            setInfiniteLoop(true);
            setAutoScroll(3000);
            getIndicator().build();
        } else {
            setInfiniteLoop(false);
            disableAutoScroll();
            disableIndicator();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, the pager neither intercepts nor handles touches, so a single
        // banner cannot be swiped.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    public void updateData(List<BannersBean.DataBean> list) {
        if (mBannerAdapter == null) {
            return;
        }
        // The scroll mode is set from the new list before the adapter is refilled. For example, a
        // list of one entry disables scrolling, and a null or empty list does too.
        setScanScroll(list != null && list.size() > 1);
        mBannerAdapter.updateData(list);
        refresh();
    }
}

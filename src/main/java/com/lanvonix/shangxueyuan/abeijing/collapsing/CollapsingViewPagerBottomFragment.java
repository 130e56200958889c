/*
 * Hosts a ViewPager whose pages are the fragments in the indicator data list, passing page events
 * on to an optional listener and tracking the selected page. The data, the pin indicator and the
 * start page are handed in before the fragment's views exist. They are used in one go when the
 * activity is created, which builds the adapter, binds the pin indicator and moves to the stored
 * page. Refresh reaches only the page currently shown.
 */
package com.lanvonix.shangxueyuan.abeijing.collapsing;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorConfig;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorData;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorPagerAdapter;

import java.util.List;

/**
 * 注意: 该类只能和CollapsingRefreshFragment_v2或者其子类一起使用.
 * 有些不是ViewPager下的数据会造成隐患
 */
public class CollapsingViewPagerBottomFragment extends CollapsingBaseFragment {

    private IndicatorPagerAdapter mPageAdapter;
    private List<IndicatorData<CollapsingBaseFragment>> mIndicatorDatas;
    private IndicatorConfig mIndicatorConfig;
    private ViewPager view_pager;
    private OnPageChangeListener mListener;
    private int mCurrentItem;
    private CollapsingViewPagerPinFragment mPinFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a_collapsing_type_viewpager_bottom_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
    }

    /**
     * Must be called before onActivityCreated, since initViews builds the adapter from these
     * values and nothing rebuilds it later.
     */
    public void setIndicators(List<IndicatorData<CollapsingBaseFragment>> indicatorDatas, IndicatorConfig config) {
        mIndicatorDatas = indicatorDatas;
        mIndicatorConfig = config;
    }

    private void initViews(View view) {
        view_pager = view.findViewById(R.id.view_pager);
        mPageAdapter = new IndicatorPagerAdapter<CollapsingBaseFragment>(getChildFragmentManager(),
                mIndicatorDatas);
        view_pager.setAdapter(mPageAdapter);
        // The offscreen limit equals the page count, so every page stays alive; with four pages
        // the limit is four.
        view_pager.setOffscreenPageLimit(mPageAdapter.getCount());
        view_pager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Kept here so that refresh and getCurrentItem follow user swipes, not just the
                // value set before the views were built.
                mCurrentItem = position;
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        if (mPinFragment != null) {
            mPinFragment.bindViewPager(view_pager,mIndicatorDatas, mIndicatorConfig);
        }
        // Applies the page stored by setCurrentItem, which is 0 if it was never set.
        view_pager.setCurrentItem(mCurrentItem);
    }

    protected ViewPager getViewPager() {
        return view_pager;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void notifyDataSetChanged() {
        // mPageAdapter is created only in initViews, so this must not be called before the
        // activity is created.
        mPageAdapter.notifyDataSetChanged();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Only stores the index; the pager moves to it only when initViews later reads it, not once
     * the pager already exists.
     */
    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
    }

    /**
     * 和初始化方法不同,这个方法在Pager数据加载完毕,所有pin之类的数据装载完毕之后,才会被调用
     */
    protected void bindViewPagerIndicator(CollapsingViewPagerPinFragment pinFragment) {
        mPinFragment = pinFragment;
    }

    @Override
    public void refresh() {
        // Delegates to the fragment of the current page only, so the index must lie within the
        // list given to setIndicators.
        IndicatorData<CollapsingBaseFragment> indicatorData = mIndicatorDatas.get(mCurrentItem);
        CollapsingBaseFragment fragment = indicatorData.getFragment();
        fragment.refresh();
    }
}

/*
 * Specialises the three-section screen so that its pin and bottom sections are a tab indicator and
 * a ViewPager, and links the two after they are created. Subclasses supply the page list and may
 * override the config, the start page or the section fragments.
 */
package com.lanvonix.shangxueyuan.abeijing.collapsing;

import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorConfig;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorData;

import java.util.List;

public abstract class CollapsingViewPagerFragment extends CollapsingRefreshFragment_v2 {

    protected CollapsingViewPagerPinFragment mPinFragment;
    protected CollapsingViewPagerBottomFragment mBottomFragment;

    @Override
    protected void initContent() {
        // super.initContent only commits asynchronously, so the indicators, pin link and start
        // page set below still reach the bottom fragment before its views are built.
        super.initContent();
        /*这里操作的是CollapsingRefreshFragment_v2维护的fragment们.*/
        mPinFragment = (CollapsingViewPagerPinFragment) super.mPinFragment;
        mBottomFragment = (CollapsingViewPagerBottomFragment) super.mBottomFragment;
        /*其他注意:一下这一句的意思是在pin和bottom数据加载完成之后,进行一些指向性的调用与联动*/
        initBottomFragmentData();
    }

    /**
     * 1 pin设置样式
     * 2 pin 只是和bottom关联
     * 3 其他 和父类一样
     */
    @Override
    protected final CollapsingBaseFragment initPinFragment() {
        return initViewPagerPinFragment();
    }

    @Override
    protected final CollapsingBaseFragment initBottomContentFragment() {
        return initViewPagerBottomFragment();
    }

    /**
     * 给bottom和bottom 的指示器一些联动操作
     */
    private void initBottomFragmentData() {
        // Without a bottom section nothing is linked, and the pin, if there is one, never gets a
        // pager.
        if (mBottomFragment != null) {
            mBottomFragment.setIndicators(getFragments(), initIndicatorConfig());
            mBottomFragment.bindViewPagerIndicator(mPinFragment);
            mBottomFragment.setCurrentItem(initCurrentItem());
        }
    }

    protected CollapsingViewPagerPinFragment initViewPagerPinFragment() {
        return new CollapsingViewPagerPinFragment();
    }

    protected CollapsingViewPagerBottomFragment initViewPagerBottomFragment() {
        return new CollapsingViewPagerBottomFragment();
    }

    protected IndicatorConfig initIndicatorConfig() {
        return IndicatorConfig.Builder(getContext())
                .build();
    }

    protected abstract List<IndicatorData<CollapsingBaseFragment>> getFragments();

    protected int initCurrentItem() {
        return 0;
    }



}

/*
 * Sets up a MagicIndicator tab strip bound to a ViewPager, with one title per IndicatorDO entry. A
 * CommonNavigator holds an adapter that builds, for each entry, a colored title that moves the
 * pager to its page when clicked. It also builds a rounded line under the selected title unless
 * there is exactly one entry. After binding, on API 21 and later the pager is given a TapeRound
 * outline and clipping if it is not already clipping.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.business.tape.child.TapeRound;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AIndicatorHelper {
    /**
     * The adapter reads indicators and pageView when it is asked for titles, so they are used as
     * passed and not copied here.
     */
    public static void initIndicator(Context context, MagicIndicator indicatorView,ViewPager pageView
        , List<IndicatorDO> indicators)
    {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero titles.
                return indicators == null ? 0 : indicators.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorFlipPagerTitleView(context);
                colorTransitionPagerTitleView.setText(indicators. get(index).getName());
                // With a single entry the normal and selected colors are the same, so the lone
                // title never changes color. With two or more entries the selected title turns
                // c5293F5.
                if(indicators.size() == 1)
                {
                    colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_111a38));
                    colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_111a38));
                }
                else{
                    colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_111a38));
                    colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.c5293F5));
                }
                colorTransitionPagerTitleView.setTextSize(16f);
                // Clicking a title scrolls the pager smoothly to that title's page.
                colorTransitionPagerTitleView.setOnClickListener(view -> {
                    pageView.setCurrentItem(index, true);
                });
                return colorTransitionPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no line under a lone title.
                if(indicators.size() == 1)return null;
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line has a fixed width of 20dp instead of the title's width. A height of 4dp
                // with a radius of 2dp, half the height, gives fully rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(context.getResources().getColor(R.color.color_5293f5));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        indicatorView.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page-selection events to the indicator, so the
        // highlight follows swipes as well as clicks.
        ViewPagerHelper.bind(indicatorView, pageView);

        // getClipToOutline and setOutlineProvider exist only from API 21, so older devices skip
        // this block.
        if (Build.VERSION.SDK_INT >= 21) {
            // A pager that already clips keeps its current outline.
            if(!pageView.getClipToOutline()) {
                pageView.setOutlineProvider(new TapeRound());
                pageView.setClipToOutline(true);
            }
        }
    }
}

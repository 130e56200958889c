/*
 * Shows two room tabs, all and mine, in a ViewPager with a MagicIndicator tab strip, and opens on
 * the tab that matches the type in its arguments. Each child RoomChildFragment reports its first
 * fully visible row while it scrolls. isChangeImage then switches the header between two styles:
 * transparent with white tabs over the image while the list is at its top, and a white strip with
 * dark tabs otherwise. Views are bound once and cached in mRootView, and the tabs are built in
 * onActivityCreated.
 */
package com.netease.nim.chatroom.demo.roomlist;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.tape.child.TapeRound;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class RoomListFragment extends LanvonixBaseFragment {
    private View mRootView;
    ViewPager mViewPager;
    MagicIndicator mMagicIndicator;
    ImageView mImageView;
    View mIndicatorTop;
    private RoomListType mAssetType;
    private MagicIndicatorPagerAdapter mPagerAdapter;
    private MagicIndicatorNavigatorAdapter mNavigatorAdapter;
    private List<IndicatorDO> mFragments = new ArrayList<>();
    private RoomChildFragment mAllListFragment;
    private RoomChildFragment mMineListFragment;
    /**
     * Holds the last reported position. It starts at 0, so a first report of 0 changes nothing and
     * the layout's initial style stays.
     */
    private int lastVisibleItem;

    public static RoomListFragment newInstance(RoomListType assetType) {
        RoomListFragment fragment = new RoomListFragment();
        Bundle args = new Bundle();
        args.putSerializable("assetType", assetType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {

            Serializable serializable = bundle.getSerializable("assetType");
            if (null != serializable) {
                mAssetType = (RoomListType) serializable;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_room_list, container, false);
            ButterKnife.bind(this, mRootView);
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            mPagerAdapter = new MagicIndicatorPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            mNavigatorAdapter = new MagicIndicatorNavigatorAdapter(MagicIndicatorBean.Builder(mRootView.getContext()).build(), mViewPager);
            commonNavigator.setAdapter(mNavigatorAdapter);
            mMagicIndicator.setNavigator(commonNavigator);
            // Keeps the tab indicator in step with page swipes in both directions.
            ViewPagerHelper.bind(mMagicIndicator, mViewPager);
            // Outline clipping needs Lollipop or later, and the check sets the provider only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !mViewPager.getClipToOutline()) {
                mViewPager.setOutlineProvider(new TapeRound());
                mViewPager.setClipToOutline(true);
            }
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showHomework();
    }

    /**
     * Makes new child fragments on each call. It clears the old entries first so there are always
     * exactly two tabs.
     */
    private void showHomework() {
        mFragments.clear();
        mAllListFragment = RoomChildFragment.newInstance(RoomListType.ALL);
        // Both tabs share one handler, so the header follows whichever tab scrolled last.
        mAllListFragment.setTapeImageListener(visibleItem -> isChangeImage(visibleItem));
        mFragments.add(new IndicatorDO("所有", mAllListFragment));
        mMineListFragment = RoomChildFragment.newInstance(RoomListType.MINE);
        mMineListFragment.setTapeImageListener(visibleItem -> isChangeImage(visibleItem));
        mFragments.add(new IndicatorDO("我的", mMineListFragment));
        mPagerAdapter.updateData(mFragments);
        mNavigatorAdapter.updateData(mFragments);
        // ALL opens tab 0, while MINE or a missing type opens tab 1.
        mViewPager.setCurrentItem(mAssetType == RoomListType.ALL ? 0 : 1);
    }


    private void isChangeImage(int visibleItem) {
        if (visibleItem == lastVisibleItem)
            return;
        lastVisibleItem = visibleItem;
        MagicIndicatorBean magicIndicatorBean = mNavigatorAdapter.getConfig();
        // Position 0 means the top row is fully visible. -1 and any larger position take the
        // white-strip branch.
        if (visibleItem == 0) {
            mImageView.setVisibility(View.VISIBLE);
            mIndicatorTop.setVisibility(View.GONE);
            mMagicIndicator.setBackgroundColor(Color.TRANSPARENT);
            magicIndicatorBean.setIndicatorColor(Color.WHITE);
            magicIndicatorBean.setNormalColor(Color.WHITE);
            magicIndicatorBean.setSelectedColor(Color.WHITE);
        } else {
            mImageView.setVisibility(View.INVISIBLE);
            mIndicatorTop.setVisibility(View.VISIBLE);
            mMagicIndicator.setBackgroundColor(Color.WHITE);
            magicIndicatorBean.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.color_5293f5));
            magicIndicatorBean.setNormalColor(Color.BLACK);
            magicIndicatorBean.setSelectedColor(Color.BLACK);
        }
        // The changed config is written back so the navigator applies the new colours.
        mNavigatorAdapter.setConfig(magicIndicatorBean);

    }
}

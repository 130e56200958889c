/*
 * Hosts a tabbed material picker. Each entry of the tab list becomes a MaterialLibraryFragment in
 * a ViewPager under a MagicIndicator title strip, and each entry's getSelectedList() holds the
 * items picked in that tab. Without both intent extras it falls back to a default tab list and
 * hides the confirm button, so the screen only browses. When a NotifySelectedEvent arrives over
 * RxBus, the activity applies the select-mode rule and refreshes the bottom button. Confirming
 * merges every tab's picks into one list, returned under SELECTED_LIST with RESULT_OK.
 */
package com.lanvonix.shangxueyuan.component.material_library.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MineMaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.entity.NotifySelectedEvent;
import com.lanvonix.shangxueyuan.component.material_library.entity.TabInfoEntity;
import com.lanvonix.shangxueyuan.component.material_library.fragment.MaterialLibraryFragment;
import com.lanvonix.shangxueyuan.component.material_library.present.MaterialLibraryPresent;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.util.TextHintUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MaterialLibraryActivity extends LanvonixBaseActivity {

    /**
     * Intent extra keys: the two inputs read in initData and the result list written when
     * confirming.
     */
    public static final String MATERIAL_CONFIG = "MATERIAL_CONFIG";
    public static final String TAB_LIST = "TAB_LIST";
    public static final String SELECTED_LIST = "SELECTED_LIST";
    public static final int REQUEST_SELECT_MATERIAL_CODE = 10001;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.btn_sure)
    TextView mBtnSure;
    @BindView(R.id.description)
    TextView description;

    /**
     * Used here only to map the configured tab key to a start page index.
     */
    private MaterialLibraryPresent mMaterialLibraryPresent = new MaterialLibraryPresent();
    /**
     * Index i matches tabList index i; onEvent uses this pairing to refresh the adapter of each
     * cleared tab.
     */
    private ArrayList<MaterialLibraryFragment> mFragmentList = new ArrayList<>();
    /**
     * The same fragments paired with their titles, in tab order, as the pager adapter's data.
     */
    private List<IndicatorDO<LanvonixBaseFragment>> mPageLists = new ArrayList<>();

    /**
     * Null when opened without extras, which marks browse mode for the back and confirm controls.
     */
    private MaterialConfigEntity config;
    /**
     * The confirm button label and the returned list are both computed from each entry's
     * getSelectedList().
     */
    private ArrayList<MineMaterialBean> tabList;

    /**
     * Passes no extras, so initData loads the default tabs and the screen opens in browse mode.
     */
    public static void invoke(@NonNull Activity activity) {
        Intent intent = new Intent(activity, MaterialLibraryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Pick mode: both extras are required, and the result reaches this fragment's onActivityResult
     * with requestCode.
     */
    public static void invokeForResult(int requestCode,@NonNull Fragment fragment, @NonNull ArrayList<MineMaterialBean> tabList, @NonNull MaterialConfigEntity config) {
        Intent intent = new Intent(fragment.getActivity(), MaterialLibraryActivity.class);
        intent.putExtra(MATERIAL_CONFIG, config);
        intent.putExtra(TAB_LIST, tabList);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void invokeForResult(int requestCode,@NonNull Activity activity, @NonNull ArrayList<MineMaterialBean> tabList, @NonNull MaterialConfigEntity config) {
        Intent intent = new Intent(activity, MaterialLibraryActivity.class);
        intent.putExtra(MATERIAL_CONFIG, config);
        intent.putExtra(TAB_LIST, tabList);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library);
        // Binding must come first because initData and everything after it touch the bound views.
        ButterKnife.bind(this);
        // initData must run before initPager, which builds one page per tabList entry.
        initData();
        initPager();
        updateBottom();
        initListener();
    }

    private void initData() {
        android.content.Intent intent = getIntent();
        this.config = (MaterialConfigEntity) intent.getSerializableExtra(MATERIAL_CONFIG);
        tabList = (ArrayList<MineMaterialBean>) intent.getSerializableExtra(TAB_LIST);
        // Both extras missing loads the default tabs, exactly one missing throws, and both present
        // means pick mode.
        if (config == null && tabList == null) {
            //都为空，使用默认Tab
            tabList = (ArrayList<MineMaterialBean>) MaterialTabListDataUtil.getDefalutMaterialTabList();
        } else if (config == null || tabList == null) {
            //不可都为空，非空时，两个入参都不可缺失
            throw new IllegalArgumentException("选择模式 config 和 tabList 是必传的！");
        }
        description.setText(TextHintUtil.getMaterialLibraryHint());

        // Browse mode shows the layout-wrapped back control and hides the text back and the
        // confirm button.
        if (config==null){
            tv_back.setVisibility(View.GONE);
            rl_back.setVisibility(View.VISIBLE);
            mBtnSure.setVisibility(View.GONE);
        }else {
            tv_back.setVisibility(View.VISIBLE);
            rl_back.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // Subscribes onEvent to selection events; onDestroy removes this registration.
        RxBus.getDefault().register(this);
        tv_back.setOnClickListener(v -> onClick(v));
        rl_back.setOnClickListener(v -> onClick(v));
        mBtnSure.setOnClickListener(v -> onClick(v));
    }

    private void initPager() {
        // Each tab adds one fragment at the same index in mFragmentList, mPageLists and the pager.
        for (int i = 0; i < tabList.size(); i++) {
            String title = tabList.get(i).getName();
            String mtType = tabList.get(i).getType();
            TabInfoEntity entity = new TabInfoEntity(tabList.get(i));
            MaterialLibraryFragment fragment;
            // Tabs of type "img" get a three-column grid; other types keep whatever layout manager
            // the builder defaults to.
            if (TextUtils.equals("img", mtType)) {
                //图片
                fragment = new MaterialLibraryFragment.Builder()
                        .setTabInfo(entity)
                        .setLayoutManager(new GridLayoutManager(this, 3))
                        .setConfig(config)
                        .build();
            } else {
                fragment = new MaterialLibraryFragment.Builder()
                        .setTabInfo(entity)
                        .setConfig(config)
                        .build();
            }
            mFragmentList.add(fragment);
            mPageLists.add(new IndicatorDO<LanvonixBaseFragment>(title, fragment));
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With several tabs, adjust mode spreads the titles across the strip; a single title keeps
        // its own width.
        if (tabList.size() > 1) {
            commonNavigator.setAdjustMode(true);
        } else {
            commonNavigator.setAdjustMode(false);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return null == tabList ? 0 : tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                String name = tabList.get(index).getName();
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(name);
                // For a single tab the normal and selected colors are equal, so its title never
                // changes color.
                if (tabList.size() == 1) {
                    colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(MaterialLibraryActivity.this, R.color.color_111a38));
                    colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(MaterialLibraryActivity.this, R.color.color_111a38));
                } else {
                    colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(MaterialLibraryActivity.this, R.color.color_111a38));
                    colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(MaterialLibraryActivity.this, R.color.color_5293f5));
                }
                colorFlipPagerTitleView.setTextSize(14);
                // Tapping a title jumps straight to that page with no scroll animation.
                colorFlipPagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index, false));
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(MaterialLibraryActivity.this, R.color.color_5293f5));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        MagicIndicatorPagerAdapter indicatorPagerAdapter = new MagicIndicatorPagerAdapter(getSupportFragmentManager(), mPageLists);
        mViewPager.setAdapter(indicatorPagerAdapter);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Only pick mode has a config; the presenter turns its selected tab key into a page index.
        if (config!=null){
            int defalutTabIndex = mMaterialLibraryPresent.getDefalutSelectedTabIndex(config.getSeletedTabKey(), tabList);
            mViewPager.setCurrentItem(defalutTabIndex);
        }

        // With one tab the indicator container inside the MagicIndicator is hidden.
        if (tabList.size() == 1) {
            View view_indicator = mMagicIndicator.findViewById(R.id.indicator_container);
            view_indicator.setVisibility(View.GONE);
        }
    }


    private void onClick(View v) {
        switch (v.getId()) {
            // Both back controls finish without setResult, so a caller waiting for a result
            // receives the default cancelled result.
            case R.id.rl_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_sure:
                Intent intent = new Intent();
                // Picks from every tab, merged in tab order.
                intent.putExtra(SELECTED_LIST, getgetSelectedMaterialList());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifySelectedEvent event) {
        //处理多Tab单选
        if (config.getSelectMode()== 1){
            int currentItem = mViewPager.getCurrentItem();
            //清空其他Tab的已选内容
            for (int i = 0; i < tabList.size(); i++) {
                if (i==currentItem){
                    continue;
                }
                tabList.get(i).getSelectedList().clear();
                // Relies on mFragmentList matching tabList by index, so the cleared tab's grid
                // redraws without its old picks.
                mFragmentList.get(i).getMaterialLibraryAdapter().notifyDataSetChanged();
            }
        }

        // Runs for every event so the confirm label and its enabled state follow the new count.
        updateBottom();
    }

    /**
     * Concatenates lists as they are, so an item present in two tabs appears twice.
     */
    private ArrayList<MaterialBean> getgetSelectedMaterialList() {
        ArrayList<MaterialBean> selectedList = new ArrayList<>();
        for (int i = 0; i < tabList.size(); i++) {
            selectedList.addAll(tabList.get(i).getSelectedList());
        }
        return selectedList;
    }

    /**
     * Sums picks over all tabs, e.g. 2, 0 and 3 gives 5.
     */
    public int getSelectedMaterialNum() {
        int selectedSize = 0;
        for (int i = 0; i < tabList.size(); i++) {
            selectedSize += tabList.get(i).getSelectedList().size();
        }
        return selectedSize;
    }

    private void updateBottom() {
        int selectedMaterialNum = getSelectedMaterialNum();
        // A count above zero enables the button: mode 1 shows a fixed label, other modes format
        // the count into has_selected.
        if (selectedMaterialNum > 0) {
            if (config.getSelectMode()==1){
                mBtnSure.setText("选好了");
            }else {
                mBtnSure.setText(getResources().getString(R.string.has_selected, selectedMaterialNum));
            }
            mBtnSure.setEnabled(true);
            mBtnSure.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);
        } else {
            // Zero picks disables the button and switches to the grey background.
            mBtnSure.setText("请选择");
            mBtnSure.setEnabled(false);
            mBtnSure.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initListener.
        RxBus.getDefault().unregister(this);
    }
}

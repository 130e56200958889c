/*
 * Hosts the class notice screen: three list fragments for all, unread and own notices in a
 * swipeable pager with a tab indicator, plus buttons to go back, mark every notice read and create
 * a notice. The class id arrives as an intent extra and is read in onCreate before the views are
 * built. It is then passed to each fragment and to the presenter. Switching tabs or a successful
 * mark-all-read makes a fragment refresh, and tab counts are updated through updateTabTitle.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.AIndicatorHelper;
import com.lanvonix.shangxueyuan.business.classmanage.notice.ClassNoticeTypeEnum;
import com.lanvonix.shangxueyuan.business.classmanage.notice.fragment.ClassNoticeListFragment;
import com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces.ClassNoticeReadAllContract;
import com.lanvonix.shangxueyuan.business.classmanage.notice.presenter.ClassNoticeReadAllPresenter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

@YXCreatePresenter(presenter = ClassNoticeReadAllPresenter.class)
public class ClassNoticeActivity extends YXBaseMvpActivity implements ClassNoticeReadAllContract.IView {

    /**
     * Intent extra key for the class id; invoke writes it and onCreate reads it.
     */
    public final static String CLASS_ID = "classId";


    private ImageView iv_back;
    private TextView tv_read_all;
    private ViewPager viewpager;
    private MagicIndicator indicator;
    private TextView tv_release;

    private String mClassId;

    @YXPresenterVariable
    private ClassNoticeReadAllPresenter mReadAllpresenter;

    private List<IndicatorDO> mFragments = new ArrayList<>();

    public static void invoke(Context context, String classId) {
        Intent intent = new Intent(context, ClassNoticeActivity.class);
        intent.putExtra(CLASS_ID, classId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_activity_notices);
        // Must be read before initView, because initFragment passes mClassId to each fragment as
        // it creates them.
        mClassId = getIntent().getStringExtra(CLASS_ID);
        initView();
        initListener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_read_all = findViewById(R.id.tv_read_all);
        viewpager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        tv_release = findViewById(R.id.tv_release);
        initFragment();
    }

    private void initFragment() {

        ClassNoticeListFragment fragAll = ClassNoticeListFragment.getInstance(mClassId, ClassNoticeTypeEnum.ALL);
        ClassNoticeListFragment fragUnread = ClassNoticeListFragment.getInstance(mClassId, ClassNoticeTypeEnum.UNREAD);
        ClassNoticeListFragment fragMyself = ClassNoticeListFragment.getInstance(mClassId, ClassNoticeTypeEnum.MINE);
        // Entries are added in the enum's declaration order, which updateTabTitle relies on when
        // it uses the ordinal as an index; reordering either one breaks the mapping.
        mFragments.add(new IndicatorDO(ClassNoticeTypeEnum.ALL.title, fragAll));
        mFragments.add(new IndicatorDO(ClassNoticeTypeEnum.UNREAD.title, fragUnread));
        mFragments.add(new IndicatorDO(ClassNoticeTypeEnum.MINE.title, fragMyself));

        MagicIndicatorPagerAdapter adapter = new MagicIndicatorPagerAdapter<>(getSupportFragmentManager(), mFragments);
        viewpager.setAdapter(adapter);
        // The limit equals the page count, so no page is torn down when another one is shown.
        viewpager.setOffscreenPageLimit(mFragments.size());
        AIndicatorHelper.initIndicator(this, indicator, viewpager, mFragments);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection reloads that tab's list, including a return to a tab already
                // seen.
                ClassNoticeListFragment fragment = (ClassNoticeListFragment) mFragments.get(position).getFragment();
                fragment.refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initListener() {
        iv_back.setOnClickListener(v -> ClassNoticeActivity.this.onClick(v));
        tv_read_all.setOnClickListener(v -> ClassNoticeActivity.this.onClick(v));
        tv_release.setOnClickListener(v -> ClassNoticeActivity.this.onClick(v));

    }


    //点击
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_read_all:
                // The outcome comes back through readAllSuccess or readAllFail.
                mReadAllpresenter.readAll(mClassId);
                break;
            case R.id.tv_release:
                ClassNoticeCreateActivity.invoke(this, mClassId);
                break;
            default:
                break;
        }
    }

    /**
     * 更新tab数量
     */
    public void updateTabTitle(ClassNoticeTypeEnum type, int num) {
        // Example: UNREAD has ordinal 1, so a count of 5 renames the second tab to its title, a
        // space and 5; the navigator is then told to redraw its labels.
        mFragments.get(type.ordinal()).setName(type.title + " " + num);
        indicator.getNavigator().notifyDataSetChanged();
    }


    @Override
    public void readAllSuccess() {
        // Only the visible page is reloaded; the other tabs catch up when onPageSelected refreshes
        // them.
        ClassNoticeListFragment fragment = (ClassNoticeListFragment) mFragments.get(viewpager.getCurrentItem()).getFragment();
        fragment.refresh();
    }

    @Override
    public void readAllFail(String message) {
        YXToastUtil.showToast(message);
    }
}

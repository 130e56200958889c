/*
 * Tabbed screen for an activity's host, manager and lecturer lists. The type extra chooses which
 * tabs exist and position chooses the page shown first. The about dialog shows the explanation
 * sections that match the same tabs. The ActDetailBean.DataBean from the intent is handed to each
 * fragment. The activity is registered on RxBus while it lives and closes itself when an
 * ActFinishSettingEvent arrives.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.AIndicatorHelper;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActFinishSettingEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActHostFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActLecturerFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActManagerFragment;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ManagerListActivity extends LanvonixBaseActivity {

    /**
     * Values of the type extra: 0 gives the host and manager tabs, 1 gives all three, and 2 gives
     * only the lecturer tab.
     */
    public static final int TYPE_HOST_MANAGER = 0;
    public static final int TYPE_HOST_MANAGER_LECTURER = 1;
    public static final int TYPE_LECTURER = 2;

    public static void invoke(Context context, ActDetailBean.DataBean data, int position, int type) {
        Intent intent = new Intent(context, ManagerListActivity.class);
        // The bean is read back with getSerializableExtra, so DataBean travels as a Serializable.
        intent.putExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private MagicIndicator indicator;
    private ImageView iv_back;
    private ImageView iv_about;
    private ViewPager viewpager;
    private List<IndicatorDO> mFragments;

    private ActDetailBean.DataBean dataBean;
    private int position;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_manager_activity);
        initIntentData();
        initView();
        initViewPage();
        initListeners();
        // Registered after the pager is built; onDestroy unregisters, so events stop arriving once
        // the activity is destroyed.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initIntentData() {
        dataBean = (ActDetailBean.DataBean) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        // A missing type defaults to TYPE_HOST_MANAGER and a missing position to the first tab.
        type = getIntent().getIntExtra("type", 0);
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        indicator = findViewById(R.id.indicator);
        iv_about = findViewById(R.id.iv_about);
        viewpager = findViewById(R.id.viewpager);
    }

    private void initViewPage() {
        mFragments = new ArrayList<>();
        // Tabs are added in the fixed order host, manager, lecturer, so position indexes the list
        // built here rather than a fixed role: with type 1 position 2 is the lecturer tab, but
        // with type 2 the lecturer tab is index 0.
        if (type == TYPE_HOST_MANAGER || type == TYPE_HOST_MANAGER_LECTURER) {
            mFragments.add(new IndicatorDO("主持人", ActHostFragment.getInstance(dataBean)));
            mFragments.add(new IndicatorDO("管理员", ActManagerFragment.getInstance(dataBean)));
        }
        if (type == TYPE_HOST_MANAGER_LECTURER || type == TYPE_LECTURER) {
            // The lecturer fragment takes only the course id, parsed from the bean's string field,
            // while the other two fragments take the whole bean.
            mFragments.add(new IndicatorDO("主讲人", ActLecturerFragment.getInstance(Long.parseLong(dataBean.getCourseId()))));
        }

        MagicIndicatorPagerAdapter<IndicatorDO> adapter = new MagicIndicatorPagerAdapter(getSupportFragmentManager(), mFragments);
        viewpager.setAdapter(adapter);
        // Keeping every page alive means no fragment is recreated when swiping among the at most
        // three tabs.
        viewpager.setOffscreenPageLimit(mFragments.size());
        AIndicatorHelper.initIndicator(this, indicator, viewpager, mFragments);
        // Set after the adapter and indicator are wired so that the indicator follows the chosen
        // page; ViewPager clamps a position past the last tab to the last one.
        viewpager.setCurrentItem(position);
    }

    private void initListeners() {
        iv_back.setOnClickListener(view -> {
            finish();
        });
        iv_about.setOnClickListener(view -> {
            // A new dialog is inflated on each tap. Its shown sections mirror the tabs: pairs 1
            // and 2 for type 0, all three for type 1, and pair 3 for type 2. Any other type leaves
            // the layout's default visibility.
            Dialog dialog = new Dialog(this, R.style.CommonDialogStyle);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_act_manager_about, null);
            dialog.setContentView(v);
            dialog.show();
            TextView tv_title1 = v.findViewById(R.id.tv_title1);
            TextView tv_content1 = v.findViewById(R.id.tv_content1);
            TextView tv_title2 = v.findViewById(R.id.tv_title2);
            TextView tv_content2 = v.findViewById(R.id.tv_content2);
            TextView tv_title3 = v.findViewById(R.id.tv_title3);
            TextView tv_content3 = v.findViewById(R.id.tv_content3);
            TextView btn_ok = v.findViewById(R.id.btn_ok);
            if (type == TYPE_HOST_MANAGER) {
                tv_title1.setVisibility(View.VISIBLE);
                tv_content1.setVisibility(View.VISIBLE);
                tv_title2.setVisibility(View.VISIBLE);
                tv_content2.setVisibility(View.VISIBLE);
                tv_title3.setVisibility(View.GONE);
                tv_content3.setVisibility(View.GONE);
            } else if (type == TYPE_HOST_MANAGER_LECTURER) {
                tv_title1.setVisibility(View.VISIBLE);
                tv_content1.setVisibility(View.VISIBLE);
                tv_title2.setVisibility(View.VISIBLE);
                tv_content2.setVisibility(View.VISIBLE);
                tv_title3.setVisibility(View.VISIBLE);
                tv_content3.setVisibility(View.VISIBLE);
            } else if (type == TYPE_LECTURER) {
                tv_title1.setVisibility(View.GONE);
                tv_content1.setVisibility(View.GONE);
                tv_title2.setVisibility(View.GONE);
                tv_content2.setVisibility(View.GONE);
                tv_title3.setVisibility(View.VISIBLE);
                tv_content3.setVisibility(View.VISIBLE);
            }
            // The ok button only cancels this dialog; the pager and the activity are unaffected.
            btn_ok.setOnClickListener(vv -> {
                dialog.cancel();
            });
        });
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActFinishSettingEvent event) {
        if (event != null) {
            finish();
        }
    }

}

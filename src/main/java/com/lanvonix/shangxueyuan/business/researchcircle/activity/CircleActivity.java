/*
 * Screen that hosts ResearchCircleFragment below a title bar with a back button. A spacer at the
 * top is sized to the stored top safe inset. On a first visit, a three-image guide pager is laid
 * over the content, with the same inset as its top margin. Each tap advances the guide one page. A
 * tap on the last page hides it and clears the first-visit flag, so the guide doesn't return on
 * later visits. The activity registers itself with RxBus only if it isn't registered already.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.ResearchCircleFragment;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;

/**
 * Description:研社区
 */
public class CircleActivity extends LanvonixBaseActivity {
    /**
     * Assigned only when the guide is shown; otherwise it stays null.
     */
    private ViewPager mViewpager; //引导用户
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.activity_circle_main);
        initView();
    }

    /**
     * Entry point for opening this screen from any Context.
     */
    public static void invoke(@NonNull Context context) {
        context.startActivity(new Intent(context, CircleActivity.class));
    }

    private void initView() {
        ImageView mIv_back=findViewById(R.id.iv_back);
        TextView mTv_title=findViewById(R.id.tv_title);
        mTv_title.setText("研社区");
        mIv_back.setOnClickListener((v)->{
            finish();
        });

        initFragment();
    }
    /**
     * 获取ResearchCircleFragment
     */
    private void initFragment() {
        // The isRegistered check keeps the activity from being registered twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        YXScreenUtil.setStatusBarColor(this, com.lanvonix.shangxueyuan.R.color.color_99000000);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        //调整navigation位置
        int safeInsetTop = LocalDataSource.getSafeInsetTop();
        View viewNavigationBar=findViewById(R.id.view_navigation_bar);
        // The cast requires the spacer's parent to be a LinearLayout; the spacer's height becomes
        // exactly the safe inset.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewNavigationBar.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = safeInsetTop;// 控件的高强制设成safeInsetTop
        viewNavigationBar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

        AppUtils.getBrowsePage("t_app/pages/indexysq");
        //是否第一次进入界面
        if (SpManager.isFirstCircle()) {
            // The guide appears only while the first-visit flag is true; the touch listener clears
            // it.
            initGuideViewPager(safeInsetTop);
        }

        ResearchCircleFragment fragment = ResearchCircleFragment.getInstance();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace leaves only this fragment in the container; commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        transaction.replace(R.id.fragment_circle, fragment).commitAllowingStateLoss();

    }
    /**
     * 初始化引导页
     */
    private void initGuideViewPager(int safeInsetTop) {
        // Page order follows this list, so the last entry is the one whose tap closes the guide.
        final ArrayList<Integer> imageList = new ArrayList<>();
        imageList.add(R.mipmap.circle_guide0);
        imageList.add(R.mipmap.circle_guide1);
        imageList.add(R.mipmap.circle_guide2);
        mViewpager= (ViewPager) findViewById(R.id.wel_vp);
        // The cast requires a FrameLayout parent; the top margin keeps the guide below the inset
        // area.
        FrameLayout.LayoutParams rl_params = (FrameLayout.LayoutParams) mViewpager.getLayoutParams();
        rl_params.topMargin = safeInsetTop;
        mViewpager.setLayoutParams(rl_params);

        mViewpager.setVisibility(View.VISIBLE);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(CircleActivity.this, imageList);
        mViewpager.setAdapter(adapter);
        mViewpager.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int Action = event.getAction();
                // Only ACTION_DOWN counts. With three images, taps on pages 0 and 1 jump to the
                // next page without animation, and a tap on page 2 hides the pager and stores the
                // flag.
                if (Action == MotionEvent.ACTION_DOWN) {
                    if (mViewpager.getCurrentItem() == imageList.size() - 1) {
                        mViewpager.setVisibility(View.GONE);
                        SpManager.setFirstCircle(false);
                    } else {
                        mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1, false);
                    }
                }
                // Returning false lets the ViewPager still handle the touch, so swiping keeps
                // working.
                return false;
            }
        });
    }

    /**
     * Builds one guide page per image resource id, each from the item_guide layout.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<Integer> imageList;

        public MyViewPagerAdapter(Context context, ArrayList<Integer> imageList) {
            this.context = context;
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.item_guide, null);
            container.addView(view);
            final ImageView imageView = view.findViewById(R.id.imageView);
            imageView.setImageResource(imageList.get(position));
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The inflated view itself serves as the page key, so matching is by identity.
            return view == object;
        }
    }
}

/*
 * Hosts the activity square: a filter tab bar whose tabs each open a drop-down panel, and a list
 * fragment that is refiltered after every choice. Each panel's listener writes its own keys into
 * one shared parameter map and passes the whole map to the fragment, so earlier choices persist.
 * onCreate builds the views, the guide overlay, the filter panels and the listeners, then places
 * the fragment in fl_container. The create-activity button slides out of view and back through
 * hideTool and showTool. Its resting screen Y is captured once after layout, and both animations
 * do nothing until that value is known.
 */
package com.lanvonix.shangxueyuan.business.active.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.active.bean.FilterTypeBean;
import com.lanvonix.shangxueyuan.business.active.fragment.ActiveSquareFragment;
import com.lanvonix.shangxueyuan.business.active.view.FilterLinearLayout;
import com.lanvonix.shangxueyuan.business.active.view.FilterPopWindow;
import com.lanvonix.shangxueyuan.business.active.view.SelectFlagLinearLayout;
import com.lanvonix.shangxueyuan.business.active.view.SelectRangeLinearLayout;
import com.lanvonix.shangxueyuan.business.active.view.SelectStageSubjectLinearLayout;
import com.lanvonix.shangxueyuan.business.active.view.SelectStatusLinearLayout;
import com.lanvonix.shangxueyuan.business.active.view.SelectTeachingFormsLinearLayout;
import com.lanvonix.shangxueyuan.business.active.view.ViewFactor;
import com.lanvonix.shangxueyuan.business.search.ResultActivity;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ActiveSquareActivity extends YXBaseMvpActivity {
    private ActiveSquareFragment mFragment;
    /**
     * Shared filter parameters; each panel overwrites only its own keys, so picking a status after
     * a stage sends stageId, subjectId and status together.
     */
    private HashMap<String, String> mParams = new HashMap<>();
    /**
     * Starts true, so postDelayed schedules nothing until other code sets it to false; the
     * runnable sets it back to true before sliding the button in.
     */
    public boolean isToolHide = true;
    /**
     * Screen Y of the create button, measured after its first layout; zero means not yet measured
     * and turns showTool and hideTool into no-ops.
     */
    private int startY1;
    private FilterLinearLayout filterLinearLayout;
    private LinearLayout ll_search;
    private ImageView iv_my_act_square, iv_back;
    private View v_line, iv_guide1;
    private ImageView iv_create_act;//新建活动
    private ArrayList<FilterTypeBean> tabList = new ArrayList<>();
    private FilterPopWindow mFilterPopWindow;
    private SelectStageSubjectLinearLayout mSelectStageSubjectLinearLayout;
    private SelectTeachingFormsLinearLayout mSelectTeachingFormsLinearLayout;
    private SelectFlagLinearLayout mSelectFlagLinearLayout;
    private SelectStatusLinearLayout mSelectStatusLinearLayout;
    private SelectRangeLinearLayout mSelectRangeLinearLayout;

    /**
     * Created with no looper argument while the activity is built, so posted runnables run on the
     * main thread and may touch views.
     */
    private Handler handlerUp = new Handler();
    private float viewSlop;
    private float lastXX, lastYY;
    private static final int TIME_ANIMATION = 500;
    /**
     * Subtracted from startY1 to get the button's resting target Y in both animations.
     */
    private int safeInsetTop;//刘海屏高度

    /**
     * Restores the create button: marks it as no longer hidden and animates it back up.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isToolHide = true;
            showTool();
        }
    };

    /**
     * Starts the square with no extras, so every filter begins empty.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, ActiveSquareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_square);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        // Paired with the unregister in onDestroy; registering twice without unregistering would
        // leave this activity subscribed.
        RxBus.getDefault().register(this);
        safeInsetTop = LocalDataSource.getSafeInsetTop(this);
        initView();
        initGuidView();
        initFilterView();
        initListeners();
        // Added last; the listeners read mFragment only when the user picks a filter, which
        // happens after onCreate finishes. commitAllowingStateLoss does not throw if the state has
        // already been saved.
        mFragment = ActiveSquareFragment.getInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).commitAllowingStateLoss();

        // Records a page-view statistic under this page path; the click statistics below reuse the
        // same path.
        AppUtils.getBrowsePage("t_app/pages/yxactivity_publicactivity");
    }

    private void initView() {
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        iv_my_act_square = (ImageView) findViewById(R.id.iv_my_act_square);
        filterLinearLayout = (FilterLinearLayout) findViewById(R.id.filterLinearLayout);
        v_line = findViewById(R.id.v_line);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_create_act = (ImageView) findViewById(R.id.iv_create_act);

        // The create button is shown only when the brand allows creating activities; when GONE its
        // height is zero, which affects the slide distances below.
        if (BrandUtils.isAllowCreateActive()) {
            iv_create_act.setVisibility(View.VISIBLE);
        } else {
            iv_create_act.setVisibility(View.GONE);
        }

        viewSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // One pop-up window serves every tab; the tab listener puts the matching panel into it
        // before showing it.
        mFilterPopWindow = new FilterPopWindow(this);
    }

    /**
     * 活动广场引导页初始化
     */
    private View guide_layout;

    /**
     * The guide image is stretched to fill its RelativeLayout parent, so a tap anywhere on the
     * overlay reaches the iv_guide1 click handler that dismisses it.
     */
    private void initGuidView() {
        guide_layout = findViewById(R.id.guide_layout);
        iv_guide1 = findViewById(R.id.iv_guide1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv_guide1.setLayoutParams(layoutParams);
    }

    private void initFilterView() {
        // ViewFactor builds a panel for each tab type, and each cast must match the type passed.
        // All five panels are created even when the tab set below has only three tabs.
        mSelectStageSubjectLinearLayout = (SelectStageSubjectLinearLayout) ViewFactor.create(this, FilterTypeBean.TAB_TYPE.STAGE_SUBJECT_TYPE);
        mSelectTeachingFormsLinearLayout = (SelectTeachingFormsLinearLayout) ViewFactor.create(this, FilterTypeBean.TAB_TYPE.TEACHING_FORM_TYPE);
        mSelectFlagLinearLayout = (SelectFlagLinearLayout) ViewFactor.create(this, FilterTypeBean.TAB_TYPE.FLAG_TYPE);
        mSelectStatusLinearLayout = (SelectStatusLinearLayout) ViewFactor.create(this, FilterTypeBean.TAB_TYPE.STATUS_TYPE);
        mSelectRangeLinearLayout = (SelectRangeLinearLayout) ViewFactor.create(this, FilterTypeBean.TAB_TYPE.RANG_TYPE);


        // The tab list passed to filterLinearLayout is this local list. The first tab (stage and
        // subject) starts selected in both branches.
        ArrayList<FilterTypeBean> tabList = new ArrayList<>();

        // With this component present the bar gets five tabs; otherwise it gets three
        // (stage/subject, status, range) with longer labels.
        if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "SHANGHAI_ONLINE_COMPONENT")) {
            FilterTypeBean stageSubjectTabItem = new FilterTypeBean();
            stageSubjectTabItem.setTabType(FilterTypeBean.TAB_TYPE.STAGE_SUBJECT_TYPE);
            stageSubjectTabItem.setSelect(true);
            stageSubjectTabItem.setTabText("学科学段");
            tabList.add(stageSubjectTabItem);

            FilterTypeBean teachingFormsTabItem = new FilterTypeBean();
            teachingFormsTabItem.setTabType(FilterTypeBean.TAB_TYPE.TEACHING_FORM_TYPE);
            teachingFormsTabItem.setTabText("教研形式");
            tabList.add(teachingFormsTabItem);

            FilterTypeBean flagTabItem = new FilterTypeBean();
            flagTabItem.setTabType(FilterTypeBean.TAB_TYPE.FLAG_TYPE);
            flagTabItem.setTabText("标签");
            tabList.add(flagTabItem);

            FilterTypeBean statusTabItem = new FilterTypeBean();
            statusTabItem.setTabType(FilterTypeBean.TAB_TYPE.STATUS_TYPE);
            statusTabItem.setTabText("状态");
            tabList.add(statusTabItem);

            FilterTypeBean rangeTabItem = new FilterTypeBean();
            rangeTabItem.setTabType(FilterTypeBean.TAB_TYPE.RANG_TYPE);
            rangeTabItem.setTabText("范围");
            tabList.add(rangeTabItem);
        } else {
            FilterTypeBean stageSubjectTabItem = new FilterTypeBean();
            stageSubjectTabItem.setTabType(FilterTypeBean.TAB_TYPE.STAGE_SUBJECT_TYPE);
            stageSubjectTabItem.setSelect(true);
            stageSubjectTabItem.setTabText("学科学段");
            tabList.add(stageSubjectTabItem);

            FilterTypeBean statusTabItem = new FilterTypeBean();
            statusTabItem.setTabType(FilterTypeBean.TAB_TYPE.STATUS_TYPE);
            statusTabItem.setTabText("活动状态");
            tabList.add(statusTabItem);

            FilterTypeBean rangeTabItem = new FilterTypeBean();
            rangeTabItem.setTabType(FilterTypeBean.TAB_TYPE.RANG_TYPE);
            rangeTabItem.setTabText("活动范围");
            tabList.add(rangeTabItem);
        }

        // The tab bar takes this list in order, so the first entry is the leftmost, preselected
        // tab.
        filterLinearLayout.setTabList(tabList);
    }

    private void initListeners() {
        // Chooses the panel for the tapped tab's type and shows the shared pop-up below v_line.
        // For a type not listed, no panel is added but the window is still shown.
        filterLinearLayout.setOnSelectListener(new FilterLinearLayout.OnSelectListener() {
            @Override
            public void onSelect(FilterTypeBean tabItem) {
                int tabType = tabItem.getTabType();
                switch (tabType) {
                    case FilterTypeBean.TAB_TYPE.STAGE_SUBJECT_TYPE:
                        // Only the stage/subject panel is told to select its last stage item
                        // before each showing; the other panels are added as they are.
                        mSelectStageSubjectLinearLayout.selectLastStageItem();
                        mFilterPopWindow.addView(mSelectStageSubjectLinearLayout);
                        break;
                    case FilterTypeBean.TAB_TYPE.TEACHING_FORM_TYPE:
                        mFilterPopWindow.addView(mSelectTeachingFormsLinearLayout);
                        break;
                    case FilterTypeBean.TAB_TYPE.FLAG_TYPE:
                        mFilterPopWindow.addView(mSelectFlagLinearLayout);
                        break;
                    case FilterTypeBean.TAB_TYPE.STATUS_TYPE:
                        mFilterPopWindow.addView(mSelectStatusLinearLayout);
                        break;
                    case FilterTypeBean.TAB_TYPE.RANG_TYPE:
                        mFilterPopWindow.addView(mSelectRangeLinearLayout);
                        break;
                }
                mFilterPopWindow.showAsDropDown(v_line, 0, 0, Gravity.BOTTOM);
            }
        });

        // Every click is sent to onClick, which tells the views apart by id.
        ll_search.setOnClickListener(v -> ActiveSquareActivity.this.onClick(v));
        iv_back.setOnClickListener(v -> ActiveSquareActivity.this.onClick(v));
        iv_my_act_square.setOnClickListener(v -> ActiveSquareActivity.this.onClick(v));
        iv_guide1.setOnClickListener(v -> ActiveSquareActivity.this.onClick(v));
        iv_create_act.setOnClickListener(v -> ActiveSquareActivity.this.onClick(v));
        // Posted so it runs after layout, when getLocationOnScreen returns the real position; read
        // earlier, the Y would still be 0 and the animations would stay disabled.
        iv_create_act.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                iv_create_act.getLocationOnScreen(location);
                startY1 = location[1];
                Log.d("TAG", "------------iv_cooperation_add+startY-----------" + startY1);
            }
        });

        mSelectStageSubjectLinearLayout.setOnSelectListener(new SelectStageSubjectLinearLayout.OnSelectListener() {
            @Override
            public void onSelect(
                    String shStageid,
                    String shStageName,
                    String shSubjectId,
                    String shSubjectName
            ) {
                // The tab label is built from the stage and subject names, while only the ids go
                // into the request map.
                filterLinearLayout.updateStageSubjectTab(
                        shStageid,
                        shStageName,
                        shSubjectId,
                        shSubjectName
                );
                // Both keys are replaced on every choice, so a new stage always comes with the
                // subject chosen alongside it.
                mParams.put("stageId", shStageid);
                mParams.put("subjectId", shSubjectId);
                // The fragment gets the whole map, including keys set by the other panels, not
                // just this panel's values.
                mFragment.filter(mParams);
                mFilterPopWindow.dismiss();

                //点击统计-学科学段
                AppUtils.getButtonClick("yxactivity_square_stagesubject", "t_app/pages/yxactivity_publicactivity");
            }
        });

        mSelectTeachingFormsLinearLayout.setOnSelectListener(new SelectTeachingFormsLinearLayout.OnSelectListener() {
            @Override
            public void onSelect(String teachingFormId) {
                // For teaching form and flag, the tab receives the same id string that is stored
                // in the map.
                filterLinearLayout.updateSelectedTab(FilterTypeBean.TAB_TYPE.TEACHING_FORM_TYPE, teachingFormId);
                mParams.put("researchForm", teachingFormId);
                mFragment.filter(mParams);
                mFilterPopWindow.dismiss();

                //点击统计-教研形式
                AppUtils.getButtonClick("yxactivity_square_jyform", "t_app/pages/yxactivity_publicactivity");

            }
        });

        mSelectFlagLinearLayout.setOnSelectListener(new SelectFlagLinearLayout.OnSelectListener() {
            @Override
            public void onSelect(String flagId) {
                filterLinearLayout.updateSelectedTab(FilterTypeBean.TAB_TYPE.FLAG_TYPE, flagId);
                // Filter key for the flag panel; its value replaces any earlier flag choice.
                mParams.put("tag", flagId);
                mFragment.filter(mParams);
                mFilterPopWindow.dismiss();

                //点击统计-活动标签
                AppUtils.getButtonClick("yxactivity_square_activitylabel", "t_app/pages/yxactivity_publicactivity");

            }
        });

        mSelectStatusLinearLayout.setOnSelectListener(new SelectStatusLinearLayout.OnSelectListener() {
            @Override
            public void onSelect(String statusId, String statusName) {
                // For status, the tab shows the name and the map stores the id under "status".
                filterLinearLayout.updateSelectedTab(FilterTypeBean.TAB_TYPE.STATUS_TYPE, statusName);
                mParams.put("status", statusId);
                mFragment.filter(mParams);
                mFilterPopWindow.dismiss();

                //点击统计-活动状态
                AppUtils.getButtonClick("yxactivity_square_activitystate", "t_app/pages/yxactivity_publicactivity");

            }
        });


        mSelectRangeLinearLayout.setOnSelectListener(new SelectRangeLinearLayout.OnSelectListener() {
            @Override
            public void onSelect(String rangeId, String rangeName) {
                // Like status: the name goes to the tab and the id is stored as "memberScope".
                filterLinearLayout.updateSelectedTab(FilterTypeBean.TAB_TYPE.RANG_TYPE, rangeName);
                mParams.put("memberScope", rangeId);
                mFragment.filter(mParams);
                mFilterPopWindow.dismiss();

                //点击统计-活动范围
                AppUtils.getButtonClick("yxactivity_square_activityrange", "t_app/pages/yxactivity_publicactivity");

            }
        });

    }

    private void onClick(View view) {
        // Each branch records a click statistic before it navigates, except for back and guide.
        switch (view.getId()) {
            case R.id.ll_search:
                //搜索-搜索找教研活动
                AppUtils.getButtonClick("squareactivity_search_codekeyword", "t_app/pages/yxactivity_publicactivity");
                SearchActivity.invoke(this, ResultActivity.SEARCH_ACT);
                break;
            case R.id.iv_my_act_square:
                //我的活动按钮
                AppUtils.getButtonClick("yxactivity_square_my", "t_app/pages/yxactivity_publicactivity");
                MyActiveActivity.invoke(this);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_create_act:
                //新建活动按钮
                AppUtils.getButtonClick("yxactivity_create", "t_app/pages/yxactivity_publicactivity");
                // Without a completed profile a prompt dialog is shown and the create screen is
                // not opened.
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                ActiveCreateActivity.invoke(this);
                break;
            case R.id.iv_guide1:
                // Both the image and its container are hidden, and false is stored for this user's
                // first-visit flag.
                iv_guide1.setVisibility(View.GONE);
                guide_layout.setVisibility(View.GONE);
                SpManager.setFristMyActiveSquare(UserInfoManager.getManager().getUserId(), false);
                break;

        }
    }


    /**
     * Cancels a pending restore so the button stays where the last animation left it.
     */
    public void removeCallbacks() {
        handlerUp.removeCallbacks(runnable);
    }

    /**
     * Acts only while isToolHide is false. Removing before posting keeps at most one runnable
     * queued, so each call restarts the 3000 ms wait.
     */
    public void postDelayed() {
        if (!isToolHide) {
            handlerUp.removeCallbacks(runnable);
            handlerUp.postDelayed(runnable, 3000);
        }
    }

    /**
     * Slides the button from below to its resting Y. With startY1 1800, height 150, 64sp as 192px
     * and an inset of 80, it animates y from 2142 to 1720 over 500 ms.
     */
    public void showTool() {
        if (startY1 == 0) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_create_act, "y", startY1 + iv_create_act.getHeight() + YXScreenUtil.sp2px(this, 64.0F), startY1 - safeInsetTop);
        animator.setDuration(TIME_ANIMATION);
        animator.start();
    }

    /**
     * The reverse of showTool: from startY1 - safeInsetTop down to startY1 + height + 64sp, which
     * with the same numbers is 1720 to 2142.
     */
    public void hideTool() {
        if (startY1 == 0) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_create_act, "y", startY1 - safeInsetTop, startY1 + iv_create_act.getHeight() + YXScreenUtil.sp2px(this, 64.0F));
        animator.setDuration(TIME_ANIMATION);
        animator.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued restore so it cannot animate the button after the activity is destroyed.
        handlerUp.removeCallbacks(runnable);
        RxBus.getDefault().unregister(this);
    }
}

/*
 * Shows a tabbed pager of up to three child list pages (notice, homework and task), plus a
 * floating button that opens a blurred bottom sheet for creating new items. When the activity is
 * created, the toolbar and indicator are wired to the pager, then the tabs are chosen from
 * component flags, school permission and job code, then the tab named by the host intent's "type"
 * extra is selected. The notice, homework and task flags are shared state: they decide which tabs
 * exist and also which buttons the sheet shows. While the fragment exists it listens on the
 * default EventBus for TapeEvent, switching tabs and optionally reloading a child list.
 */
package com.lanvonix.shangxueyuan.business.tape;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.PersonalInfoActivity;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeActivity;
import com.lanvonix.shangxueyuan.business.releasetask.activity.ReleaseTaskActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeEvent;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;
import com.lanvonix.shangxueyuan.business.tape.child.HomeworkTapeFragment;
import com.lanvonix.shangxueyuan.business.tape.child.TapeChildFragment;
import com.lanvonix.shangxueyuan.business.tape.child.TapeRound;
import com.lanvonix.shangxueyuan.business.workbench.WorkbenchFragment;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小纸条页面
 */
public class TapeFragment extends BaseButterKnifeFragment {

    /**
     * Backdrop that the float sheet blurs; it and the next three view fields are assigned and
     * nulled by the binding class.
     */
    ConstraintLayout mBlurryLayout;

    Toolbar mToolbar;

    ViewPager mViewPager;

    MagicIndicator mMagicIndicator;

    /**
     * Both adapters always receive the same list, so tab labels and pages stay aligned by index.
     */
    private MagicIndicatorPagerAdapter<LanvonixBaseFragment> mPagerAdapter;
    private MagicIndicatorNavigatorAdapter<LanvonixBaseFragment> mNavigatorAdapter;

    /**
     * Ordered tab list whose index equals the pager position; changeTape depends on the notice,
     * homework, task order used when it is built.
     */
    private List<IndicatorDO<LanvonixBaseFragment>> mFragments = new ArrayList<>();
    /**
     * Kept so the event handler can reload the list; assigned only when the notice tab is built.
     */
    private TapeChildFragment mNoticeFragment;
    /**
     * Stays null when no homework tab is built, which changeTape reads to pick position 0.
     */
    private HomeworkTapeFragment mHomeworkFragment;
    private TapeChildFragment mTaskFragment;

    public TapeFragment() {
        super(R.layout.fragment_tape);
    }

    public static TapeFragment newInstance() {
        return new TapeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before the views are
        // bound or after they are cleared; the handler checks mViewPager for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initView creates the adapters that addContent fills, and showTab needs
        // the filled list to pick a position.
        initView();
        addContent();
        showTab();
    }

    private void initView() {

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Without a host activity, none of the toolbar, adapters or indicator is set up.
        if (activity == null) {
            return;
        }
        activity.setSupportActionBar(mToolbar);

        // The back arrow finishes the whole host activity instead of popping a fragment.
        mToolbar.setNavigationOnClickListener(v -> activity.finish());
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mPagerAdapter = new MagicIndicatorPagerAdapter<>(getFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        MagicIndicatorBean bean = MagicIndicatorBean.Builder(activity)
                .setTextSpace(40)
                .setNormalColor(R.color.color_111a38)
                .setSelectedColor(R.color.color_5293f5)
                .setIndicatorColor(R.color.color_5293f5)
                .build();
        // The navigator adapter gets the same pager, and ViewPagerHelper.bind below keeps the
        // indicator's scroll and selection in step with page changes.
        mNavigatorAdapter = new MagicIndicatorNavigatorAdapter<>(bean, mViewPager);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdapter(mNavigatorAdapter);
        mMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // 圆角裁剪
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !mViewPager.getClipToOutline()) {
            mViewPager.setOutlineProvider(new TapeRound());
            mViewPager.setClipToOutline(true);
        }

    }

    /**
     * Read later by FloatDialog.intViews to hide buttons, so the sheet offers the same sections as
     * the tabs.
     */
    boolean notice = false;
    boolean homework = false;
    boolean task = false;

    /**
     * 按组件配置、学校权限和职务决定显示的标签页
     */
    private void addContent() {
        // The flags start false, and this method only sets them true, except for the job-code step
        // below, which clears two of them.
        TeacherInfo teacherInfo = UserInfoManager.getManager().getTeacherInfo();
        boolean isShowHomework = BrandUtils.isExistsComponent("INTELLIGENT_MODULE", "HOMEWORK_WORK_COMPONENT");
        boolean isShowTask = BrandUtils.isExistsComponent("INTELLIGENT_MODULE", "NOTICE_TASK_COMPONENT");
        boolean checkSchoolPermission = WorkbenchFragment.checkSchoolPermission(teacherInfo);

        // Examples: task component only with permission gives notice and task, and without
        // permission gives nothing; homework only gives homework whatever the permission; both
        // components with permission give all three, and without it only homework; neither
        // component gives no tabs.
        if (isShowTask && !isShowHomework) {
            if (checkSchoolPermission) {
                task = true;
                notice = true;
            }
        } else if (!isShowTask && isShowHomework) {
            homework = true;
        } else if (isShowTask && isShowHomework) {
            if (checkSchoolPermission) {
                homework = true;
                task = true;
                notice = true;
            } else {
                homework = true;
            }
        }
        int jobCode = UserInfoManager.getManager().getTeacherInfo().getJobCode();
        // Job codes 1 and 4 lose notice and task whatever the components, so both components plus
        // permission with job code 4 leaves only homework.
        if (jobCode == 1 || jobCode == 4) {
            notice = false;
            task = false;
        }

        // Cleared first so that rebuilding does not append duplicate tabs.
        mFragments.clear();
        if (notice) {
            mNoticeFragment = TapeChildFragment.newInstance(TapeType.NOTICE);
            mFragments.add(new IndicatorDO<>(getString(R.string.notice), mNoticeFragment));
        }

        if (homework) {
            mHomeworkFragment = new HomeworkTapeFragment();
            mFragments.add(new IndicatorDO<>(getString(R.string.homework), mHomeworkFragment));
        }

        if (task) {
            mTaskFragment = TapeChildFragment.newInstance(TapeType.TASK);
            mFragments.add(new IndicatorDO<>(getString(R.string.task), mTaskFragment));
        }

        // The same list instance goes to both adapters so positions match.
        mPagerAdapter.updateData(mFragments);
        mNavigatorAdapter.updateData(mFragments);
    }

    @Deprecated
    private void showHomework() {
        Boolean show = null; // 是否需要显示作业页，null 表示无需刷新
        Boolean isShow = isShowHomework(); // 是否显示作业
        int size = mFragments.size();

        YXLogger.d("lanvonixAPP", "作业显示：%s | %d", isShow, size);

        if (isShow && size == 2) { // 显示，增加
            show = true;
        } else if (!isShow && size == 3) { // 不显示，减少
            show = false;
        }

        if (size == 0) { // 无数据，完全自己赋值
            show = isShow;
        }
        if (show == null) { // 无需刷新
            return;
        }

        mFragments.clear();

        mNoticeFragment = TapeChildFragment.newInstance(TapeType.NOTICE);
        mFragments.add(new IndicatorDO<>(getString(R.string.notice), mNoticeFragment));

        if (show) {
            mHomeworkFragment = new HomeworkTapeFragment();
            mFragments.add(new IndicatorDO<>(getString(R.string.homework), mHomeworkFragment));
        } else {
            mHomeworkFragment = null;
        }

        mTaskFragment = TapeChildFragment.newInstance(TapeType.TASK);
        mFragments.add(new IndicatorDO<>(getString(R.string.task), mTaskFragment));

        mPagerAdapter.updateData(mFragments);
        mNavigatorAdapter.updateData(mFragments);
    }

    /**
     * 是否显示作业页面
     *
     * @return 始终显示作业
     */
    private boolean isShowHomework() {
        return true;
    }

    // 切换指定页
    private void changeTape(TapeType type) {

        // Maps a type to a pager position. NOTICE is always 0. HOMEWORK is 1 when a homework page
        // exists and 0 otherwise. TASK is the last index, e.g. 2 with all three tabs, or 1 with
        // notice and task. A null type throws at the switch.
        int item = 0;
        switch (type) {
            case NOTICE:
                item = 0;
                break;
            case HOMEWORK:
                item = mHomeworkFragment == null ? 0 : 1;
                break;
            case TASK: // 最后一个
                item = mFragments.size() - 1;
                break;
            default:
                break;
        }
        // Returning early means an event for the tab already shown causes no page change.
        if (mViewPager.getCurrentItem() == item) {
            return;
        }
        mViewPager.setCurrentItem(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTape(TapeEvent event) {
        YXLogger.d("lanvonixAPP", "小纸条事件：%s", event.getType());

        // The view may not be bound yet, or may already be unbound, because registration spans the
        // whole fragment lifetime.
        if (mViewPager == null) {
            return;
        }

        switch (event.getType()) {
            case NOTICE:
                changeTape(TapeType.NOTICE);
                // The child list is reloaded only when the event asks for it; a plain switch keeps
                // the loaded data.
                if (event.isRefresh()) {
                    mNoticeFragment.loadTapeListData();
                }
                break;
            case HOMEWORK:
                changeTape(TapeType.HOMEWORK);
                break;
            case TASK:
                changeTape(TapeType.TASK);
                if (event.isRefresh()) {
                    mTaskFragment.loadTapeListData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 进入时携带数据，需要选择响应的页面
     */
    private void showTab() {

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        try {
            // The extra is put by TapeActivity.invoke. Any exception here, including the null-type
            // case when the extra is absent, is logged, and the pager stays on its first page.
            changeTape((TapeType) activity.getIntent().getSerializableExtra("type"));
        } catch (Exception e) {
            YXLogger.e(e);
        }
    }

    /**
     * FloatingActionButton - 点击事件
     */
    void clickFloat() {
        if (getActivity() == null) {
            return;
        }

        // The sheet is offered only to a teacher whose profile is complete; otherwise a prompt is
        // shown instead.
        if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
            DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
            return;
        }
        // A new dialog is built on each click, so its animations and blur start fresh.
        new FloatDialog(getActivity()).show();
    }

    /**
     * 悬浮按钮弹框
     */
    private class FloatDialog extends Dialog {

        /**
         * Each of the three buttons gets an out animator (shrink from 1 to 0.9 over 200 ms) and an
         * in animator (grow from 0.92 to 1 over 120 ms), played one after the other.
         */
        private Animator noticeAnimIn;
        private Animator noticeAnimOut;
        Animator homeworkAnimIn;
        Animator taskAnimIn;
        Animator homeworkAnimOut;
        Animator taskAnimOut;
        LinearLayout layout_notice;
        LinearLayout ly_homework;
        LinearLayout ly_task;

        private FloatDialog(Context context) {
            // The sheet is created with the ActionSheetDialogStyles theme.
            super(context, R.style.ActionSheetDialogStyles);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.dialog_tape_float);
            // With back and outside taps disabled, the only exits are the handlers below, and each
            // of them also removes the blur from the fragment's layout.
            setCancelable(false);//控制点击返回键时是否取消Dialog
            setCanceledOnTouchOutside(false);//控制点击Dialog以外的区域是否取消Dialog
            Window window = this.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                // No window dim is drawn; the blurred, white-tinted backdrop takes its place.
                window.setDimAmount(0.0f);
            }

            // Blurs the fragment's layout behind the sheet with radius 25, at half resolution
            // (sampling 2), tinted white at alpha 180 of 255.
            Blurry.with(mBlurryLayout.getContext())
                    .radius(25)
                    .sampling(2)
                    .color(Color.argb(180, 255, 255, 255))
                    .onto(mBlurryLayout);
            // Tapping the sheet's root area also closes it, removing the blur first so it does not
            // stay on the page.
            findViewById(R.id.ry_tap_float).setOnClickListener(view -> {
                Blurry.delete(mBlurryLayout);
                dismiss();
            });

            // 发布通知按钮
            layout_notice = findViewById(R.id.layout_notice);
            LinearLayout noticeView = findViewById(R.id.notice);
            noticeAnimIn = ObjectAnimator.ofPropertyValuesHolder(noticeView,
                    PropertyValuesHolder.ofFloat("scaleX", 0.92f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.92f, 1f));
            noticeAnimIn.setDuration(120);
            noticeAnimIn.setInterpolator(new AnticipateInterpolator());
            noticeAnimOut = ObjectAnimator.ofPropertyValuesHolder(noticeView,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f));
            noticeAnimOut.setDuration(200);
            noticeAnimOut.setInterpolator(new AnticipateInterpolator());
            // The button shrinks first; after 200 ms, which matches the out duration, end() snaps
            // it to 0.9 and the in animator pops it from 0.92 back to 1. The anticipate
            // interpolator adds a brief backward pull at the start of each.
            noticeAnimOut.start();
            // The Handler is made on the main thread during onCreate, so the delayed start also
            // runs there.
            new Handler().postDelayed(() -> {
                noticeAnimOut.end();
                noticeAnimIn.start();
            }, 200);


            // 布置作业按钮
            ly_homework = findViewById(R.id.ly_homework);
            LinearLayout homeworkView = findViewById(R.id.homework);
            homeworkAnimIn = ObjectAnimator.ofPropertyValuesHolder(homeworkView,
                    PropertyValuesHolder.ofFloat("scaleX", 0.92f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.92f, 1f));
            homeworkAnimIn.setDuration(120);
            homeworkAnimIn.setInterpolator(new AnticipateInterpolator());
            homeworkAnimOut = ObjectAnimator.ofPropertyValuesHolder(homeworkView,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f));
            homeworkAnimOut.setDuration(200);
            homeworkAnimOut.setInterpolator(new AnticipateInterpolator());
            homeworkAnimOut.start();
            new Handler().postDelayed(() -> {
                homeworkAnimOut.end();
                homeworkAnimIn.start();
            }, 200);
            // 发布任务
            ly_task = findViewById(R.id.ly_task);
            LinearLayout taskView = findViewById(R.id.task);
            taskAnimIn = ObjectAnimator.ofPropertyValuesHolder(taskView,
                    PropertyValuesHolder.ofFloat("scaleX", 0.92f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.92f, 1f));
            taskAnimIn.setDuration(120);
            taskAnimIn.setInterpolator(new AnticipateInterpolator());

            taskAnimOut = ObjectAnimator.ofPropertyValuesHolder(taskView,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f));
            taskAnimOut.setDuration(200);
            taskAnimOut.setInterpolator(new AnticipateInterpolator());
            taskAnimOut.start();

            new Handler().postDelayed(() -> {
                taskAnimOut.end();
                taskAnimIn.start();
            }, 200);
            // Must come after the findViewById calls above, because it reads the layout fields
            // they assign.
            intViews();
        }

        private void intViews() {
            ImageView closeView = findViewById(R.id.iv_close);

            // These are the outer fragment's flags, so a section without a tab has no create
            // button.
            if (!homework) {
                ly_homework.setVisibility(View.GONE);
            }
            if (!notice) {
                layout_notice.setVisibility(View.GONE);
            }

            if (!task) {
                ly_task.setVisibility(View.GONE);
            }

            // 关闭悬浮弹框
            closeView.setOnClickListener(v -> {
                Blurry.delete(mBlurryLayout);
                dismiss();
            });
            // 发布通知
            layout_notice.setOnClickListener(v -> {
                AppUtils.getButtonClick("notelist_addInform", "t_app/pages/addInform");
                // A teacher with no classes gets the add-class prompt, and the sheet and blur stay
                // open.
                if (UserInfoManager.getManager().getTeacherInfo().getClassNum() <= 0) {
                    if (getActivity() == null) {
                        return;
                    }
                    DialogUtils.showNoClassDialog(getActivity(), "添加班级后才能发布通知", "notelist_add", "");
                } else {
                    Blurry.delete(mBlurryLayout);
                    dismiss();
                    // The notice tab is selected before the release screen opens, so returning
                    // shows the matching list.
                    changeTape(TapeType.NOTICE);
                    startActivity(new Intent(getActivity(), ReleaseNoticeActivity.class));
                }
            });
            // 布置作业
            ly_homework.setOnClickListener(v -> {
                AppUtils.getButtonClick("notelist_addTest", "t_app/pages/testindex");

                // The sheet closes before the subject check, so a confirm dialog appears on the
                // plain page.
                Blurry.delete(mBlurryLayout);
                dismiss();
                if (UserInfoManager.getManager().isSubjectInRange()) {
                    changeTape(TapeType.HOMEWORK);
                    // The assignment page is a web route appended to the H5 server address.
                    String url = UrlRepository.getH5Server() + "#/work/assign";

                    WebViewActivity.invoke(getContext(), url);
                } else {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    ConfirmDialog dialog = ConfirmDialog.newInstance(
                            "", "布置作业功能目前仅支持数学和英语两门学科", "更改个人信息", "稍后再说");
                    dialog.show(activity.getFragmentManager(), "ConfirmDialog");
                    // Confirming opens the personal-info screen, where the teacher can change
                    // their subject.
                    dialog.setOnClickOkListener(() -> {
                        PersonalInfoActivity.invoke(getActivity());
                    });
                }
            });

            // 发布任务
            ly_task.setOnClickListener(v -> {
                AppUtils.getButtonClick("notelist_addTask", "t_app/pages/addTask");
                // This uses the same class-count guard as notice; returning here keeps the sheet
                // open.
                if (UserInfoManager.getManager().getTeacherInfo().getClassNum() <= 0) {
                    if (getActivity() == null) {
                        return;
                    }
                    DialogUtils.showNoClassDialog(getActivity(), "添加班级后才能发布任务", "notelist_add", "");
                    return;
                }
                Blurry.delete(mBlurryLayout);
                dismiss();
                changeTape(TapeType.TASK);
                startActivity(new Intent(getActivity(), ReleaseTaskActivity.class));
            });

        }
    }
}

/*
 * Builds the workbench tab as a vertical stack of tile cards. Which cards and tiles appear depends
 * on the brand modules and components that are enabled and on the teacher's stage permission.
 * initWorkbench empties the scroll content and calls the section builders in a fixed order. Each
 * builder compares the current flags with those its cached card was built from, then either
 * re-adds that card or builds a new one. Pull-to-refresh and tab switches ask WorkbenchPresenter
 * for user info, and its LiveData result drives the rebuild, while project switching and EventBus
 * events feed the brand screen, the teaching card and the school-notice badge.
 */
package com.lanvonix.shangxueyuan.business.workbench;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.chatroom.demo.education.activity.EnterRoomActivity;
import com.netease.nim.chatroom.demo.roomlist.RoomListActivity;
import com.netease.nim.chatroom.demo.roomlist.RoomListType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.Constants;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveSquareActivity;
import com.lanvonix.shangxueyuan.business.active.activity.MyActiveActivity;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassListActivity;
import com.lanvonix.shangxueyuan.business.classmanage.ClassManageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.inviting.CooperationInvitingActivity;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListActivity;
import com.lanvonix.shangxueyuan.business.cooperation_v2.activity.CooperationCreateActivity;
import com.lanvonix.shangxueyuan.business.course.CourseCenterActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.MyCourseActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.LanvoNixCourseHomeActivity;
import com.lanvonix.shangxueyuan.business.home.HomeConfirmDialog;
import com.lanvonix.shangxueyuan.business.home.bean.WenJuanBean;
import com.lanvonix.shangxueyuan.business.home.brand.BrandChangeActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.BaseTabFragment;
import com.lanvonix.shangxueyuan.business.me.MyCollectionActivity;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingListActivity_v3;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.MySchoolListActivity;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;
import com.lanvonix.shangxueyuan.business.tape.TapeActivity;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;
import com.lanvonix.shangxueyuan.business.workbench.bean.UnreadNoticeEvent;
import com.lanvonix.shangxueyuan.business.workbench.schoolnotice.SchoolNoticeListActivity;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.scan_code.activity.ScanCodeActivity;
import com.lanvonix.shangxueyuan.customerviews.BottomListDialog;
import com.lanvonix.shangxueyuan.customerviews.YXGroupCardView;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

public class WorkbenchFragment extends BaseTabFragment {
    /**
     * Pull-to-refresh container; its state decides whether endRefresh has anything to finish, and
     * its top margin receives the safe inset.
     */
    @BindView(R.id.scroll_view) SmartRefreshLayout mScrollView;
    /**
     * Holds the section cards; it is emptied on every rebuild and refilled in the order set by
     * initWorkbench.
     */
    @BindView(R.id.scroll_content) LinearLayout mScrollContent;
    /**
     * These flags record the module and component state each cached card was last built with; a
     * builder rebuilds only when a freshly read value differs from the stored one.
     */
    private boolean isCenterAct;
    private boolean isCenterActShortcut;
    private boolean isCenterRes;
    private boolean isCenterCourse;
    private boolean isCenterCourseShortcut;
    private boolean isExpertModule;
    private boolean isClassPermission;
    private boolean isMeetingComponent;
    private boolean isQuestionComponent;
    private boolean isTingPingKeModule;
    private boolean isMeetingV3Component;
    private boolean isGroupLoginComponent;
    private boolean isMomentComponent;

    /**
     * Size of the brand list when the "其他" card was last built; initOther rebuilds when the
     * current size differs, e.g. stored 2 while MainActivity now holds 3.
     */
    private int brandSize;
    /**
     * 工作台教学快捷中班级管理状态
     */
    private boolean workbenchMyClass;
    /**
     * Together with workbenchMyClass, these hold the component flags the cached teaching card was
     * built from.
     */
    private boolean workbenchAssignHomework;
    private boolean workbenchNoticeTask;

    /**
     * School-permission result the cloud course card was last built with, kept apart from
     * isClassPermission so each card tracks its own cache.
     */
    private boolean oldClassPermission;

    /**
     * Fragment-scoped ViewModel; the fragment calls it for user info, the brand list and
     * questionnaire data, and observes its two LiveData results.
     */
    private WorkbenchPresenter mPresenter;

    /**
     * Read in onCreate and applied as the refresh layout's top margin in onActivityCreated, once
     * the views are bound.
     */
    private int safeInsetTop;

    /**
     * Cached cards, one per section; a card detached by removeAllViews keeps its listeners and is
     * re-added as is when its inputs are unchanged.
     */
    private GridLayout mShortcutView;
    private YXGroupCardView mResearchView;
    private View mConfView;
    private View mQuestionnaireView;
    private YXGroupCardView mTeachingView;
    private View mCloudCourseCenterView;
    /**
     * The view with android.R.id.text2 inside the cloud course card, used as the unread
     * school-notice badge; it stays null until that card is built.
     */
    private TextView mSchoolNoticeView;
    private YXGroupCardView mOtherView;
    private YXGroupCardView mCommunityView;

    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    public WorkbenchFragment() {
        super(R.layout.fragment_workbench);
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so both subscriber methods
     * receive events for the whole fragment lifetime. The LiveData observers are bound to the
     * fragment's lifecycle. Questionnaire data is requested up front so its tiles can find their
     * URLs when tapped.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // ViewModelProviders.of(this) scopes the presenter to this fragment, so the same instance
        // is returned after a configuration change.
        mPresenter = ViewModelProviders.of(this).get(WorkbenchPresenter.class);
        mPresenter.getRefreshDataLive().observe(this, this::onRefreshData);
        mPresenter.getBrandListDataLive().observe(this, this::onGetBrandListData);
        mPresenter.requestWenJuan();
        // Computed before the views exist and stored until onActivityCreated can apply it.
        safeInsetTop = LocalDataSource.getSafeInsetTop(getContext());
        // Passes the workbench page path to AppUtils.getBrowsePage; the same path string
        // accompanies every tile's click key below.
        AppUtils.getBrowsePage("t_app/pages/indexworkdesk");

    }

    /**
     * Views are bound by now, so the margin is applied and the first build runs from the brand
     * state and teacher info already held locally. Pulling down later asks the presenter for fresh
     * user info, whose outcome comes back through onRefreshData.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((LinearLayout.LayoutParams) mScrollView.getLayoutParams()).topMargin = safeInsetTop;
        initWorkbench();
        mScrollView.setOnRefreshListener(refreshLayout -> mPresenter.requestUserInfo());
    }

    /**
     * Unregisters before the superclass teardown so no event reaches a fragment that is being
     * destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called when this tab becomes active. Besides tinting the status bar, it triggers the same
     * user-info request as pull-to-refresh, so the cards are rebuilt on each visit once the
     * presenter answers.
     */
    @Override
    public void tabChanged() {
        YXScreenUtil.setStatusBarColor(getActivity(), R.color.color_99000000);
        mPresenter.requestUserInfo();
    }

    /**
     * finishRefresh is called only while the layout is in the Refreshing state, so calls from the
     * first build or from a tab switch, where no pull is in progress, do nothing.
     */
    private void endRefresh() {
        if (mScrollView.getState() != RefreshState.Refreshing) return;
        mScrollView.finishRefresh();
    }

    /**
     * Order matters: removeAllViews first detaches every cached card, because Android refuses to
     * add a view that still has a parent. Sections are then appended top to bottom as research,
     * teaching, community, cloud course and other. Teacher info is read once and shared by the two
     * sections that check school permission. The closing dismissDialog clears any loading dialog
     * left open by the brand request.
     */
    private void initWorkbench() {
        endRefresh();
        TeacherInfo teacherInfo = UserInfoManager.getManager().getTeacherInfo();
        mScrollContent.removeAllViews();
        initResearch();
        initTeaching(teacherInfo);
        initCommunity();
        initCloudCourseCenter(teacherInfo);
        initOther();
        dismissDialog();
    }

    /**
     * Builds the personal shortcut grid. Only the activity and course tiles vary, while collection
     * and material library are always added, so with both modules off the grid still has two
     * tiles. The grid is cached against the two module flags like the other sections and gets a
     * bottom-rounded background.
     */
    private void initShortcut() {
        boolean createAct = BrandUtils.isExistsModule("ACTIVITY_MODULE");
        boolean createCourse = BrandUtils.isExistsModule("COURSE_MODULE");
        if (mShortcutView != null && isCenterActShortcut == createAct && isCenterCourseShortcut == createCourse) {
            mScrollContent.addView(mShortcutView);
            return;
        }
        isCenterActShortcut = createAct;
        isCenterCourseShortcut = createCourse;
        // The three lists are parallel: index i of each describes one tile, so every branch must
        // add to all three or the icons, labels and handlers fall out of step.
        List<Integer> resList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        List<View.OnClickListener> listenerList = new ArrayList<>();

        if (isCenterActShortcut) {
            resList.add(R.drawable.ic_vector_my_act);
            textList.add("我的活动");
            listenerList.add(v -> {
                AppUtils.getButtonClick("gzt_myactivity", "t_app/pages/indexworkdesk");
                MyActiveActivity.invoke(getActivity());
            });
        }
        if (isCenterCourseShortcut) {
            resList.add(R.drawable.ic_vector_my_course);
            textList.add("我的课程");
            listenerList.add(v -> {
                AppUtils.getButtonClick("gzt_mycourse", "t_app/pages/indexworkdesk");
                MyCourseActivity.invoke(getActivity());
            });
        }
        resList.add(R.drawable.ic_vector_my_collection);
        textList.add("我的收藏");
        listenerList.add(v -> {
            AppUtils.getButtonClick("gzt_mycollect", "t_app/pages/indexworkdesk");
            startActivity(new Intent(getActivity(), MyCollectionActivity.class));
        });
        resList.add(R.drawable.ic_vector_my_material_library);
        textList.add("我的素材库");
        listenerList.add(v -> {
            AppUtils.getButtonClick("gzt_mymateriallist", "t_app/pages/indexworkdesk");
            MaterialLibraryActivity.invoke(getActivity());
        });
        if (resList.isEmpty() || textList.isEmpty() || listenerList.isEmpty()) return;
        mShortcutView = YXGroupCardView.buildWorkbench(mScrollContent.getContext(), resList, textList,
                listenerList);
        mShortcutView.setBackgroundResource(R.drawable.shape_bottom_radius_12dp);
        mScrollContent.addView(mShortcutView);
    }

    /**
     * Reads eight brand flags. If none is set, the section is skipped without touching
     * mResearchView, so the cached card remains for when a flag returns. Otherwise the cached card
     * is reused only when all eight values match their stored ones.
     */
    private void initResearch() {
        boolean createAct = BrandUtils.isExistsModule("ACTIVITY_MODULE");
        boolean createRes = BrandUtils.isExistsModule("RESOURCE_MODULE");
        boolean createCourse = BrandUtils.isExistsModule("COURSE_MODULE");
        boolean expertModule = BrandUtils.isExistsModule("EXPERT_MODULE");
        boolean meetingComponent = BrandUtils.isExistsModule("YANHUIYI_MODULE");
        boolean tingPingKeModule = BrandUtils.isExistsModule("LISTEN_EVALUATE_COURSE");
        boolean questionComponent = BrandUtils.isExistsComponent("ACTIVITY_MODULE", "QUESTION_COMPONENT");
        boolean meetingV3Component = BrandUtils.isExistsComponent("YANHUIYI_MODULE", "YANHUIYI_COMPONENT_3");
        if (!(createAct || createRes || createCourse || expertModule || tingPingKeModule || meetingComponent || questionComponent || meetingV3Component))
            return;
        if (mResearchView != null && isCenterAct == createAct && isCenterRes == createRes && isCenterCourse == createCourse
                && isExpertModule == expertModule && isTingPingKeModule == tingPingKeModule && isMeetingComponent == meetingComponent
                && isQuestionComponent == questionComponent && isMeetingV3Component == meetingV3Component) {
            mScrollContent.addView(mResearchView);
            return;
        }
        // The stored flags are updated before building, so the next call compares against this
        // build even if it ends with no card.
        isCenterAct = createAct;
        isCenterRes = createRes;
        isCenterCourse = createCourse;
        isExpertModule = expertModule;
        isTingPingKeModule = tingPingKeModule;
        isMeetingComponent = meetingComponent;
        isQuestionComponent = questionComponent;
        isMeetingV3Component = meetingV3Component;

        List<Integer> resList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        List<View.OnClickListener> listenerList = new ArrayList<>();

        if (isCenterAct) {
            resList.add(R.mipmap.ic_q_guide);
            textList.add("活动广场");
            listenerList.add(v -> {
                // NoFastClickUtils.isFastDoubleClick filters a rapid second tap so a burst of taps
                // opens the destination once.
                if (NoFastClickUtils.isFastDoubleClick()) return;
                ActiveSquareActivity.invoke(v.getContext());
            });
        }
        if (isCenterRes) {
            resList.add(R.mipmap.ic_workbench_res);
            textList.add("资源广场");
            listenerList.add(v -> {
                if (NoFastClickUtils.isFastDoubleClick()) return;
                SchoolLibActivity.invoke(v.getContext());
            });
        }
        if (isCenterCourse) {
            resList.add(R.mipmap.ic_workbench_course);
            textList.add("课程广场");
            listenerList.add(v -> {
                if (NoFastClickUtils.isFastDoubleClick()) return;
                LanvoNixCourseHomeActivity.invoke(v.getContext());
            });
        }
        // When QUESTION_COMPONENT of the activity module is on, this tile only shows a toast and
        // opens no page.
        if (isQuestionComponent) {
            resList.add(R.mipmap.ic_workbench_qs);
            textList.add("研问卷");
            listenerList.add(v -> {
                if (NoFastClickUtils.isFastDoubleClick()) return;
                YXToastUtil.showToast("敬请期待");
            });
        }
        if (isExpertModule) {
            resList.add(R.mipmap.ic_workbench_expert);
            textList.add("专家服务");
            listenerList.add(v -> {
                if (NoFastClickUtils.isFastDoubleClick()) return;
                // The expert list is an H5 route appended to the base address from
                // UrlRepository.getH5Server.
                WebViewActivity.invoke(v.getContext(), UrlRepository.getH5Server() + "#/school-based/expert/list");
            });
        }
        if (isTingPingKeModule) {
            resList.add(R.mipmap.ic_workbench_tpk);
            textList.add(getString(R.string.listener_review_class));
            listenerList.add(v -> {
                if (NoFastClickUtils.isFastDoubleClick()) return;
                AttendClassListActivity.invoke(getContext());
            });
        }
        // YANHUIYI_MODULE alone contributes no tile here; only the 3.0 component does. A brand
        // with just that module therefore passes the first check, yet ends with empty lists and
        // mResearchView set to null.
        if (isMeetingV3Component) {
            resList.add(R.mipmap.ic_workbench_conf);
            textList.add("研会议3.0");
            listenerList.add(v -> {
                if (NoFastClickUtils.isFastDoubleClick()) return;
                MeetingListActivity_v3.invoke(getContext());
            });
        }

        // Clearing the field makes the next call rebuild rather than re-add a card with outdated
        // tiles.
        if (resList.isEmpty() || textList.isEmpty() || listenerList.isEmpty()) {
            mResearchView = null;
            return;
        }
        mResearchView = YXGroupCardView.buildWorkbench(
                mScrollContent.getContext(), "教研", resList, textList, listenerList);
        if (mResearchView == null) {
            return;
        }
        mScrollContent.addView(mResearchView);
    }

    /**
     * Needs a live activity, which is used both to build the card and inside the tile listeners.
     * The card is rebuilt when any of the three INTELLIGENT_MODULE components or the school
     * permission changes. A null activity, or all three components off, returns before any field
     * changes.
     */
    private void initTeaching(TeacherInfo userInfo) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        boolean classManage = BrandUtils.isExistsComponent("INTELLIGENT_MODULE", "CLASS_MANAGE_COMPONENT");
        boolean assignHomework = BrandUtils.isExistsComponent("INTELLIGENT_MODULE", "HOMEWORK_WORK_COMPONENT");
        boolean noticeTask = BrandUtils.isExistsComponent("INTELLIGENT_MODULE", "NOTICE_TASK_COMPONENT");
        // Evaluated before the component check so it takes part in the cache comparison below; a
        // change in the teacher's stages alone forces a rebuild.
        boolean classPermission = checkSchoolPermission(userInfo);
        if (!(classManage || assignHomework || noticeTask)) return;

        if (mTeachingView != null && workbenchMyClass == classManage
                && workbenchAssignHomework == assignHomework && workbenchNoticeTask == noticeTask
                && isClassPermission == classPermission) {
            mScrollContent.addView(mTeachingView);
            return;
        }

        workbenchMyClass = classManage;
        workbenchAssignHomework = assignHomework;
        workbenchNoticeTask = noticeTask;
        isClassPermission = classPermission;

        List<Integer> resList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        List<View.OnClickListener> listenerList = new ArrayList<>();

        // The class, notice and task tiles need both their component and school permission, while
        // homework needs only its component. With all three components on and permission false,
        // just the "作业" tile remains. With only class management on and permission false, no tile
        // remains and the card is cleared.
        if (workbenchMyClass && classPermission) {
            resList.add(R.mipmap.ic_workbench_class_manage);
            textList.add("授课班级");
            listenerList.add(v -> {
                AppUtils.getButtonClick("gzt_jxhd_skbj", "t_app/pages/indexworkdesk");
                startActivity(new Intent(activity, ClassManageActivity.class));
            });
        }

        if (workbenchNoticeTask && classPermission) {
            resList.add(R.mipmap.ic_workbench_notice);
            textList.add("通知");
            // Notice, homework and task all open TapeActivity and differ only in the TapeType
            // passed.
            listenerList.add(v -> TapeActivity.invoke(activity, TapeType.NOTICE));
        }

        if (assignHomework) {
            resList.add(R.mipmap.ic_workbench_homework);
            textList.add("作业");
            listenerList.add(v -> TapeActivity.invoke(activity, TapeType.HOMEWORK));
        }

        // Same condition as the notice tile, so notice and task always appear or disappear
        // together.
        if (workbenchNoticeTask && classPermission) {
            resList.add(R.mipmap.ic_workbench_task);
            textList.add("任务");
            listenerList.add(v -> TapeActivity.invoke(activity, TapeType.TASK));
        }

        if (resList.isEmpty() || textList.isEmpty() || listenerList.isEmpty()) {
            mTeachingView = null;
            return;
        }
        mTeachingView = YXGroupCardView.buildWorkbench(activity, "教学", resList, textList, listenerList);
        if (mTeachingView == null) {
            return;
        }
        mScrollContent.addView(mTeachingView);
    }

    /**
     * Static, so the result depends only on the argument. Returns true as soon as any stage entry
     * equals one of the first three values of Constants.StageId. A null teacher, a null or empty
     * stage list, or no matching stage gives false.
     */
    public static boolean checkSchoolPermission(TeacherInfo teacherInfo) {
        if (teacherInfo == null) {
            return false;
        }
        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects = teacherInfo.getTeacherStageRefSubjects();
        if (stageRefSubjects == null || stageRefSubjects.isEmpty()) {
            return false;
        }
        for (TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean : stageRefSubjects) {
            if (stageRefSubjectsBean.getStage() == Constants.StageId[0]
                    || stageRefSubjectsBean.getStage() == Constants.StageId[1]
                    || stageRefSubjectsBean.getStage() == Constants.StageId[2]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing the matching dialog. Without
     * a profile it shows the profile prompt; with a class count of zero or less it shows the
     * no-class dialog carrying the caller's content text. It returns true only when both pass.
     */
    private boolean checkClassPermission(TeacherInfo teacherInfo, String content) {
        if (!teacherInfo.isProfile()) {//没建档
            DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
            return false;
        }
        if (teacherInfo.getClassNum() <= 0) {//没班级
            DialogUtils.showNoClassDialog(getActivity(), content);
            return false;
        }
        return true;
    }

    /**
     * Uses the same profile and class checks as checkClassPermission, with a subject check between
     * them. At least one subject in any stage must have code 1103 or 1104; otherwise a confirm
     * dialog tagged "MATH_ENGLISH" is shown and false is returned.
     */
    private boolean checkSubjectPermission(TeacherInfo teacherInfo) {
        if (!teacherInfo.isProfile()) {//没建档
            DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
            return false;
        }
        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects = teacherInfo.getTeacherStageRefSubjects();
        boolean hasMathEnglish = false;
        // The inner break leaves only the subject loop; the flag check after it is what stops the
        // outer stage loop at the first match.
        for (TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean : stageRefSubjects) {
            List<SubjectBean> subjects = stageRefSubjectsBean.getSubjects();
            for (SubjectBean subjectBean : subjects) {
                if (subjectBean.getCode() == 1103 || subjectBean.getCode() == 1104) {
                    hasMathEnglish = true;
                    break;
                }
            }
            if (hasMathEnglish) {
                break;
            }
        }
        if (!hasMathEnglish) {//学科不符
            HomeConfirmDialog dialog = HomeConfirmDialog.newInstance("该功能仅对英语、数学学科教师开放哦",
                    getString(R.string.got_it));
            // When getFragmentManager returns null the dialog is skipped, but the method still
            // returns false.
            if (getFragmentManager() != null) {
                dialog.show(getFragmentManager(), "MATH_ENGLISH");
            }
            return false;
        }
        if (teacherInfo.getClassNum() <= 0) {//没班级
            DialogUtils.showNoClassDialog(getActivity(), "添加班级后才能布置作业");
            return false;
        }
        return true;
    }

    /**
     * Builds the meeting card from fixed arrays. Unlike the flag-tracked sections, a cached card
     * is re-added whenever one exists; the only gate is the METTING_COMPONENT check, which runs on
     * every call.
     */
    private void initConf() {
        boolean meetingComponent = BrandUtils.isExistsComponent("ACTIVITY_MODULE", "METTING_COMPONENT");
        if (!meetingComponent) return;
        if (mConfView != null) {
            mScrollContent.addView(mConfView);
            return;
        }
        // The icon, label and listener arrays are matched by position, and Arrays.asList turns
        // each into the list form that buildWorkbench takes.
        Integer[] confRes = {
                R.mipmap.ic_q_course_center, R.mipmap.ic_my_conf,
                R.mipmap.ic_create_conf, R.mipmap.ic_find_res
        };
        String[] confText = {
                "会议列表", "我的会议",
                "新建会议", "搜索会议"};
        View.OnClickListener[] listeners = {
                v -> {
                    AppUtils.getButtonClick("gzt_yhy_conferencelist", "t_app/pages/indexworkdesk");
                    RoomListActivity.startActivity(getActivity(), RoomListType.ALL);
                },
                v -> {
                    AppUtils.getButtonClick("gzt_yhy_myconference", "t_app/pages/indexworkdesk");
                    RoomListActivity.startActivity(getActivity(), RoomListType.MINE);
                },
                v -> {
                    AppUtils.getButtonClick("gzt_yhy_createconference", "t_app/pages/indexworkdesk");
                    // The boolean picks the EnterRoomActivity entry: true for "新建会议", false for
                    // "搜索会议".
                    EnterRoomActivity.startActivity(getActivity(), true);
                },
                v -> {
                    AppUtils.getButtonClick("gzt_yhy_searchconference", "t_app/pages/indexworkdesk");
                    EnterRoomActivity.startActivity(getActivity(), false);
                }
        };
        mConfView = YXGroupCardView.buildWorkbench(
                mScrollContent.getContext(), "研会议",
                Arrays.asList(confRes), Arrays.asList(confText), Arrays.asList(listeners)
        );
        if (mConfView == null) {
            return;
        }
        mScrollContent.addView(mConfView);
    }

    /**
     * Same cache pattern as initConf: gated on QUESTION_COMPONENT, with the existing card reused
     * whenever present.
     */
    private void initQuestionnaire() {
        boolean questionComponent = BrandUtils.isExistsComponent("ACTIVITY_MODULE", "QUESTION_COMPONENT");
        if (!questionComponent) return;
        if (mQuestionnaireView != null) {
            mScrollContent.addView(mQuestionnaireView);
            return;
        }
        Integer[] questionnaireRes = {
                R.mipmap.ic_q_report, R.mipmap.ic_q_share,
                R.mipmap.ic_q_my, R.mipmap.ic_q_guide
        };
        String[] questionnaireText = {
                "问卷报告", "问卷分享",
                "我的问卷", "新手上路"
        };
        View.OnClickListener[] listeners = {
                v -> {
                    AppUtils.getButtonClick("gzt_ywj_questionnairereport", "t_app/pages/indexworkdesk");
                    // Questionnaire data comes from the presenter, which was asked for it in
                    // onCreate; while it is null the tap does nothing beyond the getButtonClick
                    // call.
                    WenJuanBean.DataBean data = mPresenter.getWenJuanData();
                    if(data==null){
                        return;
                    }
                    // The tile label at the same index doubles as the web page title, so the text
                    // array order must match the listener order.
                    WebViewActivity.invoke(v.getContext(), data.getReportUrl(), questionnaireText[0]);
                },
                v -> {
                    AppUtils.getButtonClick("gzt_ywj_questionnaireshare", "t_app/pages/indexworkdesk");
                    WenJuanBean.DataBean data = mPresenter.getWenJuanData();
                    if(data==null){
                        return;
                    }
                    WebViewActivity.invoke(v.getContext(), data.getShareWenjuan(), questionnaireText[1]);
                },
                v -> {
                    AppUtils.getButtonClick("gzt_ywj_myquestionnaire", "t_app/pages/indexworkdesk");
                    WenJuanBean.DataBean data = mPresenter.getWenJuanData();
                    if(data==null){
                        return;
                    }
                    WebViewActivity.invoke(v.getContext(), data.getMyWenjuan(), questionnaireText[2]);
                },
                v -> {
                    AppUtils.getButtonClick("gzt_ywj_xssl", "t_app/pages/indexworkdesk");
                    WenJuanBean.DataBean data = mPresenter.getWenJuanData();
                    if(data==null){
                        return;
                    }
                    WebViewActivity.invoke(v.getContext(), data.getGuideWejuan(), questionnaireText[3]);
                }
        };
        mQuestionnaireView = YXGroupCardView.buildWorkbench(
                mScrollContent.getContext(), "研问卷",
                Arrays.asList(questionnaireRes), Arrays.asList(questionnaireText), Arrays.asList(listeners)
        );
        if (mQuestionnaireView == null) {
            return;
        }
        mScrollContent.addView(mQuestionnaireView);
    }

    /**
     * Gated on the class-management component of INTELLIGENT_MODULE, the same one the teaching
     * card checks, and cached against the school permission alone. With permission the card has
     * three tiles; without it, two remain: school notice and my school.
     */
    private void initCloudCourseCenter(TeacherInfo teacherInfo) {
        boolean createAct = BrandUtils.isExistsComponent("INTELLIGENT_MODULE", "CLASS_MANAGE_COMPONENT");
        if (!createAct) return;
        boolean classPermission = checkSchoolPermission(teacherInfo);
        if (mCloudCourseCenterView != null && oldClassPermission == classPermission) {
            mScrollContent.addView(mCloudCourseCenterView);
            return;
        }
        oldClassPermission = classPermission;
        // ids runs parallel to the other lists and pairs each tile with an Android id. The
        // school-notice tile gets android.R.id.text2, the id looked up below for the badge.
        List<Integer> ids = new ArrayList<>();
        List<Integer> resList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        List<View.OnClickListener> listenerList = new ArrayList<>();

        if (classPermission) {
            ids.add(android.R.id.text1);
            resList.add(R.mipmap.ic_q_course_center);
            textList.add("课程中心");
            listenerList.add(v -> CourseCenterActivity.invoke(v.getContext()));
        }

        ids.add(android.R.id.text2);
        resList.add(R.mipmap.ic_workbench_school_notice);
        textList.add("学校通知");
        listenerList.add(v -> SchoolNoticeListActivity.invoke(v.getContext()));

        ids.add(android.R.id.tabs);
        resList.add(R.mipmap.ic_workbench_school_list);
        textList.add(getString(R.string.my_school));
        // Passes the fragment itself rather than a Context, unlike the other tiles.
        listenerList.add(v -> MySchoolListActivity.invoke(this));


        mCloudCourseCenterView = YXGroupCardView.buildWorkbench(
                mScrollContent.getContext(), "云课堂", ids, resList, textList, listenerList
        );
        if (mCloudCourseCenterView == null) return;
        // Looked up again on each rebuild, so the badge handler updates the view in the card now
        // on screen; when the cached card is re-added, the earlier lookup still points into it.
        mSchoolNoticeView = mCloudCourseCenterView.findViewById(android.R.id.text2);
        mScrollContent.addView(mCloudCourseCenterView);
    }

    /**
     * Shows the community card when the group-login or moment component of CLUB_MODULE is on, and
     * caches it against those two flags.
     */
    private void initCommunity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean groupLoginComponent = BrandUtils.isExistsComponent("CLUB_MODULE", "GROUP_LOGIN_COMPONENT");
        boolean momentOpen = BrandUtils.isExistsComponent("CLUB_MODULE", "MOMENT_COMPONENT");
        if ((!groupLoginComponent && !momentOpen)) {
            return;
        }
        if (mCommunityView != null && isGroupLoginComponent == groupLoginComponent && isMomentComponent == momentOpen
        ) {
            mScrollContent.addView(mCommunityView);
            return;
        }
        isGroupLoginComponent = groupLoginComponent;
        isMomentComponent = momentOpen;

        List<Integer> resList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        List<View.OnClickListener> listenerList = new ArrayList<>();
        if (isGroupLoginComponent) {
            resList.add(R.mipmap.ic_add_coop);
            textList.add("协作组");
            listenerList.add(v -> {
                AppUtils.getButtonClick("gzt_yxgj_group", "t_app/pages/indexworkdesk");
                // The lambda captures the activity from build time, and a reused cached card keeps
                // that reference.
                startActivity(new Intent(activity, CooperationListActivity.class));
            });
        }

        if (isMomentComponent) {
            resList.add(R.mipmap.ic_workbench_moment);
            textList.add("研社区");
            listenerList.add(v -> {
                CircleActivity.invoke(activity);
            });
        }

        if (resList.isEmpty() || textList.isEmpty() || listenerList.isEmpty()) return;
        mCommunityView = YXGroupCardView.buildWorkbench(activity, "社区", resList, textList, listenerList);
        if (mCommunityView == null) {
            return;
        }
        mScrollContent.addView(mCommunityView);
    }

    /**
     * Offers create or join in a bottom list dialog. The callback switches on the tapped label, so
     * the case strings must equal the list entries exactly. Creating a group needs a profile and
     * shows the profile prompt otherwise, while joining has no check.
     */
    private void addCoop(Context context, TeacherInfo teacherInfo) {
        List<String> list = new ArrayList<>();
        list.add("创建协作组");
        list.add("加入协作组");
        BottomListDialog dialog = new BottomListDialog<>(context, "", list);
        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<String>() {
            @Override
            public void onSelectListener(String data) {
                switch (data) {
                    case "创建协作组":
                        if (!teacherInfo.isProfile()) {//没建档
                            DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
                            return;
                        }
                        startActivity(new Intent(getActivity(), CooperationCreateActivity.class));
                        break;
                    case "加入协作组":
                        startActivity(new Intent(getContext(), CooperationInvitingActivity.class));
                        break;
                }
            }

            @Override
            public String getText(String s) {
                // Each item string is shown as its own label.
                return s;
            }

            @Override
            public boolean isSelect(String s) {
                // Returns false for every entry.
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Its three tiles never change. The card is rebuilt only when the size of the brand list held
     * by MainActivity differs from brandSize, with a missing list counted as 0.
     */
    private void initOther() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        List<PublishBrandVO> list = getBrandListData();
        int brandListSize = list == null ? 0 : list.size();
        if (mOtherView != null && brandSize == brandListSize) {
            mScrollContent.addView(mOtherView);
            return;
        }
        List<Integer> resList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        List<View.OnClickListener> listenerList = new ArrayList<>();
        brandSize = brandListSize;
        resList.add(R.mipmap.ic_workbench_change_brand);
        textList.add("切换项目");
        // Shows a loading dialog and asks the presenter for the brand list; the answer arrives in
        // onGetBrandListData, which dismisses the dialog.
        listenerList.add(v -> {
            showLoadingDialog();
            mPresenter.requestBrandList();
        });

        resList.add(R.mipmap.ic_find_res);
        // The label comes from the platform string android.R.string.search_go instead of a
        // literal.
        textList.add(getString(android.R.string.search_go));
        listenerList.add(v -> SearchActivity.invoke(activity));

        resList.add(R.mipmap.ic_workbench_qr_code);
        textList.add("扫一扫");
        listenerList.add(v -> ScanCodeActivity.invoke(activity));

        if (resList.isEmpty() || textList.isEmpty() || listenerList.isEmpty()) return;
        mOtherView = YXGroupCardView.buildWorkbench(activity, "其他", resList, textList, listenerList);
        if (mOtherView == null) {
            return;
        }
        mScrollContent.addView(mOtherView);
    }

    /**
     * Returns null when the host is not MainActivity; initOther treats that as size 0 and
     * onGetBrandListData treats it as a failure.
     */
    private List<PublishBrandVO> getBrandListData() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MainActivity)) {
            return null;
        }
        MainActivity mainActivity = (MainActivity) activity;
        return mainActivity.getBrandListData();
    }

    /**
     * Receives the user-info outcome from the presenter. On failure only the refresh spinner is
     * stopped and the current cards stay. On success the whole workbench is rebuilt, which also
     * ends the refresh.
     */
    private void onRefreshData(boolean isSuccess) {
        if (!isSuccess) {
            endRefresh();
            return;
        }
        initWorkbench();
    }

    /**
     * Always dismisses the loading dialog first, and on success stores the fresh list in
     * MainActivity. The list is then read back from MainActivity either way, so a failed request
     * falls back to any list stored earlier. Only a null or empty list shows the error toast;
     * otherwise the list goes to BrandChangeActivity as a Gson JSON string.
     */
    private void onGetBrandListData(boolean isSuccess) {
        dismissDialog();
        if (isSuccess) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.setBrandListData(mPresenter.getBrandListData());
            }
        }
        List<PublishBrandVO> list = getBrandListData();
        if (list == null || list.isEmpty()) {
            YXToastUtil.showToast("品牌列表请求异常。");
            return;
        }
        BrandChangeActivity.invoke(getActivity(), new Gson().toJson(list));
    }

    /**
     * Delivered on the main thread. MODIFY_SCHOOL_DISCIPLINE drops the cached teaching card so the
     * next initWorkbench builds a new one; REFRESH_TRAIN is only logged and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        switch (event.getEventType()) {
            case REFRESH_TRAIN:
                YXLogger.d("刷新工作台研修培训");
                break;
            case MODIFY_SCHOOL_DISCIPLINE:
                YXLogger.d("修改学校学科");
                mTeachingView = null;
                break;
            default:
                break;
        }
    }

    /**
     * Main-thread handler for the unread count, ignored until the cloud course card exists. A
     * count of zero or less hides the badge, 1 to 99 shows the number (e.g. 7 shows "7"), and
     * anything above 99 shows "99+" (e.g. 150).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUnreadNoticeCount(UnreadNoticeEvent event) {
        if (mSchoolNoticeView == null) {
            return;
        }
        int count = event.getCount();
        if (count <= 0) {
            mSchoolNoticeView.setVisibility(View.GONE);
            return;
        }
        mSchoolNoticeView.setVisibility(View.VISIBLE);
        if (count > 99) {
            mSchoolNoticeView.setText("99+");
        } else {
            mSchoolNoticeView.setText(String.valueOf(count));
        }
    }
}

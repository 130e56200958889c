/*
 * Shows one cooperation group's member list with pull-to-refresh, paging, search and follow
 * toggling, plus three management modes: transfer the leader role, grant or revoke assistant
 * leader, and remove members. onCreate wires each CoopListViewModel LiveData stream to a show*
 * method. User actions show a loading dialog and call a ViewModel request, and the matching
 * observer dismisses the dialog and patches adapter rows in place. Mode switches go through the
 * goto* methods, which set the ViewModel's PageType and rebuild the title, search box, bottom bar
 * and adapter listeners. The host activity's intent extras (group id, member type, job type,
 * directClose) are reread each time they are needed.
 */
package com.lanvonix.shangxueyuan.business.userlist.coop;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.userlist.UserListAdapter;
import com.lanvonix.shangxueyuan.business.userlist.base.MembersBaseFragment;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.customerviews.SearchBoxView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.ViewUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * mListView, the title and bottom-bar setters and the loading dialog helpers are inherited from
 * MembersBaseFragment; the protected hooks here (getViewModel, getEmptyText, getEmptyBg,
 * autoRefreshListView, refreshTitleContent, gotoMembersList) can be overridden by subclasses.
 */
public class CoopListFragment extends MembersBaseFragment {

    /**
     * Never assigned in this class, yet initView, cancelSearch and onBackPressed use it without a
     * null check, so it must be set before initView runs.
     */
    SearchBoxView mSearchBoxView;

    protected CoopListViewModel mViewModel;
    protected UserListAdapter mAdapter;

    private static final String NAME_DELETE_MEMBERS = "删除成员";
    private static final String NAME_ASSISTANT_MANAGER = "副组长管理";
    /**
     * Serves both as the title of transfer mode and as the label of the first popup item.
     */
    public static final String NAME_CHANGE_MANAGER = "转让组长权限";
    /**
     * The %s is filled with the member's name followed by the job name, when there is one, in
     * setChangeManagerBottomContent.
     */
    private static final String NAME_SELECTED_STATUS_CHANGE_MANAGER = "已选择：%s";
    /**
     * The %d is the count of selected rows; for example, 3 gives "已选：3位老师".
     */
    private static final String NAME_SELECTED_STATUS_DELETE_MEMBERS = "已选：%d位老师";

    public static CoopListFragment newInstance() {
        return new CoopListFragment();
    }

    /**
     * Observers are registered with the fragment as lifecycle owner before initData hands the
     * group id and page type to the ViewModel. The first list request comes later, from initView
     * through autoRefreshListView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = getViewModel();
        mViewModel.getRefreshUserLive().observe(this, this::showRefreshMemberLists);
        mViewModel.getLoadMoreUserLive().observe(this, this::showLoadMoreMemberLists);
        // The LiveData passes a single value, so this resolves to the one-argument overload, which
        // looks up the row position from the ViewModel.
        mViewModel.getFollowLive().observe(this, this::showFollowResult);
        mViewModel.getRemoveMembersLive().observe(this, this::showDeleteMembersResult);
        mViewModel.getChangeManagerLive().observe(this, this::showChangeManagerResult);
        mViewModel.getChangeAssistantManagerLive().observe(this, this::showChangeAssistantManagerResult);
        initData();
    }

    protected CoopListViewModel getViewModel() {
        return ViewModelProviders.of(this).get(CoopListViewModel.class);
    }

    /**
     * The group id comes from the "modeId" extra and defaults to 0 when absent. Nothing is set
     * when the fragment is detached, so the ViewModel keeps its defaults.
     */
    private void initData() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        Intent intent = activity.getIntent();
        long coopGroupId = intent.getLongExtra("modeId", 0);
        PageType pageType = getPageType();
        mViewModel.setRequestParams(coopGroupId, pageType);
    }

    /**
     * initListView must run before either goto* branch, because those methods call mAdapter
     * methods and the adapter is created in initListView.
     */
    @Override
    protected void initView() {
        initManage();
        initListView();
        mListView.setSearchInput(mSearchBoxView.getSearchView());
        // Emptying the search field drops back out of search mode.
        mListView.setInputChangeListener(v -> {
            if (TextUtils.isEmpty(mSearchBoxView.getSearchView().getText().toString()))
                cancelSearch();
        });

        // A direct-close launch on the main manage page opens straight into transfer mode.
        // gotoChangeManager only cancels search, so initShowSearch follows it to show the box and
        // install its listeners, which the other branch gets from gotoMembersList.
        if (mViewModel.getPageType() == PageType.TYPE_MEMBER_MANAGE_MAIN && isDirectClose()) {
            gotoChangeManager();
            initShowSearch();
        }else {
            gotoMembersList();
        }

    }

    /**
     * Returns to the plain list. It clears any selection in the ViewModel, shows the Manage button
     * (subject to permission), hides the bottom bar and reinstalls the follow listener on the
     * adapter.
     */
    protected void gotoMembersList() {
        mViewModel.onCleared();
        mViewModel.setPageType(PageType.TYPE_MEMBER_LIST);
        mViewModel.clearSelectedMembersData();
        showManageView(true);
        refreshTitleContent();
        initShowSearch();
        hideBottomContent();
        mAdapter.setPageType(mViewModel.getPageType());
        setAdapterFollowChangeListener();
    }

    /**
     * Delete mode starts with the bottom bar at zero selected and submit disabled. Each selection
     * toggle in the adapter then recounts the selection through refreshDeleteBottomContent.
     */
    private void gotoDeleteMembers() {
        mViewModel.onCleared();
        mViewModel.setPageType(PageType.TYPE_MEMBER_MANAGE_DELETE);
        showManageView(false);
        refreshTitleContent();
        cancelSearch();
        showBottomContent();
        resetBottomContent();
        setSubmitText(R.string.quit_coop_group);
        mAdapter.setPageType(mViewModel.getPageType());
        mAdapter.setOnDeleteSelectedListener(v -> refreshDeleteBottomContent());
    }

    /**
     * Assistant mode has no bottom bar; each row action is handled immediately by
     * setAdapterAssistantManagerChangeListener.
     */
    private void gotoAssistantManager() {
        mViewModel.onCleared();
        mViewModel.setPageType(PageType.TYPE_MEMBER_MANAGE_ASSISTANT);
        showManageView(false);
        refreshTitleContent();
        cancelSearch();
        hideBottomContent();
        mAdapter.setPageType(mViewModel.getPageType());
        mAdapter.setOnAssistantManagerChangeListener(this::setAdapterAssistantManagerChangeListener);
    }

    /**
     * Transfer mode starts with the bottom bar reading "请选择" and submit disabled until a row is
     * picked through refreshChangeManagerBottomContent.
     */
    private void gotoChangeManager() {
        mViewModel.onCleared();
        mViewModel.setPageType(PageType.TYPE_MEMBER_MANAGE_MAIN);
        showManageView(false);
        refreshTitleContent();
        cancelSearch();
        showBottomContent();
        resetBottomContent();
        setSubmitText("确认转让");
        mAdapter.setPageType(mViewModel.getPageType());
        mAdapter.setOnManagerChangeListener(this::refreshChangeManagerBottomContent);
    }

    /**
     * False when the extra is absent or the fragment is detached.
     */
    private boolean isDirectClose() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return false;
        }
        Intent intent = activity.getIntent();
        return intent.getBooleanExtra("directClose", false);
    }

    /**
     * In a direct-close launch, back always leaves through the base handler. Otherwise back from
     * any of the three manage modes clears every row's selected flag and returns to the list,
     * while back from the list itself, the default case, leaves.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(mSearchBoxView);
        if (isDirectClose()) {
            super.onBackPressed();
            return;
        }
        switch (mViewModel.getPageType()) {
            default:
                super.onBackPressed();
                break;
            case TYPE_MEMBER_MANAGE_MAIN:
            case TYPE_MEMBER_MANAGE_ASSISTANT:
            case TYPE_MEMBER_MANAGE_DELETE:
                List<UserInfoCardHelpBean> data = mAdapter.getData();
                if (!data.isEmpty()) {
                    for (UserInfoCardHelpBean bean : data)
                        bean.setSelected(false);
                }
                gotoMembersList();
                break;
        }
    }

    /**
     * Does nothing when the base class hides the title. Page types outside the four listed leave
     * the current title unchanged.
     */
    protected void refreshTitleContent() {
        if (!isShowTitle())
            return;
        String title;
        switch (mViewModel.getPageType()) {
            case TYPE_MEMBER_LIST:
                // R.string.member_number is formatted with the ViewModel's total, so a refresh
                // that changes the total updates the title.
                int membersTotalSize = mViewModel.getMembersTotalSize();
                title = String.format(getString(R.string.member_number), membersTotalSize);
                break;
            case TYPE_MEMBER_MANAGE_MAIN:
                title = NAME_CHANGE_MANAGER;
                break;
            case TYPE_MEMBER_MANAGE_ASSISTANT:
                title = NAME_ASSISTANT_MANAGER;
                break;
            case TYPE_MEMBER_MANAGE_DELETE:
                title = NAME_DELETE_MEMBERS;
                break;
            default:
                return;
        }
        setTitleText(title);
    }

    /**
     * Pull-to-refresh goes through refreshMemberListsData, which checks the network first, while
     * load-more calls the ViewModel directly. The adapter is created with the current page type,
     * and autoRefreshListView starts the first load.
     */
    private void initListView() {
        mListView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mViewModel.loadMoreUserList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshMemberListsData();
            }
        });
        mAdapter = new UserListAdapter(mViewModel.getPageType(), getActivity());
        View emptyView = getEmptyView();
        // getEmptyView returns null when detached, and the adapter is then left without an empty
        // view.
        if (null != emptyView)
            mAdapter.setEmptyView(emptyView);
        mListView.setAdapter(mAdapter);
        autoRefreshListView();
    }

    protected void autoRefreshListView() {
        mListView.autoRefresh();
    }

    /**
     * Besides building the view, stores its text view in mEmptyText so that search mode can swap
     * the empty message and cancelSearch can restore it.
     */
    protected View getEmptyView() {
        Context context = getContext();
        if (null == context)
            return null;
        int emptyBg = getEmptyBg();
        String textContent = getEmptyText();
        EmptyView emptyView = new EmptyView.Builder(context).setTextContent(textContent).build();
        emptyView.setBackgroundColor(emptyBg);
        mEmptyText = emptyView.getContentView();
        return emptyView;
    }

    protected String getEmptyText() {
        // The format argument is an empty string, so the placeholder in R.string.no_body_follow is
        // filled with nothing.
        return String.format(getString(R.string.no_body_follow), "");
    }

    /**
     * Returns -1 when the extra is absent or the fragment is detached, and -1 counts as no manage
     * permission.
     */
    private int getMemberType() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return -1;
        }
        Intent intent = activity.getIntent();
        return intent.getIntExtra("memberType", -1);
    }

    /**
     * Returns 404 when the extra is absent or the fragment is detached. The value 1001 restricts
     * leader transfer in refreshChangeManagerBottomContent.
     */
    private int getJobType() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return 404;
        }
        Intent intent = activity.getIntent();
        return intent.getIntExtra("job_type", 404);
    }

    // 是否无管理权限
    private boolean notHasManagePermission() {
        int memberType = getMemberType();
        return memberType != 1
                && memberType != 2;
    }

    /**
     * Stays null when initManage returns early, either because of missing permission or because
     * the fragment is detached; showManageView tolerates this.
     */
    private AppCompatTextView mManageView;

    /**
     * The permission check overrides show, so members without permission never see the button.
     */
    private void showManageView(boolean show) {
        if (null == mManageView)
            return;
        if (notHasManagePermission()) {
            mManageView.setVisibility(View.GONE);
            return;
        }
        mManageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds a "manage" text button at the end of the title bar. A click from member type 2 opens
     * delete mode directly, and any other permitted type gets the three-option popup.
     */
    private void initManage() {
        YXLogger.d("管理员");
        Context context = getContext();
        if (null == context || notHasManagePermission()) {
            return;
        }
        mManageView = new AppCompatTextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mManageView.setLayoutParams(params);
        mManageView.setPaddingRelative(Dimen.DP12, 0, Dimen.DP12, 0);
        mManageView.setTextColor(ContextCompat.getColor(context, R.color.color_5293f5));
        mManageView.setText(R.string.manage);
        mManageView.setOnClickListener(v -> {
            if (getMemberType() == 2) {
                gotoDeleteMembers();
                return;
            }
            showManageOptionsPopup();
        });
        addTitleView(mManageView);
        initManageOptionsPopup();
    }

    /**
     * Built once by initManageOptionsPopup, guarded by its null check; mOptionsView is kept so
     * showManageOptionsPopup can measure it.
     */
    private PopupWindow mManageOptionsPopup;
    private LinearLayoutCompat mOptionsView;

    /**
     * Each item hides the keyboard and dismisses the popup before switching mode, so the popup
     * never stays open over the new mode. The PopupWindow is created focusable.
     */
    private void initManageOptionsPopup() {
        Context context = getContext();
        if (null == context) {
            return;
        }
        if (null == mManageOptionsPopup) {
            mOptionsView = new LinearLayoutCompat(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mOptionsView.setLayoutParams(layoutParams);
            mOptionsView.setOrientation(LinearLayoutCompat.VERTICAL);
            mOptionsView.setPadding(Dimen.DP6, 0, Dimen.DP6, 0);
            mOptionsView.setBackgroundResource(R.drawable.ic_popup_options);
            mOptionsView.setGravity(Gravity.CENTER_HORIZONTAL);
            // Dividers are drawn only between items, as a 1dp line in color_f8f8f8.
            mOptionsView.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
            GradientDrawable dividerDrawable = new GradientDrawable();
            dividerDrawable.setColor(ContextCompat.getColor(context, R.color.color_f8f8f8));
            dividerDrawable.setSize(LinearLayoutCompat.LayoutParams.MATCH_PARENT, Dimen.DP1);
            mOptionsView.setDividerDrawable(dividerDrawable);
            mManageOptionsPopup = new PopupWindow(mOptionsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            TextView changeManagerItem = new TextView(context);
            changeManagerItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimen.DP46));
            changeManagerItem.setGravity(Gravity.CENTER);
            changeManagerItem.setTextColor(ContextCompat.getColor(context, R.color.color_5293f5));
            changeManagerItem.setTextSize(14);
            changeManagerItem.setText(NAME_CHANGE_MANAGER);
            changeManagerItem.setOnClickListener(v -> {
                KeyboardUtils.hideSoftInput(changeManagerItem);
                mManageOptionsPopup.dismiss();
                gotoChangeManager();
            });
            mOptionsView.addView(changeManagerItem);
            TextView assistantItem = new TextView(context);
            assistantItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimen.DP46));
            assistantItem.setGravity(Gravity.CENTER);
            assistantItem.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
            assistantItem.setTextSize(14);
            assistantItem.setText(NAME_ASSISTANT_MANAGER);
            assistantItem.setOnClickListener(v -> {
                KeyboardUtils.hideSoftInput(assistantItem);
                mManageOptionsPopup.dismiss();
                gotoAssistantManager();
            });
            mOptionsView.addView(assistantItem);

            TextView deleteItem = new TextView(context);
            deleteItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimen.DP46));
            deleteItem.setGravity(Gravity.CENTER);
            deleteItem.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
            deleteItem.setTextSize(14);
            deleteItem.setText(NAME_DELETE_MEMBERS);
            deleteItem.setOnClickListener(v -> {
                KeyboardUtils.hideSoftInput(deleteItem);
                mManageOptionsPopup.dismiss();
                gotoDeleteMembers();
            });
            mOptionsView.addView(deleteItem);
        }
    }

    /**
     * ViewUtils computes the x and y offsets from the anchor and the options view, and x is
     * shifted 5dp toward the start. With TOP|START gravity, showAtLocation treats the pair as
     * offsets from the window's top-start corner.
     */
    private void showManageOptionsPopup() {
        if (null == mManageOptionsPopup || null == mManageView)
            return;
        int[] posXY = ViewUtils.calculatePopWindowPos(mManageView, mOptionsView);
        posXY[0] -= Dimen.DP5;
        mManageOptionsPopup.showAtLocation(mManageView, Gravity.TOP | Gravity.START, posXY[0], posXY[1]);
    }

    /**
     * When offline, the refresh animation is stopped and a toast shown, and no request is sent.
     */
    protected void refreshMemberListsData() {
        if (!YXNetWorkUtil.isNetworkAvailable()) {
            mListView.finish();
            YXToastUtil.showToast("您的网络不是很给力，请您稍后再试");
            return;
        }
        mViewModel.refreshUserList();
    }

    /**
     * Refreshing the title and resetting the bottom bar here keep the member count and the
     * selection status in step with the reloaded rows. A null or empty result passes null to
     * setAll.
     */
    protected void showRefreshMemberLists(List<UserInfoCardHelpBean> data) {
        dismissDialog();
        refreshTitleContent();
        resetBottomContent();
        if (null == data || data.isEmpty()) {
            mListView.setAll(null);
            return;
        }

        mListView.setAll(data);
    }

    /**
     * A null or empty page ends loading with finish(true) and adds no rows.
     */
    private void showLoadMoreMemberLists(List<UserInfoCardHelpBean> data) {
        if (null == data || data.isEmpty()) {
            mListView.finish(true);
            return;
        }
        mListView.addAll(data);
    }

    /**
     * Follow state 0 from the adapter asks for confirmation before the request; every other state
     * sends the request immediately.
     */
    protected void setAdapterFollowChangeListener() {
        mAdapter.setOnFollowChangeListener((position, id, memberName, followState) -> {
            if (followState == 0) {
                showFollowTwoVerify(position, id, memberName, followState);
            } else {
                loadingFollow(position, id, memberName, followState);
            }
        });
    }

    private void showFollowTwoVerify(int position, long id, String memberName, int followState) {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        // The dialog is shown first, and its OK listener then sends the same request with the same
        // arguments.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", "确认取消关注吗？", "确认", "取消");
        confirmDialog.show(activity.getFragmentManager(), "FollowTwoVerify");
        confirmDialog.setOnClickOkListener(
                () -> loadingFollow(position, id, memberName, followState)
        );
    }

    private void loadingFollow(int position, long id, String memberName, int followState) {
        showLoadingDialog();
        mViewModel.requestFollow(position, id, memberName, followState);
    }

    /**
     * Only results 0 and 1 are applied. Rows in states 0 or 1 take the result as is. State 2
     * becomes 3 on result 0, and state 3 becomes 2 on result 1; for example, a row at 2 goes to 3
     * after result 0 and back to 2 after result 1. Other states are left unchanged. The row is
     * redrawn with its final state as payload, and any exception is only logged.
     */
    protected void showFollowResult(int resultFollowState, int position) {
        dismissDialog();
        if (resultFollowState != 0 && resultFollowState != 1) {
            return;
        }
        List<UserInfoCardHelpBean> data = mAdapter.getData();
        if (data.isEmpty() || position >= data.size()) {
            return;
        }
        try {
            UserInfoCardHelpBean userInfoCardHelpBean = data.get(position);
            int currentFollowState = userInfoCardHelpBean.getFollowState();
            switch (currentFollowState) {
                default:
                    break;
                case 0:
                case 1:
                    userInfoCardHelpBean.setFollowState(resultFollowState);
                    break;
                case 2:
                    if (resultFollowState == 0)
                        userInfoCardHelpBean.setFollowState(3);
                    break;
                case 3:
                    if (resultFollowState == 1)
                        userInfoCardHelpBean.setFollowState(2);
                    break;
            }
            mAdapter.notifyItemChanged(position, userInfoCardHelpBean.getFollowState());
        } catch (Exception e) {
            YXLogger.e(e);
        }

    }

    /**
     * Uses the position the ViewModel reports as the current follow target, not a value carried in
     * the LiveData.
     */
    private void showFollowResult(int resultFollowState) {
        int currentFollowPosition = mViewModel.getCurrentFollowPosition();
        showFollowResult(resultFollowState, currentFollowPosition);
    }

    /**
     * Returns an empty list until initListView creates the adapter, and after that the adapter's
     * own list with its selection flags.
     */
    public List<UserInfoCardHelpBean> getMembersList() {
        if (null == mAdapter) {
            return Collections.emptyList();
        }
        return mAdapter.getData();
    }

    /**
     * childMemberType 0 is promoted at once with assistant 1. Type 2 asks for confirmation and
     * then revokes with assistant 0. Any other type, such as 1, only shows an "unsupported" toast.
     */
    private void setAdapterAssistantManagerChangeListener(int position, long id, String userName, int childMemberType) {
        switch (childMemberType) {
            default:
                YXToastUtil.showToast("不支持的操作");
                break;
            case 0:
                loadingAssistantManager(position, 1, id);
                break;
            case 2:
                showChangeAssistantManagerTwoVerify(position, id, userName);
        }
    }

    private void showChangeAssistantManagerTwoVerify(int position, long id, String userName) {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        // A null name becomes two spaces, so the confirmation text never shows "null".
        if (null == userName) {
            userName = "  ";
        }
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", "确认取消" + userName + "的副组长权限？", "确认", "取消");
        confirmDialog.show(activity.getFragmentManager(), "ChangeAssistantManagerTwoVerify");
        confirmDialog.setOnClickOkListener(() -> loadingAssistantManager(position, 0, id));
    }

    // 提权/取消提权
    private void loadingAssistantManager(int position, int assistant, long id) {
        showLoadingDialog();
        mViewModel.requestChangeAssistantManager(position, assistant, id);
    }

    /**
     * On success, the row at the ViewModel's current position flips member type 2 to 0 or 0 to 2
     * and is redrawn with the new type as payload. A row with any other type, or a position past
     * the end, is left untouched.
     */
    private void showChangeAssistantManagerResult(boolean isSuccess) {
        dismissDialog();
        if (!isSuccess) {
            return;
        }
        int currentAssistantManagerPosition = mViewModel.getCurrentAssistantManagerPosition();
        List<UserInfoCardHelpBean> data = mAdapter.getData();
        if (!data.isEmpty() && currentAssistantManagerPosition < data.size()) {
            UserInfoCardHelpBean userInfoCardHelpBean = data.get(currentAssistantManagerPosition);
            int memberType = userInfoCardHelpBean.getMemberType();
            if (memberType == 2) {
                userInfoCardHelpBean.setMemberType(0);
            } else if (memberType == 0) {
                userInfoCardHelpBean.setMemberType(2);
            } else {
                return;
            }
            mAdapter.notifyItemChanged(currentAssistantManagerPosition, userInfoCardHelpBean.getMemberType());
        }
    }

    /**
     * A null bean shows "请选择" and disables submit. A bean named "A" with job name "B" shows
     * "已选择：AB". A bean with an empty name shows an empty status, yet submit is still enabled
     * because the bean is non-null.
     */
    private void setChangeManagerBottomContent(UserInfoCardHelpBean userInfoCardHelpBean) {
        String status = "请选择";
        if (null != userInfoCardHelpBean) {
            String userName = userInfoCardHelpBean.getName();
            if (!TextUtils.isEmpty(userName)) {
                String jobName = userInfoCardHelpBean.getJobName();
                if (!TextUtils.isEmpty(jobName)) {
                    userName = userName + jobName;
                }
                status = String.format(Locale.getDefault(), NAME_SELECTED_STATUS_CHANGE_MANAGER, userName);
            } else {
                status = "";
            }
        }
        setSelectStatusText(status);
        boolean selected = null != userInfoCardHelpBean;
        setSubmitEnabled(selected);
    }

    // 设置管理员
    private void refreshChangeManagerBottomContent(int position, int memberType) {
        List<UserInfoCardHelpBean> data = mAdapter.getData();
        if (NoFastClickUtils.isFastDoubleClick(500) || data.isEmpty() || position >= data.size()) {
            return;
        }
        UserInfoCardHelpBean selected = data.get(position);
        if (selected.isSelected()) {
            return;
        }
        if (getJobType() == 1001 && memberType == 2) {
            YXToastUtil.showToast("仅能转让给本校成员");
            return;
        }
        UserInfoCardHelpBean selectedData = null;
        for (int i = 0; i < data.size(); i++) {
            UserInfoCardHelpBean userInfoCardHelpBean = data.get(i);
            if (position == i) {
                selectedData = userInfoCardHelpBean;
                userInfoCardHelpBean.setSelected(true);
            } else {
                userInfoCardHelpBean.setSelected(false);
            }
        }
        mAdapter.notifyDataSetChanged();
        mViewModel.refreshSelectedMembersData(selectedData);
        setChangeManagerBottomContent(selectedData);
    }

    /**
     * On success the whole host activity is finished; on failure only the loading dialog is
     * dismissed.
     */
    private void showChangeManagerResult(boolean isSuccess) {
        dismissDialog();
        FragmentActivity activity = getActivity();
        if (isSuccess && null != activity) {
            activity.finish();
        }
    }

    /**
     * Delete mode asks for confirmation and then sends the whole adapter list, selection flags
     * included, to the ViewModel. Transfer mode does nothing unless the ViewModel holds exactly
     * one selected member, whose name appears in the confirmation text.
     */
    void clickSubmit() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        if (mViewModel.getPageType() == PageType.TYPE_MEMBER_MANAGE_DELETE) {
            // Only one button label is passed here, unlike the other dialogs, which pass both
            // confirm and cancel.
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", "将老师移出协作组后，ta不  \n 能看到协作组发布的内容和  \n 活动，是否确认移出?"
                    , "确认");
            confirmDialog.show(activity.getFragmentManager(), "click_submit_delete_members");
            confirmDialog.setOnClickOkListener(() -> {
                showLoadingDialog();
                mViewModel.requestRemoveMembers(getMembersList());
            });
            return;
        }

        if (mViewModel.getPageType() == PageType.TYPE_MEMBER_MANAGE_MAIN) {
            if (mViewModel.getSelectedMembersSize() != 1) {
                return;
            }
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", "确认将组长管理权限转让给" + mViewModel.getChangeManagerName() + "？"
                    , "确认", "取消");
            confirmDialog.show(activity.getFragmentManager(), "click_submit_change_manager");
            confirmDialog.setOnClickOkListener(() -> {
                showLoadingDialog();
                mViewModel.requestChangeManager();
            });
        }
    }

    /**
     * Skipped when the base class hides the bottom bar. Only delete mode (count 0) and transfer
     * mode (no selection) have bottom content to reset.
     */
    private void resetBottomContent() {
        if (!isShowBottomContent())
            return;
        switch (mViewModel.getPageType()) {
            default:
                break;
            case TYPE_MEMBER_MANAGE_DELETE:
                setDeleteBottomContent(0);
                break;
            case TYPE_MEMBER_MANAGE_MAIN:
                setChangeManagerBottomContent(null);
                break;
        }
    }

    /**
     * Recounts from every row's selected flag on each toggle, so the count matches the adapter
     * list rather than depending on a running tally.
     */
    private void refreshDeleteBottomContent() {
        mViewModel.refreshSelectedMembersData(getMembersList());
        int selectedMembersSize = mViewModel.getSelectedMembersSize();
        setDeleteBottomContent(selectedMembersSize);
    }

    /**
     * A count of 0 disables submit; any positive count enables it.
     */
    private void setDeleteBottomContent(int selectedMembersSize) {
        setSelectStatusText(String.format(Locale.getDefault(), NAME_SELECTED_STATUS_DELETE_MEMBERS, selectedMembersSize));
        setSubmitEnabled(selectedMembersSize > 0);
    }

    /**
     * After a successful removal, the title count and the bottom bar are reset and the list is
     * redrawn. Failure only dismisses the dialog.
     */
    private void showDeleteMembersResult(boolean isSuccess) {
        dismissDialog();
        if (!isSuccess) {
            return;
        }
        refreshTitleContent();
        resetBottomContent();
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the box, leaves any active search and installs both listeners. Entering search mode
     * clears the selection, swaps in the search empty message, enables input checking and resets
     * the list. Each non-empty text change issues a network-checked refresh with the new name, and
     * an empty text resets the list.
     */
    private void initShowSearch() {
        mSearchBoxView.setVisibility(View.VISIBLE);
        cancelSearch();
        mSearchBoxView.setOnSearchModeChangedListener(mode -> {
            YXLogger.d("搜索：" + mode);
            mViewModel.setSearchMode(mode);
            mViewModel.clearSelectedMembersData();
            resetBottomContent();
            if (mode == SearchBoxView.Mode.SEARCH) {
                if (null != mEmptyText) {
                    mEmptyText.setText("暂无内容，请更换搜索词");
                }
                mListView.setEnableCheckInput(true);
                mListView.reset();
            } else if (mode == SearchBoxView.Mode.SHOW) {
                cancelSearch();
            }
        });
        mSearchBoxView.setOnTextChangedListener(s -> {
            YXLogger.d("搜索：" + s);
            mViewModel.setSearchName(s);
            if (TextUtils.isEmpty(s)) {
                mListView.reset();
            } else {
                refreshMemberListsData();
            }
        });
    }

    private TextView mEmptyText;

    /**
     * Does nothing when the box is already in SHOW mode. Otherwise it restores the default empty
     * message, turns off input checking, cancels the box through onCancelClickNotCallback and has
     * the ViewModel reset its first data.
     */
    private void cancelSearch() {
        if (mSearchBoxView.getCurrentMode() == SearchBoxView.Mode.SHOW) {
            return;
        }
        if (null != mEmptyText) {
            mEmptyText.setText(getEmptyText());
        }
        mListView.setEnableCheckInput(false);
        mSearchBoxView.onCancelClickNotCallback();
        mViewModel.resetFirstData();
    }

    /**
     * Background color of the empty view, white unless a subclass overrides it.
     */
    protected int getEmptyBg() {
        return Color.WHITE;
    }
}

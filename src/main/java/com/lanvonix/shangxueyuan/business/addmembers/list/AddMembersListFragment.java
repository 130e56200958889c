/*
 * Lets the user pick members for an add-members screen from a paged, filterable list and keeps
 * each row's selection in step with a host screen. onCreate picks a fragment-scoped view model
 * from the host's add-members type and subscribes to its refresh, load-more and area LiveData.
 * onActivityCreated builds the tip button, the filter bar and the list, and the list's first auto
 * refresh starts loading. Row clicks, the page and all toggles, and EventBus events all flip the
 * `selected` flag on adapter items and report the changed items to `mHost`. The area, stage and
 * subject pickers each turn the user's choice into a `FilterParamsBean`, update the matching label
 * and trigger a list refresh.
 */
package com.lanvonix.shangxueyuan.business.addmembers.list;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActManagerFragment;
import com.lanvonix.shangxueyuan.business.addmembers.AddMembersViewModel;
import com.lanvonix.shangxueyuan.business.addmembers.act.list.AddMembersListActViewModel;
import com.lanvonix.shangxueyuan.business.addmembers.base.AddMembersBaseFragment;
import com.lanvonix.shangxueyuan.business.addmembers.coop.list.AddMembersListCoopViewModel;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSource;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddOrRemoveMemberEvent;
import com.lanvonix.shangxueyuan.business.addmembers.data.AreaVO;
import com.lanvonix.shangxueyuan.business.addmembers.data.FilterParamsBean;
import com.lanvonix.shangxueyuan.business.addmembers.dialog.MemberBottomListMultiSelectDialog;
import com.lanvonix.shangxueyuan.business.addmembers.manager.list.AddManagersListAdapter;
import com.lanvonix.shangxueyuan.business.addmembers.manager.list.AddManagersListViewModel;
import com.lanvonix.shangxueyuan.business.cooperation.bean.SubjectsBean;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.StageGridAdapter;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.customerviews.BottomListMultiSelectDialog;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersListBaseAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.ViewUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("unchecked")
public class AddMembersListFragment extends AddMembersBaseFragment {

    /**
     * Paged list view. Its refresh and load-more callbacks go to the view model, and
     * `setAll`/`addAll` receive the results in `showRefreshMemberList` and
     * `showLoadMoreMemberList`.
     */
    protected YXRecyclerView<UserInfoCardHelpBean, MembersListBaseAdapter.ViewHolder> mListView;

    /**
     * `mLlFilter` is the filter bar. `initFilterView` may remove the region, stage and subject
     * cells from it and add them back in a different order, depending on the source.
     */
    LinearLayout mLlFilter, mLlRegion, mLlStage, mLlSubject;

    AppCompatTextView mRegion, mStage, mSubject;

    protected static final String SOURCE = "source";

    protected static final String GROUP_ID = "group_id";

    /**
     * Read in onCreate with a default of false. None of the newInstance overloads writes it, so
     * fragments built through them start with isSearch false.
     */
    protected static final String SEARCH = "search";

    static final String KEY_SUBMIT_TEXT = "submit_text";

    private AddMembersListAdapter mAdapter;

    protected AddMembersListViewModel mViewModel;

    private AppCompatTextView mPageCheck, mAllCheck;

    /**
     * True while the page-check header toggle is on. It is cleared whenever the visible rows
     * change or a row is unselected, so the toggle never claims more than is really selected.
     */
    private boolean isPageCheckAll;

    /**
     * Each shorter overload passes null for the submit text and 0 for the group id, and the full
     * overload leaves both keys out of the arguments in that case.
     */
    public static AddMembersListFragment newInstance(String title, AddMembersSource addMembersSource) {
        return newInstance(title, null, addMembersSource, 0);
    }

    public static AddMembersListFragment newInstance(String title, String submitText, AddMembersSource addMembersSource) {
        return newInstance(title, submitText, addMembersSource, 0);
    }

    public static AddMembersListFragment newInstance(String title, AddMembersSource addMembersSource, long groupId) {
        return newInstance(title, null, addMembersSource, groupId);
    }

    public static AddMembersListFragment newInstance(String title, String submitText, AddMembersSource addMembersSource, long groupId) {
        AddMembersListFragment fragment = new AddMembersListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        if (!TextUtils.isEmpty(submitText)) {
            bundle.putString(KEY_SUBMIT_TEXT, submitText);
        }
        bundle.putSerializable(SOURCE, addMembersSource);
        // A group id of 0 is not stored. onCreate reads it with `getLong`, whose default is 0, so
        // a missing key and an explicit 0 give the same value.
        if (groupId != 0) {
            bundle.putLong(GROUP_ID, groupId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public AddMembersListFragment() {
        super(R.layout.fragment_add_members_list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the `mHost` null check, so the unregister in onDestroy always has a
        // matching registration, even when onCreate returns early.
        EventBus.getDefault().register(this);
        if (mHost == null) {
            return;
        }
        mHost.setTitleText(getTitleText());
        mHost.setSubmitText(getSubmitText());
        AddMembersType addMembersType = mHost.getAddMembersType();
        if (addMembersType != null) {
            // Each type maps to its own view-model class. `ViewModelProviders.of(this)` scopes it
            // to this fragment, so every list page gets its own paging and filter state.
            switch (addMembersType) {
                case ACT:
                    mViewModel = ViewModelProviders.of(this).get(AddMembersListActViewModel.class);
                    break;
                case COOP:
                    mViewModel = ViewModelProviders.of(this).get(AddMembersListCoopViewModel.class);
                    break;
                case MANAGER:
                    mViewModel = ViewModelProviders.of(this).get(AddManagersListViewModel.class);
                    break;
            }
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            AddMembersSource addMembersSource = (AddMembersSource) bundle.getSerializable(SOURCE);
            long groupId = bundle.getLong(GROUP_ID);
            boolean isSearch = bundle.getBoolean(SEARCH, false);
            // The source, host, group id and search flag have to reach the view model before
            // anything reads `getAddMembersSource` or `isUserSearch`, which every init method and
            // adapter choice below does.
            mViewModel.initParams(addMembersSource, mHost, groupId, isSearch);
        }
        // Observers are bound to this fragment's lifecycle. Refresh results replace the list,
        // load-more results are appended, and area data opens the area picker.
        mViewModel.getMembersListRefreshLive().observe(this, membersRefreshData -> showRefreshMemberList(membersRefreshData));
        mViewModel.getMembersListLoadMoreLive().observe(this, membersLoadMoreData -> showLoadMoreMemberList(membersLoadMoreData));
        mViewModel.getAreaLive().observe(this, areaData -> showAreaDialog(areaData));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view model is configured in onCreate. initListView goes last because its
        // auto refresh should only fire once the filter labels and header are in place.
        initTipView();
        initFilterView();
        initListView();
    }

    @Override
    public boolean onSubmitAreaShown() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up paging callbacks, picks the adapter by source, wires row clicks, and attaches the
     * header and the empty view. Outside user search it then starts the first load with an auto
     * refresh. In search mode nothing loads until a search is run elsewhere.
     */
    private void initListView() {
        Context context = getContext();
        if (mHost == null || context == null) {
            return;
        }
        mListView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.loadMoreMembersList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.refreshMembersList();
            }
        });
        if (mViewModel.getAddMembersSource() == AddMembersSource.MANAGER) {
            mAdapter = new AddManagersListAdapter();
        } else {
            mAdapter = new AddMembersListAdapter();
        }
        // In MANAGER mode, forbidden rows ignore clicks, and selecting a new row is refused once
        // existing managers plus already-selected users reach 100. For example, 95 existing plus 5
        // selected gives 100, so the toast shows and nothing changes. Unselecting is always
        // allowed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mViewModel.getAddMembersSource() == AddMembersSource.MANAGER) {
                UserInfoCardHelpBean info = mAdapter.getData().get(position);
                if (AddMembersViewModel.isForbid(info)) {
                    return;
                }
                if (!info.isSelected()) {
                    int currentManagers = mHost.getSelectData().size();
                    if (ActManagerFragment.mCurrentManagerNum + currentManagers >= 100) {
                        YXToastUtil.showToast("最多可以设置100名管理员");
                        return;
                    }
                }
            }
            // changeSelectState flips the row and returns it, and the host adds or removes it
            // based on its new `selected` value.
            mHost.addOrRemoveMembers(changeSelectState(position));
        });
        mAdapter.setEmptyView(new EmptyView.Builder(context).setTextContent(getString(R.string.no_qualified_teachers)).build());
        View headerView = initHeaderView(context);
        if (headerView != null) {
            mAdapter.addHeaderView(headerView);
        }
        mListView.setAdapter(mAdapter);
        // In user search, skip the automatic first load.
        if (mViewModel.isUserSearch()) {
            return;
        }
        mListView.autoRefresh();
    }

    /**
     * Builds the header with the page toggle and the select-all toggle. It returns null during
     * user search, and then the adapter has no header and the header count in changeSelectState is
     * 0.
     */
    protected View initHeaderView(Context context) {
        if (mViewModel.isUserSearch()) {
            return null;
        }
        View headerView = LayoutInflater.from(context).inflate(R.layout.view_check_all_member_list, null);
        mPageCheck = headerView.findViewById(R.id.page);
        if (mPageCheck != null) {
            mPageCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vector_checked_no, 0, 0, 0);
            if (mViewModel.getAddMembersSource() == AddMembersSource.MANAGER) {
                mPageCheck.setText("选中全部");
            } else {
                mPageCheck.setText(R.string.page_all_check);
            }
            // The page toggle acts only on rows already loaded into the adapter. It does not
            // request more data.
            mPageCheck.setOnClickListener(view -> {
                if (!isPageCheckAll) {
                    setPageChooseYes();
                } else {
                    setPageChooseNo();
                }
            });
        }
        mAllCheck = headerView.findViewById(R.id.all);
        if (mAllCheck != null) {
            // The select-all toggle starts hidden. showRefreshMemberList shows it, but only for
            // non-MANAGER sources, so in MANAGER mode it stays hidden.
            mAllCheck.setVisibility(View.GONE);
            mAllCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vector_checked_no, 0, 0, 0);
            mAllCheck.setOnClickListener(view -> {
                if (mHost == null) {
                    return;
                }
                if (!mHost.isChooseAll()) {
                    setChooseAllYes();
                } else {
                    setChooseAllNo();
                }
            });
        }
        return headerView;
    }

    /**
     * Clears the page toggle flag and icon without touching any rows. It is used when rows were
     * replaced, appended or individually unselected.
     */
    private void setPageChooseNoNotAdapter() {
        isPageCheckAll = false;
        if (mPageCheck == null) {
            return;
        }
        mPageCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vector_checked_no, 0, 0, 0);
    }

    /**
     * Unselects every loaded row, turns choose-all mode off in the view model, resets both header
     * icons, and hands the whole page to the host. The host sees each item's cleared `selected`
     * flag and removes it.
     */
    private void setPageChooseNo() {
        if (mHost == null || mAdapter == null) {
            return;
        }
        isPageCheckAll = false;
        mViewModel.setChooseAllProxy(false);
        if (mAllCheck != null) {
            mAllCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vector_checked_no, 0, 0, 0);
        }
        if (mPageCheck != null) {
            mPageCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vector_checked_no, 0, 0, 0);
        }
        List<UserInfoCardHelpBean> alls = mAdapter.getData();
        for (UserInfoCardHelpBean info : alls) {
            info.setSelected(false);
        }
        mAdapter.setNewData(alls);
        mHost.addOrRemoveMembers(alls);
    }

    /**
     * Selects the whole loaded page and leaves choose-all mode, so exactly one of the two header
     * toggles is on.
     */
    private void setPageChooseYes() {
        if (mHost == null || mAdapter == null) {
            return;
        }
        isPageCheckAll = true;
        mViewModel.setChooseAllProxy(false);
        if (mAllCheck != null) {
            mAllCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vector_checked_no, 0, 0, 0);
        }
        if (mPageCheck != null) {
            mPageCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vector_checked_yes, 0, 0, 0);
        }
        List<UserInfoCardHelpBean> alls = mAdapter.getData();
        // MANAGER rows are capped by counting selections on this page, starting from
        // `mCurrentManagerNum`. For example, with 97 existing managers, the first three eligible
        // rows are selected (97, 98 and 99 are below 100), the rest are unselected, and the toast
        // shows. Forbidden rows are always left unselected.
        if (mViewModel.getAddMembersSource() == AddMembersSource.MANAGER) {
            boolean showToast = false;
            int currentIndex = 0;
            for (UserInfoCardHelpBean info : alls) {
                if (info.isForbid()) {
                    info.setSelected(false);
                } else if (ActManagerFragment.mCurrentManagerNum + currentIndex >= 100) {
                    info.setSelected(false);
                    showToast = true;
                } else {
                    info.setSelected(true);
                    currentIndex++;
                }
            }
            if (showToast) {
                YXToastUtil.showToast("最多可以设置100名管理员");
            }
            // In MANAGER mode the page goes to `addMembers` rather than `addOrRemoveMembers`, even
            // though some rows were just set to unselected.
            mHost.addMembers(alls);
        } else {
            for (UserInfoCardHelpBean info : alls) {
                info.setSelected(true);
            }
            mHost.addOrRemoveMembers(alls);
        }
        // Pushes the changed flags back to the adapter so every row redraws its check state.
        mAdapter.setNewData(alls);
    }

    /**
     * Resets only the select-all icon. Choose-all mode in the host and view model is left as it
     * is.
     */
    private void setChooseAllNoNotAdapter() {
        if (mAllCheck == null) {
            return;
        }
        mAllCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vector_checked_no, 0, 0, 0);
    }

    /**
     * Does nothing unless the host is in choose-all mode. Leaving it goes through setPageChooseNo,
     * which clears the proxy flag and every loaded row.
     */
    private void setChooseAllNo() {
        if (mHost == null || !mHost.isChooseAll()) {
            return;
        }
        setPageChooseNo();
    }

    /**
     * Choose-all is not applied to the loaded rows here. It sets the view-model proxy flag and
     * reloads, so the refreshed data carries the selection and covers pages not loaded yet.
     */
    private void setChooseAllYes() {
        if (mHost == null || mHost.isChooseAll() || mAdapter == null) {
            return;
        }
        isPageCheckAll = false;
        mViewModel.setChooseAllProxy(true);
        if (mAllCheck != null) {
            mAllCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vector_checked_yes, 0, 0, 0);
        }
        if (mPageCheck != null) {
            mPageCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vector_checked_no, 0, 0, 0);
        }
        mListView.autoRefresh();
    }

    /**
     * A null or empty result, or a missing host, clears the list, which shows the empty view.
     */
    private void showRefreshMemberList(List<UserInfoCardHelpBean> list) {
        if (mHost == null || list == null || list.isEmpty()) {
            mListView.setAll(null);
            return;
        }
        // Outside MANAGER mode, the select-all toggle is shown only when more pages may exist or
        // choose-all is already on. If one page holds everything, the page toggle is enough, so
        // select-all is hidden.
        if (mViewModel.getAddMembersSource() != AddMembersSource.MANAGER) {
            if (mViewModel.isNoMoreMember() && !mHost.isChooseAll()) {
                if (mAllCheck != null) {
                    mAllCheck.setVisibility(View.GONE);
                }
            } else {
                if (mAllCheck != null) {
                    mAllCheck.setVisibility(View.VISIBLE);
                }
            }
        }
        // A new first page replaces every row, so the page toggle is reset. The list then scrolls
        // back to the top so the first row of the new result is visible.
        setPageChooseNoNotAdapter();
        mListView.setAll(list);
        mListView.getListView().scrollToPosition(0);
    }

    /**
     * A null or empty page ends loading through `finish(true)`. A non-empty page is appended and
     * clears the page toggle, because the new rows were not covered by it.
     */
    private void showLoadMoreMemberList(List<UserInfoCardHelpBean> list) {
        if (mHost == null || list == null || list.isEmpty()) {
            mListView.finish(true);
            return;
        }
        setPageChooseNoNotAdapter();
        mListView.addAll(list);
    }

    /**
     * Flips one row's selection and redraws only that row. It returns null, with nothing changed,
     * when there is no adapter or the row is forbidden.
     */
    private UserInfoCardHelpBean changeSelectState(int adapterPosition) {
        if (mAdapter == null) {
            return null;
        }
        UserInfoCardHelpBean data = mAdapter.getData().get(adapterPosition);
        if (AddMembersViewModel.isForbid(data)) {
            return null;
        }
        boolean selected = data.isSelected();
        // Unselecting any row means the page is no longer fully selected, so both header icons are
        // reset. Selecting a row leaves them alone.
        if (selected) {
            setPageChooseNoNotAdapter();
            setChooseAllNoNotAdapter();
        }
        data.setSelected(!selected);
        // 列表中的位置需要加上头部数量
        mAdapter.notifyItemChanged(adapterPosition + mAdapter.getHeaderLayoutCount(), "change_check");
        return data;
    }

    /**
     * Returns null when there are no arguments or newInstance got an empty submit text. Either way
     * the host receives null from onCreate.
     */
    private String getSubmitText() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getString(KEY_SUBMIT_TEXT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAddMembersStateResult(AddOrRemoveMemberEvent event) {
        YXLogger.d("刷新成员选择状态。");
        if (mAdapter == null) {
            return;
        }
        UserInfoCardHelpBean helpBean = event.getInfo();
        List<UserInfoCardHelpBean> alls = mAdapter.getData();
        int i = 0;
        for (; i < alls.size(); i++) {
            UserInfoCardHelpBean info = alls.get(i);
            if (info.getCardId() == helpBean.getCardId()) {
                info.setSelected(!helpBean.isSelected());
                break;
            }
        }
        // If no loaded row matches, the loop ends with i equal to the size and nothing changes.
        if (i >= alls.size()) {
            return;
        }
        changeSelectState(i);
    }

    /**
     * Adds a tip button to the host's title bar, only for the MANAGER source. Tapping it opens a
     * dialog explaining which users can be made managers.
     */
    protected void initTipView() {
        Context context = getContext();
        AddMembersSource addMembersSource = mViewModel.getAddMembersSource();
        if (context == null || mHost == null || addMembersSource != AddMembersSource.MANAGER) {
            return;
        }
        AppCompatImageButton ibTip = new AppCompatImageButton(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ibTip.setLayoutParams(lp);
        ibTip.setPaddingRelative(Dimen.DP12, Dimen.DP12, Dimen.DP12, Dimen.DP12);
        ibTip.setBackgroundColor(Color.TRANSPARENT);
        ibTip.setImageResource(R.drawable.ic_vector_tip);
        ibTip.setOnClickListener(view -> showDialog(
                "仅可将身份为整站管理员的用户设置成为当前活动的管理员。\n\n如果您在列表中未找到对应的用户，请联系项目负责人。",
                getString(R.string.got_it)
        ));
        mHost.addTitleView(ibTip);
    }

    /**
     * Hides the whole filter bar when the source is unknown or in user search. Otherwise it
     * arranges the cells per source and starts each one at its "all" label with a drop-down arrow.
     */
    private void initFilterView() {
        AddMembersSource addMembersSource = mViewModel.getAddMembersSource();
        if (addMembersSource == null || mViewModel.isUserSearch()) {
            mLlFilter.setVisibility(View.GONE);
            return;
        }
        switch (addMembersSource) {
            case ALL:
                setAreaText(new FilterParamsBean<>());
                mRegion.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0);
                setStageText(new FilterParamsBean<>());
                mStage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0);
                setSubjectText(new FilterParamsBean<>());
                mSubject.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0);
                break;
            case MANAGER:
                // MANAGER rebuilds the bar with stage and subject only, so the region cell is left
                // out.
                mLlFilter.removeAllViews();
                setStageText(new FilterParamsBean<>());
                mStage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0);
                mLlFilter.addView(mLlStage);
                setSubjectText(new FilterParamsBean<>());
                mSubject.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0);
                mLlFilter.addView(mLlSubject);
                break;
            case SCHOOL:
            case GROUP:
                // SCHOOL and GROUP put the subject cell first. Region and stage are added back as
                // INVISIBLE, so unlike GONE they still take up layout space and the subject cell
                // keeps its size and position.
                mLlFilter.removeAllViews();
                setSubjectText(new FilterParamsBean<>());
                mSubject.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0);
                mLlFilter.addView(mLlSubject);
                mLlRegion.setVisibility(View.INVISIBLE);
                mLlFilter.addView(mLlRegion);
                mLlStage.setVisibility(View.INVISIBLE);
                mLlFilter.addView(mLlStage);
                break;
        }
    }

    /**
     * When the filter means "all", the label depends on the source: MANAGER, GROUP and SCHOOL
     * share one wording, and every other source uses another. With no source, the bean's own text
     * is kept. Otherwise the text built by the view model is shown.
     */
    private void setAreaText(FilterParamsBean<Long> areaParams) {
        String areaText = areaParams.getText();
        if (areaParams.isAll()) {
            AddMembersSource addMembersSource = mViewModel.getAddMembersSource();
            if (addMembersSource != null) {
                switch (addMembersSource) {
                    case MANAGER:
                    case GROUP:
                    case SCHOOL:
                        areaText = "全部区县";
                        break;
                    default:
                        areaText = "不限区县";
                }
            }
            mRegion.setText(areaText);
            return;
        }
        mRegion.setText(areaText);
    }

    /**
     * The area list arrives asynchronously through `getAreaLive` and reaches showAreaDialog, which
     * dismisses this loading dialog first, whether or not the request succeeded.
     */
    void clickAreaDialog() {
        showLoadingDialog();
        mViewModel.requestAreaList();
    }

    /**
     * Multi-select area grid. The "all" entry and specific areas exclude each other, and the OK
     * button turns the selection into the area filter.
     */
    private void showAreaDialog(List<AreaVO> list) {
        dismissDialog();
        Context context = getContext();
        if ((context == null) || (list == null) || list.isEmpty()) {
            YXToastUtil.showToast("获取区县数据失败。");
            return;
        }
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.select_multisubject_layout, null);
        GridView gridView = view.findViewById(R.id.gridView);
        gridView.setSelector(R.color.color_ffffff);
        gridView.setCacheColorHint(0);
        // 编号为9999的是“全部”选项
        int position = 0;
        // If no entry has that id, position stays 0 and the first entry acts as "all".
        for (int i = 0; i < list.size(); i++) {
            AreaVO vo = list.get(i);
            if (9999 == vo.getAreaId()) {
                position = i;
                break;
            }
        }
        SubjectGridAdapter<AreaVO> adapter = new SubjectGridAdapter<>(list);
        gridView.setAdapter(adapter);
        int finalPosition = position;
        // Tapping "all" when it is off makes it the only selection, and tapping it when it is on
        // does nothing. Tapping a specific area clears "all" and toggles that area. If that leaves
        // nothing selected, "all" is turned back on. For example, unselecting the last chosen area
        // reselects "all".
        gridView.setOnItemClickListener((parent, view1, clickedPosition, id) -> {
            AreaVO checkArea = list.get(clickedPosition);
            if (finalPosition == clickedPosition) {
                if (checkArea.isSelected()) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    AreaVO qSubject = list.get(i);
                    if (i == finalPosition) {
                        qSubject.setSelected(true);
                    } else {
                        qSubject.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                list.get(finalPosition).setSelected(false);
                checkArea.setSelected(!checkArea.isSelected());
                boolean allUnselect = true;
                for (AreaVO area : list) {
                    if (area.isSelected()) {
                        allUnselect = false;
                        break;
                    }
                }
                list.get(finalPosition).setSelected(allUnselect);
                adapter.notifyDataSetChanged();
            }
        });
        Spanned title = Html.fromHtml("选择区县<font color='#999FA7'>（可多选）</font>");
        RoundCornerDialog dialog = new RoundCornerDialog(context, view, title);
        dialog.show();
        // The grid edits the view model's own `AreaVO` objects directly, so the selection is kept
        // even if the dialog is closed without OK, and the next open shows it.
        view.findViewById(R.id.sure_btn).setOnClickListener(v -> {
            dialog.dismiss();
            FilterParamsBean<Long> areaFilter = mViewModel.getAreaFilter(list);
            setAreaText(areaFilter);
            mListView.autoRefresh();
        });
    }

    /**
     * The stage label follows the same rule as the area label: MANAGER, GROUP and SCHOOL use the
     * `all_stage` string, other sources use a literal, and a null source keeps the bean's text.
     */
    private void setStageText(FilterParamsBean<Integer> filterParams) {
        String stageText = filterParams.getText();
        if (filterParams.isAll()) {
            AddMembersSource addMembersSource = mViewModel.getAddMembersSource();
            if (addMembersSource != null) {
                switch (addMembersSource) {
                    case MANAGER:
                    case GROUP:
                    case SCHOOL:
                        stageText = getString(R.string.all_stage);
                        break;
                    default:
                        stageText = "不限学段";
                        break;
                }
            }
            mStage.setText(stageText);
            return;
        }
        mStage.setText(stageText);
    }

    /**
     * Finds the index of the all-stages entry, defaulting to 0, and passes it on. The ALL source
     * uses a bottom-sheet dialog, and every other source uses a drop-down grid.
     */
    void showStageDialog() {
        List<TeacherInfo.StageRefSubjectsBean> stages = mViewModel.getStageList();
        if (stages == null || stages.isEmpty()) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }
        AddMembersSource addMembersSource = mViewModel.getAddMembersSource();
        int position = 0;
        for (int i = 0; i < stages.size(); i++) {
            TeacherInfo.StageRefSubjectsBean bean = stages.get(i);
            if (TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID == bean.getStage()) {
                position = i;
                break;
            }
        }
        if (addMembersSource == AddMembersSource.ALL) {
            showNewStage(stages, position);
        } else {
            showOldStage(stages, position);
        }
    }

    /**
     * The dialog reads and writes `selected` on the view model's beans through the callback. On
     * confirm it builds the stage filter from the returned list, updates the label and reloads.
     */
    private void showNewStage(List<TeacherInfo.StageRefSubjectsBean> stages, int position) {
        MemberBottomListMultiSelectDialog<TeacherInfo.StageRefSubjectsBean> bottomListMultiSelectDialog = new MemberBottomListMultiSelectDialog<>(mContext,
                "选择学段",
                "     ",
                getString(R.string.goback),
                stages,
                position
        );
        bottomListMultiSelectDialog.setCallBack(new BottomListMultiSelectDialog.BottomListMultiSelectCallBack<TeacherInfo.StageRefSubjectsBean>() {

            @Override
            public boolean isSelect(TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean) {
                return stageRefSubjectsBean.isSelected();
            }

            @Override
            public void setSelect(TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean, boolean isSelected) {
                stageRefSubjectsBean.setSelected(isSelected);
            }

            @Override
            public String getText(TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean) {
                return stageRefSubjectsBean.getStageName();
            }

            @Override
            public void onSelectListener(List<TeacherInfo.StageRefSubjectsBean> list) {
                bottomListMultiSelectDialog.setAnimationBottomInOut();
                FilterParamsBean<Integer> filterParamsBean = mViewModel.getStageFilter(list);
                setStageText(filterParamsBean);
                mListView.autoRefresh();
            }
        });
        bottomListMultiSelectDialog.show();
    }

    /**
     * Kept as a field so clickFilterStageOk can read the popup's working copy after the grid
     * listener has changed it.
     */
    private StageGridAdapter<TeacherInfo.StageRefSubjectsBean> mStageGridAdapter;

    /**
     * The Gson round trip makes a deep copy of the stage list. Taps in the popup change only the
     * copy, and the view model gets it only through clickFilterStageOk, so dismissing in any other
     * way discards the changes.
     */
    private void showOldStage(List<TeacherInfo.StageRefSubjectsBean> stages, int position) {
        Gson gson = new Gson();
        String subjectJson = gson.toJson(stages);
        Type type = new TypeToken<List<TeacherInfo.StageRefSubjectsBean>>() {
        }.getType();
        List<TeacherInfo.StageRefSubjectsBean> newGradeList = gson.fromJson(subjectJson, type);

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_member_subject, null);
        GridView gv_grid = view.findViewById(R.id.subject_list);
        Button reset = (Button) view.findViewById(R.id.reset);
        Button ok = (Button) view.findViewById(R.id.ok);
        View gray_view = view.findViewById(R.id.gray_view);
        gv_grid.setNumColumns(3);
        gv_grid.setSelector(R.color.color_ffffff);
        gv_grid.setCacheColorHint(0);
        gv_grid.setBackgroundColor(Color.WHITE);
        gv_grid.setPadding(Dimen.DP18, Dimen.DP18, Dimen.DP18, Dimen.DP18);
        gv_grid.setHorizontalSpacing(Dimen.DP12);
        gv_grid.setVerticalSpacing(Dimen.DP12);
        mStageGridAdapter = new StageGridAdapter<>(newGradeList);
        gv_grid.setAdapter(mStageGridAdapter);
        gv_grid.setOnItemClickListener((parent, view1, clickedPosition, id) -> {

            List<TeacherInfo.StageRefSubjectsBean> checkSubjectList = mStageGridAdapter.getAdapterList();

            TeacherInfo.StageRefSubjectsBean cRefSubject = checkSubjectList.get(clickedPosition);
            // The all-stages entry is matched by id here, but the fallback below uses `position`.
            // Both point at the same entry because the copy keeps the original order.
            if (cRefSubject.getStage() == TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID) {
                if (cRefSubject.isSelected()) {
                    return;
                }
                for (TeacherInfo.StageRefSubjectsBean qSubject : checkSubjectList) {
                    qSubject.setSelected(false);
                }

                cRefSubject.setSelected(true);
                mStageGridAdapter.notifyDataSetChanged();
            } else {

                // Toggling a specific stage turns "all" off, unless the toggle left nothing
                // selected, in which case "all" is turned back on.
                cRefSubject.setSelected(!cRefSubject.isSelected());
                boolean isAllUnSelect = true;
                for (TeacherInfo.StageRefSubjectsBean bean : checkSubjectList) {
                    if (bean.isSelected()) {
                        isAllUnSelect = false;
                    }
                }
                if (isAllUnSelect) {
                    checkSubjectList.get(position).setSelected(true);
                } else {
                    checkSubjectList.get(position).setSelected(false);
                }
                mStageGridAdapter.notifyDataSetChanged();
            }
        });
        // The arrow flips up while the popup is open. The dismiss listener flips it back, which
        // covers the gray backdrop, the reset button and OK alike.
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOnDismissListener(() -> mStage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0));
        ViewUtils.showAsDropDown(pop, mLlFilter);
        mStage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_drop_up_111a38_w7h5, 0);
        gray_view.setOnClickListener(v -> pop.dismiss());
        // Reset only closes the popup, so the copy's changes are dropped and the applied stage
        // filter stays as it was.
        reset.setOnClickListener(v -> pop.dismiss());
        ok.setOnClickListener(v -> clickFilterStageOk(pop));
    }

    /**
     * Dismisses first so the arrow resets, then applies the copy. `setAllStages` stores it in the
     * view model, so the next popup starts from the applied selection.
     */
    private void clickFilterStageOk(PopupWindow pop) {
        pop.dismiss();
        if (mStageGridAdapter == null) {
            return;
        }
        List<TeacherInfo.StageRefSubjectsBean> list = mStageGridAdapter.getAdapterList();
        FilterParamsBean<Integer> filterParamsBean = mViewModel.getStageFilter(list);
        setStageText(filterParamsBean);
        mViewModel.setAllStages(list);
        mListView.autoRefresh();
    }

    /**
     * "All" labels: SCHOOL, GROUP and MANAGER use the `all_subject` string, and other sources use
     * a literal. For SCHOOL and GROUP a specific choice shows the first name, plus a count when
     * there are several. For example, three codes with first text "A" format as "A等3个学科". A
     * missing text gives a single space.
     */
    private void setSubjectText(FilterParamsBean<Integer> subjectParams) {
        AddMembersSource addMembersSource = mViewModel.getAddMembersSource();
        if (subjectParams.isAll()) {
            String subjectText;
            if (addMembersSource == AddMembersSource.SCHOOL
                    || addMembersSource == AddMembersSource.GROUP
                    || addMembersSource == AddMembersSource.MANAGER) {
                subjectText = getString(R.string.all_subject);
            } else {
                subjectText = "不限学科";
            }
            mSubject.setText(subjectText);
            return;
        }
        String subjectText = subjectParams.getText();
        if (addMembersSource == AddMembersSource.SCHOOL || addMembersSource == AddMembersSource.GROUP) {
            List<Integer> codes = subjectParams.getCodes();
            List<String> texts = subjectParams.getTexts();
            int size = codes == null ? 0 : codes.size();
            if (texts == null || texts.isEmpty()) {
                subjectText = " ";
            } else {
                subjectText = texts.get(0);
            }
            if (size > 1) {
                subjectText = String.format(Locale.getDefault(), "%s等%d个学科", subjectText, size);
            }
        }
        mSubject.setText(subjectText);
    }

    /**
     * Same flow as showStageDialog, except that the "all" entry is found by the subject code
     * `ALL_SUBJECT_ID`. It defaults to index 0 when absent.
     */
    void showSubjectDialog() {
        List<SubjectBean> subjects = mViewModel.getSubjectList();
        if (subjects == null || subjects.isEmpty()) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }
        AddMembersSource addMembersSource = mViewModel.getAddMembersSource();
        int position = 0;
        for (int i = 0; i < subjects.size(); i++) {
            SubjectBean bean = subjects.get(i);
            if (TeacherInfo.StageRefSubjectsBean.ALL_SUBJECT_ID == bean.getCode()) {
                position = i;
                break;
            }
        }
        if (addMembersSource == AddMembersSource.ALL) {
            showNewSubject(subjects, position);
        } else {
            showOldSubject(subjects, position);
        }
    }

    /**
     * Like showNewStage, this edits the view model's subject beans in place through the callback
     * and reloads once the selection is confirmed.
     */
    private void showNewSubject(List<SubjectBean> subjects, int position) {
        MemberBottomListMultiSelectDialog<SubjectBean> bottomListMultiSelectDialog = new MemberBottomListMultiSelectDialog<>(mContext,
                "选择学科",
                "     ",
                getString(R.string.goback),
                subjects,
                position
        );
        bottomListMultiSelectDialog.setCallBack(new BottomListMultiSelectDialog.BottomListMultiSelectCallBack<SubjectBean>() {

            @Override
            public boolean isSelect(SubjectBean subjectBean) {
                return subjectBean.isSelected();
            }

            @Override
            public void setSelect(SubjectBean subjectBean, boolean isSelected) {
                subjectBean.setSelected(isSelected);
            }

            @Override
            public String getText(SubjectBean subjectBean) {
                return subjectBean.getName();
            }

            @Override
            public void onSelectListener(List<SubjectBean> list) {
                bottomListMultiSelectDialog.setAnimationBottomInOut();
                FilterParamsBean<Integer> filterParamsBean = mViewModel.getSubjectFilter(list);
                setSubjectText(filterParamsBean);
                mListView.autoRefresh();
            }
        });
        bottomListMultiSelectDialog.show();
    }

    /**
     * Holds the popup's working copy of the subjects so clickFilterSubjectOk can read it.
     */
    private SubjectGridAdapter<SubjectBean> mSubjectGridAdapter;

    /**
     * Mirrors showOldStage: a Gson deep copy backs the grid, so only OK passes the edited list
     * back through `setSubjectList`.
     */
    private void showOldSubject(List<SubjectBean> subjects, int position) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(subjects);
        Type type = new TypeToken<List<SubjectBean>>() {
        }.getType();
        List<SubjectBean> newSubjectList = gson.fromJson(jsonString, type);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_member_subject, null);
        GridView gv_grid = view.findViewById(R.id.subject_list);
        Button reset = (Button) view.findViewById(R.id.reset);
        Button ok = (Button) view.findViewById(R.id.ok);
        View gray_view = view.findViewById(R.id.gray_view);
        gv_grid.setNumColumns(3);
        gv_grid.setSelector(R.color.color_ffffff);
        gv_grid.setCacheColorHint(0);
        gv_grid.setBackgroundColor(Color.WHITE);
        gv_grid.setPadding(Dimen.DP18, Dimen.DP18, Dimen.DP18, Dimen.DP18);
        gv_grid.setHorizontalSpacing(Dimen.DP12);
        gv_grid.setVerticalSpacing(Dimen.DP12);
        mSubjectGridAdapter = new SubjectGridAdapter(newSubjectList);
        gv_grid.setAdapter(mSubjectGridAdapter);
        gv_grid.setOnItemClickListener((parent, view1, clickedPosition, id) -> {

            List<SubjectBean> checkSubjectList = mSubjectGridAdapter.getAdapterList();

            SubjectBean cRefSubject = checkSubjectList.get(clickedPosition);
            // Selecting "all" clears every other subject. Toggling a specific subject clears
            // "all", unless nothing would be left selected, in which case "all" is reselected.
            if (cRefSubject.getCode() == TeacherInfo.StageRefSubjectsBean.ALL_SUBJECT_ID) {
                if (cRefSubject.isSelected()) {
                    return;
                }
                for (SubjectBean qSubject : checkSubjectList) {
                    qSubject.setSelected(false);
                }

                cRefSubject.setSelected(true);
                mSubjectGridAdapter.notifyDataSetChanged();
            } else {

                cRefSubject.setSelected(!cRefSubject.isSelected());
                boolean isAllUnSelect = true;
                for (SubjectBean bean : checkSubjectList) {
                    if (bean.isSelected()) {
                        isAllUnSelect = false;
                    }
                }
                if (isAllUnSelect) {
                    checkSubjectList.get(position).setSelected(true);
                } else {
                    checkSubjectList.get(position).setSelected(false);
                }
                mSubjectGridAdapter.notifyDataSetChanged();
            }
        });
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOnDismissListener(() -> mSubject.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0));
        ViewUtils.showAsDropDown(pop, mLlFilter);
        mSubject.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_drop_up_111a38_w7h5, 0);
        gray_view.setOnClickListener(v -> pop.dismiss());
        // Reset only closes the popup, and the edited copy is dropped.
        reset.setOnClickListener(v -> pop.dismiss());
        ok.setOnClickListener(v -> clickFilterSubjectOk(pop));
    }

    /**
     * Dismisses the popup, builds the subject filter from the copy, stores the copy as the view
     * model's subject list so the next popup opens from it, and reloads the list.
     */
    private void clickFilterSubjectOk(PopupWindow pop) {
        pop.dismiss();
        if (mSubjectGridAdapter == null) {
            return;
        }
        List<SubjectBean> list = mSubjectGridAdapter.getAdapterList();
        FilterParamsBean<Integer> filterParamsBean = mViewModel.getSubjectFilter(list);
        setSubjectText(filterParamsBean);
        mViewModel.setSubjectList(list);
        mListView.autoRefresh();
    }

}

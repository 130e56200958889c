/*
 * Runs a member search screen for adding members, managers or cooperation-group members. It reads
 * the launch extras into an AddMembersViewModel, hosts an AddMembersSearchListFragment for
 * results, and maps the view model's LiveData onto the submit button and the submit outcome.
 * Typing switches between stored search history and the result pane. A search, from the IME search
 * key or a history tap, passes the keyword to the fragment and rewrites a per-type history kept in
 * LocalDataSource as a JSON string list. A panel lists the selected members and lets each one be
 * removed; a successful submit returns RESULT_OK and finishes.
 */
package com.lanvonix.shangxueyuan.business.addmembers.search;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActManagerChangeEvent;
import com.lanvonix.shangxueyuan.business.addmembers.AddMembersViewModel;
import com.lanvonix.shangxueyuan.business.addmembers.IAddMembers;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMemberSuccessEvent;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSource;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddOrRemoveMemberEvent;
import com.lanvonix.shangxueyuan.business.addmembers.data.RefreshSubmitStatus;
import com.lanvonix.shangxueyuan.business.addmembers.list.AddMembersRemoveAdapter;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.customerviews.SearchFrameView;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Most IAddMembers methods forward to mViewModel. isChooseAll is fixed at false here, so the
 * select-all guard in seeSelectedMember never returns early on this screen.
 */
public class AddMembersSearchActivity extends LanvonixBaseActivity implements IAddMembers {
    /**
     * Request code used by invoke with startActivityForResult. A successful submit returns
     * RESULT_OK with extra_finish set to true.
     */
    public static final int CODE_SEARCH = 1001;
    /**
     * initData reads the course id with the literal "courseId", which equals this key, so the two
     * must stay in step.
     */
    public static final String ID_COURSE = "courseId";
    public static final String ID_GROUP = "groupId";

    private AddMembersViewModel mViewModel;

    private AddMembersSearchListFragment mFragment;
    /**
     * Holds three separate history strings: activity members, activity managers and cooperation
     * members.
     */
    private final LocalDataSource mLocalDataSource = LocalDataSource.getInstance();

    @BindView(R.id.editText)
    EditText mSearchView;
    @BindView(R.id.masked)
    FrameLayout mMasked;
    @BindView(R.id.member_content)
    SearchFrameView mMemberContent;
    @BindView(R.id.search_history)
    LinearLayout mSearchHistory;
    @BindView(R.id.history_list_view)
    ListView mHistoryListView;
    @BindView(R.id.remove_members_list)
    RecyclerView mRemoveListView;
    @BindView(R.id.real_content)
    FrameLayout mSearchContent;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.select_people_button)
    Button mSelectStatus;
    @BindView(R.id.arrow_up)
    ImageView mArrowUp;
    @BindView(R.id.delete)
    ImageButton mDelete;

    private AddMembersRemoveAdapter mRemoveAdapter;

    /**
     * True while the selected-members panel is open. seeSelectedMember toggles it and
     * clickHideMasked clears it.
     */
    private boolean maskedShowState;

    /**
     * Only onTextChanged reacts, forwarding each change to refreshSearchState. The watcher is
     * detached in onDestroy.
     */
    private TextWatcher mSearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshSearchState(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * A null activity makes this a no-op. The extra keys must match what initData reads.
     */
    public static void invoke(FragmentActivity activity, AddMembersType type, long courseId, long groupId, boolean isManager, boolean isAudit) {
        if (activity == null) {
            return;
        }
        Intent starter = new Intent(activity, AddMembersSearchActivity.class);
        starter.putExtra("type", type);
        starter.putExtra(ID_COURSE, courseId);
        starter.putExtra(ID_GROUP, groupId);
        starter.putExtra("manager", isManager);
        starter.putExtra("audit", isAudit);
        activity.startActivityForResult(starter, CODE_SEARCH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.fragment_add_members_search);
        ButterKnife.bind(this);
        // initData must run before initView, because initView reaches mFragment.clearSearch() and
        // the view model's type through showSearchHistoryWithData; the reverse order would touch
        // null fields.
        initData();
        initView();
    }

    private void initView() {
        mSearchView.addTextChangedListener(mSearchWatcher);
        mSearchView.setOnClickListener(v -> mSearchView.setCursorVisible(true));
        // Returns false so the editor action is not consumed and the IME's default handling still
        // runs after the search starts.
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = mSearchView.getText().toString();
                gotoSearch(keyword);
            }
            return false;
        });
        mMemberContent.setSearchInput(mSearchView);
        initRemoveListView();
        showSearchHistoryWithData();
    }

    private void initData() {
        mViewModel = ViewModelProviders.of(this).get(AddMembersViewModel.class);
        Intent intent = getIntent();
        // The type extra must be present, because switching on a null enum throws
        // NullPointerException.
        AddMembersType type = (AddMembersType) intent.getSerializableExtra("type");
        long activityId = intent.getLongExtra("courseId", 0);
        long groupId = intent.getLongExtra(ID_GROUP, 0);
        boolean isManager = intent.getBooleanExtra("manager", false);
        boolean isAudit = intent.getBooleanExtra("audit", false);

        // The container id is the activity id for ACT and MANAGER and the group id for COOP. For
        // example, MANAGER launched with courseId 42 sends 42. Any other type keeps 0.
        long containerId = 0;
        switch (type) {
            case ACT:
            case MANAGER:
                //传递活动id
                containerId = activityId;
                break;
            case COOP:
                //团队传递团队id | 小组传递小组id
                containerId = groupId;
                break;
            default:
                break;
        }
        mViewModel.setRequestParams(type, containerId, isManager, isAudit);
        // The manager flow uses the MANAGER list source and relabels the submit button. Every
        // other type uses the ALL source.
        if (type == AddMembersType.MANAGER) {
            mFragment = AddMembersSearchListFragment.newInstance(AddMembersSource.MANAGER);
            mSubmit.setText("设为管理员");
        } else {
            mFragment = AddMembersSearchListFragment.newInstance(AddMembersSource.ALL);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.real_content, mFragment);
        beginTransaction.commit();

        // Both observers follow the activity lifecycle, so updates stop once it is destroyed.
        mViewModel.getRefreshSubmitStatusLive().observe(this, status -> refreshSubmitStatus(status));
        mViewModel.getSubmitStatusLive().observe(this, statusBean -> showSubmitResult(statusBean));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so the listener is attached only once
        // while the screen is in front.
        mFragment.getResultListView().getListView().addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onPause() {
        mFragment.getResultListView().getListView().removeOnScrollListener(mOnScrollListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mSearchView.removeTextChangedListener(mSearchWatcher);
        super.onDestroy();
    }

    @Override
    public AddMembersType getAddMembersType() {
        return mViewModel.getAddMembersType();
    }

    @Override
    public boolean isAddMembersManager() {
        return mViewModel.isAddMembersManager();
    }

    @Override
    public boolean isAddMembersAudit() {
        return mViewModel.isAddMembersAudit();
    }

    @Override
    public long getAddMembersCourseId() {
        return mViewModel.getAddMembersCourseId();
    }

    @Override
    public int getAddMembersSchoolId() {
        return mViewModel.getAddMembersSchoolId();
    }

    @Override
    public long getAddMembersGroupId() {
        return mViewModel.getAddMembersGroupId();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isChooseAll() {
        return false;
    }

    @Override
    public List<UserInfoCardHelpBean> getSelectData() {
        return mViewModel.getSelectData();
    }

    @Override
    public void addOrRemoveMembers(final UserInfoCardHelpBean added) {
        mViewModel.addOrRemoveMembers(added);
    }

    @Override
    public void addMembers(final List<UserInfoCardHelpBean> added) {
        mViewModel.addMembers(added);
    }

    @Override
    public void addOrRemoveMembers(final List<UserInfoCardHelpBean> added) {
        mViewModel.addOrRemoveMembers(added);
    }

    /**
     * Unpacks the view model's event into the overload that updates the label and button.
     */
    private void refreshSubmitStatus(RefreshSubmitStatus event) {
        refreshSubmitStatus(event.isChooseAll(), event.getSize());
    }

    /**
     * With select-all, the button is always enabled. Otherwise the label shows the count, and the
     * button is enabled only when the count is above zero. For example, 3 gives "已选3人" and an
     * enabled blue button, while 0 gives a disabled grey button.
     */
    public void refreshSubmitStatus(boolean chooseALLData, int currentSize) {
        if (chooseALLData) {
            mSelectStatus.setText("已全选");
            mSubmit.setEnabled(true);
            mSubmit.setTextColor(Color.WHITE);
            mSubmit.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);
        } else {
            mSelectStatus.setText(String.format(Locale.CHINESE, "已选%d人", currentSize));
            if (currentSize > 0) {
                mSubmit.setEnabled(true);
                mSubmit.setTextColor(Color.WHITE);
                mSubmit.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);
            } else {
                mSubmit.setEnabled(false);
                int color = ContextCompat.getColor(mSubmit.getContext(), R.color.color_999fa7);
                mSubmit.setTextColor(color);
                mSubmit.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
            }
        }
    }

    /**
     * The loading dialog opened here is closed at the start of showSubmitResult when the submit
     * LiveData reports back.
     */
    @OnClick(R.id.submit)
    void setSubmitClick() {
        showLoadingDialog();
        mViewModel.requestMemberSubmit();
    }

    private void showSubmitResult(StatusBean result) {
        // Dismisses before the null check, so the loading dialog also closes when no result
        // arrives.
        dismissDialog();
        if (result == null) {
            return;
        }
        int code = result.getCode();
        switch (code) {
            case 200:
                // An audit flow that is not a manager flow takes priority over the MANAGER type
                // check, so it shows the wait-for-review toast even for manager submits.
                if (mViewModel.isAddMembersAudit() && !mViewModel.isAddMembersManager()) {
                    YXToastUtil.showToast("请等待组长审核");
                } else if (mViewModel.getAddMembersType() == AddMembersType.MANAGER) {
                    YXToastUtil.showToast("设置成功");
                    RxBus.getDefault().post(new ActManagerChangeEvent());
                } else {
                    YXToastUtil.showToast("添加成功");
                }
                // The caller receives extra_finish=true. AddMemberSuccessEvent is posted after
                // finish() so other EventBus subscribers can react.
                Intent intent = new Intent();
                intent.putExtra("extra_finish", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                EventBus.getDefault().post(new AddMemberSuccessEvent(true));
                break;
            default:

                // This code opens a non-cancelable dialog with the server's description and
                // returns without finishing. Any other failure only shows a toast with that
                // description.
                if (code == 30080006) {
                    //最多支持 弹框提示
                    InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance("", result.getDesc(), "知道了");
                    dialog.setCancelable(false);
                    dialog.show(getFragmentManager(), "promoteAmountDialog");
                    return;
                } else {
                    YXToastUtil.showToast(result.getDesc());
                }
                break;
        }
    }

    private void initRemoveListView() {
        mRemoveListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRemoveAdapter = new AddMembersRemoveAdapter();
        // Deleting a row unselects the item, posts AddOrRemoveMemberEvent for EventBus
        // subscribers, and removes the row. The count is then recomputed from the adapter rather
        // than from the view model, and the panel closes once it is empty.
        mRemoveAdapter.setOnDeleteListener((parent, view, position, id) -> {
            // The position indexes the adapter's current data, which was last loaded by
            // seeSelectedMember.
            UserInfoCardHelpBean item = mRemoveAdapter.getData().get(position);
            if (item == null) {
                return;
            }
            item.setSelected(false);
            EventBus.getDefault().post(new AddOrRemoveMemberEvent(item));
            mRemoveAdapter.remove(position);
            //刷新已选状态
            int currentSize = mRemoveAdapter.getItemCount();
            refreshSubmitStatus(isChooseAll(), currentSize);
            if (currentSize == 0) {
                //已选成员全部移除后收起
                clickHideMasked();
            }
        });
        mRemoveListView.setAdapter(mRemoveAdapter);
    }

    /**
     * Hides the keyboard as soon as the user starts dragging the result list.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                hideSoftInput();
            }
        }
    };


    /**
     * Does nothing for an empty selection, or for a second tap within 500 ms. Otherwise it toggles
     * the panel.
     */
    @OnClick(R.id.select_people_button)
    void seeSelectedMember() {
        if (isChooseAll()) {
            //全选状态不需要查看
            return;
        }
        List<UserInfoCardHelpBean> data = getSelectData();
        if (data.isEmpty()) {
            return;
        }
        if (NoFastClickUtils.isFastDoubleClick(500)) {
            return;
        }
        if (maskedShowState) {
            maskedShowState = false;
            clickHideMasked();
        } else {
            maskedShowState = true;
            mArrowUp.setImageResource(R.drawable.svg_arrow_up);
            mMasked.setVisibility(View.VISIBLE);
            // Reloads the panel from the view model's current selection each time it opens, so
            // earlier removals and additions appear.
            mRemoveAdapter.setNewData(data);
        }
    }

    @OnClick(R.id.masked)
    void clickHideMasked() {
        maskedShowState = false;
        mArrowUp.setImageResource(R.drawable.svg_arrow_down);
        mMasked.setVisibility(View.GONE);
    }

    @OnClick(R.id.delete)
    void clickDelete() {
        // Clearing the text fires the watcher, which returns to the history view if the field held
        // text.
        mSearchView.getText().clear();
        showSoftInput();
    }

    @OnClick(R.id.cancel)
    void clickCancel() {
        hideSoftInput();
        finish();
    }

    //-------------------Search input-------------------//

    private boolean mEmptyInput = true;

    /**
     * Acts only when the field goes from empty to non-empty or back. Typing "a" then "ab" switches
     * to results on "a", and the "ab" call returns early.
     */
    void refreshSearchState(CharSequence content) {
        boolean isEmpty = TextUtils.isEmpty(content);
        if (mEmptyInput == isEmpty) {
            return;
        }
        mDelete.setImageResource(isEmpty ? R.drawable.ic_vector_delete_ffd5d4da : R.drawable.ic_vector_delete_999fa7);
        if (isEmpty) {
            showSearchHistory();
        } else {
            hideSearchHistory();
        }
        mEmptyInput = isEmpty;
    }

    @OnClick(R.id.clear_history)
    void clickClearHistory() {
        // Writes an empty history, which the reload below treats as having no entries.
        setAddMembersSearchHistory("");
        showSearchHistoryWithData();
    }

    private void hideSearchHistory() {
        mSearchContent.setVisibility(View.VISIBLE);
        mSearchHistory.setVisibility(View.GONE);
    }

    /**
     * Entering history mode also clears the fragment's previous results.
     */
    private void showSearchHistory() {
        mSearchContent.setVisibility(View.GONE);
        mSearchHistory.setVisibility(View.VISIBLE);
        mFragment.clearSearch();
    }

    /**
     * A missing or unparsable history is logged and shown as an empty list.
     */
    private void showSearchHistoryWithData() {
        showSearchHistory();
        List<String> list = new ArrayList<>();
        String json = getAddMembersSearchHistory();
        if (!TextUtils.isEmpty(json)) {
            try {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                Gson gson = new Gson();
                list.addAll(((List<String>) gson.fromJson(json, type)));
            } catch (Exception e) {
                YXLogger.e(e);
            }
        }
        updateSearchHistoryAdapter(list);
    }

    /**
     * The click listener is set only when entries exist. With an empty list the adapter has no
     * rows, so there is nothing to tap.
     */
    private void updateSearchHistoryAdapter(List<String> search) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, search);
        if (search.isEmpty()) {
            mHistoryListView.setAdapter(adapter);
        } else {
            mHistoryListView.setAdapter(adapter);
            mHistoryListView.setOnItemClickListener((parent, view, position, id) -> {
                String item = search.get(position);
                mSearchView.setText(item);
                mSearchView.setSelection(item.length());
                gotoSearch(item);
            });
        }
    }

    /**
     * An empty keyword only hides the keyboard. It neither searches nor touches the history.
     */
    private void gotoSearch(String search) {
        hideSoftInput();
        YXLogger.d("搜索关键字：%s", search);
        if (TextUtils.isEmpty(search)) {
            return;
        }
        // 更新监听开始搜索
        mFragment.goSearch(search);

        //更新本地搜索记录
        Gson gson = new Gson();
        // The new keyword always goes first, so the most recent search tops the list.
        List<String> list = new ArrayList<>();
        list.add(search);
        String json = getAddMembersSearchHistory();
        if (!TextUtils.isEmpty(json)) {
            try {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> searchList = (gson.fromJson(json, type));
                if (!searchList.isEmpty()) {

                    // Only the first 9 stored entries are examined, and copies of the keyword are
                    // skipped, so the saved list holds at most 10. For example, ["b","a","c"]
                    // searched with "a" becomes ["a","b","c"].
                    int maxLength = searchList.size();
                    int count = 9;
                    //原记录最多只取前9条
                    if (maxLength >= count) {
                        maxLength = count;
                    }
                    for (int i = 0; i < maxLength; i++) {
                        if (!search.equals(searchList.get(i))) {
                            list.add(searchList.get(i));
                        }
                    }
                }
            } catch (Exception e) {
                YXLogger.e(e);
            }
        }
        // Saves and redisplays the list even when the old history could not be parsed. In that
        // case it holds only the new keyword.
        json = gson.toJson(list);
        setAddMembersSearchHistory(json);
        updateSearchHistoryAdapter(list);

    }

    /**
     * Each type reads its own storage slot. A null type, or one outside the three cases, yields
     * null, which callers treat as no history.
     */
    private String getAddMembersSearchHistory() {
        AddMembersType type = mViewModel.getAddMembersType();
        if (type == null) {
            return null;
        }
        String log = null;
        switch (type) {
            case ACT:
                log = mLocalDataSource.getAddMembersSearchHistoryAct();
                break;
            case MANAGER:
                log = mLocalDataSource.getAddManagersSearchHistoryAct();
                break;
            case COOP:
                log = mLocalDataSource.getAddMembersSearchHistoryCoop();
                break;
            default:
                break;
        }
        return log;
    }

    /**
     * Mirrors getAddMembersSearchHistory's slot choice. A null type or other type writes nothing.
     */
    private void setAddMembersSearchHistory(String log) {
        AddMembersType type = mViewModel.getAddMembersType();
        if (type == null) {
            return;
        }
        switch (type) {
            case ACT:
                mLocalDataSource.setAddMembersSearchHistoryAct(log);
                break;
            case MANAGER:
                mLocalDataSource.setAddManagersSearchHistoryAct(log);
                break;
            case COOP:
                mLocalDataSource.setAddMembersSearchHistoryCoop(log);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the cursor together with the keyboard. hideSoftInput hides both again.
     */
    private void showSoftInput() {
        KeyboardUtils.showSoftInput(mSearchView);
        mSearchView.setCursorVisible(true);
    }

    private void hideSoftInput() {
        KeyboardUtils.hideSoftInput(mSearchView);
        mSearchView.setCursorVisible(false);
    }
}

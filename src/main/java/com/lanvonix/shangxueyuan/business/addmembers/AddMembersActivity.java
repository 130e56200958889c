/*
 * Hosts the add-members flow. It reads the launch extras into AddMembersViewModel and places one
 * AddMembersContainerFragment in a FrameLayout built in code. Page fragments push themselves into
 * that container's child area through the IAddMembers methods. The activity keeps its own stack of
 * those pages, so Back shows the previous page and its title, and the activity finishes once only
 * one page is left. Selection calls go to the view model, whose LiveData drives the submit bar and
 * the handling of the submit result.
 */
package com.lanvonix.shangxueyuan.business.addmembers;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActManagerChangeEvent;
import com.lanvonix.shangxueyuan.business.addmembers.base.AddMembersBaseFragment;
import com.lanvonix.shangxueyuan.business.addmembers.container.AddMembersContainerFragment;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMemberSuccessEvent;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSource;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddOrRemoveMemberEvent;
import com.lanvonix.shangxueyuan.business.addmembers.data.RefreshSubmitStatus;
import com.lanvonix.shangxueyuan.business.addmembers.search.AddMembersSearchActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMembersActivity extends LanvonixBaseActivity implements IAddMembers {

    //id常量、用做容器的组件id
    private static final int LAYOUT_ID = android.R.id.primary;

    //数据类型
    public static final String TYPE = "type";
    //id
    public static final String ADD_MEMBERS_ID = "add_members_id";
    //是否是组长（判断是否可以设置管理员）
    public static final String MANAGER = "manager";
    //是不是审核中组员
    public static final String AUDIT = "audit";
    //返回结果中是否需要关闭页面
    public static final String EXTRA_FINISH = "extra_finish";

    //activity跳转
    public static void invoke(Context context, AddMembersType type, long id) {
        // Shorthand launch with manager and audit both false.
        invoke(context, type, id, false, false);
    }

    /**
     * A null context returns without launching anything. The type travels as a Serializable extra,
     * which onCreate casts back to AddMembersType.
     */
    public static void invoke(Context context, AddMembersType type, long id, boolean manager, boolean audit) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AddMembersActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(ADD_MEMBERS_ID, id);
        intent.putExtra(MANAGER, manager);
        intent.putExtra(AUDIT, audit);
        context.startActivity(intent);
    }

    //容器Fragment，负责标题展示以及切换fragment
    private final AddMembersContainerFragment mFragment = AddMembersContainerFragment.newInstance();
    //fragment栈，在mFragment中维护fragment的切换
    private final Stack<AddMembersBaseFragment> mFragmentStack = new Stack<>();

    //数据容器
    private AddMembersViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏修改
        YXScreenUtil.setStatusBarTransparentBlackText(this);

        //布局
        FrameLayout layout = new FrameLayout(this);
        // The fragment transaction targets this id. LAYOUT_ID is fixed, so it is the same when the
        // activity is recreated, in this process or a new one.
        layout.setId(LAYOUT_ID);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // ViewModelProviders scopes the view model to this activity. It survives configuration
        // changes and is the single store behind every IAddMembers call the fragments make.
        mViewModel = ViewModelProviders.of(this).get(AddMembersViewModel.class);

        {
            // 接受Intent
            Intent intent = getIntent();
            AddMembersType type = (AddMembersType) intent.getSerializableExtra(TYPE);
            // Missing extras fall back to id 0 and false flags.
            long id = intent.getLongExtra(ADD_MEMBERS_ID, 0);
            boolean manager = intent.getBooleanExtra(MANAGER, false);
            boolean audit = intent.getBooleanExtra(AUDIT, false);
            // The parameters are stored before the container fragment is added, so the getters
            // below already return them when the pages ask.
            mViewModel.setRequestParams(type, id, manager, audit);
        }

        //添加Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the container into the FrameLayout tagged with LAYOUT_ID. Page fragments
        // later go into the container's own R.id.real_content.
        transaction.replace(LAYOUT_ID, mFragment);
        transaction.commit();

        //刷新提交按钮状态
        mViewModel.getRefreshSubmitStatusLive().observe(this, this::refreshSubmitStatus);

        //提交结果监听
        mViewModel.getSubmitStatusLive().observe(this, this::showSubmitResult);

        // The observers are registered above. This wires the container's submit button to start
        // the request whose result showSubmitResult receives.
        setSubmitClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search page's result (CODE_SEARCH) with RESULT_OK and EXTRA_FINISH set to true
        // closes this page as well.
        if (requestCode == AddMembersSearchActivity.CODE_SEARCH && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getBooleanExtra(EXTRA_FINISH, false)) {
                    finish();
                }
            }
        }
    }

    /**
     * These getters answer the fragments from the view model, which holds the values set by
     * setRequestParams. For COOP, the school id comes from the logged-in teacher's info, not from
     * the intent.
     */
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

    /**
     * Back never reaches the default handler. popFragment either shows the previous page or
     * finishes.
     */
    @Override
    public void onBackPressed() {
        //点返回键需要展示Fragment的堆栈
        popFragment();
    }

    /**
     * Title and submit-area calls are handed straight to the container fragment, which owns those
     * views.
     */
    @Override
    public void addTitleView(View view) {
        mFragment.addTitleView(view);
    }

    @Override
    public void setTitleText(CharSequence text) {
        mFragment.setTitleText(text);
    }

    @Override
    public void showSubmitArea() {
        mFragment.showSubmitArea();
    }

    @Override
    public void hideSubmitArea() {
        mFragment.hideSubmitArea();
    }

    /**
     * Sets the container title from the new page, replaces the child content with it and records
     * it on mFragmentStack. Nothing goes on the FragmentManager back stack, so mFragmentStack
     * alone drives Back. A null fragment is ignored.
     */
    @Override
    public void pushFragment(AddMembersBaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        mFragment.setTitleText(fragment.getTitleText());

        {
            FragmentManager fragmentManager = mFragment.getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.replace(R.id.real_content, fragment);
            // The page is pushed as soon as the transaction is queued. The commit runs later, so
            // the stack top already names the page about to be shown.
            mFragmentStack.push(fragment);
            transaction.commit();
        }
    }

    /**
     * Example: with pages A then B pushed, Back pops B and shows A again with A's title. With only
     * A left, or an empty stack, the activity finishes.
     */
    private void popFragment() {
        // A press that isFastDoubleClick(500) reports as too quick is ignored, so rapid presses
        // cannot pop several pages in a row.
        if (NoFastClickUtils.isFastDoubleClick(500)) {
            return;
        }
        if (mFragmentStack.size() <= 1) {
            finish();
            return;
        }

        mFragmentStack.pop();
        // peek, not pop: the page being returned to stays on the stack as the new top.
        AddMembersBaseFragment fragment = mFragmentStack.peek();
        mFragment.setTitleText(fragment.getTitleText());

        {
            FragmentManager fragmentManager = mFragment.getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            // The instance stored at push time is shown again, using the close transition instead
            // of the open one.
            transaction.replace(R.id.real_content, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean isChooseAll() {
        return mViewModel.isChooseAll();
    }

    /**
     * Updates the request, then refreshes the submit bar directly with the current selection size.
     * Turning choose-all off clears the selection first, so the bar shows 0 in that case.
     */
    @Override
    public void setChooseAll(boolean chooseAll, AddMembersSource source, List<Long> areaIds, List<Integer> stageCodes, List<Integer> subjectCodes, List<Long> groupIds) {
        mViewModel.setChooseAll(chooseAll, source, areaIds, stageCodes, subjectCodes, groupIds);
        mFragment.refreshSubmitStatus(chooseAll, mViewModel.getSelectData().size());
    }

    @Override
    public List<UserInfoCardHelpBean> getSelectData() {
        return mViewModel.getSelectData();
    }

    @Override
    public void setSubmitText(String text) {
        mFragment.setSubmitText(text);
    }

    /**
     * Observer for the view model's RefreshSubmitStatus, which it posts after each batch add or
     * remove.
     */
    private void refreshSubmitStatus(RefreshSubmitStatus status) {
        mFragment.refreshSubmitStatus(status.isChooseAll(), status.getSize());
    }

    @Override
    public void addOrRemoveMembers(UserInfoCardHelpBean bean) {
        mViewModel.addOrRemoveMembers(bean);
    }

    @Override
    public void addMembers(List<UserInfoCardHelpBean> list) {
        mViewModel.addMembers(list);
    }

    @Override
    public void addOrRemoveMembers(List<UserInfoCardHelpBean> list) {
        mViewModel.addOrRemoveMembers(list);
    }

    /**
     * EventBus subscriber that runs on the main thread. The event's info is passed to the matching
     * addOrRemoveMembers overload, which reaches the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addOrRemoveMembers(AddOrRemoveMemberEvent event) {
        addOrRemoveMembers(event.getInfo());
    }

    /**
     * The loading dialog is shown before the request starts. showSubmitResult dismisses it
     * whatever the outcome.
     */
    private void setSubmitClick() {
        mFragment.setOnSubmitListener(v -> {
            showLoadingDialog();
            mViewModel.requestMemberSubmit();
        });
    }

    /**
     * A null status, which the view model posts on request errors or when no type is set, only
     * hides the loading dialog.
     */
    private void showSubmitResult(StatusBean bean) {
        dismissDialog();
        if (bean == null) {
            return;
        }
        int code = bean.getCode();
        switch (code) {
            // Code 30080006 shows the server's description in a dialog that cannot be cancelled,
            // with a single acknowledge button. The page stays open.
            case 30080006:
                InviteCodeClassDialog inviteCodeClassDialog = InviteCodeClassDialog.newInstance("", bean.getDesc(), "知道了");
                inviteCodeClassDialog.setCancelable(false);
                inviteCodeClassDialog.show(getFragmentManager(), "promoteAmountDialog");
                break;
            // On 200, the toast depends on the launch flags. Audit without manager asks the user
            // to wait for the group leader's review. Otherwise, the MANAGER type reports success
            // and posts ActManagerChangeEvent on RxBus, and other types report that members were
            // added. Every 200 finishes the page and posts AddMemberSuccessEvent(true) on
            // EventBus.
            case 200:
                if (mViewModel.isAddMembersAudit() && !mViewModel.isAddMembersManager()) {
                    YXToastUtil.showToast("请等待组长审核");
                } else {
                    if (mViewModel.getAddMembersType() == AddMembersType.MANAGER) {
                        YXToastUtil.showToast("设置成功");
                        RxBus.getDefault().post(new ActManagerChangeEvent());
                    } else {
                        YXToastUtil.showToast("添加成功");
                    }
                }
                finish();
                EventBus.getDefault().post(new AddMemberSuccessEvent(true));
                break;
            // Any other code shows the server's description as a toast and keeps the page open.
            default:
                YXToastUtil.showToast(bean.getDesc());
                break;
        }
    }

    /**
     * Returns the activity itself as the context for IAddMembers callers.
     */
    @Override
    public Context getContext() {
        return this;
    }
}

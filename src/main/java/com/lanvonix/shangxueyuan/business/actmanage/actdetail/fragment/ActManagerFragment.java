package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActManagerItemAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSearchBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActFinishSettingEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActManagerChangeEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActMemberTypeChangeContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActManagerPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActMemberTypeChangePresenter;
import com.lanvonix.shangxueyuan.business.addmembers.AddMembersActivity;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

/**
 * MVP模式版活动管理员界面
 */

@YXCreatePresenter(presenter = {ActManagerPresenter.class, ActMemberTypeChangePresenter.class})
public class ActManagerFragment extends YXBaseListFragment implements ActMemberTypeChangeContract.IView {

    // Loads the manager list; its course id is set in onCreate before any fetch.
    @YXPresenterVariable
    ActManagerPresenter mPresenter;
    // Sends the role change that demotes a manager to "member", which is how a manager is removed.
    @YXPresenterVariable
    private ActMemberTypeChangePresenter mTypeChangePresenter;

    private long courseId;
    private View buttonView;
    private TextView tv_command_btn;

    // The activity detail passed in through the arguments; it supplies the course id, the
    // adapter's context and the isManager flag that decides whether the add button shows.
    private ActDetailBean.DataBean dataBean;

    // Static, so every instance and any other class sees one shared count. It is overwritten from
    // the adapter count on each first-page result, and adjusted by ±1 on removal success and on
    // change events in between.
    public static int mCurrentManagerNum;
    // Upper bound on managers; once the count reaches it, the add button is disabled.
    public static final int MANAGER_MAX = 100;

    public static ActManagerFragment getInstance(ActDetailBean.DataBean dataBean) {
        ActManagerFragment fragment = new ActManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataBean = (ActDetailBean.DataBean) getArguments().getSerializable("data");
            // The course id is carried as a string in the bean and parsed here; a non-numeric
            // value makes Long.parseLong throw NumberFormatException.
            courseId = Long.parseLong(dataBean.getCourseId());
        }
        mPresenter.setCourseId(courseId);
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        buttonView = inflater.inflate(R.layout.act_manager_bottom_command_layout, container, false);
        setBottomView(buttonView);
        tv_command_btn = buttonView.findViewById(R.id.tv_command_btn);
        tv_command_btn.setOnClickListener(view1 ->
                AddMembersActivity.invoke(mContext, AddMembersType.MANAGER, courseId));
        updateCommandBtnState();
        return view;
    }

    @Override
    protected BaseAdapter initAdapter() {
        ActManagerItemAdapter adapter = new ActManagerItemAdapter(mContext);
        // The adapter receives the detail bean as well, so each row can draw itself from the same
        // activity data.
        adapter.setActDetailBean(dataBean);
        adapter.setOnItemClickListener((OnItemClickListener<ActMemberSearchBean.DataBean.MemberListBean>) (view, memberListBean, i) -> {
            // tv_command_btn here is the row's remove button; a tap anywhere else in the row opens
            // that member's personal home page.
            if (view.getId() == R.id.tv_command_btn) {
                // The ids are compared as strings, so removing yourself is blocked before any
                // dialog is shown.
                if (TextUtils.equals(String.valueOf(memberListBean.getUserId()), UserInfoManager.getManager().getUserId())) {
                    ToastManager.showMsgSystem("不能将自己移除");
                    return;
                }
                //移除管理权限
                ConfirmDialog mConfirmDialog = ConfirmDialog.newInstance("确认移除？", "移除后内容无法恢复", "确定", "取消");
                mConfirmDialog.show(getActivity().getFragmentManager(), "showTip");
                // Removal changes the member's type to "member" instead of deleting them; it runs
                // only after OK is pressed.
                mConfirmDialog.setOnClickOkListener(() -> mTypeChangePresenter.memberTypeChange(courseId, memberListBean.getUserId(), "member"));
            } else {
                PersonalHomePageActivity.invoke(mContext, String.valueOf(memberListBean.getUserId()));
            }
        });
        return adapter;
    }

    @Override
    public void onFirstPageSuccess() {
        super.onFirstPageSuccess();
        updateCommandBtnState();
    }

    @Override
    public void onFirstPageError(Error errMsg) {
        super.onFirstPageError(errMsg);
        updateCommandBtnState();
    }

    private void updateCommandBtnState() {
        // Recomputes the shared count from what the list holds, e.g. 4 loaded rows give
        // "添加管理员4/100" with the button enabled.
        mCurrentManagerNum = mAdapter.getItemCount();
        tv_command_btn.setText(String.format("添加管理员%d/%d", mCurrentManagerNum, MANAGER_MAX));
        tv_command_btn.setEnabled(mCurrentManagerNum < MANAGER_MAX);
        // When the detail marks the viewer as a manager (isManager true), the whole bottom bar is
        // hidden rather than just disabled.
        buttonView.setVisibility(dataBean.isManager ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void showErrorView(String errorMsg) {
        // Any incoming message is replaced by the fixed prompt saying no manager has been added.
        super.showErrorView("您还未添加管理员");
    }

    @Override
    public void onChangeSuccess(long courseId) {
        ToastManager.showMsgSystem("移除成功");
        // The count drops at once, e.g. from 4 to 3; it is then reset from the adapter when the
        // reloaded first page arrives.
        mCurrentManagerNum--;
        super.doBusiness();
    }

    @Override
    public void onChangeFail(String errorCode, String errorMsg) {
        ToastManager.showMsgSystem(errorMsg);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActManagerChangeEvent event) {
        if (event != null) {
            // Counts a manager change as one addition before the first page is fetched again.
            mCurrentManagerNum++;
            mFetcher.fetchFirstPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActFinishSettingEvent event) {
        // Only reloads the list; the shared manager count is left unchanged until the next
        // first-page result.
        if (event != null) {
            mFetcher.fetchFirstPage();
        }
    }

}

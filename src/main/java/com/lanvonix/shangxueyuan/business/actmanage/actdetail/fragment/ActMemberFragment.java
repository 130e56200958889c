/*
 * Lists the passed members of one activity and lets the viewer remove any member other than
 * themselves. The activity id and detail bean arrive through the arguments Bundle built in
 * getInstance and are read in onCreateView, where the id is handed to ActMemberPresenter before
 * the first load. ActMemberRemovePresenter carries out removals and reports back through onSuccess
 * or onFail. After each first-page load, and in the empty or error state, the host
 * ActMemberManageActivity receives the presenter's passed-member count for its tab title. RxBus
 * audit-finished and member-manage events reload the list from the first page.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActMemberManageActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActManagerItemAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSearchBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActFinishMemberAuditEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActMemberManageEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActMemberRemoveContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActMemberPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActMemberRemovePresenter;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@YXCreatePresenter(presenter = {ActMemberPresenter.class, ActMemberRemovePresenter.class})
public class ActMemberFragment extends YXBaseListFragment implements ActMemberRemoveContract.IView {


    // Bundle key shared by getInstance and onCreateView; if the two sides used different strings,
    // getLong would return its default of 0.
    public static final String COURSE_ID = "courseId";

    public long courseId;

    // Dereferenced in onCreateView without a null check, so it must already be set when the view
    // is created.
    @YXPresenterVariable
    ActMemberPresenter mPresenter;

    @YXPresenterVariable
    private ActMemberRemovePresenter mRemovePresenter;

    // Receives tab title updates; it is set in onCreateView by casting getActivity(), so hosting
    // this fragment in any other activity throws ClassCastException there.
    private ActMemberManageActivity mActivity;
    private ActDetailBean.DataBean dataBean;

    public static ActMemberFragment getInstance(long courseId, ActDetailBean.DataBean dataBean) {
        ActMemberFragment fragment = new ActMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(COURSE_ID, courseId);
        bundle.putSerializable("data", dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (ActMemberManageActivity) getActivity();
        RxBus.getDefault().register(this);
        if (getArguments() != null) {
            courseId = getArguments().getLong(COURSE_ID);
            // Deserialised detail bean that initAdapter passes to the adapter; it stays null when
            // no arguments were set.
            dataBean = (ActDetailBean.DataBean) getArguments().getSerializable("data");
        }
        // The course id reaches the presenter before doBusiness, so the load started there is for
        // this activity.
        mPresenter.setCourseId(courseId);
        doBusiness();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter initAdapter() {
        ActManagerItemAdapter adapter = new ActManagerItemAdapter(mContext);
        adapter.setActDetailBean(dataBean, true);
        adapter.setOnItemClickListener((OnItemClickListener<ActMemberSearchBean.DataBean.MemberListBean>) (view, item, position) -> {
            switch (view.getId()) {
                case R.id.tv_command_btn:
                    // Ids are compared as text because the logged-in id is a String: a member with
                    // userId 42 becomes "42" and matches a stored "42", so the viewer's own row
                    // gets a toast and no dialog.
                    boolean mySelf = TextUtils.equals(String.valueOf(item.getUserId()), UserInfoManager.getManager().getUserId());
                    if (mySelf) {
                        ToastManager.showMsgSystem("不能将自己移除");
                        return;
                    }
                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确认移除活动成员？", "移除后," + item.memberName + "将无法参与活动", "移除", "取消");
                    confirmDialog.show(getActivity().getFragmentManager(), "showTip");
                    // Removal runs only when the dialog's confirm button is pressed, sending the
                    // captured courseId and the tapped member's id to the remove presenter.
                    confirmDialog.setOnClickOkListener(() -> mRemovePresenter.memberRemove(courseId, item.getUserId()));
                    break;
                default:
                    break;
            }
        });
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView so the bus stops delivering events to a
        // destroyed fragment.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onFirstPageSuccess() {
        super.onFirstPageSuccess();
        // The flag false selects the passed-member tab, which is given the count the presenter
        // holds after this load.
        mActivity.updateTabTitle(false, mPresenter.getMemberPassCount());
    }

    @Override
    protected void showErrorView(String msg) {
        // The incoming message is ignored: an empty or failed load always shows the fixed "no
        // activity members" text, and the tab count is still refreshed.
        super.showErrorView("暂无活动成员");
        mActivity.updateTabTitle(false, mPresenter.getMemberPassCount());
    }

    @Override
    public void onSuccess(long memberId) {
        ToastManager.showMsgSystem("移除成功");
        // After a successful removal the list reloads through the base doBusiness so it reflects
        // the removal.
        super.doBusiness();
    }

    @Override
    public void onFail(String code, String msg) {
        ToastManager.showMsgSystem(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActFinishMemberAuditEvent event) {
        if (null != event) {
            mFetcher.fetchFirstPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActMemberManageEvent event) {
        if (null != event) {
            mFetcher.fetchFirstPage();
        }
    }

}

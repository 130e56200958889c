/*
 * Shows the members awaiting review for one activity and lets the viewer pass or reject each one.
 * Taps go to ActReviewListViaRejectPresenter, and its onSuccess reloads the first page.
 * onFirstPageSuccess then updates the host's pending-review tab count and, after a pass has been
 * made, posts ActFinishMemberAuditEvent so that ActMemberFragment reloads its member list. An
 * ActMemberManageEvent from elsewhere also triggers a reload.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActMemberManageActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActReviewListAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActFinishMemberAuditEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActMemberManageEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActReviewListViaRejectContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActReviewListPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActReviewListViaRejectPresenter;

@YXCreatePresenter(presenter = {ActReviewListPresenter.class, ActReviewListViaRejectPresenter.class})
public class ActReviewListFragment extends YXBaseListFragment implements ActReviewListViaRejectContract.IView {

    public static final String COURSE_ID = "courseId";
    public long courseId;
    int OnItemPosition;

    @YXPresenterVariable
    ActReviewListPresenter mPresenter;

    @YXPresenterVariable
    ActReviewListViaRejectPresenter mViaRejectPresenter;

    public ActReviewListAdapter adapter;
    private ActMemberManageActivity mActivity;
    // A pass tap sets this to true and nothing in this class clears it, so every later successful
    // first-page load also posts the audit-finished event.
    public boolean isPass;

    public static ActReviewListFragment getInstance(long courseId) {
        ActReviewListFragment fragment = new ActReviewListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(COURSE_ID, courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mActivity = (ActMemberManageActivity) getActivity();
        if (getArguments() != null) {
            courseId = getArguments().getLong(COURSE_ID);
        }
        RxBus.getDefault().register(this);
        // The course id goes to the list presenter before doBusiness starts the first load.
        mPresenter.setCourseId(courseId);
        doBusiness();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected BaseAdapter initAdapter() {
        adapter = new ActReviewListAdapter(getContext());
        adapter.setOnItemClickListener((vh, view, item, position) -> {
            OnItemPosition = position;
            switch (view.getId()) {
                case R.id.tv_via:
                    isPass = true;
                    // memberId is a String here, and Long.parseLong throws NumberFormatException
                    // for a non-numeric value. The flag is set before the request is sent.
                    mViaRejectPresenter.memberAudit(courseId, Long.parseLong(item.memberId), "pass");
                    break;
                case R.id.tv_reject:
                    // A reject leaves isPass untouched, so a reject on its own never causes the
                    // audit-finished event to be posted.
                    mViaRejectPresenter.memberAudit(courseId, Long.parseLong(item.memberId), "reject");
                    break;
            }
        });
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onFirstPageSuccess() {
        super.onFirstPageSuccess();
        // The flag true selects the pending-review tab, which is fed by the presenter's auditing
        // count.
        mActivity.updateTabTitle(true, mPresenter.getMemberAuditingCount());
        if (isPass) {
            RxBus.getDefault().post(new ActFinishMemberAuditEvent());
        }
    }

    @Override
    protected void showErrorView(String msg) {
        // The incoming message is replaced by the fixed "nothing pending review" text, and the tab
        // count is still refreshed.
        super.showErrorView("暂无待审核~");
        mActivity.updateTabTitle(true, mPresenter.getMemberAuditingCount());
    }

    @Override
    public void onSuccess() {
        // A successful pass or reject reloads the list from the first page.
        mFetcher.fetchFirstPage();
    }

    @Override
    public void onFail(String code, String msg) {
        // Audit failures show the server message in the list's error view rather than in a toast.
        // Because super is called directly, the tab update in this class's showErrorView override
        // is skipped.
        super.showErrorView(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActMemberManageEvent event) {
        if (null != event) {
            mFetcher.fetchFirstPage();
        }
    }

}

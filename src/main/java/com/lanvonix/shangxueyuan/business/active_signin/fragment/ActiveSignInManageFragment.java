/*
 * Lists one tab of make-up sign-in applications: either those still to review or those already
 * reviewed. Two presenters work together: the manage presenter pages the list for the course,
 * segment and hasAudited flag, and the audit presenter sends pass or reject for one row, or
 * pass-all for the course. A single-row audit records the row position first, and the success
 * callback removes that row locally. Pass-all reloads the whole list instead. setHasAudited lets
 * the owner switch the tab's mode later, and mViewCreated guards its reload.
 */
package com.lanvonix.shangxueyuan.business.active_signin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_signin.adapter.ActiveSignInManageAdapter;
import com.lanvonix.shangxueyuan.business.active_signin.bean.SignInAuditStatus;
import com.lanvonix.shangxueyuan.business.active_signin.interfaces.ActiveSignInApplyAuditContract;
import com.lanvonix.shangxueyuan.business.active_signin.presenter.ActiveSignInApplyAuditPresenter;
import com.lanvonix.shangxueyuan.business.active_signin.presenter.ActiveSignInManagePresenter;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

/**
 * One tab of 补签到管理: the make-up sign-in applications still to review (hasAudited false, with
 * reject / pass per row and "pass all") or those already reviewed (hasAudited true).
 */
@YXCreatePresenter(presenter = {ActiveSignInManagePresenter.class, ActiveSignInApplyAuditPresenter.class})
public class ActiveSignInManageFragment extends YXBaseListFragment implements ActiveSignInApplyAuditContract.IView {
    private static final String COURSE_ID = "courseId";
    private static final String SEGMENT_ID = "segmentId";
    private static final String HAS_AUDITED = "hasAudited";

    // Both presenters are injected from @YXCreatePresenter, so they can be null before injection;
    // setHasAudited checks for that.
    @YXPresenterVariable
    ActiveSignInManagePresenter mManagePresenter;
    @YXPresenterVariable
    ActiveSignInApplyAuditPresenter mAuditPresenter;

    private long mCourseId;
    private long mSegmentId;
    private boolean mHasAudited;
    // The row waiting for an audit answer, or -1 when none is pending; it is reset on both success
    // and error.
    private int mAuditPosition = -1;
    // True only between onCreateView and onDestroyView, so setHasAudited reloads only when there
    // is a list to refresh.
    private boolean mViewCreated;

    public static ActiveSignInManageFragment getInstance(long courseId, long segmentId, boolean hasAudited) {
        ActiveSignInManageFragment fragment = new ActiveSignInManageFragment();
        Bundle args = new Bundle();
        args.putLong(COURSE_ID, courseId);
        args.putLong(SEGMENT_ID, segmentId);
        args.putBoolean(HAS_AUDITED, hasAudited);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments leave the ids at 0 and hasAudited at false, because the fields keep
        // their defaults.
        Bundle args = getArguments();
        if (args != null) {
            mCourseId = args.getLong(COURSE_ID, -1);
            mSegmentId = args.getLong(SEGMENT_ID, -1);
            mHasAudited = args.getBoolean(HAS_AUDITED, false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list presenter gets its filter before super.onCreateView builds the list.
        mManagePresenter.setParameter(mCourseId, mSegmentId, mHasAudited);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only the to-review tab gets the bottom bar with "pass all"; the reviewed tab has no
        // actions.
        if (!mHasAudited) {
            View bottom = inflater.inflate(R.layout.active_signin_manage_bottom, fl_bottom_container, false);
            // Pass-all sends only the course id, unlike the single audit, which sends the
            // application's own id.
            bottom.findViewById(R.id.tv_all_pass).setOnClickListener(v -> mAuditPresenter.requestSignInApplyAllPass(mCourseId));
            setBottomView(bottom);
        }
        mViewCreated = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        mViewCreated = false;
        super.onDestroyView();
    }

    @Override
    protected BaseAdapter initAdapter() {
        ActiveSignInManageAdapter adapter = new ActiveSignInManageAdapter(getContext(), mHasAudited);
        // Only the reject and pass buttons start an audit; taps on any other part of the row are
        // ignored here.
        adapter.setOnItemClickListener((holder, view, bean, position) -> {
            int id = view.getId();
            if (id == R.id.tv_reject || id == R.id.tv_via) {
                // The position is recorded before the request so that
                // requestSignInApplyAuditSuccess knows which row to remove.
                mAuditPosition = position;
                mAuditPresenter.requestSignInApplyAudit(bean.getSegmentSignInUserId(),
                        id == R.id.tv_via ? SignInAuditStatus.pass : SignInAuditStatus.reject);
            }
        });
        return adapter;
    }

    /**
     * Selects which applications this tab lists and reloads it (called when the tab is shown).
     */
    public void setHasAudited(boolean hasAudited) {
        mHasAudited = hasAudited;
        // The presenter may not be injected yet; if so, onCreateView passes the new flag later
        // through mHasAudited.
        if (mManagePresenter != null) {
            mManagePresenter.setParameter(mCourseId, mSegmentId, hasAudited);
        }
        // Before the view exists there is nothing to refresh; onCreateView picks up the new filter
        // itself.
        if (mViewCreated) {
            isShowLoadingDialog(false);
            refresh();
        }
    }

    @Override
    public void requestSignInApplyAllPassSuccess() {
        ToastManager.showMsg("已全部通过");
        refresh();
    }

    @Override
    public void requestSignInApplyAuditSuccess() {
        // The position is checked against the current count, since the list may have been
        // refreshed and shrunk while the request was in flight.
        if (mAuditPosition >= 0 && mAuditPosition < mAdapter.getItemCount()) {
            ((ActiveSignInManageAdapter) mAdapter).remove(mAuditPosition);
        }
        mAuditPosition = -1;
        // Once the last row is gone, a refresh loads any remaining applications or shows the empty
        // view.
        if (mAdapter.getItemCount() == 0) {
            refresh();
        }
    }

    @Override
    public void requestSignInApplyAuditError(String code, String msg) {
        // Clears the pending row so a later success cannot remove the wrong row; the server's
        // message is shown as-is.
        mAuditPosition = -1;
        ToastManager.showMsg(msg);
    }
}

/*
 * One tab page of the follow screen. It reuses the cooperation list fragment with a
 * FollowPageViewModel that loads followed users for its page type. When a refresh comes back empty
 * it asks the view model for recommended users, and the recommend LiveData can open a
 * ConcernDialog while the stored first-entry flag is set. Event bus messages keep pages in sync: a
 * follow change updates matching cards on the other tabs and the all tab's parent title, and a
 * dialog refresh reloads the list after a delay.
 */
package com.lanvonix.shangxueyuan.business.homepage.follow;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.homepage.bean.FollowStateRefreshEvent;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.ConcernDialogRefreshEvent;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.business.userlist.coop.CoopListFragment;
import com.lanvonix.shangxueyuan.customerviews.ConcernDialog;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowPageFragment extends CoopListFragment {

    protected FollowPageViewModel mViewModel;

    public static FollowPageFragment newInstance(PageType type) {
        FollowPageFragment fragment = new FollowPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so this page receives events only while the
        // fragment exists.
        EventBus.getDefault().register(this);
        // mViewModel is assigned only in getViewModel, which must already have run here, or
        // observe dereferences null.
        mViewModel.getRecommendLive().observe(this, this::showRecommendDialog);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected FollowPageViewModel getViewModel() {
        mViewModel = ViewModelProviders.of(this).get(FollowPageViewModel.class);
        return mViewModel;
    }

    protected void refreshParentTitleNumber(int size) {
        // Only the all tab drives the parent title, so the person and group tabs never overwrite
        // its count.
        if (mViewModel.getPageType() != PageType.TYPE_FOLLOW_LIST_ALL) {
            return;
        }
        mViewModel.setMembersTotalSize(size == 0 ? -1 : 1);
        setParentTitleNumber();
    }

    protected void setParentTitleNumber() {
        // getActivity returns null once the fragment is detached, which the check below handles.
        FollowActivity activity = (FollowActivity) getActivity();
        if (activity == null || mViewModel.getPageType() != PageType.TYPE_FOLLOW_LIST_ALL) {
            return;
        }
        activity.refreshTitle(mViewModel.getMembersTotalSize());
    }

    @Override
    protected View getEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_follow_empty, null);
        view.setBackgroundColor(Color.WHITE);
        TextView emptyText = view.findViewById(R.id.empty_text);
        emptyText.setText(getEmptyText());
        TextView mTitleRecommend = view.findViewById(R.id.recommend);
        // The recommendation entry appears only for the own list on the all and person tabs; fast
        // double taps are ignored.
        if (mViewModel.isShowRecommend()) {
            mTitleRecommend.setVisibility(View.VISIBLE);
            mTitleRecommend.setOnClickListener(v -> {
                if (NoFastClickUtils.isFastDoubleClick()) {
                    return;
                }
                showRecommendDialog();
            });
        }
        return view;
    }

    @Override
    protected String getEmptyText() {
        String objectPre = "";
        // A nonzero page id means another user's list, which gets the "TA" prefix. For example,
        // another user's group tab formats no_follow with "TA" and "协作组".
        if (mViewModel.getPageId() != 0) {
            objectPre = "TA";
        }
        String emptyText = "";
        switch (mViewModel.getPageType()) {
            case TYPE_FOLLOW_LIST_ALL:
                emptyText = String.format(getString(R.string.no_follow), objectPre, "用户");
                break;
            case TYPE_FOLLOW_LIST_USER:
                emptyText = String.format(getString(R.string.no_follow), objectPre, "个人");
                break;
            case TYPE_FOLLOW_LIST_GROUP:
                emptyText = String.format(getString(R.string.no_follow), objectPre, "协作组");
                break;
        }
        return emptyText;
    }

    @Override
    protected void gotoMembersList() {
        setAdapterFollowChangeListener();
    }

    @Override
    protected void showRefreshMemberLists(List<UserInfoCardHelpBean> list) {
        // An empty page triggers the recommendation fetch; the view model and the first-entry flag
        // decide whether a dialog follows.
        if (list == null || list.isEmpty()) {
            mViewModel.requestRecommendUsers();
        }
        setParentTitleNumber();
        super.showRefreshMemberLists(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFollowResult(FollowStateRefreshEvent event) {
        refreshParentTitleNumber(event.getFollowState());
        // The page that raised the event skips updating its own list; the other pages look up the
        // card by id.
        if (event.getPageType() == mViewModel.getPageType()) {
            return;
        }
        List<UserInfoCardHelpBean> list = mAdapter.getData();
        if (list.isEmpty()) {
            return;
        }
        // A linear search for the card id; -1 means this page doesn't hold that user, so nothing
        // changes.
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCardId() == event.getFollowId()) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            return;
        }
        showFollowResult(event.getFollowState(), position);
    }

    void showRecommendDialog() {
        FragmentActivity activity = getActivity();
        List<NoFollowUserBean.DataBean> list = mViewModel.getRecommendData();
        // With no activity or no cached recommendations, a toast is shown instead of the dialog.
        if (activity == null || list == null || list.isEmpty()) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }
        ConcernDialog dialog = ConcernDialog.newInstance();
        dialog.setIsUserInfo(true);
        dialog.setDataList(list);
        dialog.show(activity.getFragmentManager(), "showRecommend");
    }

    private void showRecommendDialog(boolean needShow) {
        // Short-circuiting means the stored flag is checked and cleared only when needShow is
        // true. Because isFirstEnterMyFollow consumes the flag, the automatic dialog appears at
        // most once, while the empty view's button uses the other overload and has no such limit.
        if (!needShow || !mViewModel.isFirstEnterMyFollow()) {
            return;
        }
        showRecommendDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(ConcernDialogRefreshEvent event) {
        if (!mViewModel.isShowRecommend()) {
            return;
        }
        // The reload waits 2000 ms behind a loading dialog; this handler belongs to the main
        // thread, where the event is delivered.
        showLoadingDialog();
        new Handler().postDelayed(() -> mViewModel.refreshUserList(), 2000);
    }
}

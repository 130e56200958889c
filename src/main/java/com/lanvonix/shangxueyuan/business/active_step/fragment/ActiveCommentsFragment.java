/*
 * Shows the paged comment list of one segment or reply thread, and lets the user open profiles and
 * delete, like or reply to comments. The segment id, reply id and segment type come in through the
 * getInstance arguments and are pushed into the list presenter in onCreate. Taps go to the delete
 * and like presenters, whose results come back through the IView callbacks. A reply is handed off
 * by posting an edit event with the tapped item's screen position. After every page load, success
 * or error, the presenter's total is posted as a count event. RxBus events from elsewhere scroll
 * the list or reload it.
 */
package com.lanvonix.shangxueyuan.business.active_step.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveCommontsAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsCountEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsEditEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsRefreshEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsScroolEvent;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyDeleteContract;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyLikeContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyCommentsListPresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyDeletePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyLikePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@YXCreatePresenter(presenter = {ActiveReplyCommentsListPresenter.class, ActiveReplyDeletePresenter.class, ActiveReplyLikePresenter.class})
public class ActiveCommentsFragment extends CollapsingRefreshChildListFragment implements ActiveReplyDeleteContract.IView, ActiveReplyLikeContract.IView {

    private static final String SEGMENT_ID = "segmentId";
    private static final String TOPIC_REPLY_ID = "topicReplyId";
    private static final String TYPE = "segmentType";
    @YXPresenterVariable
    ActiveReplyCommentsListPresenter mPresenter;
    @YXPresenterVariable
    ActiveReplyDeletePresenter mDeletePresenter;
    @YXPresenterVariable
    ActiveReplyLikePresenter mLikePresenter;

    private long segmentId;
    private ActiveCommontsAdapter mAdapter;
    private String mSegmentType;

    // The type is stored with putSerializable but read back with getString in onCreate, which
    // works because the value is a String. The three keys must match those read in onCreate.
    public static ActiveCommentsFragment getInstance(long segmentId, String type, long topicReplyId) {
        ActiveCommentsFragment fragment = new ActiveCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(SEGMENT_ID, segmentId);
        bundle.putSerializable(TYPE, type);
        bundle.putLong(TOPIC_REPLY_ID, topicReplyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscribe methods receive events only
        // between the two.
        RxBus.getDefault().register(this);
        segmentId = getArguments().getLong(SEGMENT_ID);
        long topicReplyId = getArguments().getLong(TOPIC_REPLY_ID);
        mSegmentType = getArguments().getString(TYPE);
        // mPresenter is used straight after super.onCreate, so the @YXPresenterVariable field must
        // already be filled by then.
        mPresenter.setSegmentId(segmentId);
        mPresenter.setTopParentTopicReplyId(topicReplyId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected BaseAdapter initAdapter() {
        mAdapter = new ActiveCommontsAdapter(getActivity());
        mAdapter.setOnItemClickListener((OnItemClickListener<ActiveTopicReplyBean>) (view, bean, position) -> {
            switch (view.getId()) {
                case R.id.iv_avatar:
                case R.id.user_info_card:
                    PersonalHomePageActivity.invoke(mContext, String.valueOf(bean.getCreatorId()));
                    break;
                case R.id.tv_delete:
                    // Deletion runs only after the user confirms. The loading dialog shown in the
                    // OK handler is dismissed by deleteSuccess or deleteFail.
                    ConfirmDialog dialog = ConfirmDialog.newInstance("", "确定删除评论吗?", "确定");
                    dialog.show(getActivity().getFragmentManager(), "");
                    dialog.setOnClickOkListener(() -> {
                        showLoadingDialog();
                        mDeletePresenter.delete(bean.getTopicReplyId());
                    });
                    break;
                case R.id.tv_praise_count:
                    // Liking passes two gates in order. First the user must have joined the
                    // activity, or a toast is shown. Then a completed teacher profile is needed,
                    // or the profile dialog is shown and the tap ends.
                    if (ActDetailActivity.joined) {
                        if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                            DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
                            return;
                        }
                        mLikePresenter.replyLike(bean.getTopicReplyId());
                    } else {
                        ToastManager.showMsgSystem("参加活动后才能操作哦~");
                    }
                    break;
                // Any other tap inside the item starts a reply, unless the segment type is "task",
                // where the tap is silently ignored. The same join and profile gates as for liking
                // apply.
                default:
                    if (ActDetailActivity.joined) {
                        if ("task".equals(mSegmentType)) {
                            return;
                        }
                        if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                            DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
                            return;
                        }
                        // The event carries the item's bottom edge in screen pixels. A view whose
                        // top is at y=800 with height 120 gives 920.
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int height = location[1] + view.getHeight();
                        RxBus.getDefault().post(new ActiveCommentsEditEvent(bean.getTopicReplyId(), bean.getCreatorName(), height));
                    } else {
                        ToastManager.showMsgSystem("参加活动后才能操作哦~");
                    }

            }
        });
        return mAdapter;
    }

    // Each of the four page callbacks posts the presenter total after the base handling, so
    // listeners get a count even when a page load fails.
    @Override
    public void onFirstPageSuccess() {
        super.onFirstPageSuccess();
        RxBus.getDefault().post(new ActiveCommentsCountEvent(mPresenter.getTotal()));
    }

    @Override
    public void onFirstPageError(Error error) {
        super.onFirstPageError(error);
        RxBus.getDefault().post(new ActiveCommentsCountEvent(mPresenter.getTotal()));
    }

    @Override
    public void onNextPageSuccess() {
        super.onNextPageSuccess();
        RxBus.getDefault().post(new ActiveCommentsCountEvent(mPresenter.getTotal()));
    }

    @Override
    public void onNextPageError(Error error) {
        super.onNextPageError(error);
        RxBus.getDefault().post(new ActiveCommentsCountEvent(mPresenter.getTotal()));
    }

    @Override
    protected void showErrorView(String info) {
        // The passed info is ignored, and the empty text depends on whether the segment type is
        // "discussion". Switching on a String throws if mSegmentType is null, so getInstance must
        // receive a type.
        switch (mSegmentType) {
            case "discussion":
                super.showErrorView("还没有发言哟～");
                break;
            default:
                super.showErrorView("留下评论互相交流吧");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveCommentsScroolEvent event) {
        if (event != null) {
            // Scrolls the list vertically by the event's pixel height.
            mRecyclerView.scrollBy(0, event.height);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveCommentsRefreshEvent event) {
        if (event != null) {
            mFetcher.fetchFirstPage();
        }
    }

    @Override
    public void deleteSuccess() {
        dismissDialog();
        // The list is reloaded from the first page rather than having the deleted item removed
        // locally.
        mFetcher.fetchFirstPage();
        ToastManager.showMsg("已删除");
    }

    @Override
    public void deleteFail(String msg) {
        dismissDialog();
        // A null or empty message gives no toast, only the dialog dismissal.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showMsg(msg);
        }
    }

    // Walks the adapter items looking for a matching reply id. It takes the server's likeCount,
    // flips the local liked flag, redraws and stops at the first match. An id that is not in the
    // list changes nothing.
    @Override
    public void likeSuccess(long topicReplyId, int likeCount) {
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ActiveTopicReplyBean bean = mAdapter.getData(i);
            if (bean.getTopicReplyId() == topicReplyId) {
                bean.setLikeCount(likeCount);
                bean.setLiked(!bean.isLiked());
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void likeFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showMsg(msg);
        }
    }
}

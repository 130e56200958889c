/*
 * Shows a paged list of replies under one activity step, either all replies or only digest ones,
 * chosen by the tab position passed in the arguments. onCreate reads the arguments and sets the
 * list presenter's segment id and digest filter. The base collapsing list fragment then drives
 * paging through mFetcher, and this class reacts to its first-page and error callbacks. Item taps
 * go to a profile, the reply detail, a like or a delete, gated by static join flags on
 * ActDetailActivity. RxBus events from other screens patch or reload the list, and size changes go
 * back out as ActiveAlldigestCountEvent keyed by position.
 */
package com.lanvonix.shangxueyuan.business.active_step.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveReplyDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveTopicReplyAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveAlldigestCountEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicCompletionEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicReplyEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicReplyIsDigestEvent;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyDeleteContract;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyLikeContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyDeletePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyLikePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyListPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

/**
 * The annotation lists the three presenters for this fragment, and the fields marked
 * YXPresenterVariable receive them. That is why onCreate can call mPresenter without assigning it
 * in this class.
 */
@YXCreatePresenter(presenter = {ActiveReplyListPresenter.class, ActiveReplyDeletePresenter.class, ActiveReplyLikePresenter.class})
public class ActiveTopicDetailsFragment extends CollapsingRefreshChildListFragment
        implements ActiveReplyDeleteContract.IView, ActiveReplyLikeContract.IView {
    private static final String DATA = "data";
    private static final String POSITION = "position";
    private ActiveTopicDetailBean mTopicDetailBean;
    private ActiveTopicReplyAdapter mAdapter;
    // Tab index: 0 lists all replies and any other value restricts the list to digest replies. The
    // same value is also the key sent in the ActiveAlldigestCountEvent posts that use this field.
    private int position;

    @YXPresenterVariable
    ActiveReplyListPresenter mPresenter;
    @YXPresenterVariable
    ActiveReplyDeletePresenter mDeletePresenter;
    @YXPresenterVariable
    ActiveReplyLikePresenter mLikePresenter;

    // No position is stored here, so getInt in onCreate yields 0 and a fragment built this way
    // lists all replies.
    public static ActiveTopicDetailsFragment getInstance(ActiveTopicDetailBean topicDetailBean) {
        ActiveTopicDetailsFragment fragment = new ActiveTopicDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, topicDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ActiveTopicDetailsFragment getInstance(ActiveTopicDetailBean topicDetailBean, int position) {
        ActiveTopicDetailsFragment fragment = new ActiveTopicDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, topicDetailBean);
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTopicDetailBean = (ActiveTopicDetailBean) getArguments().getSerializable(DATA);
            position = getArguments().getInt(POSITION);
        }
        // The presenter is configured right after the arguments are read, giving it this tab's
        // segment id and digest filter. For example, position 1 leads to setOnlyDigest(true),
        // while position 0 leads to setOnlyDigest(false).
        mPresenter.setSegmentId(mTopicDetailBean.getSegmentId());
        if (position == 0) {
            mPresenter.setOnlyDigest(false);
        } else {
            mPresenter.setOnlyDigest(true);
        }
        // Registration is paired with unregister in onDestroy, so both onEvent subscribers run
        // only between these two lifecycle calls.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected BaseAdapter initAdapter() {
        mAdapter = new ActiveTopicReplyAdapter(getActivity());
        // Only task segments set the adapter's task flag; other segment types leave the adapter's
        // default in place.
        if (ActiveTopicDetailBean.SegmentType.task == mTopicDetailBean.getSegmentType()) {
            mAdapter.setTask(true);
        }
        // The listener gets the tapped child view, so the switch on its id picks the action. Taps
        // on any id not listed fall through to opening the reply detail without the join check.
        mAdapter.setOnItemClickListener((OnItemClickListener<ActiveTopicReplyBean>) (view, bean, index) -> {
            switch (view.getId()) {
                case R.id.iv_avatar:
                case R.id.user_info_card:
                    PersonalHomePageActivity.invoke(mContext, String.valueOf(bean.getCreatorId()));
                    break;
                case R.id.tv_comment_count:
                    // Opening the comments needs either a joined activity or the allViewSegment
                    // flag, while liking below needs joined alone.
                    if (ActDetailActivity.joined || ActDetailActivity.allViewSegment) {
                        ActiveReplyDetailActivity.invoke(getContext(), mTopicDetailBean, bean, mTopicDetailBean.getSegmentType(), 1);
                    } else {
                        ToastManager.showMsgSystem("参加活动后才能操作哦~");
                    }
                    break;
                case R.id.tv_praise_count:
                    if (ActDetailActivity.joined) {
                        // A user without a complete profile gets the profile prompt instead, and
                        // return leaves the lambda before any like request is made.
                        if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                            DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
                            return;
                        }
                        mLikePresenter.replyLike(bean.getTopicReplyId());
                    } else {
                        ToastManager.showMsgSystem("参加活动后才能操作哦~");
                    }
                    break;
                case R.id.tv_delete:
                    // The delete call runs only after the user confirms. The loading dialog shown
                    // here is dismissed in deleteSuccess or deleteFail.
                    ConfirmDialog dialog = ConfirmDialog.newInstance( "", "确定删除?", "确定");
                    dialog.show(getActivity().getFragmentManager(), "");
                    dialog.setOnClickOkListener(() -> {
                        showLoadingDialog();
                        mDeletePresenter.delete(bean.getTopicReplyId());
                    });
                    break;
                default:
                    ActiveReplyDetailActivity.invoke(getContext(), mTopicDetailBean, bean, mTopicDetailBean.getSegmentType(), 1);
                    break;
            }
        });
        return mAdapter;
    }

    @Override
    protected void showErrorView(String errorMessage) {
        // The count event is posted before the empty text is chosen, so listeners still get this
        // tab's total when the list is empty or failed.
        RxBus.getDefault().post(new ActiveAlldigestCountEvent(position,mPresenter.getTotal()));
        // For task and discussion segments, the given message is replaced by a per-tab empty text,
        // one for the all tab and one for the digest tab. Other segment types keep errorMessage.
        switch (mTopicDetailBean.getSegmentType()) {
            case task:
                if (position == 0) {
                    super.showErrorView("还没有人完成任务哟～");
                } else {
                    super.showErrorView("暂无精品任务");
                }
                break;
            case discussion:
                if (position == 0) {
                    super.showErrorView("还没有发言哟～");
                } else {
                    super.showErrorView("暂无精品发言");
                }
                break;
            default:
                super.showErrorView(errorMessage);
                break;
        }
    }

    @Override
    public void onFirstPageSuccess() {
        super.onFirstPageSuccess();
        // After each successful first-page load, the presenter's total is broadcast with this
        // tab's position.
        RxBus.getDefault().post(new ActiveAlldigestCountEvent(position,mPresenter.getTotal()));
    }

    @Override
    public void onFirstPageError(Error error) {
        super.onFirstPageError(error);

    }

    @Override
    public void onNextPageSuccess() {
        super.onNextPageSuccess();
    }

    @Override
    public void onNextPageError(Error error) {
        super.onNextPageError(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveRefreshTopicReplyEvent event) {
        // Only events for this fragment's segment are handled. Type 0 reloads the first page, and
        // any other type acts on the reply with a matching id.
        if (event != null) {
            if (event.segmentId == mTopicDetailBean.getSegmentId()) {
                if (event.type != 0) {
                    for (ActiveTopicReplyBean bean : mAdapter.getData()) {
                        if (bean.getTopicReplyId() == event.topicReplyId) {
                            // Type 74496 copies the reply count, liked state and like count from
                            // the event. Type 74497 removes the reply locally and posts the new
                            // size, but only if more than one row exists. Any other type, or a
                            // removal that would empty the list, reloads the first page instead.
                            if (74496 == event.type) {
                                bean.setReplyCount(event.replyCount);
                                bean.setLiked(event.liked);
                                bean.setLikeCount(event.likeCount);
                            } else if (74497 == event.type && mAdapter.getData().size() > 1) {
                                mAdapter.getData().remove(bean);
                                RxBus.getDefault().post(new ActiveAlldigestCountEvent(position,mAdapter.getData().size()));
                            } else {
                                mFetcher.fetchFirstPage();
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            // the list may have been modified, so stop iterating
                            break;
                        }
                    }
                } else {
                    mFetcher.fetchFirstPage();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveRefreshTopicReplyIsDigestEvent event) {
        // Only type 74498 is handled. Every reply with a matching id has its digest flag flipped
        // in place, and the loop does not stop at the first match.
        if (event != null && event.type != 0) {
            if (74498 == event.type) {
                for (ActiveTopicReplyBean bean : mAdapter.getData()) {
                    if (bean.getTopicReplyId() == event.topicReplyId) {
                        bean.setDigest(!bean.isDigest());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Only the digest tab (position 1) adds or removes rows. A bean that is now digest
                // is appended, but only when the list already has rows. A bean that is no longer
                // digest is removed if more than one row exists; otherwise the first page is
                // reloaded.
                if (position == 1) {
                    if (event.mTopicReplyBean.isDigest()){
                        if (mAdapter.getData().size() > 0) {
                            mAdapter.getData().add(event.mTopicReplyBean);
                        }
                    }else{
                        if (mAdapter.getData().size() > 1){
                            for (ActiveTopicReplyBean bean : mAdapter.getData()) {
                                if (bean.getTopicReplyId() == event.topicReplyId) {
                                    mAdapter.getData().remove(bean);
                                    RxBus.getDefault().post(new ActiveAlldigestCountEvent(1, mAdapter.getData().size()));
                                    // the list was modified, so stop iterating
                                    break;
                                }
                            }
                        } else{
                            mFetcher.fetchFirstPage();
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The size is posted again after the update, so listeners get a count even
                    // when no row was added or removed.
                    RxBus.getDefault().post(new ActiveAlldigestCountEvent(1, mAdapter.getData().size()));
                }
            }
        }
    }

    @Override
    public void deleteSuccess() {
        // A successful delete reloads from the first page rather than dropping the row locally. It
        // then posts ActiveRefreshTopicCompletionEvent carrying this segment's id.
        dismissDialog();
        mFetcher.fetchFirstPage();
        ToastManager.showMsg("已删除");
        RxBus.getDefault().post(new ActiveRefreshTopicCompletionEvent(mTopicDetailBean.getSegmentId()));
    }

    @Override
    public void deleteFail(String msg) {
        dismissDialog();
        ToastManager.showMsg(msg);
    }

    @Override
    public void likeSuccess(long topicReplyId, int likeCount) {
        // Only the new count is passed in, so the liked flag is toggled locally. For example, if
        // the matching reply was liked, it becomes unliked and the toast shows the cancel text.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ActiveTopicReplyBean bean = mAdapter.getData(i);
            if (bean.getTopicReplyId() == topicReplyId) {
                bean.setLikeCount(likeCount);
                bean.setLiked(!bean.isLiked());
                mAdapter.notifyDataSetChanged();
                ToastManager.showMsg(bean.isLiked() ? "谢谢支持" : "已取消");
                break;
            }
        }
    }

    @Override
    public void likeFail(String msg) {
        // A null or empty message shows no toast at all.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showMsg(msg);
        }
    }
}

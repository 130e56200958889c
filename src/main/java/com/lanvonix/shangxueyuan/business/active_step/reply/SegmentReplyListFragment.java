/*
 * Lists the replies of one segment, either all replies or only digest ones depending on the
 * position argument, and keeps a shown reply count in step through EventBus. onCreate configures
 * the list presenter with the segment id and digest flag and registers for events, and onDestroy
 * unregisters. Item taps open the author's home page, confirm and delete a reply, toggle its like,
 * or open the reply detail. Each page load, whether it succeeds or fails, posts a
 * SegmentReplyCountEvent with the presenter's total, and incoming SegmentReplyChangeEvents for the
 * same segment patch the loaded data or reload it.
 */
package com.lanvonix.shangxueyuan.business.active_step.reply;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveTopicReplyAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyDeleteContract;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyLikeContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyDeletePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyLikePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyListPresenter;
import com.lanvonix.shangxueyuan.business.active_step.reply.activity.SegmentReplyDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.reply.event.SegmentReplyChangeEvent;
import com.lanvonix.shangxueyuan.business.active_step.reply.event.SegmentReplyCountEvent;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YXCreatePresenter(presenter = {ActiveReplyListPresenter.class, ActiveReplyDeletePresenter.class, ActiveReplyLikePresenter.class})
public class SegmentReplyListFragment extends CollapsingRefreshChildListFragment implements ActiveReplyDeleteContract.IView, ActiveReplyLikeContract.IView {
    private static final String DATA = "data";
    private static final String POSITION = "position";

    private SegmentBaseBean mSegmentBaseBean;
    // Zero means the full list and any other value the digest-only list; the value also tags every
    // count event this fragment posts and picks the empty-list message.
    private int position;

    private ActiveTopicReplyAdapter mAdapter;
    // Replies removed locally since the last page load, subtracted from the presenter's total.
    private int mRemovedCount;
    @YXPresenterVariable
    ActiveReplyListPresenter mPresenter;
    @YXPresenterVariable
    ActiveReplyDeletePresenter mDeletePresenter;
    @YXPresenterVariable
    ActiveReplyLikePresenter mLikePresenter;


    public static SegmentReplyListFragment getInstance(SegmentBaseBean segmentBaseBean, int position) {
        SegmentReplyListFragment fragment = new SegmentReplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, segmentBaseBean);
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            mSegmentBaseBean = (SegmentBaseBean) getArguments().getSerializable(DATA);
            position = getArguments().getInt(POSITION);
        }
        // Needs the arguments from getInstance; without them mSegmentBaseBean stays null and this
        // call throws. mPresenter must already be set once super.onCreate returns.
        mPresenter.setSegmentId(mSegmentBaseBean.getSegmentId());
        if (position == 0) {
            mPresenter.setOnlyDigest(false);
        } else {
            mPresenter.setOnlyDigest(true);
        }
        // Paired with the unregister in onDestroy so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override protected BaseAdapter initAdapter() {
        mAdapter = new ActiveTopicReplyAdapter(getActivity());
        mAdapter.setOnItemClickListener(new OnItemClickListener<ActiveTopicReplyBean>() {
            @Override
            public void onItemClick(View v, ActiveTopicReplyBean bean, int pos) {
                switch (v.getId()) {
                    case R.id.iv_avatar:
                    case R.id.user_info_card:
                        PersonalHomePageActivity.invoke(mContext, String.valueOf(bean.getCreatorId()));
                        break;
                    case R.id.tv_delete:
                        ConfirmDialog dialog = ConfirmDialog.newInstance("","确定删除?","确定");
                        dialog.show(getActivity().getFragmentManager(), "");
                        // The delete request is sent only after the user confirms; the loading
                        // dialog stays up until deleteSuccess or deleteFail dismisses it.
                        dialog.setOnClickOkListener(()->{
                            showLoadingDialog();
                            mDeletePresenter.delete(bean.getTopicReplyId());
                        });
                        break;
                    case R.id.tv_praise_count:
                        // A like request goes out only when the user has joined the activity and
                        // has a complete profile; otherwise a toast or a profile prompt is shown
                        // and nothing is sent.
                        if(ActDetailActivity.joined) {
                            if(!UserInfoManager.getManager().getTeacherInfo().isProfile()){
                                DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
                                return;
                            }
                            mLikePresenter.replyLike(bean.getTopicReplyId());
                        }else{
                            ToastManager.showMsgSystem("参加活动后才能操作哦~");
                        }
                        break;
                    default:
                        // Any other view inside the item opens the reply detail for that reply.
                        SegmentReplyDetailActivity.invoke(getContext(), bean.getTopicReplyId(), mSegmentBaseBean, 1);
                        break;
                }
            }
        });
        return mAdapter;
    }

    public void resetRecyclerScroll() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override public void onFirstPageSuccess() {
        super.onFirstPageSuccess();
        // Reset here so removals counted before this load are not subtracted from the newly loaded
        // total.
        mRemovedCount = 0;
        EventBus.getDefault().post(new SegmentReplyCountEvent(position, mPresenter.getTotal()));
    }

    @Override public void onFirstPageError(Error error) {
        // Error paths post the presenter's current total unchanged and leave mRemovedCount as it
        // was.
        super.onFirstPageError(error);

        EventBus.getDefault().post(new SegmentReplyCountEvent(position, mPresenter.getTotal()));
    }

    @Override public void onNextPageSuccess() {
        super.onNextPageSuccess();
        mRemovedCount = 0;
        EventBus.getDefault().post(new SegmentReplyCountEvent(position, mPresenter.getTotal()));
    }

    @Override public void onNextPageError(Error error) {
        super.onNextPageError(error);
        EventBus.getDefault().post(new SegmentReplyCountEvent(position, mPresenter.getTotal()));
    }

    @Override protected void showErrorView(String errorMsg) {
        // The passed errorMsg is ignored; the message depends only on whether this is the full
        // list or the digest list.
        super.showErrorView(this.position == 0 ? "还没有发言哟～" : "暂无精品发言");
    }

    @Override
    public void deleteSuccess() {
        dismissDialog();
        // Reloads the list instead of removing the row locally, so the shown rows and total come
        // from the presenter again.
        refresh();
        ToastManager.showMsg("已删除");
    }

    @Override
    public void deleteFail(String msg) {
        dismissDialog();
        ToastManager.showMsg(msg);
    }

    @Override
    public void likeSuccess(long id, int likeCount) {
        // Finds the loaded reply by id, takes the count from the response and flips the liked
        // flag, then toasts according to the new state; the loop stops at the first match, and a
        // reply not among the loaded items is left untouched.
        for(int i = 0; i < mAdapter.getItemCount(); i++){
            ActiveTopicReplyBean bean = mAdapter.getData(i);
            if(bean.getTopicReplyId()==id){
                bean.setLikeCount(likeCount);
                bean.setLiked(!bean.isLiked());
                mAdapter.notifyDataSetChanged();
                ToastManager.showMsg(bean.isLiked()?"谢谢支持":"已取消");
                break;
            }
        }
    }

    @Override
    public void likeFail(String msg) {
        // An empty message produces no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showMsg(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyChangeEvent(SegmentReplyChangeEvent event) {
        if (event == null) {
            return;
        }
        // Events for other segments are ignored, so several lists can listen at once.
        if (event.segmentId != mSegmentBaseBean.getSegmentId()) {
            return;
        }
        // Looked up once before the switch; null means the reply is not among the loaded items.
        ActiveTopicReplyBean targetReplyBean = findDataByReplyId(event.getTopicReplyId());
        switch (event.type) {
            // reply deleted
            case 74497:
                if (targetReplyBean == null) {
                    return;
                }
                mAdapter.getData().remove(targetReplyBean);
                mAdapter.notifyDataSetChanged();
                mRemovedCount++;
                // The count posted here is mPresenter.getTotal() less the replies removed since
                // the last load.
                EventBus.getDefault().post(new SegmentReplyCountEvent(position, mPresenter.getTotal() - mRemovedCount));
                break;
            // like state changed
            case 74498:
                if (targetReplyBean == null) {
                    return;
                }
                targetReplyBean.setLiked(event.liked);
                targetReplyBean.setLikeCount(event.likeCount);
                mAdapter.notifyDataSetChanged();
                break;
            // For this type the list reloads only when the reply is among the loaded items.
            case 74499:
                if (targetReplyBean == null) {
                    return;
                }
                refresh();
                break;
            default:
                // Any other type reloads the list whether or not the reply was found.
                refresh();
                break;
        }
    }

    // Linear search over the adapter's loaded data; returns the first reply with a matching id, or
    // null.
    private ActiveTopicReplyBean findDataByReplyId(long replyId) {
        for(ActiveTopicReplyBean bean : mAdapter.getData()) {
            if (bean.getTopicReplyId() == replyId) {
                return bean;
            }
        }
        return null;
    }
}

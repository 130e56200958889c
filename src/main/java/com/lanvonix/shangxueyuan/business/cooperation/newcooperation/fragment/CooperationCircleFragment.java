/*
 * Shows one group's moments feed in a paged list and keeps its rows in step with like, comment and
 * removal events. The group id comes from the fragment arguments and goes to the presenter, whose
 * data list every event handler edits in place before notifying the adapter. It registers on RxBus
 * for the three refresh events and on EventBus for the filter message in onCreate, and unregisters
 * from both in onDestroy. A first page that begins with the marker row is replaced by a hint view
 * instead of the list.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.CooperationCirclePresenter;
import com.lanvonix.shangxueyuan.business.homepage.message.TapeFilterMessage;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.adapter.ResearchCircleDynamicAdapters;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MomentBean;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshCommentCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshLikeCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshListCircle;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

@YXCreatePresenter(presenter = CooperationCirclePresenter.class)
public class CooperationCircleFragment extends YXBaseListFragment {
    /**
     * Stays null when the fragment has no arguments, and is passed to the presenter either way.
     */
    String groupId;
    /**
     * Built in onCreate and returned by initAdapter, so initAdapter yields null if it runs before
     * onCreate.
     */
    ResearchCircleDynamicAdapters mAdapter;
    /**
     * Used without a null check in onCreate right after super.onCreate, while setParams guards
     * against it being null.
     */
    @YXPresenterVariable
    CooperationCirclePresenter mPresenter;
    List<MomentBean.DataBean.RowsBean> listData;
    /**
     * Created in onCreate and nulled in onDestroy; only the list-refresh handler posts to it.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both buses are needed because the handlers below use two different Subscribe
        // annotations; each registration has a matching unregister in onDestroy.
        RxBus.getDefault().register(this);
        EventBus.getDefault().register(this);
        handler = new Handler();
        // Arguments are null when the fragment was not built through getInstance, leaving groupId
        // null.
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
        }
        mPresenter.setParams(groupId);
        mAdapter = new ResearchCircleDynamicAdapters(getActivity());
        listData = mPresenter.getData();
    }

    /**
     * Stores the id under the same "groupId" key that onCreate reads back.
     */
    public static CooperationCircleFragment getInstance(String groupId) {
        CooperationCircleFragment fragment = new CooperationCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing until the presenter exists; otherwise it swaps the presenter's group and
     * reloads through doBusiness.
     */
    public void setParams(String groupId) {
        if (mPresenter != null) {
            mPresenter.setParams(groupId);
            doBusiness();
        }
    }

    @Override
    protected BaseAdapter initAdapter() {
        return mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending 500 ms refresh so it cannot touch the adapter after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        RxBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFirstPageSuccess() {
        dismissDialog();
        mRecyclerView.reset();
        hideEmptyView();
        // A non-empty result whose first row has momentId "1" is treated as a placeholder, so the
        // hint view is shown and the list is cleared; any other result goes to the base handling.
        if (mPresenter.getData() != null && mPresenter.getData().size() != 0 && mPresenter.getData().get(0).momentId.equals("1")) {

            this.showErrorView("组员发布的研修动态、研修活动、研修资源\n等内容会展示在此");
            mAdapter.setData(null);
            mAdapter.notifyDataSetChanged();
        } else {
            super.onFirstPageSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLikeCircle refreshLikeCircle) {
        Timber.e("===   点赞   刷新的==" + JSON.toJSONString(refreshLikeCircle));
        // Events without a status are ignored; status must be a decimal integer because it becomes
        // the new like count.
        if (refreshLikeCircle != null && refreshLikeCircle.status != null) {
            // Every row with a matching moment id is updated, and the adapter is notified once per
            // match.
            for (MomentBean.DataBean.RowsBean rowsBean : mPresenter.getData()) {
                if (rowsBean.getMomentId().equals(refreshLikeCircle.momentId)) {
                    rowsBean.setLikeCount(Integer.parseInt(refreshLikeCircle.status));
                    rowsBean.setLiked(refreshLikeCircle.liked);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCommentCircle refreshCommentCircle) {
        Timber.e("======" + refreshCommentCircle);
        if (refreshCommentCircle.type == 4660) {//添加评论
            // Adding needs status, Comment and commentId; only the first row whose momentId equals
            // the event id receives the comment.
            if (refreshCommentCircle.status != null && refreshCommentCircle.Comment != null && refreshCommentCircle.commentId != null) {
                for (MomentBean.DataBean.RowsBean rowsBean : mPresenter.getData()) {
                    if (rowsBean.getMomentId().equals(refreshCommentCircle.id)) {
                        MomentBean.DataBean.RowsBean.CommentsBean.SenderBean senderBean = new MomentBean.DataBean.RowsBean.CommentsBean.SenderBean();
                        // The sender is built from the signed-in teacher's profile, not from the
                        // event, and the name is set only when non-empty.
                        TeacherInfo teacherInfo = UserInfoManager.getManager().getTeacherInfo();
                        if (!TextUtils.isEmpty(teacherInfo.getName())) {
                            senderBean.setName(teacherInfo.getName());
                        }
                        MomentBean.DataBean.RowsBean.CommentsBean.SenderBean.AdditionBeanX additionBeanX = new MomentBean.DataBean.RowsBean.CommentsBean.SenderBean.AdditionBeanX();
                        // The addition object is attached only when tags or a job name exist;
                        // otherwise the sender keeps its default addition.
                        if (refreshCommentCircle.tags != null) {
                            additionBeanX.tags = refreshCommentCircle.tags;
                            senderBean.addition = additionBeanX;
                        }
                        if (teacherInfo.getJob() != null && !TextUtils.isEmpty(teacherInfo.getJob().getName())) {
                            additionBeanX.job = teacherInfo.getJobName();
                            senderBean.addition = additionBeanX;
                        }
                        MomentBean.DataBean.RowsBean.CommentsBean commentsBean = new MomentBean.DataBean.RowsBean.CommentsBean();
                        commentsBean.setComment(refreshCommentCircle.Comment);
                        commentsBean.commentId = refreshCommentCircle.commentId;
                        commentsBean.setSender(senderBean);
                        if (rowsBean.comments == null) {
                            rowsBean.comments = new ArrayList<>();
                        }
                        // Inserted at index 0 so the newest comment shows first, and the count is
                        // replaced by the status value rather than incremented.
                        rowsBean.comments.add(0, commentsBean);
                        rowsBean.setCommentCount(Integer.parseInt(refreshCommentCircle.status));

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
            }

        } else if (refreshCommentCircle.type == 4661) {//删除评论
            // Deleting requires a null Comment and a non-null id, but matching uses only commentId
            // and searches every row's comments.
            if (refreshCommentCircle.status != null && refreshCommentCircle.Comment == null && refreshCommentCircle.id != null && refreshCommentCircle.commentId != null) {
                for (MomentBean.DataBean.RowsBean rowsBean : mPresenter.getData()) {
                    if (rowsBean.comments != null && rowsBean.comments.size() > 0) {
                        for (MomentBean.DataBean.RowsBean.CommentsBean commentsBean : rowsBean.comments) {
                            if (refreshCommentCircle.commentId.equals(commentsBean.commentId)) {
                                // The break right after remove leaves the inner loop before the
                                // iterator advances again, while the outer loop goes on through
                                // the remaining rows.
                                rowsBean.comments.remove(commentsBean);
                                rowsBean.setCommentCount(Integer.parseInt(refreshCommentCircle.status));
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }

                    }

                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListCircle refreshListCircle) {
        // Finds the first row with the event's id; any position other than -1000 removes the row
        // at that position, which need not be the matched row (position 2 removes the third row).
        if (refreshListCircle != null && refreshListCircle.id != null) {
            for (MomentBean.DataBean.RowsBean rowsBean : mPresenter.getData()) {
                if (rowsBean.getMomentId().equals(refreshListCircle.id)) {
                    if (refreshListCircle.position != -1000) {
                        mPresenter.getData().remove(refreshListCircle.position);
                        mAdapter.notifyItemRemoved(refreshListCircle.position);

                    }
                    if (mAdapter != null) {
                        // The whole list is re-bound 500 ms after the removal notification, and
                        // the break ends the loop over the list that was just modified.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        }, 500);
                    }
                    break;
                }
            }
        }


    }


    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(TapeFilterMessage msg) {
        if (msg != null) {
            // Any non-null message reloads the first page; its contents are not read.
            mFetcher.fetchFirstPage();
        }
    }

}

/*
 * Shows the paged list of likes on one reply, identified by the topicReplyId argument, and keeps a
 * like count published. The id is pushed into the list presenter in onCreate. After every page
 * load, success or error, the presenter's total is posted as an ActivePraiseCountEvent. An
 * ActivePraiseRefreshEvent from elsewhere reloads the first page, and the fragment listens for it
 * only between onCreate and onDestroy.
 */
package com.lanvonix.shangxueyuan.business.active_step.fragment;

import android.os.Bundle;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActivePraiseAdapter;
import com.lanvonix.shangxueyuan.business.active_step.event.ActivePraiseCountEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActivePraiseRefreshEvent;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyLikeListPresenter;

@YXCreatePresenter(presenter = ActiveReplyLikeListPresenter.class)
public class ActivePraiseFragment extends CollapsingRefreshChildListFragment {

    private static final String TOPIC_REPLY_ID = "topicReplyId";

    public static ActivePraiseFragment getInstance(long topicReplyId) {
        ActivePraiseFragment fragment = new ActivePraiseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TOPIC_REPLY_ID, topicReplyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @YXPresenterVariable
    public ActiveReplyLikeListPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getDefault().register(this);
        long topicReplyId = getArguments().getLong(TOPIC_REPLY_ID);
        // mPresenter is used straight after super.onCreate, so the @YXPresenterVariable field must
        // already be filled by then.
        mPresenter.setTopicReplyId(topicReplyId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new ActivePraiseAdapter(getContext());
    }

    /**
     * Posting after the base handling in all four page callbacks means the count goes out even
     * when loading fails.
     */
    @Override
    public void onFirstPageSuccess() {
        super.onFirstPageSuccess();
        RxBus.getDefault().post(new ActivePraiseCountEvent(mPresenter.getTotal()));
    }

    @Override
    public void onFirstPageError(Error error) {
        super.onFirstPageError(error);
        RxBus.getDefault().post(new ActivePraiseCountEvent(mPresenter.getTotal()));
    }

    @Override
    public void onNextPageSuccess() {
        super.onNextPageSuccess();
        RxBus.getDefault().post(new ActivePraiseCountEvent(mPresenter.getTotal()));
    }

    @Override
    public void onNextPageError(Error error) {
        super.onNextPageError(error);
        RxBus.getDefault().post(new ActivePraiseCountEvent(mPresenter.getTotal()));
    }

    @Override
    protected void showErrorView(String info) {
        // The incoming info is ignored, so the empty state always shows the same prompt.
        super.showErrorView("快来点赞吧");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivePraiseRefreshEvent event) {
        if (event != null) {
            // Any non-null event triggers a first-page reload, and the event's contents are not
            // read.
            mFetcher.fetchFirstPage();
        }
    }

}

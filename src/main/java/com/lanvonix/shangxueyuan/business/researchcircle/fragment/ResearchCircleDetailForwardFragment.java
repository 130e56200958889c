/*
 * Shows a paged list of forward records for the moment whose id is in
 * ResearchCircleDetailActivity.momentId. lazyInitView sets up the list and calls refresh, which
 * resets pageIndex to 0 and asks GetAssetLikeSearch for page 1. On success the server's totalPage
 * and pageIndex replace the local ones and the total count is posted as a RefreshForwardCircle. A
 * page-1 response rebuilds the adapter from the accumulated rows, and later pages append to it.
 * RxBus registration in onCreate lets reload events reset totalPage to 1 and start again from page
 * 1, until onDestroy unregisters.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CircleDetailForwardAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.ForwardListBean;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshForwardCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshLikeCommentCircle;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ResearchCircleDetailForwardFragment extends LazyFragment {
    /**
     * Takes no arguments, because the moment id is read from ResearchCircleDetailActivity.momentId
     * at request time.
     */
    public static ResearchCircleDetailForwardFragment getInstance() {
        return new ResearchCircleDetailForwardFragment();
    }

    RecyclerView mRecyclerView;
    TextView tv_empty;
    private CircleDetailForwardAdapter adapter;

    /**
     * Passed unchanged to every adapter this fragment builds.
     */
    boolean receiptFlag;
    /**
     * Used for the adapter built on a page-1 response, while lazyInitView's first adapter passes a
     * literal 1.
     */
    int commentType = 1;
    /**
     * pageIndex is the last page requested or confirmed, and is 0 before any request. totalPage
     * starts at 1 so the first request for page 1 passes the guard in GetAssetLikeSearch.
     */
    int pageIndex = 0;
    int totalPage = 1;
    /**
     * Holds the rows of every loaded page; the adapter is refilled from this list when page 1
     * arrives and later pages are appended to it.
     */
    List<ForwardListBean.DataBean.RowsBean> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_research_circle_detail_forward;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps the same instance from being registered twice if onCreate runs again.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // This first adapter shows whatever rows data already holds, and is replaced as soon as a
        // page-1 response arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CircleDetailForwardAdapter(mActivity, receiptFlag, 1);
        mRecyclerView.setAdapter(adapter);
        adapter.addAll(data);
        adapter.setNoMore(R.layout.view_no_more);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                GetAssetLikeSearch();
                adapter.addAll(data);
            }

            @Override
            public void onMoreClick() {

            }

        });
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLikeCommentCircle messageLike) {
        if (messageLike != null) {
            // Resetting totalPage matters when a previous response reported 0 pages: with
            // totalPage 0, refresh would set pageIndex to 0 and the guard 0 >= 0 would skip the
            // request.
            totalPage = 1;
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshForwardCircle circle) {
        if (circle != null) {
            // Only events with a null status reload the list. The events this fragment posts from
            // onSuccess carry the total count as status, so they do not trigger another reload.
            if (circle.status == null) {
                totalPage = 1;
                refresh();
            }
        }
    }

    private void refresh() {
        pageIndex = 0;
        GetAssetLikeSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void GetAssetLikeSearch() {

        // pageIndex is increased before the request is sent, so a second scroll-triggered call
        // asks for the next page. For example, with totalPage 3 and pageIndex 3 the call returns
        // without a request.
        if (pageIndex >= totalPage) return;
        pageIndex += 1;
        HttpUtils.get(UrlConstant.getUrl("/moment-center/moment/forward/list"))
                .params("momentId", ResearchCircleDetailActivity.momentId)
                .params("pageIndex", pageIndex)
                .tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Parses the response body with the shared Gson instance.
                ForwardListBean forwardListBean = HttpUtils.gson.fromJson(s, ForwardListBean.class);
                ForwardListBean.DataBean data = forwardListBean.data;
                if (data != null) {
                    //确定总页数
                    totalPage = data.totalPage;
                    // The server's page index overrides the locally incremented one, so the page-1
                    // checks below follow what the server returned.
                    pageIndex = data.pageIndex;
                    // Broadcasts the total count as a string together with the moment id, so
                    // subscribers can show it.
                    RxBus.getDefault().post(new RefreshForwardCircle("" + data.total, ResearchCircleDetailActivity.momentId));
                }

                // Clearing on page 1 makes a refresh replace the accumulated rows instead of
                // appending to them.
                if (pageIndex == 1)
                    ResearchCircleDetailForwardFragment.this.data.clear();

                if (data != null && data.rows != null && data.rows.size() > 0) {
                    ResearchCircleDetailForwardFragment.this.data.addAll(data.rows);
                    tv_empty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // When this response has no rows, the list is hidden and the empty text is
                    // shown in its place.
                    mRecyclerView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_empty.setText("点个赞鼓励一下~");
                }

                // A new adapter is built for page 1 and filled with all accumulated rows; later
                // pages append their rows to it, so the list always mirrors the data field.
                if (pageIndex == 1) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    adapter = new CircleDetailForwardAdapter(mActivity, receiptFlag, commentType);
                    mRecyclerView.setAdapter(adapter);
                    adapter.addAll(ResearchCircleDetailForwardFragment.this.data);
                    adapter.setNoMore(R.layout.view_no_more);
                    adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
                        @Override
                        public void onMoreShow() {
                            // Unlike the listener in lazyInitView, this one only requests the next
                            // page; the rows are appended when that response arrives.
                            GetAssetLikeSearch();
                        }

                        @Override
                        public void onMoreClick() {

                        }

                    });
                } else if (data != null && data.rows != null) {
                    // Later pages hand only their own new rows to the adapter, since earlier rows
                    // are already in it.
                    adapter.addAll(data.rows);
                }
                // With totalPage 2, the page-2 response stops the load-more footer, and the guard
                // blocks any further request.
                if (pageIndex == totalPage) {
                    adapter.stopMore();
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e, String code, String msg) {
                // Undoes the increment so the next attempt asks for the same page. For example,
                // pageIndex goes 1 to 2 for the request, and back to 1 if it fails.
                pageIndex -= 1;
                ToastManager.showMsg(msg);
            }
        });
    }
}

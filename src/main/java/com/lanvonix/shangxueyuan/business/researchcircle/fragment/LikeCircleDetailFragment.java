/*
 * Shows the paged likes of the moment whose id is in ResearchCircleDetailActivity.momentId.
 * GetAssetLikeSearch requests a page only while pageIndex is below totalPage, and refresh restarts
 * from page one. Rows from all pages collect in data, and each successful response rebuilds the
 * adapter from that list and posts the like total as a RefreshLikeCircle. Between onCreate and
 * onDestroy the fragment listens on RxBus, and it reloads on RefreshLikeCommentCircle and on a
 * RefreshLikeCircle whose status is null.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.LikeCircleDetailAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.LikeBean;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshLikeCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshLikeCommentCircle;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

/*
 * 点赞页面
 * */
public class LikeCircleDetailFragment extends LazyFragment {
    @BindView(R.id.like_recycler_view)
    RecyclerView mLikeRecyclerView;


    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private LikeCircleDetailAdapter adapter;

    /**
     * commentType and receiptFlag are passed to every LikeCircleDetailAdapter built here.
     * receiptFlag is false unless it is set before the adapter is made.
     */
    int commentType = 1;
    boolean receiptFlag;

    public static LikeCircleDetailFragment getInstance() {

        return new LikeCircleDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only one registration is allowed per instance, and onDestroy unregisters it.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

        mLikeRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new LikeCircleDetailAdapter(mActivity, receiptFlag, commentType);
        mLikeRecyclerView.setAdapter(adapter);
        // Rows left from an earlier load show at once. refresh then fetches page one and replaces
        // them.
        adapter.addAll(data);
        adapter.setNoMore(R.layout.view_no_more);
        // This listener is replaced by the one installed on the first successful response.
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
    public void onEvent(RefreshLikeCommentCircle event) {
        if (event != null) {
            // Resetting totalPage lets the reload through even when the last response reported 0
            // pages, where 0 < 0 would block the request.
            totalPage = 1;
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLikeCircle event) {
        if (event != null && event.status == null) {
            totalPage = 1;
            refresh();
        }
    }

    /**
     * pageIndex is the last page requested or received, and 0 means none. totalPage starts at 1,
     * so the first request passes the gate.
     */
    int pageIndex = 0;
    int totalPage = 1;

    private void refresh() {
        pageIndex = 0;
        GetAssetLikeSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Holds the likes of all pages loaded so far. It is cleared only when page one arrives.
     */
    List<LikeBean.DataBean.RowsBean> data = new ArrayList<>();

    private void GetAssetLikeSearch() {
        // For example, pageIndex 1 and totalPage 2 sends page 2. At 2 and 2 nothing is sent.
        if (pageIndex < totalPage) {
            // The counter is raised before sending, so it names the requested page. Both failure
            // paths lower it, so the page can be asked for again.
            pageIndex++;

            HttpUtils.get(UrlConstant.getUrl("/moment-center/moment/likes"))
                    .params("id", ResearchCircleDetailActivity.momentId, new boolean[0])
                    .params("pageIndex", pageIndex, new boolean[0])
                    .tag(requestTag)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s) {
                            LikeBean likeBean = HttpUtils.gson.fromJson(s, LikeBean.class);
                            // A null parse, or a response with no data, undoes the increment and
                            // shows nothing new.
                            LikeBean.DataBean dataBean = likeBean == null ? null : likeBean.data;
                            if (dataBean == null) {
                                pageIndex--;
                                return;
                            }
                            // The server's counters replace the local ones before the total is
                            // posted.
                            totalPage = dataBean.totalPage;
                            pageIndex = dataBean.pageIndex;
                            RxBus.getDefault().post(new RefreshLikeCircle(dataBean.total + "", ResearchCircleDetailActivity.momentId));
                            // Page one marks a fresh load, so older likes are dropped only after
                            // the new ones have arrived.
                            if (pageIndex == 1) {
                                data.clear();
                            }
                            if (dataBean!=null&&dataBean.rows != null && dataBean.rows.size() > 0) {
                                data.addAll(dataBean.rows);
                                tv_empty.setVisibility(View.GONE);
                                mLikeRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mLikeRecyclerView.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                                tv_empty.setText("点个赞鼓励一下~");
                            }
                            // Each page refills the adapter with every row loaded so far and
                            // sets the more-listener again.
                            if (adapter == null) {
                                // This runs only when a response arrives before lazyInitView has
                                // built the adapter.
                                mLikeRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                                adapter = new LikeCircleDetailAdapter(mActivity, receiptFlag, commentType);
                                mLikeRecyclerView.setAdapter(adapter);
                            }
                            adapter.clear();
                            adapter.addAll(data);
                            adapter.setNoMore(R.layout.view_no_more);
                            adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
                                @Override
                                public void onMoreShow() {
                                    GetAssetLikeSearch();
                                }

                                @Override
                                public void onMoreClick() {
                                }
                            });
                            // Reaching the last page, for example page 2 of 2, stops the load-more
                            // footer.
                            if (pageIndex==dataBean.totalPage){
                                adapter.stopMore();
                            }
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onError(Exception e, String code, String msg) {
                            // On error the counter is rolled back and the server's message is
                            // shown. data is left unchanged.
                            pageIndex--;
                            ToastManager.showMsg(msg);
                        }
                    });
        }
    }
}

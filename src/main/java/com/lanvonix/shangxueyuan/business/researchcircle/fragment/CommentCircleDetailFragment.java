/*
 * Shows the paged comments of the moment whose id is in ResearchCircleDetailActivity.momentId, and
 * deletes a comment after the user confirms. pageIndex and totalPage gate GetAssetCommentSearch: a
 * page is requested only while pageIndex is below totalPage, and refresh restarts from page one.
 * Rows from every page collect in data. Each successful response rebuilds the adapter from that
 * list and posts the comment total as a RefreshCommentCircle. Between onCreate and onDestroy the
 * fragment listens on RxBus, and it reloads on RefreshLikeCommentCircle and on a
 * RefreshCommentCircle whose status is null.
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
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CommentCircleDetailAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentCount;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshCommentCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshLikeCommentCircle;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 评论页面
 * */
public class CommentCircleDetailFragment extends LazyFragment {
    @BindView(R.id.comment_recycler_view)
    RecyclerView mCommentRecyclerView;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private CommentCircleDetailAdapter adapter;

    /**
     * Passed to every CommentCircleDetailAdapter this fragment builds, both in lazyInitView and in
     * the fallback inside the success callback.
     */
    int commentType = 3;

    public static CommentCircleDetailFragment getInstance() {

        return new CommentCircleDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard allows only one registration per instance, and onDestroy unregisters it.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CommentCircleDetailAdapter(mActivity, commentType);
        mCommentRecyclerView.setAdapter(adapter);
        // data may still hold rows from an earlier load. The refresh below then fetches page one
        // and replaces them.
        adapter.addAll(data);
        adapter.setNoMore(R.layout.view_no_more);
        // This listener lasts only until the first successful response, which installs its own.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                GetAssetCommentSearch();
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
        // Resetting totalPage matters after an empty list. A response with totalPage 0 would make
        // 0 < 0 false in GetAssetCommentSearch, and the reload would never be sent.
        if (event != null) {
            totalPage = 1;
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCommentCircle event) {
        if (event != null && event.status == null) {
            totalPage = 1;
            refresh();
        }
    }

    /**
     * pageIndex is the last page asked for or received, and 0 means none. totalPage is the
     * server's page count and starts at 1, so the first request passes the gate.
     */
    int pageIndex = 0;
    int totalPage = 1;

    private void refresh() {
        pageIndex = 0;
        GetAssetCommentSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Holds the rows of all pages loaded so far, in server order. The adapter is refilled from
     * this list, so the positions the delete listener reports index into it.
     */
    List<CommentBean.DataBean.RowsBean> data = new ArrayList<>();

    private void GetAssetCommentSearch() {
        // With pageIndex 2 and totalPage 3 this asks for page 3. With 3 and 3 it sends nothing,
        // which ends paging.
        if (pageIndex < totalPage) {
            // The counter is raised before sending, so it names the requested page. Both failure
            // paths lower it again, so the same page can be asked for again.
            pageIndex++;

            HttpUtils.get(UrlConstant.getUrl("/moment-center/moment/comments"))
                    .params("id", ResearchCircleDetailActivity.momentId, new boolean[0])
                    .params("pageIndex", pageIndex, new boolean[0])
                    .tag(requestTag)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s) {
                            CommentBean commentBean = HttpUtils.gson.fromJson(s, CommentBean.class);
                            // A body that parses to null, or one that has no data, is handled as a
                            // failure.
                            CommentBean.DataBean dataBean = commentBean == null ? null : commentBean.data;
                            if (dataBean == null) {
                                pageIndex--;
                                return;
                            }
                            // The server's values overwrite the local counters, so later gating
                            // follows what the server reported.
                            totalPage = dataBean.totalPage;
                            RxBus.getDefault().post(new RefreshCommentCircle(dataBean.total + "", ResearchCircleDetailActivity.momentId));
                            pageIndex = dataBean.pageIndex;
                            // Page one means a fresh load. Earlier rows are dropped only now,
                            // after the new ones have arrived.
                            if (pageIndex == 1) {
                                data.clear();
                            }
                            if (dataBean.rows != null && dataBean.rows.size() > 0) {
                                data.addAll(dataBean.rows);
                                tv_empty.setVisibility(View.GONE);
                                mCommentRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mCommentRecyclerView.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                                tv_empty.setText("留下评论相互交流～");
                            }
                            // The adapter is refilled with all rows so far on every page. Its
                            // more and delete listeners are set again each time.
                            if (adapter == null) {
                                // This runs only if a response arrives before lazyInitView has
                                // built the adapter.
                                mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                                adapter = new CommentCircleDetailAdapter(mActivity, commentType);
                                mCommentRecyclerView.setAdapter(adapter);
                            }
                            adapter.clear();
                            adapter.addAll(data);
                            adapter.setNoMore(R.layout.view_no_more);
                            adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
                                @Override
                                public void onMoreShow() {
                                    GetAssetCommentSearch();
                                }

                                @Override
                                public void onMoreClick() {
                                }
                            });
                            // On the last page, for example page 3 of 3, the load-more footer is
                            // stopped.
                            if (pageIndex==dataBean.totalPage){
                                adapter.stopMore();
                            }
                            adapter.notifyDataSetChanged();
                            // position is the row index shared by the adapter and data, and it is
                            // passed on to GetCommentDelete.
                            adapter.setDeleteListener((commentId, position) -> {
                                ConfirmDialog dialog = ConfirmDialog.newInstance("确定删除吗？", "删除后无法找回内容", "删除");
                                dialog.show(mActivity.getFragmentManager(), "showTip");
                                // The delete request is sent only when the user confirms in the
                                // dialog.
                                dialog.setOnClickOkListener(() -> GetCommentDelete(commentId, position));

                            });

                        }

                        @Override
                        public void onError(Exception e, String code, String msg) {
                            pageIndex--;
                            ToastManager.showMsg(msg);
                        }
                    });
        }
    }

    /**
     * Sends the comment id as a JSON body. On success it removes the row at position from data and
     * from the adapter. It then posts the new comment count from the response as a
     * RefreshCommentCircle, with this moment's id and the comment id. position must still point to
     * the same row in data when the response arrives.
     */
    private void GetCommentDelete(String commentId, int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("commentId", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/moment-center/moment/comment/delete"))
                .upString(object.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // data.remove returns the removed row, which is then removed from the
                        // adapter too, so the two lists stay in step.
                        adapter.remove(data.remove(position));
                        if (adapter != null) adapter.notifyDataSetChanged();
                        CommentCount.DataBean dataBean = HttpUtils.gson.fromJson(s, CommentCount.class).data;
                        RxBus.getDefault().post(new RefreshCommentCircle(dataBean.commentCount + "", ResearchCircleDetailActivity.momentId, null, commentId, 4661));
                        ToastManager.showMsg(mActivity, "已删除");

                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        // On error only the message is shown, and the list is left as it was.
                        ToastManager.showMsg(msg);
                    }

                });
    }
}

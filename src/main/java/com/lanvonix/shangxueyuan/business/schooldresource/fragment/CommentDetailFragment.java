/*
 * Shows the paged comment list for the asset whose id is held in ResourceDetailActivity.assetId.
 * Pages are fetched by JSON POST and appended to a CommentDetailAdapter. refresh resets the page
 * cursor and calls GetAssetCommentSearch, which advances pageIndex only while it is below
 * totalPage; the adapter's load-more footer calls the same method for each next page. RxBus
 * events, registered in onCreate, trigger reloads, redraws or stopping voice playback. Deleting a
 * comment goes through a confirm dialog, a delete request and a full reload, and the data list
 * mirrors the adapter's rows so a rebuilt view can be refilled.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.adapter.CommentDetailAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.CommentBean;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshComment;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshLike;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshLikeComment;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshPostCommentTrue;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.VoiceComment;
import com.lanvonix.shangxueyuan.customerviews.VoicePlayView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import timber.log.Timber;

public class CommentDetailFragment extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.comment_recycler_view)
    RecyclerView mCommentRecyclerView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    boolean isClick;
    int commentType = 3;
    /**
     * Page cursor: 0 means nothing has been requested yet; after a response it holds the page the
     * server reports. Together with totalPage it decides whether GetAssetCommentSearch may fetch
     * another page.
     */
    int pageIndex = 0;
    /**
     * Starts at 1 so the first refresh passes the pageIndex < totalPage check; each response
     * overwrites it with the server's page count.
     */
    int totalPage = 1;
    private CommentDetailAdapter adapter;
    /**
     * Every row loaded so far, cleared when page 1 arrives. lazyInitView adds these rows to its
     * new adapter, so already loaded comments reappear when the view is built again.
     */
    List<CommentBean.DataBean.RowsBean> data = new ArrayList<>();
    public static CommentDetailFragment getInstance() {
        return new CommentDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_detail;
    }


    /**
     * Defaults to false; it is passed to the adapter at construction and again before each page of
     * rows is added.
     */
    boolean receiptFlag;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the fragment from being registered twice with RxBus;
        // onDestroy unregisters it.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }
    @Override
    protected void initData() {

    }
    @Override
    public void lazyInitView(View rootView, @Nullable Bundle savedInstanceState) {
        //初始化RecyclerView
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CommentDetailAdapter(mActivity,receiptFlag,3);
        mCommentRecyclerView.setAdapter(adapter);
        // Refills the new adapter with rows kept from earlier loads before refresh fetches page 1
        // again.
        adapter.addAll(data);
        //设置没有更多的布局
        adapter.setNoMore(R.layout.view_no_more);
        // When the footer row comes into view the next page is requested; once the last page is
        // loaded, the guard in GetAssetCommentSearch makes this call return without a request.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                GetAssetCommentSearch();
            }

            @Override
            public void onMoreClick() {
            }
        });
        adapter.setDeleteListener(commentId -> {
            // While the hosting ResourceDetailActivity reports it cannot take clicks, the tap is
            // ignored and no dialog appears; any other host skips this check.
            if (mActivity instanceof ResourceDetailActivity) {
                if (!((ResourceDetailActivity) mActivity).isCanClick()) {
                    return;
                }
            }


            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确定删除吗？", "删除后无法找回内容", "删除");
            confirmDialog.show(mActivity.getFragmentManager(), "showTip");
            confirmDialog.setOnClickOkListener(()->{
                // Only the OK button deletes; the asset id comes from the activity's static field,
                // the same one the search uses.
                GetCommentDelete(commentId, ResourceDetailActivity.assetId);

            });

        });
        Log.e("===lazyInitView===","lazyInitView");
        refresh();


    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(RefreshLikeComment event) {
        Log.e("===评论  下拉刷新要走的方法===", JSON.toJSONString(event));

        // Reset before refresh: if the last response reported 0 pages, pageIndex 0 < totalPage 0
        // would fail and page 1 would never be fetched.
        totalPage = 1;
        refresh();
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(RefreshComment tabEvent) {
        Log.e("===发布评论过来刷新的===", JSON.toJSONString(tabEvent));
        // Only events with a null status reload the list; events that carry a status are logged
        // and otherwise ignored.
        if (tabEvent != null && tabEvent.status == null) {
            totalPage = 1;
            refresh();
        }
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(VoiceComment tabEvent) {
        // Rebinds every row already in the adapter without fetching anything.
        adapter.notifyDataSetChanged();

    }
    private void refresh() {
        // A cursor of 0 makes the next call request page 1, whose response clears the old rows.
        pageIndex = 0;
        GetAssetCommentSearch();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    private void GetAssetCommentSearch(){
        // Advances the cursor before the request. Example: with totalPage 3 and pageIndex 3 the
        // last page is loaded, so the call returns with no request and no loading dialog.
        if (pageIndex < totalPage){
            pageIndex++;
        } else {
            return;
        }
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("assetId", ResourceDetailActivity.assetId);
            params.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body carries assetId and the 1-based pageIndex; the request is tagged with the
        // inherited requestTag.
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/comment/search")).upString(params.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("====评论list", "onSuccess--" + s);
                CommentBean listBean = HttpUtils.gson.fromJson(s, CommentBean.class);
                // This local shadows the data field, so the stored list is reached as
                // CommentDetailFragment.this.data below. A response without data only closes the
                // loading dialog.
                CommentBean.DataBean data = listBean.data;
                if (data == null) {
                    dismissDialog();
                    return;
                }
                // The server's totalPage and pageIndex replace the local values, and the total
                // count is broadcast as a RefreshComment event.
                totalPage=data.totalPage;
                RxBus.getDefault().post(new RefreshComment(""+data.total));
                pageIndex = data.pageIndex;
                // Page 1 replaces the list, so both the stored rows and the adapter are emptied
                // before the new rows are added.
                if (pageIndex==1){
                    CommentDetailFragment.this.data.clear();
                    adapter.removeAll();
                }
                if (data.rows != null && data.rows.size() > 0) {
                    CommentDetailFragment.this.data.addAll(data.rows);
                    adapter.setReceiptFlag(receiptFlag);
                    adapter.setType(commentType);
                    adapter.addAll(data.rows);
                    //显示出来
                    tv_empty.setVisibility(View.GONE);
                    mCommentRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    //显示空的
                    mCommentRecyclerView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);

                    tv_empty.setText("快来评论吧");
                }
                //已是最后一页，不再加载更多
                if (pageIndex == data.totalPage) {
                    // Example: with totalPage 2, the response for page 2 stops the footer, and any
                    // later GetAssetCommentSearch call returns early because 2 < 2 fails.
                    adapter.stopMore();
                }

                dismissDialog();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e, String code,String errorMsg) {
                dismissDialog();
                // Steps the cursor back so the failed page is asked for again: a failed request
                // for page 2 leaves pageIndex at 1, and the next footer call requests 2.
                pageIndex--;
                Log.d("===点评list", "aaa--onError--"+errorMsg);
                ToastManager.showMsg(errorMsg);
            }

        });
    }
    private void GetCommentDelete(String assetCommentId,String assetId){
        JSONObject params = new JSONObject();
        try {
            params.put("assetId", assetId);
            params.put("assetCommentId", assetCommentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/comment/delete")).upString(params.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("====删除自己发表的评论", "onSuccess--" + s);
                ToastManager.showMsg(mActivity, "已删除");
                // Other listeners are told a comment was removed; then totalPage is reset and the
                // list reloads from page 1, so the first request is always sent.
                RxBus.getDefault().post(new RefreshPostCommentTrue());
                totalPage = 1;
                refresh();
            }

            @Override
            public void onError(Exception e, String code,String errorMsg) {
                dismissDialog();
                Log.d("===删除自己发表的评论", "aaa--onError--" + errorMsg);
                ToastManager.showMsg(errorMsg);
            }

        });
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(RefreshLike tabEvent) {
        Log.e("===   点赞   刷新的==", JSON.toJSONString(tabEvent));
        if (tabEvent != null && tabEvent.status == null) {
            if (adapter == null) {
                return;
            }
            Timber.e("===tab 把播放语停止=adapteronStop===" + adapter.prePosition);
            // prePosition is read from the adapter as the row to stop. findViewByPosition returns
            // null when that row is not laid out, and then there is no view to stop.
            View playingRow = mCommentRecyclerView.getLayoutManager().findViewByPosition(adapter.prePosition);
            if (playingRow == null) {
                return;
            }
            VoicePlayView voiceView = playingRow.findViewById(R.id.voicePlayView);
            if (voiceView == null) {
                return;
            }
           voiceView.stopPlaying();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter == null) {
            return;
        }
        // Same lookup as the RefreshLike handler: leaving the screen stops the voice view in the
        // row at prePosition if that row is still laid out.
        View playingRow = mCommentRecyclerView.getLayoutManager().findViewByPosition(adapter.prePosition);
        if (playingRow == null) {
            return;
        }
        VoicePlayView voiceView = playingRow.findViewById(R.id.voicePlayView);
        if (voiceView == null) {
            return;
        }
        voiceView.stopPlaying();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so RxBus no longer delivers events to this
        // fragment.
        RxBus.getDefault().unregister(this);
    }
}

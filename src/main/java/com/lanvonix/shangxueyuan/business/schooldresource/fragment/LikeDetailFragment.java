/*
 * Shows the paged list of likes for the asset in ResourceDetailActivity.assetId, loading pages by
 * JSON POST through GetAssetLikeSearch with a pageIndex/totalPage cursor. refresh resets the
 * cursor to request page 1, and the load-more footer asks for each following page. When page 1
 * arrives the stored list is cleared and the adapter is rebuilt from it; later pages are appended.
 * RxBus events, registered in onCreate, reload from page 1, and each response broadcasts the total
 * like count as a RefreshLike event.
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
import com.lanvonix.shangxueyuan.business.releasetask.bean.TeacherNoticeDetailClassInfoBean;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.adapter.LikeDetailAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.LikeBean;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshLike;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshLikeComment;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

public class LikeDetailFragment extends LazyFragment implements View.OnClickListener {
    private LikeDetailAdapter adapter;
    @BindView(R.id.like_recycler_view)
    RecyclerView mLikeRecyclerView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    int commentType = 1;
    /**
     * 0 before any request; otherwise the page the server last reported. GetAssetLikeSearch
     * increments it only while it is below totalPage.
     */
    int pageIndex = 0;
    /**
     * Starts at 1 so the first request is sent, then takes the server's page count from each
     * response.
     */
    int totalPage = 1;
    String noticeId;

        public static LikeDetailFragment getInstance() {
        return new LikeDetailFragment();
    }

    TeacherNoticeDetailClassInfoBean currentClassInfo = null;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_detail;
    }


        boolean receiptFlag;


        /**
         * All rows loaded so far; page 1 clears it and the rebuilt adapter is filled from it.
         */
        List<LikeBean.DataBean.RowsBean> data = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        // Arguments are optional: a serialized class-info bean under "data" and a notice id under
        // "noticeId" are read only when a Bundle was supplied.
        if (getArguments() != null) {
            currentClassInfo = (TeacherNoticeDetailClassInfoBean) getArguments().getSerializable("data");
            noticeId = getArguments().getString("noticeId");
        }
    }
    @Override
    protected void initData() {

    }
    @Override
    public void lazyInitView(View rootView, @Nullable Bundle savedInstanceState) {
        //初始化RecyclerView
        mLikeRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        adapter = new LikeDetailAdapter(mActivity,receiptFlag,1);
        mLikeRecyclerView.setAdapter(adapter);
        // Adds any rows kept from before so the list is not blank while page 1 reloads.
        adapter.addAll(data);
        //设置没有更多的布局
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

        Log.e("===lazyInitView===","lazyInitView");
        refresh();


    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(RefreshLikeComment tabEvent) {
        Log.e("=== 点赞 下拉taskEvent===", JSON.toJSONString(tabEvent));

        // Reset so a previous 0-page response cannot block the reload: with totalPage 0, pageIndex
        // 0 < 0 fails and nothing is fetched.
        totalPage = 1;
        refresh();
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(RefreshLike tabEvent) {
        Log.e("===   点赞   刷新的==", JSON.toJSONString(tabEvent));
        // Only events with a null status reload the list; a status-carrying event is logged and
        // ignored.
        if (tabEvent != null && tabEvent.status == null) {
            totalPage = 1;
            refresh();
        }
    }
    private void refresh() {
        pageIndex = 0;
        GetAssetLikeSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered, so no events arrive after destruction.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    private void GetAssetLikeSearch(){
        // Example: after page 2 of 2 is loaded, pageIndex 2 < totalPage 2 fails, so there is no
        // request and no loading dialog.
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
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/like/search")).upString(params.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("====点赞list", "onSuccess--" + s);
                LikeBean listBean = HttpUtils.gson.fromJson(s, LikeBean.class);
                // The local data shadows the field. When it is missing, the cursor keeps the
                // requested page number and the page is treated as empty below.
                LikeBean.DataBean data = listBean.data;
                if (data != null) {
                    totalPage=data.totalPage;
                    pageIndex = data.pageIndex;
                    // Broadcasts the total like count; this fragment also listens for RefreshLike
                    // but reloads only on events with a null status.
                    RxBus.getDefault().post(new RefreshLike(""+data.total));
                }
                // pageIndex here is the server's page, or the requested page if data was absent;
                // page 1 starts the stored list over.
                if (pageIndex == 1) {
                    LikeDetailFragment.this.data.clear();
                }
                if (data != null && data.rows != null && data.rows.size() > 0) {
                    LikeDetailFragment.this.data.addAll(data.rows);
                    tv_empty.setVisibility(View.GONE);
                    mLikeRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    //显示空的
                    mLikeRecyclerView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);

                    tv_empty.setText("快来点赞吧");
                }
                // The first page rebuilds the layout manager and adapter from the full stored
                // list; later pages append their rows. The rebuild replaces the adapter created in
                // lazyInitView, so the footer listener must be set again on the new adapter.
                if (pageIndex == 1) {
                    mLikeRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

                    adapter = new LikeDetailAdapter(mActivity,receiptFlag,commentType);
                    mLikeRecyclerView.setAdapter(adapter);
                    adapter.addAll(LikeDetailFragment.this.data);
                    //设置没有更多的布局
                    adapter.setNoMore(R.layout.view_no_more);
                    adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
                        @Override
                        public void onMoreShow() {
                            Log.d(TAG, "-点赞list ---bbb---onMoreShow");
                            GetAssetLikeSearch();
                        }

                        @Override
                        public void onMoreClick() {
                        }
                    });
                } else if (data != null && data.rows != null) {
                    adapter.addAll(data.rows);
                }
                // Stops the footer once the server's last page is loaded; when data is absent the
                // footer is left as it was.
                if (data != null && pageIndex == data.totalPage) {
                    adapter.stopMore();
                }
                dismissDialog();
            }

            @Override
            public void onError(Exception e, String code,String errorMsg) {
                dismissDialog();
                // Rolls the cursor back so the same page is requested next time: a failed request
                // for page 3 leaves pageIndex at 2.
                pageIndex--;
                Log.d("===点赞list", "aaa--onError--"+errorMsg);
                ToastManager.showMsg(errorMsg);
            }

        });
    }
}

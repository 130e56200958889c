/*
 * Lists the Q&A questions of one class, chosen by the long "id" extra of the hosting activity, in
 * a paging pull-to-refresh list with two tabs: questions of "me" or of "student".
 * PageListPresenter loads pages from /toolkits-center/qa/question/page using the JSON that
 * initParams builds. It reports back through the IPageList callbacks showListData, showEmptyView
 * and stopListViewRefresh. queryScope is the state the tabs change and initParams reads, so every
 * reload after a tab switch asks for the new scope. Each row shows a title, content, a capped
 * comment count and an image grid whose images open in a full-screen preview, and tapping the row
 * opens AnswerDetailActivity.
 */
package com.lanvonix.shangxueyuan.business.classmanage.interaction.tape;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.business.classmanage.adapter.ActiveImageListAdapter;
import com.lanvonix.shangxueyuan.business.classmanage.bean.InterctionTapeBean;
import com.lanvonix.shangxueyuan.business.classmanage.bean.MediaBean;
import com.lanvonix.shangxueyuan.business.classmanage.bean.RefreshQuestionDetaiEvent;
import com.lanvonix.shangxueyuan.business.classmanage.bean.Urls;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.common.interfaces.IPageList;
import com.lanvonix.shangxueyuan.common.presenter.PageListPresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class InteractionTapeFragment extends YXBaseMvpFragment implements IPageList<InterctionTapeBean>, View.OnClickListener {

    XRecyclerView mRecyclerView;
    MyRecyclerViewAdapter mAdapter;
    PageListPresenter pageListPresenter;
    LinearLayout nullWarningView;
    boolean isNeedRefresh=false;
    private long clazzId;
    private TextView tv_left;
    private TextView tv_right;
    private TextView iv_question;
    /**
     * Either "me" or "student"; starts on "me" to match tv_left being selected in initView.
     */
    private String queryScope = "me";

    Handler handler;
    public InteractionTapeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();

        if (activity != null) {
            // Without an id the value stays 0, and onCreateView then shows the empty view instead
            // of requesting data.
            clazzId = activity.getIntent().getLongExtra("id", 0);
        }
        pageListPresenter = new PageListPresenter(getActivity(),this, InterctionTapeBean.class, UrlConstant.getUrl("/toolkits-center/qa/question/page"));
        // Runs the delayed load-more requests; onDestroy clears its pending work.
        handler = new Handler();
        EventBus.getDefault().register(this);
        // Sets three static fields of Urls to 1 each time a fragment instance is created. Being
        // static, they are shared with every other reader of Urls.
        Urls.EXERCISE = 1;
        Urls.PORT = 1;
        Urls.TEXT = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.interaction_fragment_layout, container, false);
        initView(contentView);
        initListener();
        if (clazzId == 0) {
            showEmptyView("", "");
        } else {
            // The second argument is true for every request in this class except the one from
            // onLoadMore.
            pageListPresenter.requestData(initParams(), true, requestTag, true);
        }
        return contentView;
    }

    /**
     * Builds the request body from the class id as objectId, order "0" and the current queryScope.
     * The extra fields AppUtils adds come from teacherViewTeaQuestion for "me" and from
     * teacherViewStuQuestion otherwise, so any scope other than "me" is treated as the student
     * one. A JSON error is only printed, and the object is returned with whatever was put before
     * it.
     */
    private JSONObject initParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("objectId", clazzId);
            object.put("order", "0");
            object.put("queryScope", queryScope);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("me".equals(queryScope)) {
            AppUtils.teacherViewTeaQuestion(object);
        } else {
            AppUtils.teacherViewStuQuestion(object);
        }
        return object;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mRecyclerView != null){
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
    }

    private void initView(View view) {
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        iv_question = view.findViewById(R.id.iv_question);
        tv_left.setSelected(true);
        tv_right.setSelected(false);
        // Reads the class id from the activity intent again rather than from the field. Both come
        // from the same "id" extra, and it is passed on as a string.
        iv_question.setOnClickListener(v->{
            Activity activity = getActivity();
            if(activity == null){
                return;
            }
            long clazzId = activity.getIntent().getLongExtra("id",0);
            ReleaseQuestionActivity.invoke(getContext(),String.valueOf(clazzId));
        });
        nullWarningView = view.findViewById(R.id.no_data_view);
        nullWarningView.setVisibility(View.GONE);
        // Tapping the empty view retries the first page with the current scope.
        nullWarningView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageListPresenter.requestData(initParams(), true, requestTag, true);
            }
        });
        mRecyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL );
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.refresh();
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新时的样式//设置头部加载时的样式
        mRecyclerView.setLoadingMoreProgressStyle(7);//设置底部加载更多的按钮样式
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.to_bottom_tip));
        mRecyclerView.setLimitNumberToCallLoadMore(1);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the no-more state that a previous last page set, so load-more works again
                // after a refresh.
                mRecyclerView.setNoMore(false);
               pageListPresenter.requestData(initParams(), true, requestTag, true);
            }

            @Override
            public void onLoadMore() {
                // The next page is requested after a one-second delay through handler. Passing
                // false is the only difference from the refresh request.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       pageListPresenter.requestData(initParams(), false, requestTag, true);
                    }
                }, 1000);
            }
        });
        // The adapter is kept while the fragment lives and is reattached to the list each time the
        // view is recreated.
        if (mAdapter == null) {
            mAdapter = new MyRecyclerViewAdapter(getActivity());
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener(){
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // queryScope changes before initParams runs, so the reload asks for this tab's
            // questions. The selected states keep exactly one tab highlighted.
            case R.id.tv_left:
                queryScope = "me";
                tv_left.setSelected(true);
                tv_right.setSelected(false);
                pageListPresenter.requestData(initParams(), true, requestTag, true);
                break;
            case R.id.tv_right:
                queryScope = "student";
                tv_left.setSelected(false);
                tv_right.setSelected(true);
                pageListPresenter.requestData(initParams(), true, requestTag, true);
                break;
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * Ignored once the fragment has no activity, since its views may be gone. A non-empty page
     * replaces the adapter's list with the data handed over, while an empty one keeps the current
     * rows and shows a toast. isLastPage then sets or clears the footer's no-more state.
     */
    @Override
    public void showListData(List<InterctionTapeBean> data, boolean isLastPage, int currentPage, String requestTag) {
        if (getActivity() == null) {
            return;
        }
        nullWarningView.setVisibility(View.GONE);
        if (data != null && data.size() > 0) {
            mAdapter.setData(data);
        }else {
            ToastManager.showMsg("没有更多了");
        }
        stopListViewRefresh();
        mRecyclerView.setNoMore(isLastPage);
    }

    @Override
    public void showEmptyView(String requestTag, String msg) {
        // Nothing is loaded for the current scope, so the rows of an earlier tab or load go.
        mAdapter.setData(null);
        // Ends any refresh or load-more spinner before the empty view is shown.
        stopListViewRefresh();
        if(nullWarningView != null){
            nullWarningView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends both the pull-to-refresh header and the load-more footer, since this callback follows
     * either kind of request, and redraws all rows. Does nothing once onDestroy has cleared
     * mRecyclerView.
     */
    @Override
    public void stopListViewRefresh() {
        if(null != mRecyclerView){
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if(null != mAdapter){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * listData stays null until the first setData, so no rows show before then. medias is reused
     * by every image click and cleared at the start of each.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {
        private List<InterctionTapeBean> listData;
        private Context context;
        private List<LocalMedia> medias = new ArrayList<>();
        public MyRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        private void setData(List<InterctionTapeBean> data) {
            this.listData = data;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tape_interaction, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (listData == null || listData.size() == 0) {
                return;
            }
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return listData == null ? 0 : listData.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            private TextView tv_status,tv_banji,tv_content;
            private View ll_count;
            private TextView tv_num;
            public RecyclerView mRecyclerViewImg;
            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                tv_status = itemView.findViewById(R.id.tv_status);
                tv_banji = itemView.findViewById(R.id.tv_banji);
                tv_content = itemView.findViewById(R.id.tv_content);
                ll_count =  itemView.findViewById(R.id.ll_count);
                tv_num = itemView.findViewById(R.id.tv_num);
                mRecyclerViewImg = (RecyclerView) itemView.findViewById(R.id.recyclerImg);
                mRecyclerViewImg.setNestedScrollingEnabled(false);
            }

            public void setData(int position) {
                InterctionTapeBean data = listData.get(position);
                ll_count.setVisibility(View.VISIBLE);
                // Counts above 99 are capped: 150 shows as "99+", 42 as "42".
                String countStr = data.getCommentCount() > 99 ? "99+" : data.getCommentCount() + "";
                tv_num.setText(countStr);
                tv_status.setText("互动");
                tv_banji.setText(data.getTitle());
                tv_content.setText(data.getContent());
                // The ext field is parsed as a JSON list of MediaBean on every bind, so setImages
                // gets a fresh list it may change.
                setImages(this,parseMediaList(data.getExt()));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // data is the bean for this bind, so each row opens the detail of its own
                        // question id.
                        AnswerDetailActivity.invoke(view.getContext(),data.getId());
                    }
                });
            }
        }

        /**
         * Gson returns null for a null or empty string, and setImages then hides the image grid.
         */
        private List<MediaBean> parseMediaList(String response){
            Gson gson = new Gson();
            return gson.fromJson(response, new TypeToken<List<MediaBean>>(){}.getType());
        }
        //适配九宫格图片
        protected void setImages(MyViewHolder holder, List<MediaBean> picUrlList) {
            if (picUrlList != null && picUrlList.size() > 0) {
                holder.mRecyclerViewImg.setVisibility(View.VISIBLE);
                if (picUrlList.size() == 1) {
                    FullyGridLayoutManager manager = new FullyGridLayoutManager(holder.itemView.getContext(), 1, GridLayoutManager.VERTICAL, false);
                    holder.mRecyclerViewImg.setLayoutManager(manager);
                } else {
                    if (picUrlList.size() == 4) {
                        // With exactly four images a null entry goes in at index 2, so in three
                        // columns they sit two per row at indexes 0, 1, 3 and 4.
                        picUrlList.add(2, null);
                    }
                    FullyGridLayoutManager manager = new FullyGridLayoutManager(holder.itemView.getContext(), 3, GridLayoutManager.VERTICAL, false);
                    holder.mRecyclerViewImg.setLayoutManager(manager);
                }
                ActiveImageListAdapter mAdapterImg = new ActiveImageListAdapter(holder.itemView.getContext());
                mAdapterImg.setData(picUrlList);
                holder.mRecyclerViewImg.setAdapter(mAdapterImg);
                // Rebuilds the preview list from the adapter's data without the null entry and
                // shifts the tapped position to match. Tapping index 3 of a four-image grid, the
                // third image, becomes preview index 2 once the null at index 2 is passed. The
                // item views are inflated with the fragment's activity as context, which the cast
                // to Activity relies on.
                mAdapterImg.setOnItemClickListener((view, object, position) -> {
                    medias.clear();
                    List<View> list = new ArrayList<>();
                    for (int i = 0; i < mAdapterImg.getItemCount(); i++) {
                        MediaBean media = mAdapterImg.getData().get(i);
                        if(media == null){
                            if (position > 2) {
                                position--;
                            }
                        }else{
                            LocalMedia cacheMedia = new LocalMedia();
                            cacheMedia.setPath(media.getPreviewUrl());
                            cacheMedia.setTag(media.getPreviewUrl());
                            medias.add(cacheMedia);
                            list.add(holder.mRecyclerViewImg.getChildAt(i));
                        }
                    }
                    PictureSelector.create((Activity) holder.itemView.getContext())
                            .themeStyle(R.style.picture_QQ_style)
                            .compress(true)// 是否压缩 true or false
                            .minimumCompressSize(100)// 小于多少kb的图片不压缩
                            .openExternalPreview(position, medias);
                });
            } else {
                holder.mRecyclerViewImg.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs on the main thread because it touches the list view. The fragment is registered from
     * onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshQuestionDetaiEvent event) {
        if (event != null) {
            mRecyclerView.refresh();
        }
    }
}

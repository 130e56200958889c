/*
 * Shows the signed-in user's collected live programs as a two-column grid with pull to refresh,
 * load more and a subject filter. onCreate builds a PageListPresenter for the platform data
 * endpoint, and onCreateView wires the views and asks it for the first page with the
 * "interact.userCollectionPrograms" body. The presenter answers through the IPageList callbacks
 * (showListData, showEmptyView, stopListViewRefresh), which fill the adapter and switch the empty
 * view. Tapping the subject row fetches stage and subject pairs, shows them in a bottom dialog,
 * and reloads the list filtered by the chosen stageId and subjectId. Later reloads (pull, resume
 * flag, EventBus message, empty-view tap) pass a null body.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.business.me.bean.LiveCollectionBean;
import com.lanvonix.shangxueyuan.business.me.bean.LiveStageSubjectBean;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoDetailActivity;
import com.lanvonix.shangxueyuan.common.interfaces.IPageList;
import com.lanvonix.shangxueyuan.common.presenter.PageListPresenter;
import com.lanvonix.shangxueyuan.customerviews.BottomListDialog;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveCollectionFragment extends LanvonixBaseFragment implements IPageList<LiveCollectionBean>, View.OnClickListener {

    XRecyclerView mRecyclerView;
    MyRecyclerViewAdapter mAdapter;
    /**
     * Read and cleared only in onResume; when true, the next resume reloads the first page once.
     */
    boolean isNeedRefresh = false;
    PageListPresenter pageListPresenter;
    LinearLayout nullWarningView;
    /**
     * Delays load-more requests by 1000 ms; its pending posts are dropped in onDestroy.
     */
    Handler handler;
    private View lL_filter;
    private LinearLayout lL_subject;
    private LinearLayout lL_type;
    private TextView tv_subject;

    /**
     * stageId and subjectId hold the active filter, and an empty string means no filter; both
     * start empty, so the synthetic "全部学科" row (ids "" and "") is the one marked selected when the
     * dialog first opens.
     */
    String stageId = "";
    String stageName = "";
    String subjectId = "";
    String subjectName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so onCreateView can issue the first request
        // right away.
        pageListPresenter = new PageListPresenter(getActivity(), this, LiveCollectionBean.class, UrlConstant.getLanvoNixUrl("/lv/platform/data.api"));
        handler = new Handler();
        // Registered here and unregistered in onDestroy, so the subscription lasts for the whole
        // fragment, not just its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_collectiont, container, false);
        initView(view);

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("method", "interact.userCollectionPrograms");
            requestJson.put("bizSource", "program");
            requestJson.put("token", LocalDataSource.getInstance().getJtToken());

        } catch (Exception e) {
        }

        // The second argument is true for every first-page request in this class and false only
        // for load more.
        pageListPresenter.requestData(requestJson, true, requestTag, true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initView(View view) {
        lL_filter = view.findViewById(R.id.lL_filter);
        lL_subject = view.findViewById(R.id.lL_subject);
        lL_type = view.findViewById(R.id.lL_type);

        tv_subject = view.findViewById(R.id.tv_subject);

        // INVISIBLE rather than GONE keeps the type filter's space, so the subject filter stays in
        // place.
        lL_type.setVisibility(View.INVISIBLE);
        lL_subject.setOnClickListener(this);

        nullWarningView = view.findViewById(R.id.no_data_view);
        nullWarningView.setVisibility(View.GONE);
        nullWarningView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the first page.
                pageListPresenter.requestData(null, true, requestTag, true);
            }
        });

        TextView tv_empty_tip = view.findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("好的内容值得收藏起来慢慢看");


        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));

        // Two columns: the adapter's padding rules depend on this, since an even index is the left
        // cell and an odd index the right.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        //设置刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        //设置加载更多样式
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        //设置footerview样式
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("    ");

        // Load more fires when the last visible item is within one item of the end.
        mRecyclerView.setLimitNumberToCallLoadMore(1);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the no-more state so load more can fire again after a refresh.
                mRecyclerView.setNoMore(false);
                pageListPresenter.requestData(null, true, requestTag, true);
            }

            @Override
            public void onLoadMore() {

                // The next page is requested 1000 ms after the scroll reaches the end; the
                // runnable runs on this handler, so onDestroy can cancel it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageListPresenter.requestData(null, false, requestTag, true);
                    }
                }, 1000);

            }
        });

        // The adapter is created only once per fragment instance, and set on each new list view.
        if (mAdapter == null) {
            mAdapter = new MyRecyclerViewAdapter(getActivity());
        }
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request so one resume causes one reload.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            pageListPresenter.requestData(null, true, requestTag, true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending runnable, including a delayed load more.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mRecyclerView != null) {
            // Nulling the list makes the guard in stopListViewRefresh skip work after destruction.
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; any non-null RefreshCollectionMessage reloads the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCollectionMessage event) {
        if (event != null) {
            pageListPresenter.requestData(null, true, requestTag, true);
        }
    }

    @Override
    public void showListData(List<LiveCollectionBean> bean, boolean hasMoreData, int total, String msg) {
        // The callback can arrive after the fragment has left its activity; returning early avoids
        // touching views then.
        if (getActivity() == null) {
            return;
        }
        //隐藏缺省页
        nullWarningView.setVisibility(View.GONE);
        // A non-empty result replaces the adapter's whole list, and the filter bar appears only
        // once data has arrived; an empty result keeps the old rows and only shows the "没有更多了"
        // toast.
        if (bean != null && bean.size() > 0) {
            lL_filter.setVisibility(View.VISIBLE);
            mAdapter.setData(bean);
        } else {
            ToastManager.showMsg("没有更多了");
        }

        // stopListViewRefresh also calls notifyDataSetChanged, which is what puts the new list on
        // screen.
        stopListViewRefresh();
        mRecyclerView.setNoMore(hasMoreData);

    }

    @Override
    public void showEmptyView(String code, String msg) {

        // The rows under the empty view stay in the adapter; only the empty view is shown.
        stopListViewRefresh();

        if (nullWarningView != null) {
            nullWarningView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopListViewRefresh() {
        if (mRecyclerView != null) {
            // Both are completed because the call does not know whether a refresh or a load more
            // is in progress.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empty, so the showLoadingDialog call in getSubject has no visible effect.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onClick(View v) {
        // Only lL_subject is registered with this listener.
        switch (v.getId()) {
            case R.id.lL_subject:
                getSubject();
                break;
        }
    }

    void getSubject() {
        showLoadingDialog();
        // Fetches the stages and their subjects with a GET that carries the same request tag as
        // the list requests.
        HttpUtils.get(UrlConstant.getLanvoNixUrl("/lv/platform/data.api"))
                .params("method", "interact.userCollectionProgramStageSubjects")
                .params("bizSource", "program")
                .params("token", LocalDataSource.getInstance().getJtToken())
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissDialog();
                        LiveStageSubjectBean bean = HttpUtils.gson.fromJson(s, LiveStageSubjectBean.class);
                        // With null or empty data no dialog is shown and nothing else happens.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {

                            List<LiveStageSubjectBean.DataBean.SubBean> list = new ArrayList<>();
                            // Synthetic first row with empty ids; choosing it leaves stageId and
                            // subjectId empty, so the next request carries no filter keys.
                            LiveStageSubjectBean.DataBean.SubBean allSubBean = new LiveStageSubjectBean.DataBean.SubBean();
                            allSubBean.setStageId("");
                            allSubBean.setStageName("");
                            allSubBean.setId("");
                            allSubBean.setName("全部学科");
                            list.add(allSubBean);

                            // Flattens stages into one list: each subject gets its parent stage's
                            // id and name copied onto it, so a stage with id "s1" and two subjects
                            // adds two rows, both with stageId "s1".
                            for (LiveStageSubjectBean.DataBean dataBean : bean.getData()) {
                                for (LiveStageSubjectBean.DataBean.SubBean subBean : dataBean.getSub()) {
                                    subBean.setStageId(dataBean.getId());
                                    subBean.setStageName(dataBean.getName());
                                    list.add(subBean);
                                }
                            }

                            BottomListDialog<LiveStageSubjectBean.DataBean.SubBean> bottomListDialog = new BottomListDialog<>(getActivity(), "选择学科", list);
                            bottomListDialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<LiveStageSubjectBean.DataBean.SubBean>() {
                                @Override
                                public boolean isSelect(LiveStageSubjectBean.DataBean.SubBean bean) {
                                    // Both ids must match, because the same subject id can appear
                                    // under more than one stage; only the row under the current
                                    // stage is marked.
                                    return subjectId.equals(bean.getId()) && stageId.equals(bean.getStageId());
                                }

                                @Override
                                public String getText(LiveStageSubjectBean.DataBean.SubBean bean) {
                                    // Stage name and subject name joined; for the synthetic row
                                    // the stage name is empty, so it reads just "全部学科".
                                    return bean.getStageName() + bean.getName();
                                }

                                @Override
                                public void onSelectListener(LiveStageSubjectBean.DataBean.SubBean selectBean) {
                                    subjectId = selectBean.getId();
                                    stageId = selectBean.getStageId();
                                    // The label is updated before the reload, from the same stage
                                    // and subject names the dialog shows.
                                    tv_subject.setText(selectBean.getStageName() + selectBean.getName());

                                    JSONObject requestJson = new JSONObject();
                                    try {
                                        requestJson.put("method", "interact.userCollectionPrograms");
                                        requestJson.put("bizSource", "program");
                                        requestJson.put("token", LocalDataSource.getInstance().getJtToken());
                                        // Filter keys are added only when both ids are non-empty,
                                        // so the synthetic row gives an unfiltered request.
                                        if (!YXStringUtil.isEmpty(stageId)
                                                && !YXStringUtil.isEmpty(subjectId)) {
                                            requestJson.put("stageId", stageId);
                                            requestJson.put("subjectId", subjectId);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // This full body, not null, is sent as a first-page request,
                                    // so the filter takes effect from page one.
                                    pageListPresenter.requestData(requestJson, true, requestTag, true);
                                }
                            });
                            bottomListDialog.show();
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String s1) {
                        // On failure only the dialog is dismissed; no message is shown and the
                        // filter stays unchanged.
                        dismissDialog();
                    }
                });
    }

    /**
     * Holds whatever list setData last received; the list is not copied.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {

        List<LiveCollectionBean> listData;
        private Context context;

        public MyRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the list reference only; the screen changes once stopListViewRefresh calls
         * notifyDataSetChanged.
         */
        private void setData(List<LiveCollectionBean> list) {
            this.listData = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_live_collection, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // An absent or empty list binds nothing, though getItemCount already returns zero
            // then.
            if (listData == null || listData.size() == 0) {
                return;
            }
            try {


                // Positions 0 and 1 form the top row and get 8 dp top padding; left cells have 8
                // dp outside and 1 dp inside, right cells the mirror, giving a 2 dp gap between
                // columns. For example, position 4 is even, so it gets 8, 0, 1, 0.
                if (position == 0) {
                    holder.vg_item.setPadding(
                            YXScreenUtil.dpToPxInt(getContext(), 8),
                            YXScreenUtil.dpToPxInt(getContext(), 8),
                            YXScreenUtil.dpToPxInt(getContext(), 1),
                            0);
                } else if (position == 1) {
                    holder.vg_item.setPadding(
                            YXScreenUtil.dpToPxInt(getContext(), 1),
                            YXScreenUtil.dpToPxInt(getContext(), 8),
                            YXScreenUtil.dpToPxInt(getContext(), 8),
                            0);
                } else {

                    if (position % 2 == 0) {
                        holder.vg_item.setPadding(
                                YXScreenUtil.dpToPxInt(getContext(), 8),
                                0,
                                YXScreenUtil.dpToPxInt(getContext(), 1),
                                0);
                    } else {
                        holder.vg_item.setPadding(
                                YXScreenUtil.dpToPxInt(getContext(), 1),
                                0,
                                YXScreenUtil.dpToPxInt(getContext(), 8),
                                0);
                    }
                }

                // The bean's own fields are the defaults; when likeObj is present, its values
                // override them all.
                LiveCollectionBean bean = listData.get(position);
                LiveCollectionBean.LikeObjBean likeObj = listData.get(position).getLikeObj();
                String subject = bean.getSubject();
                String startTime = bean.getStartTime();
                int liveStatus = bean.getLiveStatus();
                String posterUrl = bean.getPosterUrl();
                String sid = bean.getSid();

                if (likeObj != null) {
                    subject = likeObj.getSubject();
                    startTime = likeObj.getStartTime();
                    liveStatus = likeObj.getLiveStatus();
                    posterUrl = likeObj.getPosterUrl();
                    sid = likeObj.getSid();

                }
                holder.tv_title.setText(subject);
                // Only a 19-character "yyyy-MM-dd HH:mm:ss" value is trimmed: chars 5 to 15 keep
                // "MM-dd HH:mm". Any other length is shown as is. A null startTime shows as
                // empty.
                if (startTime != null && startTime.length() == 19) {
                    startTime = startTime.substring(5, 16);
                }
                holder.tv_time.setText("开播时间:  " + (startTime == null ? "" : startTime));
                // Status 0 shows "直播中", 1 "预告", and 2 "回放"; the start time stays visible only for
                // status 1, and any other value hides both labels.
                if (liveStatus == 0) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("直播中");
                    holder.tv_type.setBackgroundResource(R.drawable.live_status_living);
                    holder.tv_time.setVisibility(View.GONE);
                } else if (liveStatus == 1) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("预告");
                    holder.tv_type.setBackgroundResource(R.drawable.live_status_preview);
                    holder.tv_time.setVisibility(View.VISIBLE);
                } else if (liveStatus == 2) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("回放");
                    holder.tv_type.setBackgroundResource(R.drawable.live_status_playback);
                    holder.tv_time.setVisibility(View.GONE);
                } else {
                    holder.tv_type.setVisibility(View.GONE);
                    holder.tv_time.setVisibility(View.GONE);
                }

                // Loading through the fragment ties the image request to the fragment's lifecycle.
                Glide.with(LiveCollectionFragment.this).load(posterUrl).into(holder.iv_main);
                // sid is reassigned above, so the anonymous listener needs this effectively final
                // copy to capture it.
                String sidForClick = sid;
                holder.vg_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appending "" turns the id into a String for the detail screen.
                        YanZhiBoDetailActivity.invoke(getActivity(), sidForClick + "");
                    }
                });

            } catch (Exception e) {
                // Any exception during binding is printed and leaves the holder bound only up to
                // the failing step.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            if (listData == null) {
                return 0;
            } else {
                return listData.size();
            }
        }

    }

    /**
     * Caches the item's views so binding does not look them up again.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout vg_item;
        private ImageView iv_main;
        private TextView tv_type;
        private TextView tv_time;
        private TextView tv_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vg_item = itemView.findViewById(R.id.vg_item);
            iv_main = itemView.findViewById(R.id.iv_main);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }


}

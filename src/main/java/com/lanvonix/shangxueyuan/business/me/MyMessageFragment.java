/*
 * Shows one tab of a paged message list: interaction or system messages (types 1 and 2) or notices
 * and site updates (types 3 and 4), chosen by the "type" argument. The type picks the presenter's
 * endpoint and request flag in onCreate and the request JSON in onViewCreated. The presenter
 * answers through the IPageList callbacks (showListData, showEmptyView, stopListViewRefresh),
 * which hand the list to the inner adapter and settle the XRecyclerView's refresh and load-more
 * state. The adapter binds each row by type; a row tap marks it read and opens its target, or
 * opens the notice detail. Refreshes and read changes post RefreshMyMessageCenter on EventBus.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.business.me.bean.MyMesssageBean;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ImageListAdapter;
import com.lanvonix.shangxueyuan.business.workbench.notice.NoticeSiteDetailActivity;
import com.lanvonix.shangxueyuan.common.interfaces.IPageList;
import com.lanvonix.shangxueyuan.common.presenter.PageListPresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own page-list view, so the presenter built in onCreate calls back into this fragment
 * with each page of MyMesssageBean.
 */
public class MyMessageFragment extends LanvonixBaseFragment implements View.OnClickListener, IPageList<MyMesssageBean> {
    private XRecyclerView recyclerview;
    /**
     * Created once in initView and kept across view re-creation; it holds the list last passed to
     * setData.
     */
    MyRecyclerViewAdapter mAdapter;
    /**
     * Built in onCreate on the main thread, so the delayed load-more runnable runs on the main
     * looper.
     */
    Handler handler;
    /**
     * Fixed in onCreate for the fragment's lifetime, so the type cannot change after creation.
     */
    PageListPresenter pageListPresenter;
    //消息类型 1互动消息 2系统消息 3通知公告 4站点动态
    int type = 1;
    /**
     * Shown by showEmptyView and hidden again by showListData; tapping it asks for the first page
     * again.
     */
    private LinearLayout no_data_view;
    private TextView tv_empty_tip;

    /**
     * Passed as the last argument of every requestData call; false for types 1 and 2, true for
     * types 3 and 4.
     */
    boolean requestTypeGet = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; it needs the subscriber method further down or
        // EventBus rejects the registration.
        EventBus.getDefault().register(this);
        handler = new Handler();

        Bundle b = getArguments();
        if (b != null) {
            // A missing "type" key falls back to 1, interaction messages, the same value the field
            // starts with.
            type = getArguments().getInt("type", 1);
        }

        // Types 1 and 2 share the notify-list endpoint, and the tab is told apart only by the
        // request body; any other value, not only 3 or 4, falls to the site-dynamic endpoint.
        if (type == 1 || type == 2) {//站内消息
            pageListPresenter = new PageListPresenter(getContext(), this, MyMesssageBean.class, "/message-center/notify/list/v2");
            requestTypeGet = false;
        } else {
            pageListPresenter = new PageListPresenter(getContext(), this, MyMesssageBean.class, "/site-center/site/dynamic/list/app");
            requestTypeGet = true;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, so the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_my_message, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the first request body: type 1 sends tabType 1 and type 2 sends tabType 2, while
        // site updates send tab as type minus 3, so 3 gives tab 0 and 4 gives tab 1.
        JSONObject object = new JSONObject();
        try {

            if (type == 1 || type == 2) {//站内消息
                object.put("tabType", type);
            } else {
                //站点动态
                object.put("tab", type - 3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The true flag asks for the first page, as in onRefresh; onLoadMore passes false to
        // append the next one.
        pageListPresenter.requestData(object, true, requestTag, requestTypeGet);
    }

    /**
     * Sets the empty-state text for the tab, wires the retry tap and configures the
     * XRecyclerView's pull-to-refresh and load-more before attaching the adapter.
     */
    private void initView(View view) {

        no_data_view = view.findViewById(R.id.no_data_view);
        tv_empty_tip = view.findViewById(R.id.tv_empty_tip);
        no_data_view = view.findViewById(R.id.no_data_view);
        // Any type outside 1 to 4 leaves the layout's own empty text in place.
        if (type == 1) {
            tv_empty_tip.setText("你还没有收到互动消息");
        } else if (type == 2) {
            tv_empty_tip.setText("你还没有收到系统消息");
        } else if (type == 3) {
            tv_empty_tip.setText("暂无通知公告");
        } else if (type == 4) {
            tv_empty_tip.setText("暂无站点动态");
        }
        // Hidden until the presenter reports an empty result through showEmptyView.
        no_data_view.setVisibility(View.GONE);
        no_data_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry passes null instead of the tab JSON, leaving the presenter to decide which
                // parameters the repeated first-page request uses.
                pageListPresenter.requestData(null, true, requestTag, requestTypeGet);
            }
        });
        recyclerview = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerview.getDefaultFootView().setLoadingHint("加载中...");
        // The blank hint makes the footer show no text once the last page has loaded.
        recyclerview.getDefaultFootView().setNoMoreHint("    ");
        recyclerview.setLimitNumberToCallLoadMore(1);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Tells other subscribers the tab was pulled to refresh before the list itself
                // reloads.
                EventBus.getDefault().post(new RefreshMyMessageCenter(type));
                // Clears a no-more state left by an earlier last page, so load-more can fire again
                // after the refresh.
                recyclerview.setNoMore(false);
                pageListPresenter.requestData(null, true, requestTag, requestTypeGet);
            }

            @Override
            public void onLoadMore() {
                // Waits one second (1000 ms) before asking for the next page; the footer's loading
                // hint stays visible meanwhile.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageListPresenter.requestData(null, false, requestTag, requestTypeGet);
                    }
                }, 1000);
            }
        });
        // Keeps the existing adapter and its data when the view is rebuilt, since the fragment
        // instance outlives its view.
        if (mAdapter == null) {
            mAdapter = new MyRecyclerViewAdapter(getContext());
        }
        recyclerview.setAdapter(mAdapter);


    }

    //全部标记已读
    public void markAllRead() {

        JSONObject object = new JSONObject();
        try {
            object.put("tabType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        // Tagging with requestTag groups this call with the presenter's list requests under the
        // same tag.
        PostRequest post = HttpUtils.post(UrlConstant.getUrl("/message-center/notify/markAllRead/v2")).
                upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).
                tag(requestTag);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                EventBus.getDefault().post(new RefreshMyMessageCenter(type));
                pageListPresenter.requestData(null, true, requestTag, requestTypeGet);

            }

            @Override
            public void onError(Exception e, String errorCode, String errorMessage) {
                dismissDialog();
                // The list is not reloaded on failure; only the server's error message is shown.
                ToastManager.showMsg(errorMessage);
            }
        });


    }

    //标记已读
    private void markRead(long id) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest post = HttpUtils.post(UrlConstant.getUrl("/message-center/notify/markRead/v2")).
                upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).
                tag(requestTag);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new RefreshMyMessageCenter(type));

            }

            // Failures are dropped silently, so the local read state can differ from the server
            // until the next reload.
            @Override
            public void onError(Exception e, String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the list view makes showListData and stopListViewRefresh skip their work for
        // presenter callbacks that arrive after destruction.
        if (recyclerview != null) {
            recyclerview.destroy();
            recyclerview = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshMyMessageCenter refreshMyMessageCenter) {

    }


    /**
     * Caches every view of item_my_message once per inflated row; onBindViewHolder toggles which
     * sections are visible, so one layout serves all four types.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ly_item;  //整个条目
        private RelativeLayout rl_user_info;  //用户信息
        private ImageView iv_headImage;  //头像
        private TextView tv_name;  //姓名
        private TextView publishTime;//发布时间
        private ImageView tv_red_dot;//未读红点


        private TextView tv_type_2;  //系统消息

        private LinearLayout lL_type_1;  //互动消息
        private TextView tv_content;//内容

        private LinearLayout ly_reference;//资料数据
        private ImageView iv_reference_url;  //图片
        private TextView iv_reference_title;  //标题
        private TextView tv_reference_description;  //内容
        private TextView tv_reference_additionalcontent;  //底部文字

        /**
         * Container around the image grid; shown for source mode 0 and hidden for the reference
         * card.
         */
        private RelativeLayout ry_recyclerImg;

        /**
         * Custom grid that turns any tap into an item click, forwarded by the adapter to the whole
         * row.
         */
        private MyRecyclerView recyclerImg;  //显示图片列表

        private LinearLayout lL_notice_type;  //通知公告
        private TextView tv_notice_title;  //内容
        private TextView tv_notice_time;  //时间
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ly_item = itemView.findViewById(R.id.ly_item);
            rl_user_info = itemView.findViewById(R.id.rl_user_info);
            iv_headImage = itemView.findViewById(R.id.iv_headImage);
            tv_name = itemView.findViewById(R.id.tv_name);
            publishTime = itemView.findViewById(R.id.publishTime);
            tv_red_dot = itemView.findViewById(R.id.tv_red_dot);
            tv_type_2 = itemView.findViewById(R.id.tv_type_2);
            lL_type_1 = itemView.findViewById(R.id.lL_type_1);
            tv_content = itemView.findViewById(R.id.tv_content);
            ly_reference = itemView.findViewById(R.id.ly_reference);
            iv_reference_url = itemView.findViewById(R.id.iv_reference_url);
            iv_reference_title = itemView.findViewById(R.id.iv_reference_title);
            tv_reference_description = itemView.findViewById(R.id.tv_reference_description);
            tv_reference_additionalcontent = itemView.findViewById(R.id.tv_reference_additionalcontent);
            ry_recyclerImg = itemView.findViewById(R.id.ry_recyclerImg);
            recyclerImg = itemView.findViewById(R.id.recyclerImg);
            lL_notice_type = itemView.findViewById(R.id.lL_notice_type);
            tv_notice_title = itemView.findViewById(R.id.tv_notice_title);
            tv_notice_time = itemView.findViewById(R.id.tv_notice_time);
        }
    }


    /**
     * Binds MyMesssageBean rows for the fragment's current type and owns the row tap handling; it
     * reads the outer fragment's type and calls markRead, getActivity and Glide through it.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private Context context;
        List<MyMesssageBean> listData;

        public MyRecyclerViewAdapter(Context mContext) {
            this.context = mContext;
        }

        /**
         * Only swaps the list reference and does not notify; showListData relies on
         * stopListViewRefresh to call notifyDataSetChanged afterwards.
         */
        private void setData(List<MyMesssageBean> listData) {
            this.listData = listData;

        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_message, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Guards against binding before any data arrives; getItemCount already reports 0 in
            // that case.
            if (listData == null || listData.size() == 0) {
                return;
            }
            // Any exception while binding one row is printed and leaves that row partly bound
            // instead of crashing the list.
            try {
                MyMesssageBean info = listData.get(position);
                if (type == 1 || type == 2) {
                    //设置内容
                    if (!YXStringUtil.isEmpty(info.getContent())) {
                        // Types 1 and 2 put the message content into tv_name; the time tag goes
                        // into publishTime.
                        holder.tv_name.setText(info.getContent());
                    } else {
                        holder.tv_name.setText("");
                    }
                    //设置时间
                    if (!YXStringUtil.isEmpty(info.getTimeTag())) {
                        holder.publishTime.setText(info.getTimeTag());
                    } else {
                        holder.publishTime.setText("");
                    }
                    //显示红点
                    holder.tv_red_dot.setVisibility(info.isReaded() ? View.GONE : View.VISIBLE);
                    //设置颜色
                    if (info.isReaded()) {
                        holder.tv_name.setTextColor(ResUtils.getColor(R.color.color_999fa7));
                    } else {
                        holder.tv_name.setTextColor(ResUtils.getColor(R.color.color_111A38));
                    }

                    // Without a source, both message sections are hidden and the default avatar is
                    // shown.
                    if (info.getSource() != null) {
                        // Every branch sets both text and visibility because holders are recycled;
                        // a field left unset would keep the previous row's value.
                        if (type == 2) {
                            holder.lL_type_1.setVisibility(View.GONE);
                            holder.tv_type_2.setVisibility(View.VISIBLE);
                            if (!YXStringUtil.isEmpty(info.getSource().getMainContent())) {
                                holder.tv_type_2.setText(info.getSource().getMainContent());
                            } else {
                                holder.tv_type_2.setText("");
                            }
                        } else {
                            holder.lL_type_1.setVisibility(View.VISIBLE);
                            holder.tv_type_2.setVisibility(View.GONE);
                            //设置内容
                            if (!YXStringUtil.isEmpty(info.getSource().getMainContent())) {
                                holder.tv_content.setText(info.getSource().getMainContent());
                                holder.tv_content.setVisibility(View.VISIBLE);
                            } else {
                                holder.tv_content.setText("");
                                holder.tv_content.setVisibility(View.GONE);
                            }

                            //传0时才处理图片列表
                            if (info.getSource().getSourceMode() == 0) {
                                holder.ly_reference.setVisibility(View.GONE);
                                holder.ry_recyclerImg.setVisibility(View.VISIBLE);
                                if (info.getSource().getPhotos() != null && info.getSource().getPhotos().size() > 0) {
                                    holder.recyclerImg.setVisibility(View.VISIBLE);
                                    FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
                                    holder.recyclerImg.setLayoutManager(fullyGridLayoutManager);
                                    int padding = (int) YXScreenUtil.dpToPx(getActivity(), 51.0F);
                                    // Each cell is the screen width minus 51dp and two 20dp
                                    // margins, split into three: on a 1080px screen at density 3
                                    // that is (1080 - 153 - 120) / 3 = 269px.
                                    int imageWidth = (int) (YXScreenUtil.getScreenWidth(getActivity()) - padding - YXScreenUtil.dpToPx(context, 20.0F) * 2.0F) / 3;

                                    ImageListAdapter imageListAdapter = new ImageListAdapter(imageWidth, getActivity());
                                    // Longer photo lists are cut to their first three, so five
                                    // photos show only indices 0 to 2.
                                    if (info.getSource().getPhotos().size() > 3) {
                                        imageListAdapter.setList(info.getSource().getPhotos().subList(0, 3));
                                    } else {
                                        imageListAdapter.setList(info.getSource().getPhotos());
                                    }
                                    holder.recyclerImg.setAdapter(imageListAdapter);
                                    // Taps on the grid reach here with position -1 from
                                    // MyRecyclerView and are forwarded to the row so they follow
                                    // the row's click path; the fast-click check drops rapid
                                    // repeats.
                                    holder.recyclerImg.setOnItemClickListener((position1, view) -> {
                                        if (NoFastClickUtils.isFastDoubleClick()) {
                                            return;
                                        }
                                        holder.ly_item.performClick();
                                    });
                                } else {
                                    holder.recyclerImg.setVisibility(View.GONE);
                                }


                            } else {
                                //设置标题
                                if (!YXStringUtil.isEmpty(info.getSource().getTitle())) {
                                    holder.iv_reference_title.setText(info.getSource().getTitle());
                                    holder.iv_reference_title.setVisibility(View.VISIBLE);
                                } else {
                                    holder.iv_reference_title.setText("");
                                    holder.iv_reference_title.setVisibility(View.GONE);
                                }
                                //设置描述
                                if (!YXStringUtil.isEmpty(info.getSource().getDescription())) {
                                    holder.tv_reference_description.setText(info.getSource().getDescription());
                                    holder.tv_reference_description.setVisibility(View.VISIBLE);
                                } else {
                                    holder.tv_reference_description.setText("");
                                    holder.tv_reference_description.setVisibility(View.GONE);
                                }
                                //设置底部文字
                                if (!YXStringUtil.isEmpty(info.getSource().getAdditionalContent())) {
                                    holder.tv_reference_additionalcontent.setText(info.getSource().getAdditionalContent());
                                    holder.tv_reference_additionalcontent.setVisibility(View.VISIBLE);
                                } else {
                                    holder.tv_reference_additionalcontent.setText("");
                                    holder.tv_reference_additionalcontent.setVisibility(View.GONE);
                                }

                                // Loads the reference cover with no placeholder, so a recycled row
                                // may show the old image until the new one arrives.
                                Glide.with(MyMessageFragment.this).
                                        load(info.getSource().getTitleImagePath()).
                                        into(holder.iv_reference_url);
                                holder.ly_reference.setVisibility(View.VISIBLE);
                                holder.ry_recyclerImg.setVisibility(View.GONE);

                            }
                        }

                        //加载头像
                        RequestOptions option = new RequestOptions()
                                .circleCrop()
                                .placeholder(R.mipmap.icon_default_head)
                                .error(R.mipmap.icon_default_head);
                        // Circle-cropped avatar that falls back to the default head icon both
                        // while loading and on failure.
                        Glide.with(MyMessageFragment.this)
                                .asBitmap()
                                .load(info.getIcon())
                                .apply(option)
                                .into(holder.iv_headImage);
                    } else {
                        holder.lL_type_1.setVisibility(View.GONE);
                        holder.tv_type_2.setVisibility(View.GONE);
                        // Clearing first cancels any pending avatar load into this recycled view,
                        // so it cannot overwrite the default icon set next.
                        Glide.with(MyMessageFragment.this).clear(holder.iv_headImage);
                        holder.iv_headImage.setImageResource(R.mipmap.icon_default_head);
                    }
                } else {
                    // Notices and site updates hide the user-info and message sections and show
                    // only the title plus a date line.
                    holder.rl_user_info.setVisibility(View.GONE);
                    holder.tv_type_2.setVisibility(View.GONE);
                    holder.lL_type_1.setVisibility(View.GONE);
                    holder.lL_notice_type.setVisibility(View.VISIBLE);
                    holder.tv_notice_title.setText(info.getTitle());
                    // Formats the release timestamp as year-month-day, then two spaces and the
                    // dynamic source; a null source adds nothing after the spaces.
                    holder.tv_notice_time.setText(YXDateFormatUtil.timeStampToDate(info.getReleaseTime(), "yyyy年MM月dd日") + "  " + (info.getDynamicSource() != null ? info.getDynamicSource() : ""));

                }


                // A new listener is set on each bind so it captures the row's current bean instead
                // of the one from the holder's last use.
                holder.ly_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (type == 1 || type == 2) {
                                // Only unread rows hit the server; tapping a read row just
                                // navigates again.
                                if (!info.isReaded()) {
                                    markRead(info.getId());
                                }
                                //置灰已读
                                long sourceId = info.getSourceId();
                                for (MyMesssageBean bean : listData) {
                                    if (sourceId == bean.getSourceId()) {
                                        bean.setReaded(true);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                // Navigation happens only inside a LanvonixBaseActivity, using the
                                // source's app action URL.
                                if (getActivity() instanceof LanvonixBaseActivity) {
                                    ((LanvonixBaseActivity) getActivity()).GotoActivityByUrl(info.getSource().getActionUrls().getApp());
                                }
                            } else {
                                NoticeSiteDetailActivity.invoke(context, info.getSiteDynamicId(), info.getTitle());
                            }
                        } catch (Exception e) {
                            // An exception, for example from a missing source or action URL, ends
                            // the click here after the read marking above has already run.
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // Reports zero rows until setData has supplied a list.
            return listData == null ? 0 : listData.size();
        }
    }



    @Override
    public void showListData(List<MyMesssageBean> listData, boolean noMore, int totalPage, String pageText) {
        // Skips UI work once the fragment is detached or destroyed, because presenter callbacks
        // can arrive after the view is gone.
        if (isDetached() || recyclerview == null) return;
        // Any earlier empty view is hidden as soon as the presenter delivers a result.
        no_data_view.setVisibility(View.GONE);
        if (listData != null && listData.size() > 0) {
            mAdapter.setData(listData);
        } else {
            // An empty page keeps the previous list on screen and only shows a "no more" toast.
            ToastManager.showMsg("没有更多了");
        }
        stopListViewRefresh();
        // Lets the presenter's noMore flag stop further load-more calls until the next
        // pull-to-refresh clears it.
        recyclerview.setNoMore(noMore);

    }

    @Override
    public void showEmptyView(String errorNo, String errorMsg) {
        // Ends the refresh or load-more spinner and shows the empty view over the list without
        // clearing the adapter's data.
        stopListViewRefresh();
        if (no_data_view != null) {
            no_data_view.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void stopListViewRefresh() {
        if (recyclerview != null) {
            recyclerview.refreshComplete();
            recyclerview.loadMoreComplete();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A RecyclerView that takes over touches for the image grid and reports each finger lift to
     * one listener.
     */
    public static class MyRecyclerView extends RecyclerView {
        private ImageListAdapter.OnItemClickListener mItemClickListener;

        public MyRecyclerView(@NonNull Context context) {
            super(context);
        }

        public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {

            // Every touch is consumed without calling super, so the grid's children never get
            // touches and the grid does not scroll; a lift calls the listener with position -1 and
            // the grid itself.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(-1, this);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Holds a single listener; a later call replaces the previous one, and null stops the lift
         * callbacks.
         */
        public void setOnItemClickListener(ImageListAdapter.OnItemClickListener onItemClickListener) {
            mItemClickListener = onItemClickListener;
        }
    }
}

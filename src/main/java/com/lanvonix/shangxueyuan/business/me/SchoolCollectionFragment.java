/*
 * Shows the user's saved resources as a paged, pull-to-refresh list with subject and type filters.
 * A PageListPresenter, built in onCreate before onCreateView uses it, fetches pages from the
 * favorite search endpoint and reports back through showListData, showEmptyView and
 * stopListViewRefresh, and MyRecyclerViewAdapter binds each SchoolCollectionBean to a row. Tapping
 * a filter bar fetches its option list, shows a bottom dialog, and on selection updates the shared
 * filter fields and reloads the first page with a JSON filter built from them. EventBus
 * registration in onCreate is paired with unregistration in onDestroy, and a
 * RefreshCollectionMessage reloads the list.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomTipsDialog;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.me.bean.AssetFavoriteSubjectBean;
import com.lanvonix.shangxueyuan.business.me.bean.AssetFavoriteTypeBean;
import com.lanvonix.shangxueyuan.business.me.bean.SchoolCollectionBean;
import com.lanvonix.shangxueyuan.business.researchcenter.activity.ApplySubscriptionActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.common.interfaces.IPageList;
import com.lanvonix.shangxueyuan.common.presenter.PageListPresenter;
import com.lanvonix.shangxueyuan.customerviews.BottomListDialog;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IPageList so the presenter can push page results and empty or finished states back
 * here, and acts as the click listener for the two filter bars.
 */
public class SchoolCollectionFragment extends LanvonixBaseFragment implements IPageList<SchoolCollectionBean>, View.OnClickListener {
    /**
     * Used only to delay load-more requests; its pending callbacks are removed in onDestroy.
     */
    Handler handler;
    XRecyclerView mRecyclerView;
    LinearLayout nullWarningView;
    MyRecyclerViewAdapter mAdapter;
    /**
     * Every list load goes through requestData(filter, flag, requestTag), where the flag is true
     * for the initial load, refreshes and filter changes, and false for load more.
     */
    PageListPresenter pageListPresenter;

    private TextView tv_subject, tv_type;
    private ImageView iv_type;
    private LinearLayout lL_subject, lL_type;
    private View lL_filter;

    /**
     * Checked and cleared in onResume to trigger one reload of the first page.
     */
    boolean isNeedRefresh = false;
    /**
     * Filter state shared by both filter dialogs and used to build each filtered request; an empty
     * id or type is left out of the filter JSON, so it places no constraint. The two names are the
     * labels shown on the filter bars, and subjectName also decides which subject entry appears
     * selected.
     */
    String subjectId = "", stageId = "", subjectName = "全部学科", assetType = "", assetTypeName = "全部类别";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created here, before onCreateView, because onCreateView immediately asks it for
        // the first page.
        pageListPresenter = new PageListPresenter<SchoolCollectionBean>(getActivity(), this, SchoolCollectionBean.class, "/asset-center/asset/favorite/search");
        handler = new Handler();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_school_collectiont, container, false);
        initView(rootView);
        JSONObject jsonObject = new JSONObject();
        // Initial load: first page with no filter object.
        pageListPresenter.requestData(null, true, requestTag);
        return rootView;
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
        tv_type = view.findViewById(R.id.tv_type);
        iv_type = view.findViewById(R.id.iv_type);
        lL_subject.setOnClickListener(this);
        lL_type.setOnClickListener(this);

        nullWarningView = view.findViewById(R.id.no_data_view);
        // Kept hidden until showEmptyView reveals it; tapping it retries the first page without a
        // filter.
        nullWarningView.setVisibility(View.GONE);
        nullWarningView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageListPresenter.requestData(null, true, requestTag);
            }
        });
        TextView tv_empty_tip = (TextView) view.findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("好的内容值得收藏起来慢慢看");
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("    ");
        // Threshold handed to XRecyclerView for deciding when scrolling near the end fires
        // onLoadMore.
        mRecyclerView.setLimitNumberToCallLoadMore(1);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The no-more flag is reset first, otherwise a list that had reached its end could
                // not load more after the refresh.
                mRecyclerView.setNoMore(false);
                pageListPresenter.requestData(null, true, requestTag);
            }

            @Override
            public void onLoadMore() {
                // Load more waits 1000 ms before asking for the next page; onDestroy removes this
                // runnable if it has not run yet.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageListPresenter.requestData(null, false, requestTag);
                    }
                }, 1000);
            }
        });
        // The adapter is created only once per fragment instance, and set on each new list view.
        if (null == mAdapter) {
            mAdapter = new MyRecyclerViewAdapter(getActivity());
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before requesting so that a single resume causes only one reload.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            pageListPresenter.requestData(null, true, requestTag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending load-more runnables are dropped before the handler is released so none runs
            // against a destroyed fragment.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        // Matches the register call in onCreate; without it EventBus would keep delivering
        // messages to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCollectionMessage message) {
        if (null != message) {
            //刷新我的收藏
            pageListPresenter.requestData(null, true, requestTag);
        }
    }

    @Override
    public void showListData(List<SchoolCollectionBean> list, boolean isEnd, int status, String message) {
        // Results can arrive after the fragment has left its activity; in that case nothing is
        // touched.
        if (getActivity() == null) {
            return;
        }
        nullWarningView.setVisibility(View.GONE);
        // A non-empty page replaces the adapter's list and reveals the filter bar, while an empty
        // or null page keeps the current rows and only shows a toast.
        if (null != list && list.size() > 0) {
            lL_filter.setVisibility(View.VISIBLE);
            mAdapter.setData(list);
        } else {
            ToastManager.showMsg("没有更多了");
        }
        // Spinners are stopped and rows rebound first, then isEnd tells XRecyclerView whether
        // further load-more calls should stop.
        stopListViewRefresh();
        mRecyclerView.setNoMore(isEnd);
    }

    /**
     * Both loading-dialog callbacks are empty, so the showLoadingDialog calls in getSubject and
     * getType show nothing.
     */
    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showEmptyView(String errorCode, String errorMsg) {
        // Only reveals the empty view; rows already in the adapter are not cleared.
        stopListViewRefresh();
        if (null != nullWarningView) {
            nullWarningView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopListViewRefresh() {
        if (null != mRecyclerView) {
            // Both completions are called because this method does not know whether a refresh or a
            // load more was running, and notifyDataSetChanged rebinds rows after setData replaced
            // the list.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lL_subject:
                getSubject();
                break;
            case R.id.lL_type:
                getType();
                break;
        }
    }

    /**
     * Posts to the subject-list endpoint under requestTag, parses the reply with gson and shows
     * the options in a bottom dialog; a null reply or null data list returns without a dialog, and
     * an error only dismisses the dialog.
     */
    void getSubject() {
        showLoadingDialog();
        String url = UrlConstant.getUrl("/asset-center/asset/favorite/stage/subject/list");
        HttpUtils.post(url)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data) {
                        dismissDialog();
                        AssetFavoriteSubjectBean assetFavoriteSubjectBean = HttpUtils.gson.fromJson(data, AssetFavoriteSubjectBean.class);
                        if (null == assetFavoriteSubjectBean || null == assetFavoriteSubjectBean.getData()) {
                            return;
                        }
                        BottomListDialog dialog = new BottomListDialog<AssetFavoriteSubjectBean.DataBean>(getActivity(),
                                "选择学科", assetFavoriteSubjectBean.getData());
                        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<AssetFavoriteSubjectBean.DataBean>() {

                            @Override
                            public boolean isSelect(AssetFavoriteSubjectBean.DataBean data) {
                                // The entry whose label equals subjectName is marked selected, so
                                // matching is by text rather than by key.
                                return data.getValue().equals(subjectName);
                            }

                            @Override
                            public String getText(AssetFavoriteSubjectBean.DataBean data) {
                                return data.getValue();
                            }

                            @Override
                            public void onSelectListener(AssetFavoriteSubjectBean.DataBean item) {
                                // The key is expected as "stage,subject", for example "3,12" gives
                                // stageId "3" and subjectId "12"; any key that does not split into
                                // exactly two parts leaves both empty, so the filter then carries
                                // no stage or subject.
                                String[] ids = item.getKey().split(",");
                                stageId = "";
                                subjectId = "";
                                if (null != ids && ids.length == 2) {
                                    stageId = ids[0];
                                    subjectId = ids[1];
                                }
                                subjectName = item.getValue();
                                tv_subject.setText(subjectName);
                                // Only non-empty fields go into the filter, and the current
                                // assetType is kept, so both filters combine; with stageId "3",
                                // subjectId "12" and assetType "" the object is
                                // {"stageId":"3","subjectId":"12"}.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    if (!YXStringUtil.isEmpty(stageId)) {
                                        jsonObject.put("stageId", stageId);
                                    }
                                    if (!YXStringUtil.isEmpty(subjectId)) {
                                        jsonObject.put("subjectId", subjectId);
                                    }
                                    if (!YXStringUtil.isEmpty(assetType)) {
                                        jsonObject.put("assetType", assetType);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Reloads from the first page with the new filter.
                                pageListPresenter.requestData(jsonObject, true, requestTag);
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onError(Exception e, String msg, String data) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Follows the same request, parse and dialog sequence as getSubject, but for the resource-type
     * list.
     */
    void getType() {
        showLoadingDialog();
        String url = UrlConstant.getUrl("/asset-center/asset/favorite/type/list");
        HttpUtils.post(url)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data) {
                        dismissDialog();
                        AssetFavoriteTypeBean assetFavoriteTypeBean = HttpUtils.gson.fromJson(data, AssetFavoriteTypeBean.class);
                        if (null == assetFavoriteTypeBean || null == assetFavoriteTypeBean.getData()) {
                            return;
                        }
                        BottomListDialog dialog = new BottomListDialog<AssetFavoriteTypeBean.DataBean>(getActivity(),
                                "选择类别", assetFavoriteTypeBean.getData());
                        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<AssetFavoriteTypeBean.DataBean>() {
                            @Override
                            public boolean isSelect(AssetFavoriteTypeBean.DataBean data) {
                                // Unlike the subject dialog, selection here is matched by key
                                // against assetType.
                                return assetType.equals(data.getKey());
                            }

                            @Override
                            public String getText(AssetFavoriteTypeBean.DataBean data) {
                                return data.getValue();
                            }

                            @Override
                            public void onSelectListener(AssetFavoriteTypeBean.DataBean item) {
                                // Only the type fields change; stageId and subjectId keep their
                                // values from the last subject choice, so they are sent along with
                                // the new type.
                                assetType = item.getKey();
                                assetTypeName = item.getValue();
                                tv_type.setText(assetTypeName);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    if (!YXStringUtil.isEmpty(stageId)) {
                                        jsonObject.put("stageId", stageId);
                                    }
                                    if (!YXStringUtil.isEmpty(subjectId)) {
                                        jsonObject.put("subjectId", subjectId);
                                    }
                                    if (!YXStringUtil.isEmpty(subjectId)) {
                                        jsonObject.put("subjectId", subjectId);
                                    }
                                    if (!YXStringUtil.isEmpty(assetType)) {
                                        jsonObject.put("assetType", assetType);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Reloads from the first page with the combined filter.
                                pageListPresenter.requestData(jsonObject, true, requestTag);
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onError(Exception e, String msg, String data) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Caches the views of one item_school_collection row so binding avoids repeated lookups.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout vg_item, ll_courseTitle;
        private TextView tv_title;
        private TextView tv_time, tv_courseTitle;
        private LabelsView labels;

        private UserInfoCardView user_info_card;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vg_item = itemView.findViewById(R.id.vg_item);
            tv_title = itemView.findViewById(R.id.tv_title);
            labels = itemView.findViewById(R.id.labels);
            user_info_card = itemView.findViewById(R.id.user_info_card);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_courseTitle = itemView.findViewById(R.id.tv_courseTitle);
            ll_courseTitle = itemView.findViewById(R.id.ll_courseTitle);
        }
    }

    /**
     * Holds the list reference given by setData; the item count is zero until a list is set.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private Context context;
        List<SchoolCollectionBean> listData;

        public MyRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        /**
         * Does not notify the RecyclerView itself; showListData calls stopListViewRefresh right
         * after, which calls notifyDataSetChanged.
         */
        private void setData(List<SchoolCollectionBean> listData) {
            this.listData = listData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_school_collection, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Guards binding when no list has been set yet.
            if (listData == null || listData.size() == 0) {
                return;
            }
            // Any exception while binding is caught and printed so one malformed item cannot crash
            // the list; the row may then show values left from its previous binding.
            try {
                SchoolCollectionBean info = listData.get(position);
                // Expert items with at least one brand show the first brand's cover and name
                // prefixed with a label, on a card that cannot be clicked; all other items use
                // showUserInfo.
                if ("expert".equals(info.getSourceType()) && info.getBrandDetails() != null && info.getBrandDetails().size() > 0) {

                    String avatarURL = info.getBrandDetails().get(0).getCoverImageResizePath();
                    String creatorName = "出品单位：" + info.getBrandDetails().get(0).getBrandName();
                    holder.user_info_card.setData(
                            UserInfoCardHelpBean.Builder(context)
                                    .setAvatarType(1)
                                    .setAvatar(avatarURL)
                                    .setName(creatorName)
                                    .setCanClick(false)
                                    .build()
                    );
                } else {
                    showUserInfo(context, holder.user_info_card, info);
                }
                holder.tv_title.setText(info.getTitle());
                // The publish timestamp is formatted with a year-month-day pattern.
                holder.tv_time.setText(YXDateFormatUtil.timeStampToDate(info.getAssetPublishTime(), "yyyy年MM月dd日"));
                // Tags are hidden when absent because holders are recycled and could otherwise
                // show another item's labels.
                if (info.getTags() != null && info.getTags().size() > 0) {
                    holder.labels.setLabels(info.getTags());
                    holder.labels.setVisibility(View.VISIBLE);
                } else {
                    holder.labels.setVisibility(View.GONE);
                }
                holder.vg_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tap handling depends on the item: PC-only assets only show a toast,
                        // "not-subscribe" opens a dialog whose button starts
                        // ApplySubscriptionActivity with the subject name, "0", and the subject
                        // and stage ids as strings, "subscribing" shows a toast, and any other
                        // grant type opens ResourceDetailActivity with the asset id under
                        // "NOTICE_DETAIL".
                        if (info.isPcAsset()) {
                            ToastManager.showMsg("当前格式不支持手机端预览，请登录网页版查看");
                        } else {
                            if ("not-subscribe".equals(info.getGrantType())) {
                                final CustomTipsDialog dialog = CustomTipsDialog.newInstance("", "您收藏的资源已到期\n订阅后可查看", "订阅");
                                dialog.setCloseIconDisplay();
                                dialog.show(getActivity().getFragmentManager(), "showTip");
                                dialog.setOnClickOkListener(new CustomTipsDialog.OnClickOk() {
                                    @Override
                                    public void ok() {
                                        ApplySubscriptionActivity.invoke(getActivity(), info.getSubjectResName(), "0", info.getSubjectId() + "", info.getStageId() + "");
                                    }
                                });
                            } else if ("subscribing".equals(info.getGrantType())) {
                                ToastManager.showMsg("订阅申请已提交");
                            } else {
                                startActivity(new Intent(view.getContext(), ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", info.getAssetId()));
                            }
                        }
                    }
                });

                // Both branches set visibility and text so a recycled holder never keeps a
                // previous item's course title.
                if (TextUtils.isEmpty(info.getCourseTitle())) {
                    holder.ll_courseTitle.setVisibility(View.GONE);
                    holder.tv_courseTitle.setText("");
                } else {
                    holder.ll_courseTitle.setVisibility(View.VISIBLE);
                    holder.tv_courseTitle.setText(info.getCourseTitle());
                }
                // The listener is always attached, but it opens the activity detail only when the
                // item has a course title, passing the course id as a string.
                holder.ll_courseTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(info.getCourseTitle())) {
                            ActDetailActivity.invoke(getActivity(), String.valueOf(info.getCourseId()));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which matches the guard in onBindViewHolder.
            return listData == null ? 0 : listData.size();
        }

        /**
         * Chooses the card's source by the signature group type: 1 or 2 use the group's id, avatar
         * and name with avatar type 4 and fixed job codes 1001 and 1002, leaving job name and tags
         * empty; any other value uses the creator's id, job, avatar, name and tags with avatar
         * type 1.
         */
        private void showUserInfo(Context context, UserInfoCardView user_info_card, SchoolCollectionBean info) {
            if (user_info_card == null || info == null) {
                return;
            }
            long cardId = 0;
            int jobCode = 0;
            String jobName = "";
            String avatarURL = "";
            String creatorName = "";
            int type = 1;
            String creatorTags = "";
            // Writing default first does not change matching: for example type 2 still takes case
            // 2, giving cardId from the group id, jobCode 1002 and avatar type 4, while type 0 or
            // 5 takes the creator branch.
            switch (info.getAssetSignatureGroupType()) {
                default:
                    cardId = info.getAssetCreatorId();
                    jobCode = info.getAssetCreatorJobCode();
                    jobName = info.getAssetCreatorJobName();
                    avatarURL = info.getAssetCreatorAvatar();
                    creatorName = info.getAssetCreatorName();
                    type = 1;
                    creatorTags = info.getAssetCreatorTags();
                    break;
                case 1:
                    cardId = info.getAssetSignatureGroupId();
                    jobCode = 1001;
                    avatarURL = info.getAssetSignatureGroupAvatar();
                    creatorName = info.getAssetSignatureGroupName();
                    type = 4;
                    break;
                case 2:
                    cardId = info.getAssetSignatureGroupId();
                    jobCode = 1002;
                    avatarURL = info.getAssetSignatureGroupAvatar();
                    creatorName = info.getAssetSignatureGroupName();
                    type = 4;
                    break;
            }
            // School, workplace and city always come from the creator fields, even when the group
            // branch was chosen, and the school name fills both the school and workplace slots.
            user_info_card.setData(
                    UserInfoCardHelpBean.Builder(context)
                            .setCardId(cardId)
                            .setJobType(jobCode)
                            .setJob(jobName)
                            .setAvatarType(type)
                            .setAvatar(avatarURL)
                            .setName(creatorName)
                            .setTag(creatorTags)
                            .setSchoolName(info.getAssetCreatorSchool())
                            .setWorkPlaceName(info.getAssetCreatorSchool())
                            .setAddress(info.getAssetCreatorCityName())
                            .setLinkType("card_one")
                            .build()
            );
        }
    }
}

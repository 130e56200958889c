/*
 * Shows the pending join requests for one cooperation group, whose id comes from the groupId
 * intent extra. The user can approve or reject applicants one at a time, or approve them all.
 * getCoopGroupListProposer loads the list into the adapter. When its flag is true, it then builds
 * one proposer entry per applicant and passes them all to getCoopGroupAudit. Every audit, success
 * or error, reloads the list, and an empty list closes the screen. Pull-to-refresh and
 * CHANGE_CLASS EventBus events also reload it. The adapter's row buttons call the activity's audit
 * method, with the activity's groupId as a fallback.
 */
package com.lanvonix.shangxueyuan.business.cooperation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupListProposerBean;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CooperationApplyListActivity extends LanvonixBaseActivity implements View.OnClickListener {
    XRecyclerView mRecyclerView;
    MyRecyclerViewAdapter mAdapter;
    private TextView mLeftView, mMiddleView, mRightView;

    /**
     * This field is handed to the first load in onCreate as its audit-all flag.
     */
    public boolean isGroup;
    /**
     * This is the group whose applicants are listed. It is also the fallback group id in audit
     * entries for applicants that carry no coopGroup of their own.
     */
    String groupId;

    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_apply_list);
        initView();
        // groupId is read before the first load below because that request body is built from it.
        // initView only wires listeners, which cannot fire before this point.
        groupId = getIntent().getStringExtra("groupId");
        listener();
        getCoopGroupListProposer(isGroup);
    }

    public void initView() {
        handler = new Handler();
        // This registration is paired with the unregister in onDestroy. onRefreshEvent only
        // receives events between the two.
        EventBus.getDefault().register(this);
        mLeftView = findViewById(R.id.title_default_left);
        mMiddleView = findViewById(R.id.title_default_middle);
        mRightView = findViewById(R.id.title_default_right);
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
        mMiddleView.setText("入组申请");
        mRightView.setText("全部通过");

        mRecyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("   ");
        // There is no paging, because the whole list arrives in one response. Load-more starts
        // disabled, and each successful load disables it again.
        mRecyclerView.setNoMore(true);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the list without auditing. The success handler sets no-more
                // back to true afterwards.
                mRecyclerView.setNoMore(false);
                getCoopGroupListProposer(false);
            }

            @Override
            public void onLoadMore() {
                // Load-more only turns itself off again, since there is never a next page to
                // fetch.
                mRecyclerView.setNoMore(true);
            }
        });


        // The adapter is created once and attached before any data arrives. It shows nothing until
        // setData is called and the adapter is notified.
        if (mAdapter == null) {
            mAdapter = new MyRecyclerViewAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending callbacks are dropped so that none of them run against the destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only CHANGE_CLASS events trigger a reload. Every other event type is ignored.
        if (event.getEventType() == RefreshType.CHANGE_CLASS) {
            getCoopGroupListProposer(false);
        }
    }

    /**
     * This ends both the refresh and load-more indicators and redraws the rows. It is also the
     * step that makes data passed to setData appear, because setData does not notify the adapter
     * itself.
     */
    public void stopListViewRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void listener() {
        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                finish();
                break;
            case R.id.title_default_right:
                // The right title button reloads with the flag set, so the freshly fetched list is
                // approved in one batch request.
                getCoopGroupListProposer(true);
                break;
        }
    }

    /**
     * The isGroup parameter shadows the field of the same name. The success callback reads the
     * parameter, so only this call decides whether a batch audit follows.
     */
    private void getCoopGroupListProposer(boolean isGroup) {
        JSONObject params = new JSONObject();
        try {
            params.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/listProposer/v2"))
                .upString(params.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CoopGroupListProposerBean bean = HttpUtils.gson.fromJson(response, CoopGroupListProposerBean.class);
                        // A non-empty list replaces the adapter data. The redraw happens later in
                        // stopListViewRefresh, after this branch.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            mAdapter.setData(bean.getData());
                            if (isGroup) {
                                JSONArray proposers = new JSONArray();
                                try {
                                    for (CoopGroupListProposerBean.DataBean dataBean : bean.getData()) {
                                        JSONObject jsonObject = new JSONObject();
                                        // Each entry uses the applicant's own coopGroup id when
                                        // one is present, and the activity's groupId otherwise.
                                        jsonObject.put("groupId", dataBean.coopGroup != null ? dataBean.coopGroup.groupId : groupId);
                                        jsonObject.put("userId", dataBean.userId);
                                        proposers.put(jsonObject);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Status 1 is the same value the per-row approve button sends. The
                                // audit's reply triggers another plain reload.
                                getCoopGroupAudit(1, proposers);
                            }
                        } else if (bean != null && bean.getData() != null && bean.getData().size() <= 0) {
                            finish();
                        }
                        stopListViewRefresh();
                        mRecyclerView.setNoMore(true);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        // For error code 30010020, the server message is shown in a dialog that
                        // cannot be dismissed by cancelling. Any other code shows the message as a
                        // toast. In both cases the indicators are stopped.
                        if ("30010020".equals(code)) {
                            InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance("", msg, "知道了");
                            dialog.setCancelable(false);
                            dialog.show(getFragmentManager(), "promoteAmountDialog");
                        } else {
                            ToastManager.showMsg(msg);
                        }
                        stopListViewRefresh();
                    }
                });
    }


    /**
     * Sends one audit request that applies the same auditedStatus to every entry in proposers. In
     * this class status 1 is sent by the approve paths and status 3 by the reject button.
     */
    private void getCoopGroupAudit(int auditedStatus, JSONArray proposers) {
        JSONObject params = new JSONObject();
        try {
            params.put("auditedStatus", auditedStatus);
            params.put("proposers", proposers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/audit"))
                .upString(params.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Both outcomes reload the list without the batch flag. This is so audited
                        // applicants drop out, and an empty result then finishes the activity.
                        dismissDialog();
                        getCoopGroupListProposer(false);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        dismissDialog();
                        getCoopGroupListProposer(false);
                        // The error-code handling is the same as in the list load, but here the
                        // list reload has already started.
                        if ("30010020".equals(code)) {

                            InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance("", msg, "知道了");
                            dialog.setCancelable(false);
                            dialog.show(getFragmentManager(), "promoteAmountDialog");
                        } else {
                            ToastManager.showMsg(CooperationApplyListActivity.this, msg);
                        }
                    }
                });

    }

    /**
     * Holds the views of one applicant row. It is static, so it keeps no reference to the
     * activity.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private ImageView iv_groupLogo;
        private TextView tv_groupName, tv_via, tv_reject, creatorName, tv_applyTime, tv_schoolName, tv_school;

        private RelativeLayout rr_user_info;

        private ImageView creatorAvatar;

        public MyViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_groupLogo = itemView.findViewById(R.id.iv_groupLogo);
            tv_groupName = itemView.findViewById(R.id.tv_groupName);
            tv_via = itemView.findViewById(R.id.tv_via);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            creatorName = itemView.findViewById(R.id.creatorName);
            tv_applyTime = itemView.findViewById(R.id.tv_applyTime);
            creatorAvatar = itemView.findViewById(R.id.iv_headImage);
            tv_schoolName = itemView.findViewById(R.id.tv_schoolName);
            tv_school = itemView.findViewById(R.id.tv_school);
            rr_user_info = itemView.findViewById(R.id.rr_user_info);
        }
    }

    /**
     * The adapter is an inner (non-static) class so that row clicks can reach groupId,
     * getCoopGroupAudit and the activity itself.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
        List<CoopGroupListProposerBean.DataBean> listData;
        private Context context;

        public MyRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        /**
         * This only swaps the list reference. The caller must notify the adapter afterwards, which
         * stopListViewRefresh does.
         */
        private void setData(List<CoopGroupListProposerBean.DataBean> listData) {
            this.listData = listData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cooperation_apply_list, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, int i) {
            // A null or empty list binds nothing. getItemCount returns 0 in that case anyway.
            if (listData == null || listData.size() == 0) {
                return;
            }
            // Any exception while binding is caught and printed. The row keeps whatever had been
            // set before the failure.
            try {
                final CoopGroupListProposerBean.DataBean dataBean = listData.get(i);
                // The avatar is cropped to a circle, and the default icon shows both while loading
                // and on error.
                RequestOptions mRequestOptions = new RequestOptions().circleCrop().placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default);//圆形裁剪
                Glide.with(context).asBitmap().load(dataBean.icon).apply(mRequestOptions).into(viewHolder.creatorAvatar);

                // Group logo and name are set only when the applicant carries a coopGroup. Otherwise
                // the name is cleared.
                if (dataBean.coopGroup != null) {
                    // The logo corners are rounded by 2 dp, converted to pixels for the current
                    // screen.
                    GlideApp.with(context).load(dataBean.coopGroup.groupLogo).placeholder(R.mipmap.icon_default).transforms(new RoundedCorners(YXScreenUtil.dpToPxInt(context, 2))).into(viewHolder.iv_groupLogo);
                    viewHolder.tv_groupName.setText(TextUtils.isEmpty(dataBean.coopGroup.groupName) ? "" : dataBean.coopGroup.groupName);
                } else {
                    viewHolder.tv_groupName.setText("");
                }

                StringBuffer mStringBuffer = new StringBuffer();
                // This flag records that the buffer currently ends with a subject's separator.
                // That separator can then be removed before the next stage or at the end.
                boolean hasTrailingSeparator = false;

                String resultStageSubject = "";
                if (dataBean.stageRefSubjects != null) {
                    for (CoopGroupListProposerBean.DataBean.StageRefSubjectsBean stageRefSubjectsBean : dataBean.stageRefSubjects) {
                        // Example: stage A with subjects x and y, then stage B with subject z.
                        // Pass one builds "Ax、y、". Pass two strips the final 、, adds 、B and z、,
                        // giving "Ax、y、Bz、". The final strip then leaves "Ax、y、Bz".
                        if (hasTrailingSeparator && mStringBuffer.length() > 0) {
                            mStringBuffer.deleteCharAt(mStringBuffer.length() - 1);
                        }
                        hasTrailingSeparator = false;
                        // A stage without subjects leaves no trailing separator. So A with no
                        // subjects followed by B with z gives "A、Bz".
                        if (mStringBuffer.length() > 0) {
                            mStringBuffer.append("、");
                        }
                        // The stage name is written directly before its first subject, with no
                        // separator between them.
                        mStringBuffer.append(stageRefSubjectsBean.stage.name);
                        if (stageRefSubjectsBean.subjects != null) {
                            for (CoopGroupListProposerBean.DataBean.SubjectsBean subjectsBean : stageRefSubjectsBean.subjects) {
                                mStringBuffer.append(subjectsBean.name);
                                mStringBuffer.append("、");
                                hasTrailingSeparator = true;
                            }
                        }
                    }
                    if (hasTrailingSeparator) {
                        mStringBuffer.deleteCharAt(mStringBuffer.length() - 1);
                    }
                    resultStageSubject = mStringBuffer.toString();
                }
                String workPlaceName = dataBean.workPlace != null && !TextUtils.isEmpty(dataBean.workPlace.workPlaceName) ? dataBean.workPlace.workPlaceName : "";
                // The school name and province are joined by five spaces, so school S and province
                // P give "S     P". A missing school leaves only "P".
                String schoolAndRegion = dataBean.school != null && !TextUtils.isEmpty(dataBean.school.schoolName) ? dataBean.school.schoolName + "     " : "";
                schoolAndRegion = dataBean.region != null && !TextUtils.isEmpty(dataBean.region.provName) ? schoolAndRegion + dataBean.region.provName : schoolAndRegion;
                // Code 1 shows stage/subjects and the workplace. Codes 2 and 3 show school with
                // province and stage/subjects. Code 4 shows only the workplace. Any other code
                // clears both text views.
                switch (dataBean.job != null ? dataBean.job.code : 0) {
                    case 1:
                        viewHolder.tv_schoolName.setText(resultStageSubject);
                        viewHolder.tv_school.setText(workPlaceName);
                        break;
                    case 2:
                    case 3:
                        viewHolder.tv_school.setText(schoolAndRegion);
                        viewHolder.tv_schoolName.setText(resultStageSubject);
                        break;
                    case 4:
                        viewHolder.tv_school.setText(workPlaceName);
                        viewHolder.tv_schoolName.setText("");
                        break;
                    default:
                        viewHolder.tv_school.setText("");
                        viewHolder.tv_schoolName.setText("");
                        break;
                }


                // Name and job name each get six trailing spaces only when present, so missing
                // parts leave no gap.
                String name = !TextUtils.isEmpty(dataBean.name) ? dataBean.name + "      " : "";
                String jobName = !TextUtils.isEmpty(dataBean.jobName) ? dataBean.jobName + "      " : "";
                String userTag = !TextUtils.isEmpty(dataBean.userTag) ? dataBean.userTag : "";
                // userTag is wrapped in a blue font tag, and the whole string is rendered as HTML.
                // The tag therefore appears in colour after the name and job.
                viewHolder.creatorName.setText(YXStringUtil.fromHtml(name + jobName + "<font color=\"#5293f5\">" + userTag + "</font>"));
                // applyTime is passed to Date as epoch milliseconds. The formatted time is
                // followed by the 申请加入 suffix.
                viewHolder.tv_applyTime.setText(YXDateFormatUtil.getTimeFormatText(new Date(dataBean.applyTime)) + "申请加入");

                // Tapping the user block opens that applicant's personal home page.
                viewHolder.rr_user_info.setOnClickListener(v -> PersonalHomePageActivity.invoke(CooperationApplyListActivity.this, dataBean.userId));
                // Approves this single applicant with status 1. The entry has the same shape as in
                // the batch path, including the groupId fallback.
                viewHolder.tv_via.setOnClickListener(v -> {
                    CoopGroupListProposerBean.DataBean.CoopGroupBean coopGroupBean = dataBean.coopGroup;

                    JSONObject params = new JSONObject();
                    try {
                        params.put("groupId", coopGroupBean != null ? coopGroupBean.groupId : groupId);
                        params.put("userId", dataBean.userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONArray proposers = new JSONArray();
                    proposers.put(params);
                    getCoopGroupAudit(1, proposers);

                });
                // Rejects this single applicant with status 3. It builds the same entry shape as
                // the approve button.
                viewHolder.tv_reject.setOnClickListener(v -> {
                    CoopGroupListProposerBean.DataBean.CoopGroupBean coopGroupBean = dataBean.coopGroup;

                    JSONObject params = new JSONObject();
                    try {
                        params.put("groupId", coopGroupBean != null ? coopGroupBean.groupId : groupId);
                        params.put("userId", dataBean.userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONArray proposers = new JSONArray();
                    proposers.put(params);
                    getCoopGroupAudit(3, proposers);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so nothing is bound before the first successful
            // load.
            return listData == null ? 0 : listData.size();
        }
    }
}

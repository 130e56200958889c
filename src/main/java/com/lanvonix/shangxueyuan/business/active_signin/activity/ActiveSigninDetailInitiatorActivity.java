/*
 * Shows the initiator's view of one sign-in segment. It reads the segment id, an optional activity
 * detail object and a QR-dialog flag from the launching intent, asks the presenter for the detail,
 * and renders the answer through requestDetailSuccess or requestDetailError. While the returned
 * status is "processing", a main-thread Handler re-requests the detail every 15 seconds. Each
 * answer reschedules the next poll, onPause cancels it and onResume restarts it. The loaded bean
 * is kept in mData and read by every click action except back; an RxBus event triggers a fresh
 * load, and back posts a refresh event before finishing.
 */
package com.lanvonix.shangxueyuan.business.active_signin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.CircleProgressView;
import com.lanvonix.shangxueyuan.business.active_common.report.ActiveSegmentReportActivity;
import com.lanvonix.shangxueyuan.business.active_signin.adapter.SigninLocationAdapter;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;
import com.lanvonix.shangxueyuan.business.active_signin.dialog.ActiveSignInDescDialog;
import com.lanvonix.shangxueyuan.business.active_signin.dialog.ActiveSignInQrCodeDialog;
import com.lanvonix.shangxueyuan.business.active_signin.event.ActiveSigninDetailInitiatorEvent;
import com.lanvonix.shangxueyuan.business.active_signin.interfaces.ActiveSigninDetailContract;
import com.lanvonix.shangxueyuan.business.active_signin.presenter.ActiveSigninDetailPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshisRefreshActDetail;

@YXCreatePresenter(presenter = ActiveSigninDetailPresenter.class)
public class ActiveSigninDetailInitiatorActivity extends YXBaseMvpActivity implements ActiveSigninDetailContract.IView {
    /**
     * Intent extra keys shared by the invoke helpers and onCreate; both sides must use the same
     * strings, or the extras read back as their defaults.
     */
    private static final String ID = "segmentId";
    private static final String SHOW_DIALOG = "showQrCodeDialog";
    private static final String DATA_ACT_DETAIL = "ActDetailBean";

    private ImageView iv_back;
    private ImageView iv_edit;
    private LinearLayout ll_signin_content;
    private TextView tv_signin_title;
    private TextView tv_signin_time;
    private RecyclerView rv_signin_lacations;
    private TextView tv_signin_qrcode;
    private TextView tv_signin_desc;
    private TextView tv_signin_apply;
    private RelativeLayout rl_location;
    private LinearLayout ll_qrcode;
    private LinearLayout ll_description;
    private RelativeLayout rl_report_label;
    private LinearLayout ll_signin_complete_state;
    private CircleProgressView progress_complete_state;
    private TextView tv_signin_rate;
    private LinearLayout ll_signined;
    private LinearLayout ll_unsignin;
    private TextView tv_signined_num;
    private TextView tv_unsignin_num;
    protected ImageView mEmptyImg;
    protected TextView mEmptyTitle;
    protected TextView mEmptyContent;
    protected TextView mEmptyJump;
    protected View mEmptyView;

    private SigninLocationAdapter mLocationAdapter;
    /**
     * Last detail returned by the presenter, null until the first success; that null is how
     * requestDetailSuccess and requestDetailError tell a first load from a refresh.
     */
    private ActiveSignInDetailBean mData;


    /**
     * Holds -1 when the activity was started without the segment id extra.
     */
    private long segmentId;
    private boolean showQrCodeDialog;
    /**
     * Null when launched through the one-argument invoke; passed on unchanged to the edit screen.
     */
    private ActDetailBean.DataBean mActDetailData;

    /**
     * Starts the screen with only a segment id, so no activity detail is passed and the QR dialog
     * flag reads as false.
     */
    public static void invoke(Context context, long id) {
        Intent intent = new Intent(context, ActiveSigninDetailInitiatorActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    public static void invoke(Context context, long segmentId, ActDetailBean.DataBean dataBean) {
        Intent intent = new Intent(context, ActiveSigninDetailInitiatorActivity.class);
        intent.putExtra(ID, segmentId);
        intent.putExtra(DATA_ACT_DETAIL, dataBean);
        context.startActivity(intent);
    }

    /**
     * Passing true makes the first successful load open the QR code dialog by itself.
     */
    public static void invoke(Context context, long segmentId, ActDetailBean.DataBean dataBean, boolean showQrCodeDialog) {
        Intent intent = new Intent(context, ActiveSigninDetailInitiatorActivity.class);
        intent.putExtra(ID, segmentId);
        intent.putExtra(DATA_ACT_DETAIL, dataBean);
        intent.putExtra(SHOW_DIALOG, showQrCodeDialog);
        context.startActivity(intent);
    }

    @YXPresenterVariable
    ActiveSigninDetailPresenter mDetailPresenter;
    /**
     * Poll interval in milliseconds: 15 * 1000 = 15000, so a processing segment refreshes every 15
     * s.
     */
    private static final int DELAYED = 15 * 1000;
    private static final int MSG_UPDATE = 1000;

    /**
     * Created with the no-argument constructor while the activity is constructed, so it runs on
     * the main thread's Looper; it only reacts to MSG_UPDATE and re-requests the detail with
     * false, where doBusiness passes true.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE) {
                mDetailPresenter.requestSignInDetail(segmentId, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_signin_detail_initiator);
        // Defaults are a -1 id, a null detail and no dialog; RxBus registration comes before the
        // first request so reload events are received from the start.
        segmentId = getIntent().getLongExtra(ID, -1);
        mActDetailData = (ActDetailBean.DataBean) getIntent().getSerializableExtra(DATA_ACT_DETAIL);
        showQrCodeDialog = getIntent().getBooleanExtra(SHOW_DIALOG, false);
        RxBus.getDefault().register(this);
        initView();
        initListeners();
        doBusiness();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_edit = findViewById(R.id.iv_edit);
        ll_signin_content = findViewById(R.id.ll_signin_content);
        tv_signin_title = findViewById(R.id.tv_signin_title);
        tv_signin_time = findViewById(R.id.tv_signin_time);
        rv_signin_lacations = findViewById(R.id.rv_signin_lacations);
        tv_signin_qrcode = findViewById(R.id.tv_signin_qrcode);
        tv_signin_desc = findViewById(R.id.tv_signin_desc);
        tv_signin_apply = findViewById(R.id.tv_signin_apply);
        rl_location = findViewById(R.id.rl_location);
        ll_qrcode = findViewById(R.id.ll_qrcode);
        ll_description = findViewById(R.id.ll_description);
        rl_report_label = findViewById(R.id.rl_report_label);
        ll_signin_complete_state = findViewById(R.id.ll_signin_complete_state);
        progress_complete_state = findViewById(R.id.progress_complete_state);
        tv_signin_rate = findViewById(R.id.tv_signin_rate);
        ll_signined = findViewById(R.id.ll_signined);
        ll_unsignin = findViewById(R.id.ll_unsignin);
        tv_signined_num = findViewById(R.id.tv_signined_num);
        tv_unsignin_num = findViewById(R.id.tv_unsignin_num);

        mLocationAdapter = new SigninLocationAdapter(this);
        rv_signin_lacations.setLayoutManager(new LinearLayoutManager(this));
        rv_signin_lacations.setAdapter(mLocationAdapter);

        // Edit stays hidden until a detail arrives; requestDetailSuccess shows it unless the
        // status is "end".
        iv_edit.setVisibility(View.GONE);
        initEmptyView();
    }

    private void initEmptyView() {
        mEmptyView = findViewById(R.id.view_empty);
        mEmptyImg = findViewById(R.id.empty_img);
        mEmptyTitle = findViewById(R.id.empty_title);
        mEmptyContent = findViewById(R.id.empty_content);
        mEmptyJump = findViewById(R.id.empty_jump);
    }

    private void initListeners() {
        // All clickable views share onClick, which dispatches on the view id.
        iv_back.setOnClickListener(this::onClick);
        iv_edit.setOnClickListener(this::onClick);
        tv_signin_qrcode.setOnClickListener(this::onClick);
        tv_signin_desc.setOnClickListener(this::onClick);
        tv_signin_apply.setOnClickListener(this::onClick);
        ll_signined.setOnClickListener(this::onClick);
        ll_unsignin.setOnClickListener(this::onClick);
    }

    protected void doBusiness() {
        // True is used for the first load and for bus-triggered reloads; the timer passes false.
        mDetailPresenter.requestSignInDetail(segmentId, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling after a pause, but only when data is already loaded and still
        // processing; the first poll is scheduled from requestDetailSuccess instead.
        updateDataTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mHandler) {
            // Stops polling while the screen is not in the foreground so no request fires in the
            // background.
            mHandler.removeMessages(MSG_UPDATE);
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        // Drops every pending message so the Handler cannot call the presenter after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void updateDataTimer() {
        // Polling is limited to the processing status; removing first keeps at most one MSG_UPDATE
        // queued even when this runs from onResume and from a callback in a row.
        if (mData != null && "processing".equals(mData.getStatus())) {
            mHandler.removeMessages(MSG_UPDATE);
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE, DELAYED);
        }
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                // Tells listeners to refresh the activity detail before closing.
                RxBus.getDefault().post(new RefreshisRefreshActDetail(true));
                finish();
                break;
            case R.id.iv_edit://修改
                // Passes the loaded detail and the activity detail from the intent, which is null
                // for the one-argument invoke.
                CheckInEditActivity.invokeToUpdate(this, mData, mActDetailData);
                break;
            case R.id.tv_signin_qrcode://签到二维码
                new ActiveSignInQrCodeDialog(this, "签到二维码", mData.getSignInUrl()).show();
                break;
            case R.id.tv_signin_desc://签到说明
                new ActiveSignInDescDialog(this, mData.getDescription()).show();
                break;
            case R.id.tv_signin_apply://签到申请
                ActiveSignInManageActivity.invoke(this, mData.getCourseId(), mData.getSegmentId());
                break;
            case R.id.ll_signined://已签到
                // The last argument selects the report list: 0 for signed in, 1 for not yet signed
                // in.
                ActiveSegmentReportActivity.invoke(this, mData.getSegmentId(), mData.getSegmentType(), 0);
                break;
            case R.id.ll_unsignin://未签到
                ActiveSegmentReportActivity.invoke(this, mData.getSegmentId(), mData.getSegmentType(), 1);
                break;
        }
    }

    @Override
    public void requestDetailSuccess(ActiveSignInDetailBean data) {
        // On the first result only, mData is set before simulating the QR click because onClick
        // reads the sign-in URL from mData; later polls leave the dialog alone since mData is no
        // longer null.
        if (mData == null && showQrCodeDialog) {
            mData = data;
            tv_signin_qrcode.callOnClick();
        }
        mData = data;
        showContent();
        // A pending parent activity overrides the segment status to "wait-start" before anything
        // is drawn, so the title colour, completion block and edit button all treat it as not
        // started.
        if ("pending".equals(data.getActivityStatus())){//判断活动的状态
            data.setStatus("wait-start");
            data.setStatusName("未开始");
        }
        String status;
        // Example: title "Class A" with status processing yields "Class A" followed by the
        // bracketed status name in the first colour; any other status uses the second colour.
        // htmlEncode keeps markup in the title from being parsed, while the status name is
        // inserted unescaped.
        if ("processing".equals(data.getStatus())) {
            status = "#F5A623";
        } else {
            status = "#999FA7";
        }
        tv_signin_title.setText(Html.fromHtml(String.format("%s <font color='%s'>【%s】</font>", TextUtils.htmlEncode(data.getTitle()), status, data.getStatusName())));

        // Shows the full start date and time but only the end's time of day; the end date itself
        // is not displayed.
        tv_signin_time.setText(String.format("%s ~ %s",
                YXDateFormatUtil.timeStampToDate(data.getStartTime(), "yyyy年MM月dd日 HH:mm"),
                YXDateFormatUtil.timeStampToDate(data.getEndTime(), "HH:mm")));

        // A null or empty location list hides the whole location section instead of showing an
        // empty list.
        if (data.getLocations() != null && !data.getLocations().isEmpty()) {
            rl_location.setVisibility(View.VISIBLE);
            mLocationAdapter.setData(data.getLocations());
            mLocationAdapter.notifyDataSetChanged();
        } else {
            rl_location.setVisibility(View.GONE);
        }
        // Only visibility is set here; the description text itself is shown in a dialog from
        // onClick.
        if (TextUtils.isEmpty(data.getDescription())) {
            ll_description.setVisibility(View.GONE);
        } else {
            ll_description.setVisibility(View.VISIBLE);
        }
        // Runs after showContent, so it can re-show the empty view with the not-started notice
        // that showContent just hid.
        updateCompleteState(data);
        iv_edit.setVisibility("end".equals(data.getStatus()) ? View.GONE : View.VISIBLE);
        // Schedules the next poll; once the status is no longer processing nothing is queued and
        // polling ends.
        updateDataTimer();//回调之后更新一次刷新定时器
    }

    @Override
    public void requestDetailError(String
                                           code, String
                                           message) {
        // Without prior data the content is replaced by the error message and polling is not
        // restarted; with data, the old screen stays and the next poll is still scheduled.
        if (mData == null) {
            hideContent();
            showErrorView(message);
        } else {
            updateDataTimer();//当有数据的时候请求失败不更新UI
        }

    }

    /**
     * Also hides the empty view, which each successful load relies on before updateCompleteState
     * decides whether to show it again.
     */
    private void showContent() {
        ll_signin_content.setVisibility(View.VISIBLE);
        rl_report_label.setVisibility(View.VISIBLE);
        ll_signin_complete_state.setVisibility(View.VISIBLE);
        hideErrorView();
    }

    private void hideContent() {
        ll_signin_content.setVisibility(View.GONE);
        rl_report_label.setVisibility(View.GONE);
        ll_signin_complete_state.setVisibility(View.GONE);
    }

    private void updateCompleteState(ActiveSignInDetailBean model) {
        // Not started: the content block stays visible, but the empty view shows the not-started
        // notice and the counters and apply button are hidden.
        if ("wait-start".equals(model.getStatus())) {
            showErrorView("签到还未开始");
            tv_signin_apply.setVisibility(View.GONE);
            ll_signin_complete_state.setVisibility(View.GONE);
        } else {
            hideErrorView();
            ll_signin_complete_state.setVisibility(View.VISIBLE);
            tv_signin_apply.setVisibility(View.VISIBLE);
            // The ring's maximum is the number who applied to the activity, and its current value
            // is the number signed in.
            progress_complete_state.setMax(model.getActivityAppliedCount());
            progress_complete_state.setCurrent(model.getSignedCount());
            // The apply button shows only when make-up requests are waiting; for example 3
            // requests puts the count 3 in its label.
            if (model.getSignApplyCount() > 0) {
                tv_signin_apply.setVisibility(View.VISIBLE);
                tv_signin_apply.setText(String.format("%d名补签到申请", model.getSignApplyCount()));
            } else {
                tv_signin_apply.setVisibility(View.GONE);
            }
            tv_signined_num.setText(String.valueOf(model.getSignedCount()));
            tv_unsignin_num.setText(String.valueOf(model.getNotSignedCount()));
            // Example: 20 signed of 20 applied shows the all-signed message; 18 of 20 shows
            // "18/20"; 0 applied falls to the ratio branch and shows "0/0", since the >0 check
            // keeps an empty activity from counting as complete.
            if (model.getActivityAppliedCount() > 0 && model.getSignedCount() == model.getActivityAppliedCount()) {
                tv_signin_rate.setText("全员签到成功,太棒了~");
            } else {
                tv_signin_rate.setText(String.format("签到率 %d/%d", model.getSignedCount(), model.getActivityAppliedCount()));
            }
        }
    }

    private void showErrorView(String msg) {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImg.setVisibility(View.VISIBLE);
        mEmptyTitle.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.VISIBLE);
        mEmptyJump.setVisibility(View.GONE);
        mEmptyImg.setImageResource(R.mipmap.ic_empty_planet);
        // Null or empty messages fall back to a default no-data text.
        mEmptyContent.setText(TextUtils.isEmpty(msg) ? "暂无数据" : msg);
    }

    private void hideErrorView() {
        mEmptyView.setVisibility(View.GONE);
    }



    /**
     * Delivered on the main thread; any non-null event reloads the detail with the same call as
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveSigninDetailInitiatorEvent event) {
        if (event != null) {
            doBusiness();
        }
    }
}

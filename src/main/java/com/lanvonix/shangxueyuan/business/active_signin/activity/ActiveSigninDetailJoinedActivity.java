/*
 * Shows the sign-in detail page for one segment the user has joined. The segment id arrives in the
 * launch intent, the presenter fetches the detail, and setData stores the bean and redraws every
 * section from its status, audit status and location-sign switch. When the page needs the user's
 * position, it asks for coarse location permission, waits one second, starts a Baidu location
 * request, checks the fix against the segment's sign locations through the presenter, and relabels
 * the bottom button. The bottom button's current text alone decides what a tap does, so updateView
 * and the location callbacks must set that text before the user acts. Sign results return through
 * signSuccess and signFail, and a status-change event on the bus triggers a fresh fetch.
 */
package com.lanvonix.shangxueyuan.business.active_signin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.base.OnPermissionCallback;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInLocationBean;
import com.lanvonix.shangxueyuan.business.active_signin.bean.NotifySignStatusChangeEvent;
import com.lanvonix.shangxueyuan.business.active_signin.customize.SignMapView;
import com.lanvonix.shangxueyuan.business.active_signin.customize.SignStatusView;
import com.lanvonix.shangxueyuan.business.active_signin.dialog.ActivitySignStatusDialog;
import com.lanvonix.shangxueyuan.business.active_signin.interfaces.ActiveSigninDetailJoinedContract;
import com.lanvonix.shangxueyuan.business.active_signin.presenter.ActiveSigninDetailJoinedPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshisRefreshActDetail;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.component.map.BDLocationManager;
import com.lanvonix.shangxueyuan.component.map.bean.MapBean;
import com.lanvonix.shangxueyuan.component.scan_code.activity.ScanCodeActivity;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ParmBean;

import java.util.HashMap;
import java.util.List;

/**
 * initData calls mPresenter straight away, so the field marked YXPresenterVariable must hold the
 * presenter named here before onCreate reaches initData.
 */
@YXCreatePresenter(presenter =  ActiveSigninDetailJoinedPresenter.class)
public class ActiveSigninDetailJoinedActivity extends YXBaseMvpActivity implements ActiveSigninDetailJoinedContract.IView, View.OnClickListener {

    /**
     * Intent extra key: invoke stores the segment id under it and initData reads it back.
     */
    private static final String ID = "segmentId";
    ImageButton iv_back;
    TextView tv_refresh;
    /**
     * Handler created with the activity on the main thread and used only to delay the start of
     * locating. onDestroy clears its pending callbacks so the delayed request does not start after
     * the page is gone.
     */
    private Handler mHandle = new Handler();
    /**
     * Last fix from a successful location callback. sign() reads its address and coordinates from
     * here, so it stays null until a fix has arrived.
     */
    private BDLocation mCurrentLocation;
    SmartRefreshLayout refreshLayout;
    NestedScrollView nested_scrollview;
    View v_title_bg;
    TextView tv_title;
    TextView tv_sign_status;
    TextView tv_time;
    TextView tv_segmentName;
    TextView tv_current_baidu_location;
    LinearLayout ll_sign_location;
    TextView tv_bottom;
    LinearLayout ll_current_sign_location;
    SignMapView sign_map_view;
    LinearLayout ll_location;
    SignStatusView sign_status_view;
    TextView tv_apply_sign_time;
    TextView tv_sign_status_des;
    LinearLayout ll_bottom;
    TextView tv_sign_type;
    TextView tv_apply_request_fail_flag;
    LinearLayout ll_sign_type_line;
    LinearLayout ll_description;
    TextView tv_sign_description;

    /**
     * Scroll distance in pixels over which the title background fades in; initData sets it from
     * 54dp.
     */
    private int titleHeigh;
    /**
     * Latest detail from the presenter. Every view update, location check and sign request reads
     * it, so setData must have stored it before any of them runs.
     */
    private ActiveSignInDetailBean mActiveSignInDetailBean;
    private Unbinder mUnbinder;
    /**
     * One dialog reused for the success, failure, not-found and out-of-range notices; initView
     * creates it before the first fetch starts.
     */
    private ActivitySignStatusDialog mActivitySignStatusDialog;
    @YXPresenterVariable
    ActiveSigninDetailJoinedPresenter mPresenter;
    /**
     * Set when the user taps the location-sign button. The next in-range fix during processing
     * with no application calls sign() and then clears it; signFail clears it as well.
     */
    private boolean isClickSign = false;
    /**
     * Segment id kept as the string from the intent; it is parsed to a long only when opening the
     * apply or scan pages.
     */
    private String mSegmentId;

    /**
     * Opens this page for one segment; the id travels as a string extra under the ID key.
     */
    public static void invoke(Context context, String id) {
        Intent intent = new Intent(context, ActiveSigninDetailJoinedActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    /**
     * Values of the detail's status field that updateView switches on and the location callbacks
     * compare against.
     */
    public interface SignStatus {
        String Sign_Not_Start = "wait-start";
        String Sign_Processing = "processing";
        String Sign_End = "end";
    }

    /**
     * Audit states of a supplementary sign-in application; an empty audit status means no
     * application has been made.
     */
    public interface AuditStatus {
        String REJECT = "reject";
        String TO_AUDIT = "to-audit";
        String PASS = "pass";
    }

    /**
     * Sign methods recorded on the detail; only the location value is compared here, to decide
     * whether a signed page shows the signed coordinates on a map.
     */
    public interface SignType {
        String SCAN = "scan";
        String LOCAITON = "locate";
        String APPLY = "apply";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_signin_detail_joined);
        mUnbinder = ButterKnife.bind(this);
        // Registering here lets onEvent receive status-change notices for the whole life of the
        // page; onDestroy unregisters.
        RxBus.getDefault().register(this);
        // initView must run before initData so the status dialog exists before the first fetch can
        // bring back results.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        mActivitySignStatusDialog = new ActivitySignStatusDialog(this, true);

    }

    private void initData() {
        // The id is read before anything else because both the first fetch and the map view need
        // it.
        mSegmentId = getIntent().getStringExtra(ID);
        mPresenter.requestSiginDetailJoined(mSegmentId);
        sign_map_view.setSegmentId(mSegmentId);
        // 54dp in pixels; on a 3x screen this is 162, so scrolling 81px gives the title background
        // an alpha of 0.5.
        titleHeigh = YXScreenUtil.dpToPxInt(this, 54);
    }

    private void initListener() {
        // Pull to refresh re-fetches the detail and ends the refresh animation at once rather than
        // waiting for the reply.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestSiginDetailJoined(mSegmentId);
            refreshLayout.finishRefresh();
        });
        iv_back.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        tv_bottom.setOnClickListener(this);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps its initial look while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置监听
            nested_scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha grows linearly with scroll. With titleHeigh 162, scrollY 81 gives 0.5,
                    // and anything past 162 is clamped to 1 by the else branch.
                    float ratio = (float) scrollY / (float) titleHeigh;
                    if (scrollY <= titleHeigh) {
                        v_title_bg.setAlpha(ratio);
                    } else {
                        v_title_bg.setAlpha(1f);
                    }
                    // Any scroll away from the top switches the back icon and texts to dark. Only
                    // scrollY 0 restores the white versions that suit the header image.
                    if (ratio != 0) {
                        iv_back.setImageResource(R.drawable.icon_back);
                        tv_title.setTextColor(getResources().getColor(R.color.color_111a38));
                        tv_refresh.setTextColor(getResources().getColor(R.color.color_111a38));
                    } else {
                        iv_back.setImageResource(R.drawable.svg_back_white);
                        tv_title.setTextColor(getResources().getColor(R.color.color_white));
                        tv_refresh.setTextColor(getResources().getColor(R.color.color_white));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Tells other pages to refresh their activity detail before this page closes.
                RxBus.getDefault().post(new RefreshisRefreshActDetail(true));
                finish();
                break;
            case R.id.tv_refresh:
                mPresenter.requestSiginDetailJoined(mSegmentId);
                break;
            case R.id.tv_bottom:
                // The label is the only state behind the action, so each branch must match a label
                // exactly as updateView, requestLocatiton or the location callbacks set it; a
                // label with no branch does nothing.
                String textCurrent = tv_bottom.getText().toString();
                if (textCurrent.equals(getResources().getString(R.string.re_location))) {
                    mPresenter.requestSiginDetailJoined(mSegmentId);
                } else if (textCurrent.equals(getResources().getString(R.string.open_location_permission))) {
                    YXSystemUtil.goSettingActivit(this);
                } else if (textCurrent.equals(getResources().getString(R.string.re_request)) || textCurrent.equals(getResources().getString(R.string.request_apply_sign))) {
                    // Both the first-apply label and the reapply label open the application page.
                    // The id must be numeric or the parse throws.
                    ActiveApplySignInActivity.invoke(this, Long.parseLong(mSegmentId));
                } else if (textCurrent.equals(getResources().getString(R.string.scan_sign))) {
                    ParmBean parmBean = new ParmBean();
                    parmBean.setFrom(4096);
                    // The scan page gets the segment id as a long along with the from value set
                    // above.
                    parmBean.setId(Long.valueOf(mSegmentId));
                    ScanCodeActivity.invoke(this, parmBean);
                } else if (textCurrent.equals(getResources().getString(R.string.location_sign))) {
                    // A tap does not sign with the cached fix. It re-fetches the detail;
                    // updateView then locates again, and the in-range branch of the success
                    // callback performs the sign-in.
                    isClickSign = true;
                    mPresenter.requestSiginDetailJoined(mSegmentId);
                }
                break;
        }
    }

    /**
     * Builds the sign-in request from the nearest configured location and the current fix, then
     * hands it to the presenter.
     */
    private void sign() {
        HashMap<String, String> map = new HashMap<>();
        //签到
        int index = mPresenter.getNearestDistance(mCurrentLocation, mActiveSignInDetailBean.getLocations());
        // When the presenter rejects the fix for the nearest location's scope, the out-of-range
        // dialog is shown and no request goes out.
        if (null == mCurrentLocation || mPresenter.isValidLocation(mCurrentLocation, mActiveSignInDetailBean.getLocations(), mActiveSignInDetailBean.getLocations().get(index).getLocationScope())) {
            // All values go as strings: the coordinates are concatenated from doubles, and the
            // location id is the nearest one chosen above.
            map.put("segmentId", mSegmentId);
            map.put("signAddress", mCurrentLocation.getAddrStr());
            map.put("signLat", "" + mCurrentLocation.getLatitude());
            map.put("signLng", "" + mCurrentLocation.getLongitude());
            map.put("signLocationId", "" + mActiveSignInDetailBean.getLocations().get(index).getSegmentSignInLocationId());
            mPresenter.requestSigin(map);
        } else {
            mActivitySignStatusDialog.show(ActivitySignStatusDialog.SIGN_OUT_OF_RANGE);
        }

    }

    /**
     * Delivered on the main thread, so the fetch and the view updates that follow start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifySignStatusChangeEvent notifySignStatusChangeEvent) {
        mPresenter.requestSiginDetailJoined(mSegmentId);
    }

    @Override
    public void setData(ActiveSignInDetailBean bean) {
        // Stored before redrawing because updateView and the later location callbacks all read
        // this field.
        mActiveSignInDetailBean = bean;
        updateView();
    }

    /**
     * Rebuilds the name rows under the sign location header from the stored detail.
     */
    private void addLoacationList() {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        ll_sign_location.removeAllViews();
        // Only a list that is present and empty hides the section; any other case shows it.
        if (null != mActiveSignInDetailBean.getLocations() && mActiveSignInDetailBean.getLocations().size() == 0) {
            ll_location.setVisibility(View.GONE);
        } else {
            ll_location.setVisibility(View.VISIBLE);
        }
        for (ActiveSignInLocationBean bean : mActiveSignInDetailBean.getLocations()) {
            TextView textView = new TextView(this);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.color_111A38));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = YXScreenUtil.dpToPxInt(this, 6);
            textView.setLayoutParams(params);
            textView.setText(bean.getLocationName());
            ll_sign_location.addView(textView);
        }
    }

    /**
     * Redraws the page from the stored detail. A signed detail takes the first branch; otherwise
     * the status switch, then the audit status, decide the labels, map and bottom action.
     */
    private void updateView() {
        /**
         *         %s~%s
         *         segmentName
         *         过程说明
         */
        tv_apply_request_fail_flag.setVisibility(View.GONE);
        // Every optional element is hidden first so each branch only shows what it needs; without
        // this, a previous refresh's elements would stay on screen.
        tv_apply_sign_time.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.GONE);
        // The start shows full date and time while the end shows only hour and minute, so the
        // range reads as a single day.
        tv_time.setText(String.format("%s ~ %s", YXDateFormatUtil.timeStampToDate(mActiveSignInDetailBean.getStartTime(), "yyyy年MM月dd日 HH:mm"), YXDateFormatUtil.timeStampToDate(mActiveSignInDetailBean.getEndTime(), "HH:mm")));
        // Title and description are set before the branches because they show in every state; an
        // empty description hides its whole block.
        tv_segmentName.setText(mActiveSignInDetailBean.getTitle());
        if (TextUtils.isEmpty(mActiveSignInDetailBean.getDescription())) {
            ll_description.setVisibility(View.GONE);
        } else {
            ll_description.setVisibility(View.VISIBLE);
            tv_sign_description.setText(mActiveSignInDetailBean.getDescription());
        }

        // Signed: show success, the sign method and the sign time; only a location sign-in keeps
        // the map.
        if (mActiveSignInDetailBean.isHasSigned()) {
            //签到成功
            tv_sign_status.setText("签到成功");
            tv_sign_status_des.setText("恭喜您，已签到成功");
            sign_status_view.show(SignStatusView.Type.SignSucess);
            tv_sign_type.setVisibility(View.VISIBLE);
            ll_sign_type_line.setVisibility(View.VISIBLE);
            tv_apply_sign_time.setVisibility(View.VISIBLE);
            // Label and value are given different colours through an HTML font span.
            tv_sign_type.setText(YXStringUtil.fromHtml("<font color=\"#999FA7\">签到方式：</font><font color=\"#111A38\">" + mActiveSignInDetailBean.getSignTypeName() + "</font>"));
            String time = YXDateFormatUtil.timeStampToDate(mActiveSignInDetailBean.getSignTime(), "yyyy年MM月dd日 HH:mm");
            tv_apply_sign_time.setText(YXStringUtil.fromHtml("<font color=\"#999FA7\">签到时间：</font><font color=\"#111A38\">" + time + "</font>"));
            // A location sign-in shows a gesture-locked map at the coordinates recorded with the
            // sign-in, not the current position, with the hint hidden and the location list
            // rebuilt.
            if (SignType.LOCAITON.equals(mActiveSignInDetailBean.getSignType())) {
                //定位
                MapBean bean = new MapBean();
                bean.setAllGesturesEnabled(false);
                bean.setLatitude(mActiveSignInDetailBean.getSignLat());
                bean.setLongitude(mActiveSignInDetailBean.getSignLng());
                sign_map_view.setLocation(bean);
                tv_current_baidu_location.setVisibility(View.GONE);
                sign_map_view.setVisibility(View.VISIBLE);
                ll_location.setVisibility(View.VISIBLE);
                sign_map_view.setHintVisiable(false);
                addLoacationList();
            } else {
                // Other sign methods hide the map, the current address and the location list.
                tv_current_baidu_location.setVisibility(View.GONE);
                sign_map_view.setVisibility(View.GONE);
                ll_location.setVisibility(View.GONE);
            }
        } else {
            // Not yet signed: no sign method to show.
            tv_sign_type.setVisibility(View.GONE);
            ll_sign_type_line.setVisibility(View.GONE);
            //根据状态显示未签到成功页面
            if (mActiveSignInDetailBean.isLocationSignSwitch()) {
                addLoacationList();
            } else {
                ll_location.setVisibility(View.GONE);
            }
            // Status strings outside the three known values leave only the reset state and the
            // common fields.
            switch (mActiveSignInDetailBean.getStatus()) {
                case SignStatus.Sign_Not_Start:
                    //未开始
                    tv_sign_status.setText("签到未开始");
                    tv_sign_status_des.setText("签到还未开始，稍后再来吧～");
                    sign_status_view.show(SignStatusView.Type.SignStart);
                    tv_refresh.setVisibility(View.VISIBLE);
                    // Before the start, a location-enabled segment still locates so the user sees
                    // their position; the success callback keeps the bottom bar hidden for this
                    // status.
                    if (mActiveSignInDetailBean.isLocationSignSwitch()) {
                        isNeedMap(true);
                        requestLocatiton();
                    } else {
                        isNeedMap(false);
                    }
                    break;
                case SignStatus.Sign_Processing:
                    //进行中

                    tv_refresh.setVisibility(View.VISIBLE);
                    sign_status_view.show(SignStatusView.Type.SignStart);

                    tv_sign_status.setText("已开始");
                    tv_sign_status_des.setText("签到已开始，快去签到吧~");
                    // Without location sign-in, scanning is the only action offered and no map
                    // appears.
                    if (!mActiveSignInDetailBean.isLocationSignSwitch()) {
                        //非定位签到
                        tv_bottom.setText(getResources().getString(R.string.scan_sign));
                        ll_bottom.setVisibility(View.VISIBLE);
                        isNeedMap(false);

                    } else {
                        //定位签到
                        if (TextUtils.isEmpty(mActiveSignInDetailBean.getAuditStatus())) {
                            tv_bottom.setText(getResources().getString(R.string.request_apply_sign));
                            ll_bottom.setVisibility(View.VISIBLE);
                            isNeedMap(true);
                            requestLocatiton();
                        } else {
                            // Audit values with no case here, such as pass, leave the started
                            // labels set above.
                            switch (mActiveSignInDetailBean.getAuditStatus()) {
                                // A pending application hides the map, shows its application time
                                // and offers no bottom action.
                                case AuditStatus.TO_AUDIT:
                                    tv_sign_status.setText("补签到审核中");
                                    tv_sign_status_des.setText("您的补签到申请已提交，请稍后查看");
                                    sign_status_view.show(SignStatusView.Type.SignRequesting);
                                    tv_apply_sign_time.setText(YXStringUtil.fromHtml("<font color=\"#999FA7\">申请时间：</font><font color=\"#111A38\">" + YXDateFormatUtil.timeStampToDate(mActiveSignInDetailBean.getSignApplyTime(), "yyyy年MM月dd日 HH:mm") + "</font>"));
                                    tv_apply_sign_time.setVisibility(View.VISIBLE);
                                    isNeedMap(false);
                                    break;
                                // Rejected: show the failure flag and offer reapplying, and locate
                                // again so the fix can show the user's position.
                                case AuditStatus.REJECT:
                                    tv_apply_request_fail_flag.setVisibility(View.VISIBLE);
                                    tv_bottom.setText(getResources().getString(R.string.re_request));
                                    ll_bottom.setVisibility(View.VISIBLE);
                                    isNeedMap(true);
                                    requestLocatiton();
                                    break;
                            }
                        }
                    }
                    break;
                // After the end no location is requested; only applying, reapplying or waiting for
                // review remains.
                case SignStatus.Sign_End:
                    //已结束
                    sign_status_view.show(SignStatusView.Type.SignEnd);
                    isNeedMap(false);

                    tv_sign_status.setText("签到已结束");
                    tv_sign_status_des.setText("很遗憾,您未能在有效时间内完成签到~");
                    if (TextUtils.isEmpty(mActiveSignInDetailBean.getAuditStatus())) {
                        tv_bottom.setText(getResources().getString(R.string.request_apply_sign));
                        ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        switch (mActiveSignInDetailBean.getAuditStatus()) {
                            case AuditStatus.REJECT:
                                tv_apply_request_fail_flag.setVisibility(View.VISIBLE);
                                tv_bottom.setText(getResources().getString(R.string.re_request));
                                ll_bottom.setVisibility(View.VISIBLE);
                                break;
                            case AuditStatus.TO_AUDIT:
                                tv_sign_status.setText("补签到审核中");
                                tv_sign_status_des.setText("您的补签到申请已提交，请稍后查看");
                                sign_status_view.show(SignStatusView.Type.SignRequesting);
                                tv_apply_sign_time.setText(YXStringUtil.fromHtml("<font color=\"#999FA7\">申请时间：</font><font color=\"#111A38\">" + YXDateFormatUtil.timeStampToDate(mActiveSignInDetailBean.getSignApplyTime(), "yyyy年MM月dd日 HH:mm") + "</font>"));
                                tv_apply_sign_time.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Shows or hides the current-location row and the map together so they never disagree.
     */
    private void isNeedMap(boolean isNeedMap) {
        if (isNeedMap) {
            ll_current_sign_location.setVisibility(View.VISIBLE);
            sign_map_view.setVisibility(View.VISIBLE);
        } else {
            ll_current_sign_location.setVisibility(View.GONE);
            sign_map_view.setVisibility(View.GONE);
        }
    }


    /**
     * Asks for coarse location. A grant starts locating; a denial switches the page to the
     * permission-missing state. The hint is hidden first so an older one does not linger.
     */
    private void requestLocatiton() {
        sign_map_view.setHintVisiable(false);
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new OnPermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> permissions) {
                //开始定位
                startBaiduLocation();
            }

            @Override
            public void onPermissionsDenied(List<String> permissions) {
                // The denied state makes the map show its failure look and shows the bottom bar
                // relabelled to open system settings.
                sign_map_view.getLocationFail();
                tv_current_baidu_location.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                // The apply hint appears only while signing is open, the user has not signed and
                // no application is pending, meaning the audit status is empty or rejected.
                if (SignStatus.Sign_Processing.equals(mActiveSignInDetailBean.getStatus()) && !mActiveSignInDetailBean.isHasSigned()
                        && (TextUtils.isEmpty(mActiveSignInDetailBean.getAuditStatus()) || AuditStatus.REJECT.equals(mActiveSignInDetailBean.getAuditStatus()))) {
                    sign_map_view.setHintTxt("无法开启？试试申请签到");
                    sign_map_view.setHintVisiable(true);
                }

                sign_status_view.show(SignStatusView.Type.SignNotOpenLocation);
                tv_sign_status.setText("未开启定位权限");
                tv_sign_status_des.setText("由于您未开启定位权限，暂时无法获取您的位置信息");
                tv_bottom.setText(getResources().getString(R.string.open_location_permission));

                // A dialog also offers a direct route to the app's settings page.
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("获取位置失败", "您未开启定位权限，请在设置中开启", "去设置");
                confirmDialog.show(getFragmentManager(), "");
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                        YXSystemUtil.goSettingActivit(ActiveSigninDetailJoinedActivity.this);
                    }
                });
            }
        });


    }

    /**
     * Puts the map into its locating state, then starts a Baidu fix after a one-second delay on
     * the main handler.
     */
    private void startBaiduLocation() {
        // While a sign-in is still possible the bottom bar hides until the fix decides which label
        // to show.
        if (SignStatus.Sign_Processing.equals(mActiveSignInDetailBean.getStatus()) && !mActiveSignInDetailBean.isHasSigned()
                && (TextUtils.isEmpty(mActiveSignInDetailBean.getAuditStatus()) || AuditStatus.REJECT.equals(mActiveSignInDetailBean.getAuditStatus()))) {
            ll_bottom.setVisibility(View.GONE);
        }
        tv_current_baidu_location.setVisibility(View.GONE);
        sign_map_view.setVisibility(View.VISIBLE);
        sign_map_view.setHintVisiable(false);
        sign_map_view.getLocation();
        // onDestroy cancels this delayed start through removeCallbacksAndMessages.
        mHandle.postDelayed(() -> {
            BDLocationManager.getInstance().startLocation(new BDLocationManager.BDLocationCallBack() {
                @Override
                public void locationSuccess(BDLocation location) {
                    sign_map_view.getLocationOnscuess();
                    mCurrentLocation = location;
                    tv_current_baidu_location.setVisibility(View.VISIBLE);
                    // The current address is shown as soon as any fix succeeds, whatever the range
                    // check says.
                    tv_current_baidu_location.setText("当前地点：" + mCurrentLocation.getAddrStr());
                    // Before the start, the page only displays the position; for other statuses
                    // the bottom bar is shown.
                    if (SignStatus.Sign_Not_Start.equals(mActiveSignInDetailBean.getStatus())) {
                        ll_bottom.setVisibility(View.GONE);
                    } else {
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                    // The map centres on the fix with gestures disabled.
                    MapBean bean = new MapBean();
                    bean.setAllGesturesEnabled(false);
                    bean.setLatitude(mCurrentLocation.getLatitude());
                    bean.setLongitude(mCurrentLocation.getLongitude());
                    sign_map_view.setLocation(bean);
                    // The nearest location's scope decides whether this fix counts as in range.
                    int index = mPresenter.getNearestDistance(mCurrentLocation, mActiveSignInDetailBean.getLocations());
                    if (!mPresenter.isValidLocation(mCurrentLocation, mActiveSignInDetailBean.getLocations(), mActiveSignInDetailBean.getLocations().get(index).getLocationScope())) {
                        // The apply hint is shown only when the user can still act: processing,
                        // not signed, and no pending application.
                        if (SignStatus.Sign_Processing.equals(mActiveSignInDetailBean.getStatus()) && !mActiveSignInDetailBean.isHasSigned()
                                && (TextUtils.isEmpty(mActiveSignInDetailBean.getAuditStatus()) || AuditStatus.REJECT.equals(mActiveSignInDetailBean.getAuditStatus()))) {
                            sign_map_view.setHintTxt("申请签到");
                            sign_map_view.setHintVisiable(true);
                        }
                        tv_sign_status.setText("不在签到范围内");
                        tv_sign_status_des.setText("您不在签到范围内，请尽快前往！");
                        // Out of range, the button only relocates, which re-fetches the detail and
                        // locates again.
                        tv_bottom.setText(getResources().getString(R.string.re_location));
                    } else {
                        sign_map_view.setHintVisiable(false);
                        // Location sign-in is offered only while processing with no application; a
                        // rejected application keeps its reapply label.
                        if (SignStatus.Sign_Processing.equals(mActiveSignInDetailBean.getStatus())
                                && TextUtils.isEmpty(mActiveSignInDetailBean.getAuditStatus())) {
                            tv_bottom.setText(getResources().getString(R.string.location_sign));
                            ll_bottom.setVisibility(View.VISIBLE);
                            // A pending tap from the location-sign button finishes here, so it
                            // signs with the fix just taken; the flag is cleared once sign()
                            // returns.
                            if (isClickSign) {
                                sign();
                                isClickSign = false;
                            }
                        }

                    }

                }

                @Override
                public void locationFailed(String msg) {
                    // Failure hides the address, shows the map's failure look and offers
                    // relocation through the bottom button.
                    tv_current_baidu_location.setVisibility(View.GONE);
                    sign_map_view.getLocationFail();
                    ll_bottom.setVisibility(View.VISIBLE);
                    sign_status_view.show(SignStatusView.Type.SignLocation);
                    tv_sign_status.setText("定位失败");
                    tv_sign_status_des.setText("定位失败，暂时无法获取您的位置信息");
                    tv_bottom.setText(getResources().getString(R.string.re_location));
                    // Same condition as the other hints: the apply suggestion shows only while the
                    // user can still sign or reapply.
                    if (SignStatus.Sign_Processing.equals(mActiveSignInDetailBean.getStatus()) && !mActiveSignInDetailBean.isHasSigned()
                            && (TextUtils.isEmpty(mActiveSignInDetailBean.getAuditStatus()) || AuditStatus.REJECT.equals(mActiveSignInDetailBean.getAuditStatus()))) {
                        sign_map_view.setHintTxt("定位失败？试试申请签到");
                        sign_map_view.setHintVisiable(true);
                    }
                }
            });

        }, 1000);
    }

    @Override
    public void signSuccess() {
        if (null != mActivitySignStatusDialog) {
            mActivitySignStatusDialog.show(ActivitySignStatusDialog.SIGN_SUCCESS);
        }
    }

    @Override
    public void signFail(String code) {
        // Clears any pending tap so a later fix does not try to sign again.
        isClickSign = false;
        // Two codes open dedicated dialogs; any other non-empty code is shown as a toast exactly
        // as received, and an empty code shows nothing.
        switch (code) {
            case "303206710":
                mActivitySignStatusDialog.show(ActivitySignStatusDialog.SIGN_FAIL);
                break;
            case "404":
                mActivitySignStatusDialog.show(ActivitySignStatusDialog.SIGN_NOT_FOUND);
                break;
            default:
                if (!TextUtils.isEmpty(code)) {
                    YXToastUtil.showToast(code);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The delayed location start is dropped first so its callback cannot touch views after
        // they are unbound.
        mHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Views are unbound and the bus registration removed after the base teardown.
        mUnbinder.unbind();
        RxBus.getDefault().unregister(this);
    }
}

/*
 * Lets a user create a new check-in for an activity or edit an existing one, with a title, a
 * description, a day, a start and an end time of day, and an optional list of check-in locations,
 * each with a range of 300, 500 or 1000 m. The intent extras set the mode in initData, and
 * onCreate then binds the views and listeners and loads either the existing values or the
 * defaults. Time is held as three strings, the day and two HH:mm times, which getStartOrEndTime
 * joins and parses into timestamps for validation and for the request body. The location list is
 * the adapter's own data list, so every change to it is followed by a notify call, and map picks
 * come back through onActivityResult keyed by request code. The create button runs doCheckTask,
 * builds the JSON with getPublishTaskParameter and sends it through the presenter, whose success
 * callback posts refresh events and closes the page.
 */
package com.lanvonix.shangxueyuan.business.active_signin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.DoubleUtils;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.business.active_signin.adapter.CheckinLocationsAdapter;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInLocationBean;
import com.lanvonix.shangxueyuan.business.active_signin.event.ActiveSigninDetailInitiatorEvent;
import com.lanvonix.shangxueyuan.business.active_signin.interfaces.ActiveCreateCheckinContract;
import com.lanvonix.shangxueyuan.business.active_signin.presenter.ActiveCreateCheckinPresenter;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActDetail;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.component.map.activity.CheckInLocationMapActivity;
import com.lanvonix.shangxueyuan.component.map.bean.CheckInLocationBean;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 创建签到/编辑签到页面
 */
@YXCreatePresenter(presenter = ActiveCreateCheckinPresenter.class)
public class CheckInEditActivity extends YXBaseMvpActivity
        implements ActiveCreateCheckinContract.IView<DiscussRespone>,
        CheckinLocationsAdapter.AddCheckinViewListener {

    /**
     * Intent extra keys. The activity detail is passed in both modes, and the check-in detail only
     * when editing. Its presence is what switches the page into edit mode.
     */
    public static final String ACT_DETAIL_BEAN = "ActDetailBean";
    public static final String SINGIN_DETAIL_BEAN = "ActiveSignInDetailBean";

    /**
     * Request code for picking a new location on the map. Edits of an existing location use the
     * item's list position as the request code instead, so onActivityResult checks this value
     * first and then treats codes 0 to size-1 as positions.
     */
    public static final int DEAULT_MAP_REQUEST_CODE = 10000;

    /**
     * 300m
     */
    public static final int precision_1 = 300;
    /**
     * 500m
     */
    public static final int precision_2 = 500;
    /**
     * 1000m
     */
    public static final int precision_3 = 1000;


    private View ll_create_date, ll_active_start, ll_active_end, ll_add_checkin;
    private TextView tv_create_date, tv_active_start_hint, tv_active_end_hint;
    private TextView tv_active_start_time, tv_active_end_time;
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_create;
    private SwitchButton switchButton;
    private RecyclerView recycle_view;
    private EditText et_active_name;
    private EditText et_active_description;

    /**
     * Adapter that owns the location list. mLocationList points at its data, so the adapter must
     * exist before any location is loaded.
     */
    private CheckinLocationsAdapter mAdapter;

    private ConfirmDialog confirmDialog;

    /**
     * The picker that is currently open, if any. It is kept so that showTimePicker can dismiss an
     * old picker before building a new one, and so the custom buttons can reach it.
     */
    private TimePickerView pvTime;

    /**
     * Presenter that receives the JSON body and publishes the check-in. The result arrives in
     * publishCheckInSuccess.
     */
    @YXPresenterVariable
    private ActiveCreateCheckinPresenter mPresenter;

    private ActDetailBean.DataBean mActDetailBean;
    private ActiveSignInDetailBean mDetailBean;

    /**
     * True only when a check-in detail extra was passed. It decides the title, the prefilled
     * values, the status-based time locks, whether past times are rejected, and whether segmentId
     * is sent.
     */
    private boolean isUpdate;
    private String mCourseId;
    private String mCheckInDateString;
    /**
     * Timestamp parsed back from the day string, so it holds the start of the chosen day rather
     * than the picked instant.
     */
    private long mCheckInDate;
    private String mStartTimeString;
    private String mEndTimeString;

    /**
     * Whether location check-in is on. It is set to false only after the location list has been
     * cleared, so the list and the flag do not disagree.
     */
    private boolean locationSignSwitch = false;

    /**
     * Opens the page in edit mode. Both beans must be Serializable because they travel as intent
     * extras.
     */
    public static void invokeToUpdate(Activity context, ActiveSignInDetailBean detailBean,
            ActDetailBean.DataBean actDetailBean) {
        Intent intent = new Intent(context, CheckInEditActivity.class);
        intent.putExtra(SINGIN_DETAIL_BEAN, detailBean);
        intent.putExtra(ACT_DETAIL_BEAN, actDetailBean);
        context.startActivity(intent);
    }

    /**
     * 位置签到列表，与适配器共用同一份数据
     */
    private List<ActiveSignInLocationBean> mLocationList;

    /**
     * Opens the page in create mode. Without the check-in detail extra, initData takes the course
     * id from the activity bean, so that bean must not be null here.
     */
    public static void invokeToCreate(Activity context, ActDetailBean.DataBean actDetailBean) {
        Intent intent = new Intent(context, CheckInEditActivity.class);
        intent.putExtra(ACT_DETAIL_BEAN, actDetailBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. initData must set isUpdate and the beans before the views are filled,
        // and initView must create the adapter before initUpdateData copies locations into
        // mLocationList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_checkin_edit);

        initData();
        initView();
        initListener();
        initUpdateData();
    }

    @Override
    public void onBackPressed() {


        // In edit mode leaving always asks for confirmation. In create mode it asks only when
        // hasEdited finds typed text or an added location. The real back action runs only from the
        // dialog's OK callback.
        if (isUpdate || hasEdited()) {
            confirmDialog = ConfirmDialog.newInstance
                    ("确认离开", "离开后无法找回内容", "离开");
            confirmDialog.show(getFragmentManager(), "showTip");
            confirmDialog.setOnClickOkListener(() -> {
                super.onBackPressed();
            });
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as the user backing out of the map, leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == DEAULT_MAP_REQUEST_CODE) {
                // 初次定位
                CheckInLocationBean locationBean = (CheckInLocationBean) data.getSerializableExtra
                        ("data");
                // A newly picked place starts with the middle range of 500 m. The user can change
                // it later through onItemPrecisionClick.
                ActiveSignInLocationBean signInLocationBean = new ActiveSignInLocationBean();
                signInLocationBean.setLocationScope(precision_2);
                signInLocationBean.setLocationName(locationBean.getName());
                signInLocationBean.setLng(locationBean.getLongitude());
                signInLocationBean.setLat(locationBean.getLatitude());
                // Adding to the shared list is enough for the adapter to see the item. The notify
                // call only redraws it.
                mLocationList.add(signInLocationBean);
                mAdapter.notifyDataSetChanged();
            } else if (requestCode >= 0 && requestCode < mLocationList.size()) {
                // 修改
                CheckInLocationBean locationBean = (CheckInLocationBean) data.getSerializableExtra
                        ("data");
                // The request code is the position the map was opened for in onItemLocationClick.
                // Only coordinates and name are replaced, so the chosen range is kept.
                ActiveSignInLocationBean signInLocationBean = mLocationList.get(requestCode);
                signInLocationBean.setLat(locationBean.getLatitude());
                signInLocationBean.setLng(locationBean.getLongitude());
                signInLocationBean.setLocationName(locationBean.getName());
                mAdapter.notifyItemChanged(requestCode);
            }
        }
    }

    private void initData()
    {
        // The check-in detail decides the mode. In edit mode the course id comes from that detail,
        // otherwise from the activity detail. The empty-string concatenation turns the id into a
        // String whatever its numeric type.
        mActDetailBean = (ActDetailBean.DataBean) getIntent().getSerializableExtra
                (ACT_DETAIL_BEAN);
        mDetailBean = (ActiveSignInDetailBean) getIntent().getSerializableExtra
                (SINGIN_DETAIL_BEAN);
        if (null != mDetailBean) {
            isUpdate = true;
            mCourseId = mDetailBean.getCourseId() + "";
        } else {
            mCourseId = mActDetailBean.getCourseId() + "";
        }

    }

    public void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_title = findViewById(R.id.tv_title);
        tv_create = findViewById(R.id.tv_create);
        switchButton = findViewById(R.id.switchButton);

        et_active_name = findViewById(R.id.et_active_name);
        et_active_description = findViewById(R.id.et_active_description);
        ll_create_date = findViewById(R.id.ll_create_date);
        ll_active_start = findViewById(R.id.ll_active_start);
        ll_active_end = findViewById(R.id.ll_active_end);

        tv_create_date = findViewById(R.id.tv_create_date);
        tv_active_start_hint = findViewById(R.id.tv_active_start_hint);
        tv_active_end_hint = findViewById(R.id.tv_active_end_hint);

        tv_active_start_time = findViewById(R.id.tv_active_start_time);
        tv_active_end_time = findViewById(R.id.tv_active_end_time);

        ll_add_checkin = findViewById(R.id.ll_add_checkin);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recycle_view = findViewById(R.id.recycle_view);

        // A vertical linear list. Each row is one check-in location, and the row buttons call back
        // into this activity through the listener set below.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(layoutManager);

        mAdapter = new CheckinLocationsAdapter(this);
        mAdapter.setListener(this);
        recycle_view.setAdapter(mAdapter);
        // From here on this reference and the adapter share one list, so the code mutates
        // mLocationList and then notifies the adapter rather than handing it new data.
        mLocationList = mAdapter.getData();
    }

    public void initListener() {
        // All clickable views go to one onClick, which switches on the view id.
        tv_cancel.setOnClickListener(this::onClick);
        tv_create.setOnClickListener(this::onClick);
        ll_create_date.setOnClickListener(this::onClick);
        ll_active_start.setOnClickListener(this::onClick);
        ll_active_end.setOnClickListener(this::onClick);
        tv_create.setOnClickListener(this::onClick);
        ll_add_checkin.setOnClickListener(this::onClick);

        //switch改变状态展示view
        switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            // Every switch toggle goes through onCheckedChanged, which may show a confirmation
            // before the change takes effect.
            onCheckedChanged(view, isChecked);
        });
    }


    private void initUpdateData() {

        // Edit mode copies the saved title, description, locations and times into the form. Create
        // mode only fills in the default day and start time.
        if (isUpdate) {

            String title = mDetailBean.getTitle();
            String description = mDetailBean.getDescription();
            if (!TextUtils.isEmpty(title)) {
                et_active_name.setText(title);
            }
            if (!TextUtils.isEmpty(description)) {
                et_active_description.setText(description);
            }
            // The layout's default title is kept for create mode, and only edit mode replaces it.
            tv_title.setText("编辑签到");
            updateLoacationList();
            updateTimeData();
        } else {
            initDefaultTimeData();
        }
    }

    private void updateLoacationList() {
        //获取是否开启了位置
        if (mDetailBean.getLocations() != null && !mDetailBean.getLocations().isEmpty()) {
            // Turning the switch on here and calling onCheckedChanged directly makes sure the list
            // and the add button are visible. Repeating the checked branch only sets the flag and
            // visibility again, so a second call from the listener does no harm.
            switchButton.setChecked(true);
            onCheckedChanged(switchButton, true);

            // Replaces the adapter's data in place, because the adapter and mLocationList share
            // the same list object.
            mLocationList.clear();
            mLocationList.addAll(mDetailBean.getLocations());
            mAdapter.notifyDataSetChanged();
        }

        //已经结束的签到不能再修改位置信息
        if (mDetailBean != null && mDetailBean.getStatus().equals("end")) {
            // Only the switch is locked for a check-in with status end. Rows that are already
            // listed still take their own clicks.
            switchButton.setEnabled(false);
        }
    }

    private void updateTimeData() {
        // The day is taken from the start timestamp and both times are kept only as HH:mm, so the
        // saved end time is always rebuilt on the same day as the start.
        setTimeToView(false, true, mDetailBean.getStartTime());
        setTimeToView(true, false, mDetailBean.getStartTime());
        setTimeToView(false, false, mDetailBean.getEndTime());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: {
                onBackPressed();
                break;
            }
            case R.id.tv_create: {
                // DoubleUtils rejects a second tap that comes very soon after the first, so one
                // tap publishes once. The parameter must be set before publishCheckIn, which sends
                // it.
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (doCheckTask()) {
                        mPresenter.setParameter(getPublishTaskParameter());
                        mPresenter.publishCheckIn();
                    }
                }
                break;

            }
            case R.id.ll_create_date: {
                // Whether the day can be changed depends on the saved status. wait-start and
                // pending are always editable. processing is editable only while the saved start
                // time is still in the future. end and unknown statuses open nothing. Create mode
                // is always editable.
                if (isUpdate) {
                    if (mDetailBean != null) {
                        String status = mDetailBean.getStatus();
                        switch (status) {
                            //未开始 可以编辑时间
                            case "wait-start":
                            case "pending": {
                                showTimePicker(true, true);
                            }
                            break;
                            case "processing": {
                                //进行中的 如果时间比现在时间大 还是可以选
                                if (null != mDetailBean && System.currentTimeMillis()
                                        < mDetailBean.getStartTime()) {
                                    showTimePicker(true, true);
                                }
                            }
                            break;
                            case "end":
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    showTimePicker(true, true);
                }

                break;
            }
            case R.id.ll_active_start: {
                // Same status rules as the day row, applied to the start time.
                if (isUpdate) {
                    if (mDetailBean != null) {
                        String status = mDetailBean.getStatus();
                        switch (status) {
                            //未开始 可以编辑时间
                            case "wait-start":
                            case "pending": {
                                showTimePicker(true, false);
                            }
                            break;
                            case "processing": {
                                //进行中的 如果时间比现在时间大 还是可以选
                                if (null != mDetailBean && System.currentTimeMillis()
                                        < mDetailBean.getStartTime()) {
                                    showTimePicker(true, false);
                                }
                            }
                            break;
                            case "end":
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    showTimePicker(true, false);
                }

                break;
            }
            case R.id.ll_active_end: {
                // The end time picker opens in every mode and status. Its own callback checks it
                // against the start time.
                showTimePicker(false, false);
                break;
            }
            case R.id.ll_add_checkin:
                // The add row is visible only while the switch is on. The flag check also guards
                // clicks that arrive while it is off. A new place is picked on the map with no
                // preset location.
                if (locationSignSwitch) {
                    CheckInLocationMapActivity.invoke(this,null,DEAULT_MAP_REQUEST_CODE);
                }
                break;
        }

    }


    public void onCheckedChanged(SwitchButton view, boolean isChecked) {

        // Turning on only shows the list and the add row. Any existing entries stay as they are.
        if (isChecked) {
            locationSignSwitch = isChecked;
            recycle_view.setVisibility(View.VISIBLE);
            ll_add_checkin.setVisibility(View.VISIBLE);
        } else {     //关闭开关

            // Turning off with locations present asks first, because turning off clears the list.
            // OK clears it and hides the views. Cancel flips the switch back on and runs the
            // checked branch again, so the UI matches the list that was kept.
            if (mLocationList != null && !mLocationList.isEmpty()) {
                confirmDialog = ConfirmDialog.newInstance
                        (null, "关闭启用位置签到会丢失已添加的地点，是否确认关闭?", "确认关闭");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(() -> {
                    locationSignSwitch = isChecked;
                    mLocationList.clear();
                    mAdapter.notifyDataSetChanged();
                    recycle_view.setVisibility(View.GONE);
                    ll_add_checkin.setVisibility(View.GONE);
                });
                confirmDialog.setOnClickCancleListener((() -> {
                    switchButton.setChecked(true);
                    onCheckedChanged(switchButton, true);
                }));
            } else {
                // With no locations there is nothing to lose, so the switch turns off at once.
                locationSignSwitch = isChecked;
                mLocationList.clear();
                mAdapter.notifyDataSetChanged();
                recycle_view.setVisibility(View.GONE);
                ll_add_checkin.setVisibility(View.GONE);
            }

        }

    }

    private boolean hasEdited() {

        // Counts as edited when the name or the description has text, or when at least one
        // location was added. The default day and times are ignored because they are filled in
        // without user action.
        if (TextUtils.isEmpty(et_active_name.getText()) && TextUtils.isEmpty
                (et_active_description.getText())) {
            //编辑过地点？
            if (mLocationList == null || mLocationList.isEmpty()) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }


    /**
     * 检查用户填写信息
     */
    public boolean doCheckTask() {
        /*  签到题目检查 */
        if (et_active_name.getText().toString().length() < 2) {
            // The length counts chars, so a name of one character fails. For example, "A" is 1
            // char and is rejected, while "AB" passes.
            ToastManager.showMsg("请填写签到名称，至少2个字");
            return false;
        }

        if (TextUtils.isEmpty(mCheckInDateString)) {
            ToastManager.showMsg("请填写签到时间");
            return false;
        }
        if (TextUtils.isEmpty(mStartTimeString)) {
            ToastManager.showMsg("请填写开始时间");
            return false;
        }
        if (TextUtils.isEmpty(mEndTimeString)) {
            ToastManager.showMsg("请填写结束时间");
            return false;
        }

        // Past times are rejected only when creating. An edited check-in may keep times that have
        // already passed. The end time is checked before the start time, so a form with both in
        // the past shows the end-time message.
        if (!isUpdate && getStartOrEndTime(false) < System.currentTimeMillis()) {
            ToastManager.showMsg("结束时间不得早于当前时间");
            return false;
        }

        if (!isUpdate && getStartOrEndTime(true) < System.currentTimeMillis()) {
            ToastManager.showMsg("开始时间不得早于当前时间");
            return false;
        }

        // Each location needs a non-empty name and one of the three allowed ranges. The first row
        // that fails stops the check. With the switch on and no rows, the form is rejected as
        // well.
        if (locationSignSwitch && !mLocationList.isEmpty()) {
            for (ActiveSignInLocationBean locationBean : mLocationList) {
                if ( locationBean.getLocationName() != null && !locationBean.getLocationName().isEmpty()
                        && (locationBean.getLocationScope() == 300 || locationBean.getLocationScope() == 500 || locationBean.getLocationScope() == 1000)) {

                } else {
                    ToastManager.showMsg("请完善位置签到信息");
                    return false;
                }
            }
        } else if (locationSignSwitch && mLocationList.isEmpty()) {
            ToastManager.showMsg("请至少添加一个位置签到信息");
            return false;
        }

        return true;
    }


    @Override
    public void publishCheckInSuccess(DiscussRespone successBean) {
        // The activity detail is refreshed in both modes. An edit tells the open check-in detail
        // page to reload. A create opens that page with the new id, which is parsed from the
        // response data, so the data must be a numeric string.
        RxBus.getDefault().post(new RefreshActDetail());
        if(isUpdate) {
            RxBus.getDefault().post(new ActiveSigninDetailInitiatorEvent());
        } else {
            ActiveSigninDetailInitiatorActivity.invoke(this, Long.parseLong(successBean.getData()), mActDetailBean, true);
        }
        RxBus.getDefault().post(new RefreshActLinkDetail());
        finish();
    }

    public String getPublishTaskParameter() {
        JSONObject activeObject = new JSONObject();

        String signInName;
        String segmentDesc;

        try {

            // Empty fields are sent as empty strings rather than left out, so the title and
            // description keys are always present.
            signInName = TextUtils.isEmpty(et_active_name.getText()) ? "" : et_active_name.getText().toString();
            segmentDesc = TextUtils.isEmpty(et_active_description.getText()) ? "" : et_active_description.getText().toString();
            // courseId is included only when it is not empty. segmentId below is included only in
            // edit mode and is what tells an update apart from a new check-in.
            if (!TextUtils.isEmpty(mCourseId)) {
                activeObject.put("courseId", mCourseId);
            }
            activeObject.put("description", segmentDesc);
            // Both times are full timestamps built from the day plus HH:mm. Either one is -1 when
            // that string could not be parsed.
            activeObject.put("endTime", getStartOrEndTime(false));
            activeObject.put("locationSignSwitch", locationSignSwitch);

            if (isUpdate) {
                activeObject.put("segmentId", mDetailBean.getSegmentId());
            }
            activeObject.put("segmentType", "sign-in");
            activeObject.put("startTime", getStartOrEndTime(true));
            activeObject.put("title", signInName);

            // The locations array is always sent, and is empty when the switch is off, because
            // turning the switch off clears the list.
            JSONArray jsonArray = new JSONArray();

            if (mLocationList != null) {
                for(ActiveSignInLocationBean bean : mLocationList) {
                    JSONObject item = new JSONObject();
                    item.put("lat", bean.getLat());
                    item.put("lng", bean.getLng());
                    item.put("locationName", bean.getLocationName());
                    item.put("locationScope", bean.getLocationScope());
                    jsonArray.put(item);
                }
            }

            activeObject.put("locations", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getPublishsign-inParameter=====" + activeObject.toString());

        return activeObject.toString();
    }

    private void initDefaultTimeData() {
        // The default is the later of the activity's start time and one minute from now, used for
        // both the day and the start time. The end time stays empty so the user must choose it.
        long time = mActDetailBean != null ? mActDetailBean.startTime : 0;
        long curTime = System.currentTimeMillis() + 60 * 1000;
        // Example: an activity that starts in ten minutes keeps its own start, while an activity
        // that has already started gets now plus one minute. A missing activity bean gives 0,
        // which always loses to now plus one minute.
        if (curTime > time) {
            time = curTime;
        }
        setTimeToView(false, true, time);
        setTimeToView(true, false, time);
    }

    /**
     * @param isStart 是否是开始时间
     * @param isDate  是否选择签到日期
     */
    private void showTimePicker(boolean isStart, boolean isDate) {
        // Resets the start time's text color to the normal dark color each time a picker opens.
        tv_active_start_time.setTextColor(ResUtils.getColor(R.color.color_111A38));


        // Only one picker is kept at a time, so a picker that is still open is closed before the
        // new one replaces pvTime.
        if (pvTime != null)
        {
            pvTime.dismiss();
        }
        // 根据类型初始默认值
        Calendar selectedDate = Calendar.getInstance();
        if (isDate) {
            // The picker opens on the current value. The day picker uses the stored day or today,
            // and the start picker uses the stored start.
            selectedDate.setTimeInMillis(getDate());
        } else {
            if (isStart)
            {
                selectedDate.setTimeInMillis(getStartOrEndTime(isStart));
            }
            else
            {
                // With no end time yet, the end picker starts one minute after now, moved onto the
                // chosen day. Example: a chosen day of tomorrow at 09:41 gives tomorrow at 09:42.
                if (TextUtils.isEmpty(mEndTimeString)) {
                    long oneMinuteLater = System.currentTimeMillis() + 60 * 1000;
                    selectedDate.setTimeInMillis(getStartOrEndTime2(oneMinuteLater));
                } else {
                    selectedDate.setTimeInMillis(getStartOrEndTime(isStart));
                }
            }
        }

        // 根据类型决定展示样式
        boolean[] showType = isDate ? new boolean[]{true, true, true, false, false, false} :
                new boolean[]{false, false, false, true, true, false};


        /*最小日期为本月1日*/
        Calendar startDate = Calendar.getInstance();
        // The lower bound of the range is the first day of the current month. The upper bound uses
        // month index 11, which is December, because Calendar months count from zero.
        startDate.set(Calendar.DATE, 1);


        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);

        pvTime = new TimePickerBuilder(this,
                (Date date, View v) -> {


                    // The picker returns a full Date, but only its HH:mm is compared.
                    // getStartOrEndTime2 moves it onto the chosen day, and then it is compared
                    // with the other stored time on that day.
                    if (!isDate) {
                        if (isStart) {
                            // A start in the past is rejected in create mode, and in edit mode
                            // once a start string exists. updateTimeData sets that string in edit
                            // mode.
                            if (date.getTime() < System.currentTimeMillis() && (!isUpdate || !TextUtils.isEmpty(mStartTimeString))) {
                                ToastManager.showMsg("开始时间不得早于当前时间");
                                return;
                            }

                            if (!TextUtils.isEmpty(mEndTimeString)) {
                                // When the start moves onto or past the existing end, the pick is
                                // rejected. Example: with an end of 10:00, a start of 10:00 gets
                                // the equal message, and 10:30 is rejected because the end would
                                // then be earlier than the start.
                                if (getStartOrEndTime2(date.getTime()) == getStartOrEndTime(false)) {
                                    ToastManager.showMsg("结束时间不得等于开始时间");
                                    return;
                                } else if (getStartOrEndTime2(date.getTime()) > getStartOrEndTime(false)) {
                                    ToastManager.showMsg("结束时间不得早于开始时间");
                                    return;
                                }
                            }
                        } else {
                            // For the end, past times are rejected only in create mode. After that
                            // the end must be strictly later than the stored start on the same
                            // day.
                            if (!isUpdate && date.getTime() < System.currentTimeMillis()) {
                                ToastManager.showMsg("结束时间不得早于当前时间");
                                return;
                            }

                            if (!TextUtils.isEmpty(mStartTimeString)) {
                                if (getStartOrEndTime2(date.getTime()) == getStartOrEndTime(true)) {
                                    ToastManager.showMsg("结束时间不得等于开始时间");
                                    return;
                                } else if (getStartOrEndTime2(date.getTime()) < getStartOrEndTime(true)) {
                                    ToastManager.showMsg("结束时间不得早于开始时间");
                                    return;
                                }
                            }
                        }

                    } else {
                        try {
                            // When the date utility returns 0 for the picked day, the pick is
                            // refused with a toast that allows only days after today. If the check
                            // throws, the exception is swallowed and the pick is accepted.
                            if (YXDateFormatUtil.isBeforeOrAfterToday(YXDateFormatUtil.timeStampToDate(date.getTime(), "yyyy-MM-dd")) == 0) {
                                ToastManager.showMsg("仅可选择当天以后的日期");
                                return;
                            }
                        } catch (Exception e) {

                        }

                    }
                    // This is reached only when every check above has passed. A rejected pick
                    // returns earlier and leaves the stored strings and views unchanged.
                    setTimeToView(isStart, isDate, date.getTime());
                }).setLayoutRes(R.layout.dialog_select_time_choose, v -> {
            // The custom layout supplies its own buttons. Cancel only closes the picker. Confirm
            // calls returnData, which runs the select callback above, and then closes it.
            TextView cancel = v.findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(v1 -> {
                if (pvTime != null) {
                    pvTime.dismiss();
                }
            });
            TextView defineTV = v.findViewById(R.id.sure_btn);
            defineTV.setOnClickListener(v1 -> {
                if (pvTime != null) {
                    pvTime.returnData();
                    pvTime.dismiss();
                }
            });
        }).setType(showType)
                .isDialog(true)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.show();

        // Stretches the picker's content across the full width at the bottom of the screen and
        // gives its window a slide animation. If no dialog is returned, the default placement is
        // kept.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    protected void setTimeToView(boolean isStart, boolean isDate, long time) {
        // The day is stored as a Chinese-format date string, and each time as an HH:mm string.
        // Only the text is kept, so the other parts of the timestamp are dropped. Later timestamps
        // are rebuilt by parsing these strings.
        if (isDate) {
            mCheckInDateString = YXDateFormatUtil.timeStampToDate(time, "yyyy年MM月dd日");
            tv_create_date.setText(mCheckInDateString);
            tv_create_date.setTextColor(
                    getResources().getColor(R.color.color_ff111a38));
            try {
                // Parsing the day string back gives the start of the chosen day. A parse failure
                // leaves the previous mCheckInDate in place.
                mCheckInDate = YXDateFormatUtil.dateStringToTimeStamp(mCheckInDateString, "yyyy年MM月dd日");

                YXLogger.e("devlog", "mCheckInDate = " + mCheckInDate + "-------" + YXDateFormatUtil.timeStampToDate(time, "yyyy年MM月dd日 HH:mm"));
            } catch (ParseException e) {
            }

        } else {
            if (isStart) {
                mStartTimeString = YXDateFormatUtil.timeStampToDate(time, "HH:mm");
                // The first time a value is set, the placeholder hint is hidden and the time view
                // is shown.
                tv_active_start_hint.setVisibility(View.GONE);
                tv_active_start_time.setVisibility(View.VISIBLE);
                tv_active_start_time.setText(mStartTimeString);

            } else {
                mEndTimeString = YXDateFormatUtil.timeStampToDate(time, "HH:mm");
                tv_active_end_hint.setVisibility(View.GONE);
                tv_active_end_time.setVisibility(View.VISIBLE);
                tv_active_end_time.setText(YXDateFormatUtil.timeStampToDate(time, "HH:mm"));
            }
        }
    }

    private long getDate() {
        // With no day chosen yet, this returns now. Otherwise it returns the start of the stored
        // day, and -1 if that string cannot be parsed.
        if (TextUtils.isEmpty(mCheckInDateString)) {
            return System.currentTimeMillis();
        } else {
            try {
                YXLogger.d("devlog", "getDate---" + mCheckInDateString + "======" + YXDateFormatUtil.timeStampToDate(YXDateFormatUtil.dateStringToTimeStamp(mCheckInDateString, "yyyy年MM月dd日"), "yyyy年MM月dd日"));
                return YXDateFormatUtil.dateStringToTimeStamp(mCheckInDateString, "yyyy年MM月dd日");
            } catch (Exception e) {
                YXLogger.e("devlog", e.getMessage());
            }
        }
        return -1L;
    }

    private long getStartOrEndTime(boolean isStart) {
        // Joins the stored day and the HH:mm of the chosen side and parses them. Example: a day
        // string for some date plus "09:30" gives 09:30 on that date. It returns -1 when parsing
        // throws, so callers should treat -1 as unknown.
        String dateString = mCheckInDateString + " " + ((isStart ? mStartTimeString : mEndTimeString));
        try {
            YXLogger.d("devlog", isStart + "---" + dateString + "======" + YXDateFormatUtil.timeStampToDate(YXDateFormatUtil.dateStringToTimeStamp(dateString, "yyyy年MM月dd日 HH:mm"), "yyyy年MM月dd日 HH:mm"));
            return YXDateFormatUtil.dateStringToTimeStamp(dateString, "yyyy年MM月dd日 HH:mm");
        } catch (Exception e) {
            YXLogger.e("devlog", e.getMessage());
        }

        return -1L;
    }

    private long getStartOrEndTime2(long time) {
        // Keeps only the time of day of the given timestamp and places it on the stored day. This
        // lets a time picked in the picker be compared with the stored start and end on the same
        // day.
        String dateString = mCheckInDateString + " " + (YXDateFormatUtil.timeStampToDate(time, "HH:mm"));
        try {
            YXLogger.d("devlog", "getStartOrEndTime2---" + dateString + "======" + YXDateFormatUtil.timeStampToDate(YXDateFormatUtil.dateStringToTimeStamp(dateString, "yyyy年MM月dd日 HH:mm"), "yyyy年MM月dd日 HH:mm"));
            return YXDateFormatUtil.dateStringToTimeStamp(dateString, "yyyy年MM月dd日 HH:mm");
        } catch (Exception e) {
            YXLogger.e("devlog", e.getMessage());
        }
        return -1L;
    }


    /*********************************************
     * 位置列表
     ******************************************/

    private List<Integer> selectPrecisionList = new ArrayList<>(3);
    /**
     * Index into selectPrecisionList of the range that is highlighted in the open dialog. Clicking
     * an option in the dialog updates it.
     */
    private int mPosition;


    private void generateList() {
        // Fills the three range options once, in the order 300, 500, 1000. The dialog indices 0 to
        // 2 and the mapping in onItemPrecisionClick depend on that order.
        if (selectPrecisionList.isEmpty()) {
            selectPrecisionList.add(precision_1);
            selectPrecisionList.add(precision_2);
            selectPrecisionList.add(precision_3);
        }
    }

    /**
     * index is the location row being edited, and position is the index of its current range
     * within the three options.
     */
    private void showSelectPrecisionDialog(int index,int position) {
        generateList();
        mPosition = position;
        new CustomListDialog<Integer>(this, selectPrecisionList) {
            @Override
            protected int bindItemLayout() {
                return R.layout.active_singin_dialog_item_select_precision;
            }

            @Override
            protected String setTitleText() {
                return "选择有效范围";
            }

            @Override
            protected int setSelectedPosition() {
                return mPosition;
            }

            @Override
            protected void setItemData(View contentView, int position, Integer item, boolean isChecked) {
                TextView descriptionView = (TextView) contentView.findViewById(R.id.tv_description);
                View lineView = contentView.findViewById(R.id.line);
                // Only the three known ranges are drawn. The selected one gets the highlight color
                // and the others the normal color.
                if (item == precision_1 || item == precision_2 || item == precision_3) {
                    descriptionView.setText(item + "m");
                    if(position==mPosition)
                    {
                        descriptionView.setTextColor(Color.parseColor("#ff5293f5"));
                    }else
                    {
                        descriptionView.setTextColor(Color.parseColor("#ff111a38"));
                    }
                } else{
                    return;
                }
                // The divider is hidden on the last of the three options.
                if (position == 2) {
                    lineView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View itemView, int position, Integer selectItem) {
                mPosition=position;
                // The chosen range is written straight into the shared list item, and only that
                // row is redrawn.
                mLocationList.get(index).setLocationScope(selectItem);
                mAdapter.notifyItemChanged(index);

            }
        }.show();
    }

    @Override
    public void onItemPrecisionClick(View view, int position, ActiveSignInLocationBean bean) {
        int choose=0;
        // Maps the row's range to its option index: 300 gives 0, 500 gives 1 and 1000 gives 2. Any
        // other value falls back to 0, so the 300 m option is highlighted.
        switch (bean.getLocationScope())
        {
            case precision_1:
            {
                choose=0;
            }
            break;
            case precision_2:
            {
                choose=1;
            }
            break;
            case precision_3:
            {
                choose=2;
            }
            break;
            default:
                break;

        }

        showSelectPrecisionDialog(position,choose);
    }

    @Override
    public void onItemDeleteClick(View view, int position, ActiveSignInLocationBean bean) {
        mLocationList.remove(position);
        // A full refresh rather than an item refresh, because every later row shifts down one
        // position. Those positions are also the request codes used when editing on the map.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLocationClick(View view, int position, ActiveSignInLocationBean bean) {
        // Opens the map at the row's current place and uses the row position as the request code.
        // onActivityResult then updates that same row.
        CheckInLocationBean location=new CheckInLocationBean();
        location.setLatitude(bean.getLat());
        location.setLongitude(bean.getLng());
        location.setName(bean.getLocationName());
        CheckInLocationMapActivity.invoke(this, location, position);
    }
}

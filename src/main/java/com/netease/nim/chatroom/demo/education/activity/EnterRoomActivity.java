/*
 * Lets the user either create a meeting room or join one by its numeric ID, with the mode set by
 * the boolean intent extra that startActivity passes in. Pressing the bound done view runs the
 * no-argument onClick, which checks the network, the input and the AV permissions before calling
 * createOrEnterRoom. If a permission is missing, the flow detours through the system request and
 * resumes in onRequestPermissionsResult. Both modes get a RoomBean from the server, open an AV
 * channel named after its room ID and then hand off to ChatRoomActivity. In create mode an
 * optional switch reveals start and end time rows; their picked values are kept in startTime and
 * endTime and read on submit.
 */
package com.netease.nim.chatroom.demo.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.netease.nim.chatroom.demo.base.ui.TActivity;
import com.netease.nim.chatroom.demo.base.util.NetworkUtil;
import com.netease.nim.chatroom.demo.im.business.LogoutHelper;
import com.netease.nim.chatroom.demo.roomlist.RoomRequestManager;
import com.netease.nim.chatroom.demo.roomlist.bean.RoomBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.me.dialog.TimePicker;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EnterRoomActivity extends TActivity implements View.OnClickListener {

    private static final String TAG = "EnterRoomActivity";
    private static final String EXTRA_DATA = "EXTRA_DATA";

    private static final int PERMISSION_REQUEST_CODE = 10;
    /**
     * Two hours in milliseconds (60*60*2*1000 = 7,200,000), added to the chosen start or to the
     * current time to prefill the end-time picker.
     */
    private static final long DEFAULT_TIME = 60*60*2*1000;

    /**
     * Tag sent with every RoomRequestManager call from this screen; it is built from the class
     * name plus the creation time in milliseconds, so each instance gets its own.
     */
    protected final String requestTag = getClass().getSimpleName()+System.currentTimeMillis();

    public EditText roomEdit;

    TextView done;

    LinearLayout fl_create;
    RelativeLayout rl_start_time;
    TextView tv_room_start_time;
    RelativeLayout rl_end_time;
    TextView tv_room_end_time;
    SwitchButton room_switch;

    TimePickerView pvTime;
    /**
     * Chosen start and end times in epoch milliseconds; -1 means not yet picked, which
     * createOrEnterRoom rejects when scheduling is switched on.
     */
    private long startTime = -1;
    private long endTime = -1;
    /**
     * Latest date any picker allows; getMaxDate builds it once and reuses it afterwards.
     */
    Calendar endDate;
    /**
     * True for create mode and false for joining by ID; it is read once from the intent in
     * onCreate and then steers setup, validation and which server call is made.
     */
    private boolean isCreate = false;

    /**
     * The flag is stored under EXTRA_DATA, so the caller chooses the mode at launch.
     */
    public final static void startActivity(Context context, boolean isCreate) {
        Intent it = new Intent();
        it.putExtra(EXTRA_DATA, isCreate);
        it.setClass(context, EnterRoomActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_room_activity);
        // Binding must run before the branches below, because they use view fields that stay null
        // until it fills them.
        ButterKnife.bind(this);
        isCreate = getIntent().getBooleanExtra(EXTRA_DATA,false);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        if (isCreate){
            toolbar.setTitle(R.string.create_room);
            fl_create.setVisibility(View.VISIBLE);
            rl_start_time.setOnClickListener(this);
            rl_end_time.setOnClickListener(this);
            // Both time rows start hidden, and the switch listener below shows them only while
            // scheduling is on.
            rl_start_time.setVisibility(View.GONE);
            rl_end_time.setVisibility(View.GONE);
            // Room titles are capped at 15 characters.
            roomEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            roomEdit.setHint("研会议标题");
        }else {
            toolbar.setTitle(R.string.search_room);
            fl_create.setVisibility(View.GONE);
            // Joining takes a room ID, so input is limited to digits.
            roomEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            roomEdit.setHint("请输入会议ID号");
        }
        toolbar.setNavigationIcon(com.luck.picture.lib.R.drawable.icon_back);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Paired with the unregister in onDestroy so that the observer does not outlive the
        // activity.
        registerObservers(true);
        room_switch.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked){
                rl_start_time.setVisibility(View.VISIBLE);
                rl_end_time.setVisibility(View.VISIBLE);
            }else {
                rl_start_time.setVisibility(View.GONE);
                rl_end_time.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    private void registerObservers(boolean register){
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * Any status from which the SDK will not log back in by itself forces a logout from this
     * screen.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode code) {

            if (code.wontAutoLogin()) {
                LogoutHelper.logout(EnterRoomActivity.this,true);
            }
        }
    };

    /**
     * Click target of the done view, wired by the binding class. The checks run in order and stop
     * at the first failure: network, then non-empty trimmed text (a title or ID made only of
     * spaces is refused), then AV permissions.
     */
    public void onClick() {
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(roomEdit.getText().toString().trim())){
            ToastManager.showMsg(this, isCreate ? "会议标题不能为空" : "会议ID号不能为空");
            return;
        }
        if (checkPermission()) {
            createOrEnterRoom();
        } else {
            requestPermissions();
        }
    }

    /**
     * Requests every permission the AV manager still reports as missing; the answer comes back in
     * onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    private void requestPermissions() {
        List<String> list = AVChatManager.checkPermission(this);
        List<String> status = new ArrayList<>();

        for (String s : list) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, s)) {
                status.add(s);
            }
        }
        if (status.size() > 0) {
            ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), PERMISSION_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    private boolean checkPermission() {
        // Permissions count as granted when the AV manager lists none missing.
        return AVChatManager.checkPermission(this).size() == 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Rechecks through the AV manager instead of reading grantResults, so the room flow
        // resumes only if nothing is left missing.
        List<String> list = AVChatManager.checkPermission(this);

        if (list.size() == 0) {
            createOrEnterRoom();
        } else {
            Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a loading dialog that stays up until enterRoom or one of the error paths dismisses it.
     */
    protected void createOrEnterRoom() {
        if (isCreate){
            long startTime = -1;
            long endTime = -1;
            // Type 1 sends -1 for both times. With the switch on, both stored picks must exist and
            // be in order (a 10:00 start with a 09:00 end is refused), and type becomes 2.
            int type = 1;

            if (room_switch.isChecked()){
                startTime = this.startTime;
                if (startTime<0){
                    ToastManager.showMsg(this,"请选择开始时间");
                    return;
                }
                endTime = this.endTime;
                if (endTime<0){
                    ToastManager.showMsg(this,"请选择结束时间");
                    return;
                }
                if (endTime < startTime){
                    ToastManager.showMsg(this,"结束时间不能小于开始时间");
                    return;
                }
                type = 2;
            }

            showLoadingDialog();
            RoomRequestManager.createRoom(requestTag, roomEdit.getText().toString(), startTime, endTime, type, new RoomRequestManager.RequestCallBack<RoomBean>() {
                @Override
                public void onSuccess(RoomBean roomInfo) {
                    // The server room now exists, so the AV channel for it is opened next.
                    createRoom(roomInfo);
                }

                @Override
                public void onError(String errorMsg) {
                    dismissDialog();
                    ToastManager.showMsg(EnterRoomActivity.this,errorMsg);
                }
            });
        }else {
            showLoadingDialog();
            RoomRequestManager.enterRoom(requestTag, roomEdit.getText().toString(), new RoomRequestManager.RequestCallBack<RoomBean>() {
                @Override
                public void onSuccess(RoomBean roomBean) {
                    // A successful lookup continues down the same channel path as create mode.
                    createRoom(roomBean);
                }

                @Override
                public void onError(String errorMsg) {
                    dismissDialog();
                    ToastManager.showMsg(EnterRoomActivity.this, errorMsg);
                }
            });
        }
    }

    /**
     * Opens the AV channel named after the server room ID. Both the success path and RES_EXIST lead
     * into the room.
     */
    private void createRoom(RoomBean roomBean) {
        AVChatManager.getInstance().createRoom(String.valueOf(roomBean.getRoomId()), "avchat test",
                new AVChatCallback<AVChatChannelInfo>() {
                    @Override
                    public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                        enterRoom(roomBean);
                    }

                    @Override
                    public void onFailed(int code) {
                        dismissDialog();
                        if (code == ResponseCode.RES_EXIST) {  // 房间已经存在
                            enterRoom(roomBean);
                        } else {
                            ToastManager.showMsg(EnterRoomActivity.this, "创建频道失败, code:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        dismissDialog();
                        ToastManager.showMsg(EnterRoomActivity.this, "创建会议失败，请重试");
                    }
                });
    }

    /**
     * Final step of both flows: it closes the dialog, opens the chat room and finishes this
     * screen, so pressing back does not return here.
     */
    private void enterRoom(RoomBean roomBean) {
        dismissDialog();
        ChatRoomActivity.start(EnterRoomActivity.this, roomBean);
        finish();
    }

    /**
     * Handles taps on the two time rows. Each row opens the picker at a starting value and clamps
     * the picked time to getMaxDate before storing it and showing it in blue.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_start_time:
                long startTime = this.startTime;
                if (startTime<0){
                    // With no start chosen yet, the picker opens at the current time.
                    startTime = System.currentTimeMillis();
                }
                selectTime(startTime, time -> {
                    Calendar calendar = getMaxDate();
                    if (time > calendar.getTimeInMillis()){
                        time = calendar.getTimeInMillis();
                    }
                    this.startTime = time;
                    tv_room_start_time.setText(YXDateFormatUtil.timeStampToDate(time,"yyyy/MM/dd HH:mm"));
                    tv_room_start_time.setTextColor(getResources().getColor(R.color.c3677DA));
                });
                break;
            case R.id.rl_end_time:
                long endTime = this.endTime;
                // With no end chosen yet, the picker opens two hours after the chosen start, or
                // after now; a 14:00 start, for example, opens it at 16:00, capped at the max
                // date.
                if (endTime<0){
                    long selectedStartTime = this.startTime;
                    if (selectedStartTime>0){
                        endTime = selectedStartTime + DEFAULT_TIME;
                    }else {
                        endTime = System.currentTimeMillis() + DEFAULT_TIME;
                    }
                    if (endTime>getMaxDate().getTimeInMillis()){
                        endTime = getMaxDate().getTimeInMillis();
                    }
                }
                selectTime(endTime, time -> {
                    Calendar calendar = getMaxDate();
                    if (time > calendar.getTimeInMillis()){
                        time = calendar.getTimeInMillis();
                    }
                    // An end in the past or before the stored start is refused and leaves endTime
                    // unchanged; with no start chosen, startTime is -1, so only the past check
                    // applies.
                    if (time< System.currentTimeMillis()){
                        ToastManager.showMsg(this,"不能小于当前时间");
                        return;
                    }
                    if (time<this.startTime){
                        ToastManager.showMsg(this,"结束时间不能小于开始时间");
                        return;
                    }
                    this.endTime = time;
                    tv_room_end_time.setText(YXDateFormatUtil.timeStampToDate(time,"yyyy/MM/dd HH:mm"));
                    tv_room_end_time.setTextColor(getResources().getColor(R.color.c3677DA));
                });
                break;
        }
    }

    /**
     * Builds a fresh picker on each call and keeps it in pvTime, which the custom buttons read
     * when clicked. The range runs from the opening time up to getMaxDate, so nothing earlier than
     * the value the picker opens on can be chosen.
     */
    private void selectTime(long time, TimePicker.OnSelectListener listener){
        Calendar calendar = getMaxDate();
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(time);
        pvTime = new TimePickerBuilder(this, (date, v) -> listener.selectTime(date.getTime()))
                .setLayoutRes(R.layout.dialog_select_time_choose, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                        v.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel value to the select callback, which
                                // passes it on to listener as epoch milliseconds.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setDate(startDate)
                .setRangDate(startDate, calendar)
                .setType(new boolean[]{true, true, true,true,true,false})
                .build();
        pvTime.show();
    }

    /**
     * Parses a fixed far-future date on the first call and caches it in endDate; if parsing
     * throws, endDate keeps the time at which it was created.
     */
    private Calendar getMaxDate(){
        if (endDate == null){
            endDate = Calendar.getInstance();
            try {
                Date date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2099/12/31 23:59:00");
                endDate.setTime(date);
            } catch (Exception e) {
            }
        }
        return endDate;
    }

}

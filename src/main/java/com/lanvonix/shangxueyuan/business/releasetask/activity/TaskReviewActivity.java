/*
 * Lets a teacher grade a submitted task from one to five, write up to a thousand characters of
 * text and optionally attach one recorded voice clip, then posts the review as JSON. The rating
 * comes from the radio group, and the clip path and length arrive through a TimeEvent on the
 * RxBus. Submitting first uploads any clip and waits for an UploadEvent carrying request code 4098
 * before sending. Registration with the bus in onCreate and removal in onDestroy bound when both
 * events can arrive. A successful post broadcasts a CommentsEvent and closes the screen.
 */
package com.lanvonix.shangxueyuan.business.releasetask.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasenotice.dialog.RecordingDialogFragment;
import com.lanvonix.shangxueyuan.business.releasenotice.event.TimeEvent;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.releasetask.event.CommentsEvent;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师点评
 */
public class TaskReviewActivity extends LanvonixBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioButton tv1, tv2, tv3, tv4, tv5;
    private TextView mLeftView, mMiddleView, mRightView;
    private EditText contentView;
    private VoiceView voiceView;
    private ConfirmDialog confirmDialog;
    /**
     * Local path of the recorded clip, set by a status 101 TimeEvent and emptied by status 100. An
     * empty value means no clip is sent.
     */
    private String url;
    /**
     * Clip length in milliseconds, read together with the path; it is divided by 1000 when sent.
     */
    private long time;
    /**
     * Remote paths returned by the upload. The list is cleared before each submit, and only its
     * first entry is sent.
     */
    private List<String> mVoiceList = new ArrayList<String>();
    private RxPermissions rxPermissions;
    private String taskId;
    /**
     * Rating as a string from "1" to "5". It stays null until a radio button is checked, and
     * submission refuses to proceed while it is empty.
     */
    private String commentRate;

    /**
     * Starts the screen for one task id. It returns without doing anything when the context is
     * null, the id is empty or the tap follows another too quickly, so a double tap opens only one
     * screen.
     */
    public static void invoke(Context context, String id) {
        if (context == null)
            return;
        if (TextUtils.isEmpty(id))
            return;
        if (NoFastClickUtils.isFastDoubleClick())
            return;
        Intent i = new Intent(context, TaskReviewActivity.class);
        // onCreate reads the id back under this same key into taskId.
        i.putExtra("TASK_COMMENT_DETAIL", id);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_review);
        // Registration must come before any recording dialog is shown, since the clip path and the
        // upload result reach this screen only as bus events.
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        taskId = getIntent().getStringExtra("TASK_COMMENT_DETAIL");
        initView();
        listener();
    }

    public void listener() {
        radioGroup.setOnCheckedChangeListener(this);
        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
        voiceView.setOnClickListener(this);
        findViewById(R.id.ly_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_record:
                // Recording needs microphone and storage access. The observer is told whether the
                // permissions were granted, and only then is the dialog opened.
                rxPermissions
                        .request(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    RecordingDialogFragment dialogFragment = new RecordingDialogFragment();
                                    // Limits a recording to 180000 ms, that is three minutes.
                                    dialogFragment.setLimitTime(180000L);
                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                    ft.add(dialogFragment, RecordingDialogFragment.class.getSimpleName());
                                    // commitAllowingStateLoss lets the dialog be added even after
                                    // the activity state was saved, at the cost of losing it on
                                    // restore.
                                    ft.commitAllowingStateLoss();
                                    dialogFragment.setCancelable(false);
                                } else {
                                    ToastManager.showMsg(TaskReviewActivity.this, "获取系统权限被拒绝");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.title_default_left:
                // Leaving discards the typed review, so the dialog asks first, and finish runs
                // only from its confirm button.
                confirmDialog = ConfirmDialog.newInstance("",
                        "离开后内容不会被保存 \n是否确认离开?", "离开");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(() -> finish());
                break;
            case R.id.title_default_right:
                // The rating is the one required field; text and voice may both be empty.
                if (TextUtils.isEmpty(commentRate)) {
                    ToastManager.showMsg(TaskReviewActivity.this, "评价等级不能为空");
                    return;
                }
                confirmDialog = ConfirmDialog.newInstance("",
                        "点评提交后无法修改 \n是否确认发布?", "提交");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(() -> {
                    showLoadingDialog();
                    // Clearing first keeps paths from an earlier, failed attempt from being sent
                    // with this one.
                    mVoiceList.clear();
                    if (!TextUtils.isEmpty(url)) {
                        List<LocalMedia> list = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setCompressPath(url);
                        list.add(localMedia);
                        // Uploads the clip under code 4098, and the request is posted only when
                        // onEvent(UploadEvent) sees that same code. Without a clip, the request
                        // goes out straight away with no voice.
                        UploadAliyunManager.getManager().uploadToAliyun(this, "task", false, list, 4098);
                    } else {
                        getTaskTeacherCommentTask();
                    }
                });
                break;
            // Tapping the shown clip opens the recording dialog with setIsStart(true), asking only
            // for storage access rather than the microphone.
            case R.id.voiceView:
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    RecordingDialogFragment dialogFragment = new RecordingDialogFragment();
                                    dialogFragment.setIsStart(true);
                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                    ft.add(dialogFragment, RecordingDialogFragment.class.getSimpleName());
                                    ft.commitAllowingStateLoss();
                                    dialogFragment.setCancelable(false);
                                } else {
                                    ToastManager.showMsg(TaskReviewActivity.this, "获取系统权限被拒绝");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastManager.showMsg(TaskReviewActivity.this, "获取系e333333");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            default:
                break;
        }
    }

    public void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        tv1 = (RadioButton) findViewById(R.id.tv1);

        tv2 = (RadioButton) findViewById(R.id.tv2);
        tv3 = (RadioButton) findViewById(R.id.tv3);
        tv4 = (RadioButton) findViewById(R.id.tv4);
        tv5 = (RadioButton) findViewById(R.id.tv5);

        mLeftView = (TextView) findViewById(R.id.title_default_left);
        mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));
        voiceView = (VoiceView) findViewById(R.id.voiceView);

        //这里的Drawable可以是图片，可以是颜色
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mLeftView.setText("取消");
        mMiddleView.setText("点评");
        mRightView.setText("提交");
        TextView leftNum = (TextView) findViewById(R.id.leftNum);
        contentView = (EditText) findViewById(R.id.ed_task_content);
        // Tracks the 1000-character budget. The counter row shows only while there is text, and
        // with 990 characters the counter reads 10.
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    findViewById(R.id.LyleftNum).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.LyleftNum).setVisibility(View.GONE);
                }
                // Beyond 1000 characters a toast is shown, and the counter keeps its last value
                // instead of going negative.
                if (1000 - s.length() < 0) {
                    ToastManager.showMsg("不能超过1000个文字");
                } else {
                    leftNum.setText((1000 - s.length()) + "");
                }
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent event) {
        // Status 100 drops the clip and hides its view, and status 101 loads the saved path and
        // length from shared preferences. Any other status is ignored.
        switch (event.status) {
            case 100:
                url = "";
                voiceView.setVisibility(View.GONE);
                break;
            case 101:
                SharedPreferences preferences = getSharedPreferences("sp_name_audio", MODE_PRIVATE);
                url = preferences.getString("audio_path", "");
                // The length is stored under the key elpased1 and defaults to 0 when absent.
                long lengthTime = preferences.getLong("elpased1", 0l);
                time = lengthTime;
                // The cast to int assumes the length fits; a three-minute clip is 180000, far
                // within range.
                voiceView.setMilliSeconds((int) lengthTime);
                voiceView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed activity.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Builds the review body and posts it. It is called either directly on submit or after the
     * clip upload finishes.
     */
    private void getTaskTeacherCommentTask() {
        // An empty task id stops the request here with a toast.
        if (TextUtils.isEmpty(taskId)) {
            ToastManager.showMsg(this, "taskId不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentRate", commentRate);
            jsonObject.put("content", contentView.getText().toString().trim());
            // The task id given to invoke is sent as taskSubmitId.
            jsonObject.put("taskSubmitId", taskId);
            if (mVoiceList != null && mVoiceList.size() > 0) {
                JSONObject voiceObject = new JSONObject();
                voiceObject.put("voicePatch", mVoiceList.get(0));
                // The length goes out in whole seconds, truncated, so 65400 ms becomes 65.
                voiceObject.put("voiceTime", (int) (time / 1000));
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(voiceObject);
                jsonObject.put("voiceWithTimeList", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/interation-center/task/teacher/comment/task"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // On success the loading dialog is closed, a CommentsEvent announces the
                        // new review on the bus, and the screen closes.
                        dismissDialog();
                        RxBus.getDefault().post(new CommentsEvent());
                        finish();
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        android.util.Log.d("ReleaseTaskActivity", "aaa--onError--" + message);
                        dismissDialog();
                        // On failure the screen stays open with its input so the user can submit
                        // again, and the server message is shown as a toast.
                        ToastManager.showMsg(TaskReviewActivity.this, message);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        // Only results with code 4098 belong to this screen's clip upload; all others are ignored.
        if (event.status == 4098) {
            mVoiceList.addAll(event.list);
            getTaskTeacherCommentTask();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the five buttons to the rating strings "1" to "5"; any other id leaves the previous
        // rating in place.
        switch (checkedId) {
            case R.id.tv1:
                commentRate = "1";
                break;
            case R.id.tv2:
                commentRate = "2";
                break;
            case R.id.tv3:
                commentRate = "3";
                break;
            case R.id.tv4:
                commentRate = "4";
                break;
            case R.id.tv5:
                commentRate = "5";
                break;
        }
    }
}

/*
 * Bottom panel that runs a timed audio recording of up to three minutes. The record button first
 * asks for storage and microphone permission. It then starts RecordingService and a Timer, whose
 * one-second ticks go through a main-thread Handler that updates the progress bar, the
 * elapsed-time label, the countdown text and four colored segments. stopRecord resets all of that
 * and stops the service; it is reached from the button, the time limit, the delete path and
 * detaching from the window. The host learns of start, finish and delete through OnRecordListener,
 * with finish relayed from a VoiceRecord bus event.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.ToastManage;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.VoiceRecord;
import com.lanvonix.shangxueyuan.service.RecordingService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecordBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * True only between a started recording and the next stopRecord; the delete button uses it to
     * choose between dropping the panel at once and asking for confirmation first.
     */
    public boolean isClick;
    private ImageView iv_circle_delete_record;
    private SeekBar seekbar;
    private RxPermissions rxPermissions;
    private TextView tv_record, status_text;
    private TextView totalTime;
    private TextView currentTime;
    private FrameLayout firstView, twoView, threeView, fourView;
    private long baseTimer;
    /**
     * 180000 ms; each tick compares elapsed time against it, and it also drives the progress
     * percentage and the total-time label.
     */
    private long limitTime = 3 * 60 * 1000;//最长录制时间
    private Timer timer;
    /**
     * Recreated for each recording: stopClock cancels it and sets it to null, because a cancelled
     * TimerTask cannot be scheduled again.
     */
    private TimerTask timerTask;
    /**
     * onClick also treats 2 like 0, and stopRecord sets this to whatever type it receives, which
     * is 0 for every call in this class.
     */
    public int status;//0:未开始  1：录音中
    /**
     * Give-up prompt opened by the delete button; kept so the time-limit stop can close it if it
     * is still visible.
     */
    ConfirmDialog confirmDialog;

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public OnRecordListener onRecordListener;//监听录制
    /**
     * The four progress segments in layout order. Index 0 turns white at start and 1 and 2 as time
     * passes, while index 3 is only ever reset; stopRecord paints all four back to the base color.
     */
    private List<FrameLayout> frameLayouts = new ArrayList<>();

    public RecordBottomView(Context context) {
        super(context);
        init();
    }

    public RecordBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RecordBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 创建每秒通知handler刷新界面的任务
     */
    private void setTimerTask() {
        // Does nothing when a task already exists; onRecord calls stopClock first, so each
        // recording gets a new task.
        if (timerTask != null) return;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();//一个空消息，作用只是通知handler执行更新
                // Runs on the Timer's background thread; sending through the Handler moves the UI
                // work onto the Handler's thread.
                startTimeHandler.sendMessage(message);
            }
        };
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created the view, normally the main thread, where views may be changed.
     */
    Handler startTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This local currentTime hides the TextView field of the same name, which is why the
            // label below is reached through RecordBottomView.this.
            long currentTime = SystemClock.elapsedRealtime();
            //录音上限
            if (currentTime - baseTimer > limitTime) {
                // Past the limit the recording ends as if the user had stopped it, and an open
                // give-up dialog is closed since there is nothing left to give up.
                stopRecord(0);
                if (confirmDialog != null && confirmDialog.isVisible())
                    confirmDialog.dismiss();
                return;
            }
            //剩下的
            long remaining = limitTime - (currentTime - baseTimer);
            // Countdown appears only in the last ten seconds, in whole seconds rounded down: 9500
            // ms left shows 9, and under 1000 ms shows the finished text.
            if (remaining <= 10 * 1000) {
                remaining = remaining / 1000;
                if (remaining < 1) {
                    status_text.setText("录音完成");
                } else {
                    status_text.setText("还剩" + remaining + "秒");
                }
            }
            long time = currentTime - baseTimer;
            // The saved time runs one second ahead unless that would pass the limit: at 179500 ms
            // elapsed, 180500 exceeds 180000, so 179500 is stored.
            long savedTime = time + 1000 > limitTime ? time : time + 1000;
            //记录保存的时间
            getContext().getSharedPreferences("sp_name_audio_current",Context.MODE_PRIVATE).edit().putLong("elpased",savedTime).apply();
            //设置进度条信息
            int progress = (int) (100 * time / (limitTime));
            // Percent of the limit, rounded down: 90000 ms elapsed gives 50 on the 0 to 100 bar
            // set up in init.
            seekbar.setProgress(progress);

            //当前时长
            RecordBottomView.this.currentTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(time + 1000));
            // The limit-to-elapsed ratio picks the segment to light. It is strictly between 1.5
            // and 3 from 60 s to 120 s, which lights the second segment, and below 1.5 after 120
            // s, which lights the third. On the first tick time is about 0, the float division
            // gives a huge value or infinity, and no branch runs.
            float a = (float) limitTime / time;
            if (a < 3 && a > 1.5) {
                (frameLayouts.get(1)).setBackgroundColor(Color.WHITE);
            } else if (a < 1.5 && a > 0) {
                (frameLayouts.get(2)).setBackgroundColor(Color.WHITE);
            }
        }
    };

    /**
     * Called from every constructor. The context must be an Activity, since RxPermissions and the
     * dialog's fragment manager both come from casting it. Inflates the layout into this view,
     * collects the segments in order and makes the seek bar display-only so it cannot be dragged.
     */
    private void init() {
        // Guarded because onAttachedToWindow registers too, so a view attached after construction
        // is not registered twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        rxPermissions = new RxPermissions((Activity) getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.view_record_bottom, this);
        iv_circle_delete_record = findViewById(R.id.iv_circle_delete_record);
        seekbar = findViewById(R.id.seekbar);
        tv_record = findViewById(R.id.tv_record);
        status_text = findViewById(R.id.status_text);
        totalTime = findViewById(R.id.totalTime);
        currentTime = findViewById(R.id.currentTime);
        firstView = findViewById(R.id.firstView);
        twoView = findViewById(R.id.twoView);
        threeView = findViewById(R.id.threeView);
        fourView = findViewById(R.id.fourView);
        frameLayouts.add(firstView);
        frameLayouts.add(twoView);
        frameLayouts.add(threeView);
        frameLayouts.add(fourView);
        seekbar.setMax(100);
        seekbar.setProgress(0);
        seekbar.setClickable(false);
        seekbar.setEnabled(false);
        seekbar.setSelected(false);
        seekbar.setFocusable(false);
        status_text.setVisibility(GONE);//首先隐藏状态
        iv_circle_delete_record.setOnClickListener(this);
        tv_record.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach, since onDetachedFromWindow unregisters and the same view
        // can be attached again.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping first ends the service and the Timer so neither keeps running for a view that
        // has left the window.
        stopRecord(0);
        RxBus.getDefault().unregister(this);
    }

    /**
     * Set when the user confirms giving up. The next matching VoiceRecord event then skips
     * finish() and clears the flag, so it affects one event only.
     */
    private boolean isGiveUp;

    /**
     * 录音点击完成全部完成按钮
     *
     * @param voiceRecord
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(VoiceRecord voiceRecord) {
        // Only events carrying this status code act; others are ignored. Delivered on the main
        // thread as the subscription's thread mode asks.
        if (voiceRecord.status == 0x122e) {
            if (onRecordListener != null && !isGiveUp) {
                onRecordListener.finish();
            }
            if (isGiveUp) {
                isGiveUp = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // When no recording runs, the panel is hidden and reset at once; while recording, a
            // confirmation dialog guards the same steps.
            case R.id.iv_circle_delete_record:
                if (!isClick) {//未开始录音
                    isClick = false;
                    setVisibility(GONE);
                    stopRecord(0);
                    if (onRecordListener != null) onRecordListener.delete();
                } else {
                    confirmDialog = ConfirmDialog.newInstance("确认放弃录音?", "放弃后无法找回内容", "放弃");
                    confirmDialog.show(((Activity) getContext()).getFragmentManager(), "showTip");
                    confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                        @Override
                        public void ok() {
                            isClick = false;
                            // Marks the give-up so the coming finish event from the bus is
                            // swallowed instead of reported to the listener.
                            isGiveUp = true;
                            setVisibility(GONE);
                            stopRecord(0);
                            if (onRecordListener != null) onRecordListener.delete();
                        }
                    });
                }
                break;
            case R.id.tv_record:
                // The status text is shown before the permission result arrives, even if
                // permission is then refused.
                status_text.setVisibility(VISIBLE);
                rxPermissions.request(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO).
                        subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // On a granted result the same button toggles: status 0 or 2
                                // starts a recording and 1 stops it. On refusal only a toast is
                                // shown.
                                if (aBoolean) {
                                    switch (status) {
                                        case 0:
                                        case 2:
                                            status = 1;
                                            isClick = true;
                                            onRecord();
                                            break;
                                        case 1:
                                            stopRecord(0);
                                            break;
                                    }
                                } else {
                                    ToastManage.s(getContext(), "获取系统存储权限或者获取录音存储权限被拒绝");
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
        }
    }

    /**
     * Notifies the listener, lights the first segment and creates a SoundRecorder folder under
     * external storage if it is missing. baseTimer is taken, then the old clock is stopped and a
     * new Timer is built, because a cancelled Timer cannot schedule again. The first tick fires
     * with no delay and then every second at a fixed rate, and RecordingService is started last.
     */
    private void onRecord() {
        if (onRecordListener != null) onRecordListener.start();
        tv_record.setText("录音完成");
        frameLayouts.get(0).setBackgroundColor(Color.WHITE);
        Intent intent = new Intent(getContext(), RecordingService.class);
        //指定存储路径
        File intentFNF = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
        if (!intentFNF.exists()) {
            intentFNF.mkdir();
        }
        baseTimer = SystemClock.elapsedRealtime();
        stopClock();//停止计时器
        if (timer == null) {
            timer = new Timer("计时器");
        }
        setTimerTask();
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
        getContext().startService(intent);
    }

    /**
     * 停止录制
     *
     * @param type
     */
    public void stopRecord(int type) {
        // Puts the panel back to its idle look: bar at 0, status text hidden and reset, button and
        // time labels restored, every segment back to the base color. It also works when nothing
        // is recording, so the limit, delete, detach and toggle paths all share it.
        seekbar.setProgress(0);
        status_text.setVisibility(GONE);
        status_text.setText("录音中");
        tv_record.setText("开始录音");
        totalTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(limitTime));
        currentTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(0));
        for (int i = 0; i < frameLayouts.size(); i++) {
            frameLayouts.get(i).setBackgroundColor(Color.parseColor("#3677DA"));
        }

        this.isClick = false;
        // type becomes the new status; 0 makes the next permitted tap start a new recording.
        this.status = type;
        Intent intent = new Intent(getContext(), RecordingService.class);
        // stopService on a service that is not running just returns false, and stopClock checks
        // for null, so repeated calls only reset the UI.
        getContext().stopService(intent);
        stopClock();
    }

    /**
     * 停用
     */
    private void stopClock() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Drops ticks the Timer thread already posted, so no late tick updates the reset UI or
        // triggers the limit stop again.
        startTimeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * start runs when a recording begins, finish when the completion bus event arrives without a
     * give-up, and delete when the panel is dropped.
     */
    public interface OnRecordListener {
        void start();

        void finish();

        void delete();
    }
}

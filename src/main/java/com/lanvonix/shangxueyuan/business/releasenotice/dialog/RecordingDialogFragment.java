package com.lanvonix.shangxueyuan.business.releasenotice.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.event.TimeEvent;
import com.lanvonix.shangxueyuan.service.RecordingService;

import java.util.Locale;

/**
 * Voice recording dialog. Recording runs in RecordingService, which leaves the file path and
 * length in the "sp_name_audio" preferences; when a recording ends (by tap or at the limit) the
 * dialog posts TimeEvent(101) on RxBus and closes. Opened with setIsStart(true) it offers to
 * delete the last recording, which clears those preferences and posts TimeEvent(100).
 */
public class RecordingDialogFragment extends DialogFragment {
    private static final long DEFAULT_LIMIT = 3 * 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLimitTime = DEFAULT_LIMIT;
    private boolean mIsStart;
    private boolean mRecording;
    private boolean mEventSent;
    private long mStartTime;
    private TextView mTimeView;
    private TextView mHintView;
    private TextView mRecordButton;
    private SharedPreferences.OnSharedPreferenceChangeListener mSavedListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - mStartTime;
            showTime(elapsed);
            if (elapsed >= mLimitTime) {
                stopRecording();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /** Longest recording in milliseconds; recording stops by itself when it is reached. */
    public void setLimitTime(long limitTime) {
        mLimitTime = limitTime > 0 ? limitTime : DEFAULT_LIMIT;
    }

    /** True when a recording already exists: the dialog then also offers to delete it. */
    public void setIsStart(boolean isStart) {
        mIsStart = isStart;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View root = inflater.inflate(R.layout.dialog_recording, container, false);
        mTimeView = root.findViewById(R.id.tv_record_time);
        mHintView = root.findViewById(R.id.tv_record_hint);
        mRecordButton = root.findViewById(R.id.btn_record);
        View deleteView = root.findViewById(R.id.tv_record_delete);
        deleteView.setVisibility(mIsStart ? View.VISIBLE : View.GONE);
        mHintView.setText(String.format(Locale.CHINA, "最长可录制%d分钟", mLimitTime / 60000));
        mRecordButton.setText(mIsStart ? "重新录音" : "开始录音");
        mRecordButton.setOnClickListener(v -> {
            if (mRecording) {
                stopRecording();
            } else {
                startRecording();
            }
        });
        deleteView.setOnClickListener(v -> deleteRecording());
        root.findViewById(R.id.tv_record_cancel).setOnClickListener(v -> {
            if (mRecording) {
                stopRecording();
            } else {
                dismissAllowingStateLoss();
            }
        });
        showTime(0);
        return root;
    }

    private void startRecording() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        context.startService(new Intent(context, RecordingService.class));
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        mRecordButton.setText("完成录音");
        mHandler.postDelayed(mTick, 1000);
    }

    /** Ends the recording; the event is posted once the service has saved path and length. */
    private void stopRecording() {
        stopRecording(() -> finishWith(TimeEvent.STATUS_RECORDED));
    }

    /** Stops the service; runs onSaved once it has saved path and length, or after 1 s. */
    private void stopRecording(Runnable onSaved) {
        Context context = getContext();
        mRecording = false;
        mHandler.removeCallbacks(mTick);
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(RecordingService.SP_NAME, Context.MODE_PRIVATE);
        mSavedListener = (prefs, key) -> {
            if ("elpased1".equals(key)) {
                onSaved.run();
            }
        };
        sp.registerOnSharedPreferenceChangeListener(mSavedListener);
        context.stopService(new Intent(context, RecordingService.class));
        // The saved values may equal the previous ones, in which case no change is reported.
        mHandler.postDelayed(onSaved, 1000);
    }

    private void deleteRecording() {
        Context context = getContext();
        if (mRecording && context != null) {
            // Let the service save the running recording first, then clear what it saved.
            stopRecording(this::deleteRecording);
            return;
        }
        if (context != null) {
            context.getSharedPreferences(RecordingService.SP_NAME, Context.MODE_PRIVATE).edit()
                    .putString(RecordingService.KEY_PATH, "")
                    .putLong("elpased", 0)
                    .putLong("elpased1", 0)
                    .apply();
        }
        finishWith(TimeEvent.STATUS_DELETED);
    }

    private void finishWith(int status) {
        if (mEventSent) {
            return;
        }
        mEventSent = true;
        unregisterSavedListener();
        RxBus.getDefault().post(new TimeEvent(status));
        dismissAllowingStateLoss();
    }

    private void unregisterSavedListener() {
        Context context = getContext();
        if (mSavedListener != null && context != null) {
            context.getSharedPreferences(RecordingService.SP_NAME, Context.MODE_PRIVATE)
                    .unregisterOnSharedPreferenceChangeListener(mSavedListener);
        }
        mSavedListener = null;
    }

    private void showTime(long elapsedMs) {
        long seconds = elapsedMs / 1000;
        mTimeView.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        if (mRecording) {
            // Closed while recording (e.g. the screen went away): keep what was recorded.
            mRecording = false;
            Context context = getContext();
            if (context != null) {
                context.stopService(new Intent(context, RecordingService.class));
            }
        }
        unregisterSavedListener();
        super.onDestroyView();
    }
}

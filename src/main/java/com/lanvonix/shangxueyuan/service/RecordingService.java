package com.lanvonix.shangxueyuan.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.VoiceRecord;
import com.luck.picture.lib.rxbus2.RxBus;

import java.io.File;

/**
 * Records voice from the microphone while started: startService begins a new AAC/MP4 file in
 * SoundRecorder on external storage, stopService ends it and stores its path and length (ms) in
 * the "sp_name_audio" preferences ("audio_path", "elpased", "elpased1"), where the screens read
 * the last recording, and posts VoiceRecord(0x122e) on the RxBus.
 */
public class RecordingService extends Service {

    public static final String SP_NAME = "sp_name_audio";
    public static final String KEY_PATH = "audio_path";

    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mRecorder == null) {
            startRecording();
        }
        return START_NOT_STICKY;
    }

    private void startRecording() {
        File dir = new File(Environment.getExternalStorageDirectory(), "SoundRecorder");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mFilePath = new File(dir, "record_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(96000);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            YXLogger.e(e);
            mRecorder.release();
            mRecorder = null;
            mFilePath = null;
        }
    }

    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - mStartTime;
        boolean saved = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the file is then useless.
            YXLogger.e(e);
            saved = false;
        }
        mRecorder.release();
        mRecorder = null;
        SharedPreferences.Editor editor = getSharedPreferences(SP_NAME, MODE_PRIVATE).edit();
        editor.putString(KEY_PATH, saved ? mFilePath : "");
        editor.putLong("elpased", saved ? elapsed : 0);
        editor.putLong("elpased1", saved ? elapsed : 0);
        editor.apply();
        // tells the recorder panel (RecordBottomView) that the recording is stored
        RxBus.getDefault().post(new VoiceRecord(0x122e));
    }

    @Override
    public void onDestroy() {
        stopRecording();
        super.onDestroy();
    }
}

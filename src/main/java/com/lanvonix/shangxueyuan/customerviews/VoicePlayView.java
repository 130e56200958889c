/*
 * Plays one audio file from a path inside a compound view made of a play button, a seek bar,
 * elapsed and total time labels and a percentage label. A tap on the button passes the isClick and
 * isCanView gates and a storage permission request, then startPlaying either builds and
 * asynchronously prepares a new MediaPlayer or pauses and resumes the existing one. While playing,
 * the Runnable run copies the player position into the seek bar every 100 ms, and the bar's change
 * callback refreshes the labels. Dragging the bar pauses playback and shows a popup with the
 * dragged time, and releasing it resumes from the new position. Completion, detaching and a failed
 * setDataSource all end in stopPlaying, which releases the player so that the next tap builds a
 * fresh one.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

public class VoicePlayView extends LinearLayout implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    /**
     * Track length, compared directly with MediaPlayer positions because it becomes the seek bar
     * maximum while run feeds getCurrentPosition into the bar; 0 means unknown, so onPrepared
     * fills it from getDuration and the progress callback skips its division.
     */
    private int totalTimeL;
    private String path;
    /**
     * True once playback has been requested; a drag release resumes the player only while this is
     * set.
     */
    private boolean isPlay;
    private ImageView iv_circle_play; //icon播放图
    private ImageView iv_circle_play1; //正在播放时候的iv_circle_play1
    private SeekBar seekbar;
    private TextView totalTime;
    private TextView currentTime;
    private MediaPlayer mMediaPlayer = null;
    private TextView tv_window_date;
    /**
     * Defaults to true; when false, taps on the play button only show a toast.
     */
    private boolean isCanView = true;
    /**
     * Defaults to false, so taps are refused until setClick(true) is called.
     */
    private boolean isClick; //是否能再录音的过程中点击进度条了
    private boolean isDrag; //是否拖动进度条
    /**
     * Set in onPrepared and cleared in stopPlaying; it keeps a drag release from starting a player
     * that has not finished preparing.
     */
    private boolean isPrepared;
    private PopupWindow window;
    private TextView dragTime; //popupWindow上显示的时间
    /**
     * Popup size in pixels (60 by 30 dp), used only to place the popup centred above this view.
     */
    private int dragTimeW;
    private int dragTimeH;
    private OnVoicePlayViewListener onVoicePlayViewListener;
    private RxPermissions rxPermissions;

    public VoicePlayView(Context context) {
        super(context);
        init();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here.
        rxPermissions = new RxPermissions((Activity) getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.view_voice_play,this);
        iv_circle_play = findViewById(R.id.iv_circle_play);
        iv_circle_play1 = findViewById(R.id.iv_circle_play1);
        seekbar = findViewById(R.id.seekbar);
        totalTime = findViewById(R.id.totalTime);
        currentTime = findViewById(R.id.currentTime);
        seekbar.setProgress(0);

        tv_window_date = findViewById(R.id.tv_window_date);
        iv_circle_play.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(totalTimeL == 0){
                    return;
                }
                // The multiplication is done in long to avoid int overflow; for example, progress
                // 30000 with totalTimeL 60000 gives 3000000 / 60000 = 50%.
                int percentage = (int) (progress * 100L / totalTimeL);
                tv_window_date.setText(percentage + "%");
                currentTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(progress));
                // dragTime is non-null here because onStartTrackingTouch sets isDrag and builds
                // the popup in the same call.
                if(isDrag){
                    dragTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(progress));

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Polling stops first, so run cannot overwrite the thumb position while the user
                // drags.
                handler.removeCallbacks(run);
                if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
                    mMediaPlayer.pause();
                }
                isDrag = true;
                initPopupWindow();

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback resumes only if it had been requested and the player is prepared;
                // otherwise the dragged value stays on the bar, and the next start seeks to it.
                if(mMediaPlayer != null&&isPlay &&isPrepared &&isDrag){
                    mMediaPlayer.start();
                    mMediaPlayer.seekTo(seekBar.getProgress());
                    handler.post(run);
                }else {
                    seekbar.setProgress(seekBar.getProgress());
                }
                isDrag = false;
                if(window != null){
                    window.dismiss();
                }
            }
        });
        currentTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(0));
        totalTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(0));

        dragTimeW = YXScreenUtil.dpToPxInt(getContext(),60);
        dragTimeH = YXScreenUtil.dpToPxInt(getContext(),30);

    }

    /**
     * Switches every interaction flag of the seek bar together, so the bar is either fully usable
     * or fully inert.
     */
    private void setIsClick(boolean isClick){
        seekbar.setClickable(isClick);
        seekbar.setEnabled(isClick);
        seekbar.setSelected(isClick);
        seekbar.setFocusable(isClick);
    }


    private void initPopupWindow() {
        // The popup and its time label are built once and reused for every later drag.
        if(window == null){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_window, null, false);
            window = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
            dragTime = view.findViewById(R.id.dragTime);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(false);
            window.setTouchable(false);
        }

        if(!window.isShowing()){
            // Posting defers placement until the view has been laid out, so the screen location
            // and width are real; for example, a view at x=100 that is 400 px wide, with dragTimeW
            // 180 px, puts the popup at 100 + 200 - 90 = 210, and its bottom 12 dp above the
            // view's top.
            post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    window.showAtLocation(getRootView(), Gravity.NO_GRAVITY,location[0]+getWidth()/2-dragTimeW/2,location[1]-dragTimeH - YXScreenUtil.dpToPxInt(getContext(),12));
                    dragTime.setVisibility(isDrag ? VISIBLE : INVISIBLE);

                    // If the drag ended before this runnable ran, the popup that was just shown is
                    // dismissed at once.
                    if(!isDrag){
                        window.dismiss();
                    }
                }
            });

        }

    }


    /**
     * Updates only the stored length and its label; the bar maximum changes later, in setPath or
     * onPrepared. Returns this for chaining.
     */
    public VoicePlayView setTotalTimeL(int totalTimeL) {
        this.totalTimeL = totalTimeL;
        this.totalTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(totalTimeL));
        return this;
    }

    public VoicePlayView setPath(String path){
        this.path = path;
        // While a player is running it is only paused and the bar is left as it is; otherwise the
        // bar and labels reset using the current totalTimeL, so setTotalTimeL should come before
        // setPath.
        if(mMediaPlayer != null&&mMediaPlayer.isPlaying()){
            handler.removeCallbacks(run);
            mMediaPlayer.pause();
        }else{
            //重置为原始状态
            seekbar.setMax(totalTimeL);
            seekbar.setProgress(0);
            currentTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(0));
            totalTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(totalTimeL));
        }
        return this;
    }



    /**
     * Created with the looper of the constructing thread, which for inflated views is the main
     * thread, so run can touch the views.
     */
    Handler handler = new Handler();
    /**
     * Reschedules itself every 100 ms for as long as a player exists; pause, drag start,
     * completion and detach stop it with removeCallbacks.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            if(mMediaPlayer != null) {
                int nowTime = mMediaPlayer.getCurrentPosition();
                seekbar.setProgress(nowTime);
                handler.postDelayed(run, 100);
            }
        }
    };
    /**
     * Toggles play and pause on an existing player; with no player it creates one from path and
     * starts it once preparation finishes.
     */
    public void startPlaying() {
            if(mMediaPlayer != null){
                if(mMediaPlayer.isPlaying()){
                    iv_circle_play.getLayoutParams().height = YXScreenUtil.dpToPxInt(getContext(),32);
                    iv_circle_play.getLayoutParams().width = YXScreenUtil.dpToPxInt(getContext(),32);

                    iv_circle_play1.setVisibility(GONE);
                    iv_circle_play.setVisibility(View.VISIBLE);

                    // The stop icon marks the paused state; the circle-play icon marks active
                    // playback.
                    iv_circle_play.setImageResource(R.mipmap.icon_play_stop);
                    handler.removeCallbacks(run);
                    mMediaPlayer.pause();
                    isPlay = false;
                }else{
                    iv_circle_play.getLayoutParams().height = YXScreenUtil.dpToPxInt(getContext(),32);
                    iv_circle_play.getLayoutParams().width = YXScreenUtil.dpToPxInt(getContext(),32);

                    iv_circle_play1.setVisibility(GONE);
                    iv_circle_play.setVisibility(View.VISIBLE);
                    iv_circle_play.setImageResource(R.mipmap.icon_circle_play);
                    mMediaPlayer.start();
                    isPlay = true;
                    // A bar sitting at its end is not sought to, so playback continues from the
                    // player's own position instead of jumping to the end.
                    if(seekbar.getProgress()!=totalTimeL){
                        mMediaPlayer.seekTo(seekbar.getProgress());
                    }
                    handler.post(run);
                    if(onVoicePlayViewListener != null){
                        onVoicePlayViewListener.startPlay();
                    }
                }
            }else{
                // With no path set, a tap does nothing.
                if(TextUtils.isEmpty(path)){
                    return;
                }
                isPlay = true;

                // While the file prepares, a small animated GIF replaces the play button as a
                // loading indicator.
                iv_circle_play1.getLayoutParams().height = YXScreenUtil.dpToPxInt(getContext(),18);
                iv_circle_play1.getLayoutParams().width = YXScreenUtil.dpToPxInt(getContext(),18);

                iv_circle_play1.setVisibility(VISIBLE);
                iv_circle_play.setVisibility(GONE);
                GlideApp.with(getContext()).asGif().load(R.mipmap.iv_circle_play_gif).into(iv_circle_play1);

                try {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setDataSource(path);
                    // prepareAsync returns at once; playback, the icon swap and the listener
                    // callback all happen in onPrepared.
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            isPrepared = true;
                            // A caller-supplied length is kept; only an unknown length of 0 is
                            // taken from the decoded file.
                            if(totalTimeL == 0){
                                totalTimeL = mediaPlayer.getDuration();
                            }
                            seekbar.setMax(totalTimeL);
                            totalTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(totalTimeL));
                            currentTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(0));

                            mMediaPlayer.start();
                            // After a completion the bar is left at totalTimeL and the player is
                            // released, so the fresh player skips this seek and plays from the
                            // start.
                            if(seekbar.getProgress()!=totalTimeL){
                                mMediaPlayer.seekTo(seekbar.getProgress());
                            }

                            iv_circle_play.getLayoutParams().height = YXScreenUtil.dpToPxInt(getContext(),32);
                            iv_circle_play.getLayoutParams().width = YXScreenUtil.dpToPxInt(getContext(),32);

                            iv_circle_play1.setVisibility(GONE);
                            iv_circle_play.setVisibility(View.VISIBLE);

                            iv_circle_play.setImageResource(R.mipmap.icon_circle_play);
                            handler.post(run);
                            if(onVoicePlayViewListener != null){
                                onVoicePlayViewListener.startPlay();
                            }
                        }
                    });
                    mMediaPlayer.setOnCompletionListener(this);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Releases the half-built player and restores the idle icon so that a later
                    // tap can retry.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                   isPlay = false;
                   stopPlaying();
                }
            }
    }


    public VoicePlayView setClick(boolean isClick) {
        this.isClick = isClick;
        setIsClick(isClick);
        return this;
    }

    public VoicePlayView setIsCanView(boolean isCanView) {
        this.isCanView = isCanView;
        return this;
    }

    public void setOnVoicePlayViewListener(OnVoicePlayViewListener onVoicePlayViewListener) {
        this.onVoicePlayViewListener = onVoicePlayViewListener;
    }

    public interface OnVoicePlayViewListener{
        void startPlay();
    }

    /**
     * Restores the idle icon and tears the player down in the order stop, reset, release; nulling
     * the field makes the next startPlaying build a new player.
     */
    public void stopPlaying(){
        iv_circle_play.getLayoutParams().height = YXScreenUtil.dpToPxInt(getContext(),32);
        iv_circle_play.getLayoutParams().width = YXScreenUtil.dpToPxInt(getContext(),32);

        iv_circle_play1.setVisibility(GONE);
        iv_circle_play.setVisibility(View.VISIBLE);

        iv_circle_play.setImageResource(R.mipmap.icon_play_stop);
        isPrepared = false;
        if(mMediaPlayer != null){
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player and stops polling when the view leaves the window, so neither keeps
        // running for a view that is no longer shown.
        stopPlaying();
        handler.removeCallbacks(run);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // stopPlaying releases the player first; the bar is then pinned to the end, which makes
        // the next start play from the beginning.
        isPlay = false;
        stopPlaying();
        handler.removeCallbacks(run);
        seekbar.setProgress(totalTimeL);
        currentTime.setText(YXDateFormatUtil.turnTotalSecondsIntoTime(totalTimeL));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_circle_play:
                // The two gates are checked before any permission request, each with its own
                // toast.
                if(!isClick){
                    ToastManager.showMsg(getContext(),"录音中，暂无法操作  ");
                    return;
                }
                if(!isCanView){
                    ToastManager.showMsg(getContext(),"仅活动进行时可查看");
                    return;
                }
                // Playback starts only if the request reports true, meaning both storage
                // permissions were granted; a denial or an error only shows a toast.
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                            @Override
                            public void onError(Throwable e) {
                                ToastManager.showMsg(getContext(),"获取系权限失败");
                            }
                            @Override
                            public void onComplete() {

                            }
                            @Override
                            public void onNext(Boolean aBoolean) {
                                if(aBoolean){
                                    startPlaying();
                                } else {
                                    ToastManager.showMsg(getContext(),"获取系统权限被拒绝");
                                }
                            }
                        });
                break;
        }
    }
}

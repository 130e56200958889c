/*
 * Compound view that shows a video's cover image, its duration and a play button over an embedded
 * player. Callers must call updateVideo with a non-null MaterialBean before playback; it loads the
 * cover with Glide and asks UploadAliyunManager for the duration. It also configures the player
 * with the material URL. Tapping play hides the cover, starts the player and notifies the optional
 * listener. A lock layer replaces the play button when viewing is not allowed, and detaching the
 * view pauses the player.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.util.Util;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.myview.MyPlayerViewWithFullScreen;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;

import java.util.Formatter;
import java.util.Locale;

public class VideoPreviewCircleView extends RelativeLayout {
    public MyPlayerViewWithFullScreen getPlayerView() {
        return mPlayerView;
    }

    @BindView(R.id.rl_cover)
    View rl_cover;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.player_view)
    MyPlayerViewWithFullScreen mPlayerView;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.isCanView_layer)
    RelativeLayout isCanView_layer;
    @BindView(R.id.tv_time)
    TextView tv_time;

    private MaterialBean mMaterialBean;
    private Context mContext;

    /**
     * Set from updateVideo's isCanView argument; true when viewing is allowed, which shows the
     * play button and hides the lock layer.
     */
    private boolean mIsCanView = true;

    public VideoPreviewCircleView(Context context) {
        super(context);
        initView();
    }

    public VideoPreviewCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoPreviewCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VideoPreviewCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_preview_circle, this, true);
        ButterKnife.bind(this);

        // On a tap, the cover layer is hidden before starting, so the player surface is visible;
        // the listener is told afterwards and receives this view.
        iv_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_cover.setVisibility(GONE);
                mPlayerView.start();
                if (mOnPlayClickListener != null)
                    mOnPlayClickListener.onPlayClick(VideoPreviewCircleView.this);
            }
        });

        if (!mIsCanView) {
            isCanView_layer.setVisibility(VISIBLE);
            iv_play.setVisibility(INVISIBLE);
        }
    }

    public interface OnPlayClickListener {
        void onPlayClick(VideoPreviewCircleView videoPreviewView);
    }

    public void updateVideo(MaterialBean materialBean, boolean isCanView, Context context) {
        // The cover is shown again on each update, so a view that is reused for another item
        // starts from its cover and not from the previous video.
        rl_cover.setVisibility(VISIBLE);
        mContext = context;
        mMaterialBean = materialBean;
        mIsCanView = isCanView;
        isCanView_layer.setVisibility(mIsCanView ? GONE : VISIBLE);
        iv_play.setVisibility(mIsCanView ? VISIBLE : INVISIBLE);
        // Cleared so that an earlier item's duration does not show while the new one loads.
        tv_time.setText("");

        RequestOptions options = new RequestOptions().placeholder(R.drawable.video_cover_default).diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(this).load(mMaterialBean.getSnapshotCover()).apply(options).into(iv_cover);

        // The bean is captured for this request; if updateVideo runs again before the callback
        // returns, mMaterialBean no longer matches, and the stale duration is ignored.
        final MaterialBean requestedBean = mMaterialBean;
        UploadAliyunManager.getManager().getSingleDuration(mMaterialBean.getMaterialUrl(), new DealCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                StringBuilder formatBuilder = new StringBuilder();
                // getStringForTime treats the value as milliseconds; for example 65000 becomes
                // "01:05", and an hour or more adds an hour field.
                Formatter mFormatter = new Formatter(formatBuilder, Locale.getDefault());
                // tv_time is checked because the bindings may have been cleared to null before the
                // asynchronous callback arrives.
                if (tv_time != null && requestedBean == mMaterialBean) {
                    tv_time.setText(Util.getStringForTime(formatBuilder, mFormatter, integer));
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });

        VideoConfigBean videoConfigBean = new VideoConfigBean();
        // The player's own cover is turned off; the cover shown here is the one in iv_cover.
        videoConfigBean.setHaveCover(false);
        VideoBean videoBean = new VideoBean();
        videoBean.setContentUrl(mMaterialBean.getMaterialUrl());
        mPlayerView.initConfig(videoConfigBean);
        mPlayerView.setData(videoBean);
    }

    /**
     * 停止视频播放
     */
    @Override
    protected void onDetachedFromWindow() {
        // The player is paused before the detach is passed on, so playback does not continue once
        // the view leaves the window.
        mPlayerView.pause();
        super.onDetachedFromWindow();
    }

    /**
     * Optional; the play click checks it for null before calling it.
     */
    public OnPlayClickListener mOnPlayClickListener;

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.mOnPlayClickListener = onPlayClickListener;
    }
}

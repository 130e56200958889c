/*
 * Wraps a MyPlayerViewWithFullScreen in a fragment that receives its video and config through the
 * arguments bundle. onCreateView inflates the player, applies the config and the first video, then
 * installs a relay so status changes reach whatever listener the host registers. Hosts then call
 * setData and start to switch or play videos. The fragment pauses the player in onPause and
 * releases it in onDestroy. Every method that touches the player needs onCreateView to have run
 * first, because myplayer_fullscreen is null until then.
 */
package com.lanvonix.shangxueyuan.component.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.myview.MyPlayerViewWithFullScreen;
import com.lanvonix.shangxueyuan.component.video.present.IVideoStatusListener;
import com.lanvonix.shangxueyuan.component.video.present.PlayerManager;

public class MyVideoFragment extends LanvonixBaseFragment {

    private static final String VIDEO_BEAN = "VIDEO_BEAN";//视频源
    private static final String CONFIG = "CONFIG";//视频配置参数

    private VideoBean videoBean;
    private VideoConfigBean configBean;

    private MyPlayerViewWithFullScreen myplayer_fullscreen;

    private IVideoStatusListener videoStatusListener;

    /**
     * Stores no config, so initData falls back to a default VideoConfigBean.
     */
    public static MyVideoFragment newInstance(VideoBean info) {
        MyVideoFragment fragment = new MyVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIDEO_BEAN, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MyVideoFragment newInstance(VideoBean info, VideoConfigBean configBean) {
        MyVideoFragment fragment = new MyVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIDEO_BEAN, info);
        bundle.putSerializable(CONFIG, configBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.my_video_fragment, container, false);
        myplayer_fullscreen = view.findViewById(R.id.myplayer_fullscreen);
        // initData configures the player directly, so myplayer_fullscreen must already be found.
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        // The relay is registered once and reads videoStatusListener on each callback. A host can
        // therefore set its listener before or after the view exists, and statuses are dropped
        // while none is set.
        myplayer_fullscreen.setPlayStatusListener(new IVideoStatusListener() {
            @Override
            public void onVideoStatus(PlayerManager.VideoState videoState) {
                if (null != videoStatusListener){
                    videoStatusListener.onVideoStatus(videoState);
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments there is no video, so creation fails with an IllegalArgumentException
        // instead of showing an empty player.
        if (null == bundle) {
            throw new IllegalArgumentException("视频源参数错误！");
        }
        videoBean = (VideoBean) bundle.getSerializable(VIDEO_BEAN);
        configBean = (VideoConfigBean) bundle.getSerializable(CONFIG);
        if (null == configBean) {
            configBean = new VideoConfigBean();
        }
        // The config is applied to the player before the first video is set on it.
        myplayer_fullscreen.initConfig(configBean);
        myplayer_fullscreen.setData(videoBean);
    }

    public void setData(VideoBean videoBean) {
        myplayer_fullscreen.setData(videoBean);
    }

    public void start() {
        myplayer_fullscreen.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback whenever the host leaves the foreground.
        myplayer_fullscreen.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myplayer_fullscreen.release();
    }

    public boolean getPlayStatus() {
        return myplayer_fullscreen.getPlayStatus();
    }

    /**
     * 显示封面
     */
    public void showCoverView(View view) {
        myplayer_fullscreen.showCoverView(view);
    }

    public void hideCoverView() {
        myplayer_fullscreen.hideCoverView();
    }

    /**
     * 播放状态回调
     */
    public void setPlayStatusListener(IVideoStatusListener listener) {
        // Replaces any earlier listener; passing null stops forwarding, because the relay checks
        // for null on each status.
        videoStatusListener = listener;
    }

    public long getDuration() {
        return myplayer_fullscreen.getDuration();
    }

    public long getPosition() {
        return myplayer_fullscreen.getPosition();
    }
}

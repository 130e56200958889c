/*
 * Plays a list of videos in one MyVideoFragment above a five-column grid of numbered items. invoke
 * copies the list into an ArrayList so it can travel as a Serializable extra, together with the
 * config. The first item seeds the fragment, and from then on currentPlayIndex is the shared
 * cursor. Tapping an item moves the cursor there, and each Finished status from the player
 * advances it by one until the last item. Every move is mirrored to the adapter so the playing
 * number is highlighted.
 */
package com.lanvonix.shangxueyuan.component.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.GridSpacingItemDecoration;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.component.video.adapter.PlaySetAdapter;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;
import com.lanvonix.shangxueyuan.component.video.present.IVideoStatusListener;
import com.lanvonix.shangxueyuan.component.video.present.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放集合
 */
public class PlaySetActivity extends YXBaseMvpActivity implements OnItemClickListener<VideoBean> {

    private static final String VIDEO_BEAN = "VIDEO_BEAN";//视频源
    private static final String CONFIG = "CONFIG";//视频配置参数

    private MyVideoFragment myVideoFragment;

    private RecyclerView rv_video;
    private PlaySetAdapter mAdapter;

    private View iv_back;

    /**
     * Index into sourceList of the playing video. It starts at 0 to match the item handed to the
     * fragment and the adapter's default highlight.
     */
    private int currentPlayIndex = 0;//当前播放位置

    private ArrayList<VideoBean> sourceList;//原始数据
    private VideoConfigBean configBean;//传递过来的配置

    public static void invoke(Activity activity, List<VideoBean> sourceList, VideoConfigBean configBean) {
        Intent intent = new Intent(activity, PlaySetActivity.class);
        // List itself is not Serializable, so the copy into an ArrayList is what lets putExtra
        // store it; initData casts it back to ArrayList.
        intent.putExtra(VIDEO_BEAN, new ArrayList<>(sourceList));
        intent.putExtra(CONFIG, configBean);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_set_activity);
        // initData fills sourceList before initView reads it, and initListener needs the adapter
        // and the fragment that initView builds.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        sourceList = (ArrayList<VideoBean>) intent.getSerializableExtra(VIDEO_BEAN);
        configBean = (VideoConfigBean) intent.getSerializableExtra(CONFIG);
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        rv_video = findViewById(R.id.rv_video);
        // sourceList must hold at least one video, since item 0 is played first.
        myVideoFragment = MyVideoFragment.newInstance(sourceList.get(0), configBean);
        getSupportFragmentManager().beginTransaction().replace(R.id.video_fragment_container,
                myVideoFragment).commitAllowingStateLoss();
        int space = getResources().getDimensionPixelSize(R.dimen.video_item_space);
        // Five columns here match the five cells per row that PlaySetAdapter uses to size each
        // item.
        rv_video.addItemDecoration(new GridSpacingItemDecoration(5, space, false));
        mAdapter = new PlaySetAdapter(this);
        mAdapter.setData(sourceList);
        rv_video.setAdapter(mAdapter);
    }

    private void initListener() {
        iv_back.setOnClickListener(PlaySetActivity.this::onClick);
        mAdapter.setOnItemClickListener(this);
        myVideoFragment.setPlayStatusListener(new IVideoStatusListener() {
            @Override
            public void onVideoStatus(PlayerManager.VideoState videoState) {
                // Advance only when a video finishes and another remains. With 3 videos, finishing
                // index 1 moves to index 2, but finishing index 2 stops, because 2 < 2 is false.
                if (videoState == PlayerManager.VideoState.Finished &&
                        currentPlayIndex < sourceList.size() - 1) {
                    currentPlayIndex++;
                    VideoBean videoBean = sourceList.get(currentPlayIndex);
                    myVideoFragment.setData(videoBean);
                    myVideoFragment.start();
                    mAdapter.setCurrentPosition(currentPlayIndex);
                }
            }
        });
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, VideoBean videoBean, int position) {
        // Resetting the cursor here makes auto-advance continue from the tapped item rather than
        // from the one playing before.
        currentPlayIndex = position;//赋值当前播放位置
        VideoBean info = sourceList.get(position);
        myVideoFragment.setData(info);
        myVideoFragment.start();
        mAdapter.setCurrentPosition(currentPlayIndex);
    }
}

/*
 * Shows one video full screen with its own cover image over a MyVideoFragment whose built-in cover
 * is turned off. invoke packs the video and a delete flag into the Intent, and onCreate reads them
 * back, builds the fragment and the cover, then wires the clicks. Playback begins only when the
 * play button is tapped, which hides the cover and starts the fragment. The delete button, when
 * shown, broadcasts an event on RxBus and closes the screen.
 */
package com.lanvonix.shangxueyuan.component.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;

/**
 * 视频全屏播放
 */
public class FullVideoActivity extends YXBaseMvpActivity implements View.OnClickListener {

    /**
     * Intent extra keys; invoke writes and initData reads the extras under these same constants,
     * so the two stay in step.
     */
    private static final String VIDEO_BEAN = "VIDEO_BEAN";//视频源
    private static final String IS_CAN_DELETE = "IS_CAN_DELETE";//是否显示删除按钮

    private MyVideoFragment myVideoFragment;

    private VideoBean videoBean;//播放源
    private boolean isCanDelete;

    //控件
    private ImageView iv_back;
    private ImageView iv_play;
    private TextView tv_delete;
    private RelativeLayout rl_cover;
    private ImageView iv_cover;

    public static void invoke(Context context, VideoBean videoBean, boolean isCanDelete) {
        Intent intent = new Intent(context, FullVideoActivity.class);
        intent.putExtra(VIDEO_BEAN, videoBean);
        intent.putExtra(IS_CAN_DELETE, isCanDelete);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_video_activity);
        // initData must run first because initView passes videoBean to the fragment and to Glide;
        // initListener runs last because it needs the views that initView finds.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_delete = findViewById(R.id.tv_delete);
        rl_cover = findViewById(R.id.rl_cover);
        iv_play = findViewById(R.id.iv_play);
        iv_cover = findViewById(R.id.iv_cover);

        // The fragment's own cover is disabled because rl_cover in this layout plays that role, so
        // only one cover is ever shown.
        VideoConfigBean configBean = new VideoConfigBean();
        configBean.setHaveCover(false);//不显示封面
        myVideoFragment = MyVideoFragment.newInstance(videoBean, configBean);//传入播放源
        // commitAllowingStateLoss adds the fragment without throwing if state was already saved.
        // The fragment's view is created later, so its methods are used only from click handlers.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_fragment_container,
                myVideoFragment).commitAllowingStateLoss();

        //显示封面
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.video_cover_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The placeholder shows while the image loads, and DiskCacheStrategy.ALL keeps both the
        // source and the resized image on disk.
        Glide.with(this).load(videoBean.getCoverUrl()).apply(options).into(iv_cover);

        //显示或隐藏删除按钮
        if (isCanDelete) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the rest of the layout does
            // not shift.
            tv_delete.setVisibility(View.INVISIBLE);
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        iv_play.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        videoBean = (VideoBean) intent.getSerializableExtra(VIDEO_BEAN);
        // invoke stored the flag as a boolean, and it comes back here boxed as a Boolean before
        // being unboxed into the field.
        isCanDelete = (Boolean) intent.getSerializableExtra(IS_CAN_DELETE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_play:
                // Removing rl_cover reveals the player underneath. The video is set again before
                // start, so the fragment plays this activity's videoBean.
                rl_cover.setVisibility(View.GONE);
                myVideoFragment.setData(videoBean);
                myVideoFragment.start();
                break;
            case R.id.tv_delete:
                // Posts an EventEntity with code 4 to the default RxBus so a subscriber can react
                // to the delete, then closes this screen.
                RxBus.getDefault().post(new EventEntity(4));
                finish();
                break;
        }
    }
}

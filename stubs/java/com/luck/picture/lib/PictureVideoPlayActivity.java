// Stand-in for PictureSelector 2.x (com.luck.picture.lib), the changed copy this app was built
// with: plays one video (extra "video_path"), optionally with a delete button.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.rxbus2.RxBus;

/** Full-screen VideoView; with "canDelete" a "删除" button posts EventEntity(4) and closes. */
public class PictureVideoPlayActivity extends Activity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(PictureConfig.EXTRA_VIDEO_PATH);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView back = button("返回", Gravity.TOP | Gravity.START);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back, back.getLayoutParams());
        if (getIntent().getBooleanExtra(PictureConfig.EXTRA_CAN_DELETE, false)) {
            TextView delete = button("删除", Gravity.TOP | Gravity.END);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getDefault().post(new EventEntity(4));
                    finish();
                }
            });
            root.addView(delete, delete.getLayoutParams());
        }
        setContentView(root);
        if (path != null) {
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(PictureMimeType.isHttp(path) || path.startsWith("content:")
                    ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)));
            videoView.start();
        }
    }

    private TextView button(String s, int gravity) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return t;
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}

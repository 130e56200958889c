/*
 * Shows a full-screen preview of one audio MaterialBean by hosting AudioPreviewFragment, with a
 * back button that closes the screen. invoke puts the bean into the intent under DATA, and
 * onCreate reads it back as a Serializable and hands it to the fragment.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.AudioPreviewFragment;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

public class AudioPreviewActivity extends LanvonixBaseActivity {
    private static final String DATA = "data";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_preview);
        Intent intent = getIntent();
        MaterialBean data = (MaterialBean) intent.getSerializableExtra(DATA);
        AudioPreviewFragment audioPreviewFragment = AudioPreviewFragment.newInstance(data, true);
        // commitAllowingStateLoss lets the swap run even after state was saved, at the risk of
        // losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_preview, audioPreviewFragment, "preview").commitAllowingStateLoss();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    public static void invoke(Context context, MaterialBean bean) {
        Intent intent = new Intent(context, AudioPreviewActivity.class);
        intent.putExtra(DATA, bean);
        context.startActivity(intent);
    }
}

/*
 * Connects AudioPreviewFragment's mVoicePlayView field to the VoicePlayView with id
 * rl_voice_play_view inside a given root view, and clears that field again on unbind; a binding
 * instance can be unbound only once.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.VoicePlayView;

public class AudioPreviewFragment_ViewBinding implements Unbinder {
    private AudioPreviewFragment target;

    public AudioPreviewFragment_ViewBinding(AudioPreviewFragment target, View source) {
        this.target = target;

        target.mVoicePlayView = Utils.findRequiredViewAsType(source, R.id.rl_voice_play_view, "field 'mVoicePlayView'", VoicePlayView.class);
    }

    @Override
    public void unbind() {
        AudioPreviewFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVoicePlayView = null;
    }
}

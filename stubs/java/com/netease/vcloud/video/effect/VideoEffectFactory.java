// Stand-in for the NetEase video effect (beauty filter) library: makes the effect processor.
package com.netease.vcloud.video.effect;

/** Factory of the effect processor. */
public class VideoEffectFactory {
    public static VideoEffect getVCloudEffect() {
        return new VideoEffect();
    }
}

/*
 * Pins each page in place and fades it by its distance from the centre.
 */
package com.netease.nim.chatroom.demo.im.ui.tab;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cross-fades pages instead of sliding them.
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else {
            // At position 0.5 the page is shifted back half a width and drawn at alpha 0.5.
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(1f - Math.abs(position));
        }
    }
}

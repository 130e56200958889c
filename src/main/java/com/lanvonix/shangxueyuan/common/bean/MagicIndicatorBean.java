/*
 * Holds styling values for an indicator: text size, normal and selected text colors, text spacing,
 * indicator color and width, and a dot flag. Callers get a builder from the static
 * Builder(context) method, chain its setters and call build(), and the private constructor leaves
 * that as the only way to create a bean. The builder's color setters take color resource ids and
 * resolve them at once with the builder's context. The bean's own color setters store the int they
 * are given as it is.
 */
package com.lanvonix.shangxueyuan.common.bean;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.util.Dimen;

public class MagicIndicatorBean {
    private int    textSize;
    private int    normalColor;
    private int    selectedColor;
    private float  textSpace;
    private int    indicatorColor;
    private int    indicatorWidth;
    private boolean    showDot;

    private MagicIndicatorBean() {
    }

    public static MagicIndicatorBeanBuilder Builder(Context context) {
        return new MagicIndicatorBeanBuilder(context);
    }

    public int getTextSize() {
        return textSize;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public float getTextSpace() {
        return textSpace;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public static class MagicIndicatorBeanBuilder {
        /**
         * Defaults used when a setter is not called: size 16, white for all three colors, spacing
         * 30, width Dimen.DP20 and no dot.
         */
        private int    textSize      = 16;
        private int    normalColor   = Color.WHITE;
        private int    selectedColor = Color.WHITE;
        private float  textSpace     = 30;
        private int    indicatorColor   = Color.WHITE;
        private int    indicatorWidth   = Dimen.DP20;
        private boolean    showDot;

        /**
         * Used only to resolve color resource ids in the three color setters.
         */
        private Context mContext;

        private MagicIndicatorBeanBuilder(Context context) {
            mContext = context;
        }

        /**
         * Stored as given, with no conversion, unlike the indicator width.
         */
        public MagicIndicatorBeanBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public MagicIndicatorBeanBuilder setNormalColor(int normalColor) {
            // Resolved immediately, so the field holds that resource's color value rather than the
            // id itself, and the built bean never sees resource ids.
            this.normalColor = ContextCompat.getColor(mContext,normalColor);
            return this;
        }

        public MagicIndicatorBeanBuilder setSelectedColor(int selectedColor) {
            this.selectedColor = ContextCompat.getColor(mContext,selectedColor);
            return this;
        }

        public MagicIndicatorBeanBuilder setTextSpace(float textSpace) {
            this.textSpace = textSpace;
            return this;
        }

        public MagicIndicatorBeanBuilder setIndicatorColor(int indicatorColor) {
            this.indicatorColor = ContextCompat.getColor(mContext,indicatorColor);
            return this;
        }

        /**
         * Runs the argument through YXScreenUtil.dpToPx before storing it, whereas the Dimen.DP20
         * default is used as it is.
         */
        public MagicIndicatorBeanBuilder setIndicatorWidth(int indicatorWidth) {
            this.indicatorWidth = YXScreenUtil.dpToPx(indicatorWidth);
            return this;
        }

        public MagicIndicatorBeanBuilder setShowDot(boolean showDot) {
            this.showDot = showDot;
            return this;
        }

        /**
         * Each call creates a fresh bean from the builder's current values, so one builder can
         * yield several independent beans. Later builder changes do not alter beans that were
         * already built.
         */
        public MagicIndicatorBean build() {
            MagicIndicatorBean indicatorBean = new MagicIndicatorBean();
            indicatorBean.textSize = textSize;
            indicatorBean.normalColor = normalColor;
            indicatorBean.selectedColor = selectedColor;
            indicatorBean.textSpace = textSpace;
            indicatorBean.indicatorColor = indicatorColor;
            indicatorBean.indicatorWidth = indicatorWidth;
            indicatorBean.showDot = showDot;
            return indicatorBean;
        }

    }
}

/*
 * Holds the text size and three resolved colour values used by the tab views and the line
 * indicator. Instances are made only through the nested builder: Builder(context) seeds all four
 * values with the DEFAULT_ constants, each colour setter turns a colour resource id into a colour
 * value through the context at once, and build copies the current values into a new config that
 * has getters only.
 */
package com.lanvonix.shangxueyuan.abeijing.indicator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.lanvonix.shangxueyuan.R;

/**
 * 导航条统一 文字大小、未选中颜色、选中颜色
 * 指示器 颜色
 */
public class IndicatorConfig {
    /**
     * Text size in dp, applied with the dip unit by IndicatorTabView; the colour defaults below
     * are resource ids, meant for the builder setters and not for views directly.
     */
    public static final int DEFAULT_TEXT_SIZE = 16;
    public static final int DEFAULT_NORMAL_COLOR = R.color.color_111a38;
    public static final int DEFAULT_SELECTED_COLOR = R.color.color_5293f5;
    public static final int DEFAULT_INDICATOR_COLOR = R.color.color_5293f5;

    private IndicatorConfig() {

    }

    /**
     * Returns a new builder whose context resolves every colour resource id passed to it.
     */
    public static MagicIndicatorBeanBuilder Builder(@NonNull Context context) {
        return new MagicIndicatorBeanBuilder(context);
    }

    /**
     * The colour fields hold resolved colour values, not resource ids; the text size is the raw dp
     * number.
     */
    private int textSize;
    private int normalColor;
    private int selectedColor;
    private int indicatorColor;

    public int getTextSize() {
        return textSize;
    }


    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public static class MagicIndicatorBeanBuilder {

        private Context mContext;
        private int textSize;
        private int normalColor;
        private int selectedColor;
        private int indicatorColor;

        /**
         * Seeding through the setters resolves the default colours right away, so build gives
         * usable values even if no setter is called.
         */
        private MagicIndicatorBeanBuilder(@NonNull Context context) {
            this.mContext = context;
            this.setTextSize(DEFAULT_TEXT_SIZE);
            this.setNormalColor(DEFAULT_NORMAL_COLOR);
            this.setSelectedColor(DEFAULT_SELECTED_COLOR);
            this.setIndicatorColor(DEFAULT_INDICATOR_COLOR);
        }

        public MagicIndicatorBeanBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public MagicIndicatorBeanBuilder setNormalColor(int normalColor) {
            // Expects a colour resource id; ContextCompat.getColor throws
            // Resources.NotFoundException for a number that is not a valid colour id, such as an
            // already resolved colour value.
            this.normalColor = ContextCompat.getColor(this.mContext, normalColor);
            return this;
        }

        public MagicIndicatorBeanBuilder setSelectedColor(int selectedColor) {
            this.selectedColor = ContextCompat.getColor(this.mContext, selectedColor);
            return this;
        }

        public MagicIndicatorBeanBuilder setIndicatorColor(int indicatorColor) {
            this.indicatorColor = ContextCompat.getColor(this.mContext, indicatorColor);
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so the builder can be
         * changed and built again without altering earlier configs.
         */
        public IndicatorConfig build() {
            IndicatorConfig indicatorConfig = new IndicatorConfig();
            indicatorConfig.textSize = this.textSize;
            indicatorConfig.normalColor = this.normalColor;
            indicatorConfig.selectedColor = this.selectedColor;
            indicatorConfig.indicatorColor = this.indicatorColor;
            return indicatorConfig;
        }
    }

}

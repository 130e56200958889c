/*
 * Pairs a tab label with the Fragment it shows, plus an optional color or dot flag. Each of the
 * three constructors sets the name and fragment and at most one extra value, so color stays 0 and
 * showDot stays false unless given. The fragment has no setter, so it is fixed after construction,
 * while the name can change.
 */
package com.lanvonix.shangxueyuan.bean;

import android.support.v4.app.Fragment;

/**
 * 标签类
 */
public class IndicatorDO<T extends Fragment> {

    /**
     * 标签名称
     */
    private String name;

    /**
     * 当前标签显示界面
     */
    private T fragment;

    /**
     * Set only by the int constructor; otherwise 0.
     */
    private int color;

    private boolean showDot;

    public IndicatorDO(String name, T fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    public IndicatorDO(String name, T fragment, int color) {
        this.name = name;
        this.fragment = fragment;
        this.color = color;
    }

    public IndicatorDO(String name, T fragment, boolean showDot) {
        this.name = name;
        this.fragment = fragment;
        this.showDot = showDot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public T getFragment() {
        return fragment;
    }

    public int getColor() {
        return color;
    }

    public boolean isShowDot() {
        return showDot;
    }
}

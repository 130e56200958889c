/*
 * Pairs one tab title with its page fragment and a flag for the small red dot on that tab; the
 * navigator adapter reads the name and dot, and the pager adapter reads the fragment at the same
 * position.
 */
package com.lanvonix.shangxueyuan.abeijing.indicator;

import android.support.v4.app.Fragment;

/**
 * 每个子标签数据: 标题 -- 对应 fragment -- 是否显示小红点
 */
public class IndicatorData<T extends Fragment> {

    private String name;
    private T fragment;
    private boolean showDot;

    public IndicatorData() {
    }

    public IndicatorData(String name, T fragment) {
        // The two-argument form leaves the dot hidden.
        this(name, fragment, false);
    }

    public IndicatorData(String name, T fragment, boolean isShowDot) {
        this.name = name;
        this.fragment = fragment;
        this.showDot = isShowDot;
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

    public void setFragment(T fragment) {
        this.fragment = fragment;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public boolean isShowDot() {
        return showDot;
    }
}

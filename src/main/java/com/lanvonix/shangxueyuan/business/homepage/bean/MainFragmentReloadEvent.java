package com.lanvonix.shangxueyuan.business.homepage.bean;

/**
 * 描述：主fragment刷新event
 */
public class MainFragmentReloadEvent {
}

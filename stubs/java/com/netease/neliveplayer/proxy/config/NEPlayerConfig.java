// Stand-in for the NetEase live player SDK: settings of its player proxy.
package com.netease.neliveplayer.proxy.config;

/** Proxy settings (defaults only). */
public class NEPlayerConfig {
}

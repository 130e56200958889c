package com.lanvonix.shangxueyuan.business.homepage.message;

/**
 * EventBus event: the profile changed, so the research-circle page reloads.
 */
public class RefreshResearchCirclePage {
}

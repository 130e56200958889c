package com.lanvonix.shangxueyuan.business.homepage.message;

/**
 * EventBus event: a homework was corrected, so homework lists reload.
 */
public class RefreshHomeworkMessage {
}

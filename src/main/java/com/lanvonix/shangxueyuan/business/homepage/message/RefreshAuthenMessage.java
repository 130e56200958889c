package com.lanvonix.shangxueyuan.business.homepage.message;

/**
 * RxBus event posted after a password reset, so the phone verification screen closes too.
 */
public class RefreshAuthenMessage {
}

package com.lanvonix.shangxueyuan.business.homepage.message;

/**
 * EventBus event posted when the user cancels the update-download dialog.
 */
public class CancelDownloadMessage {
}

/*
 * Empty marker event that the scan processors post on RxBus after a failed request or a declined
 * dialog.
 */
package com.lanvonix.shangxueyuan.component.scan_code.bean;

public class ReStartScanEvent {
    //扫码结果不满足条件的时候，重启扫码发送这个实体类
}

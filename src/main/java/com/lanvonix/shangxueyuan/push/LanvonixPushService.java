/*
 * Adds no behavior to the SDK push service; it only gives the app its own subclass.
 */
package com.lanvonix.shangxueyuan.push;

import com.igexin.sdk.PushService;

public class LanvonixPushService extends PushService {
}

/*
 * Field-less signal; MyActiveFragment reloads its list when one arrives.
 */
package com.lanvonix.shangxueyuan.business.active.event;

public class ActiveRefreshListEvent {
}

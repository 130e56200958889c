/*
 * Carries no fields or behavior; an instance is its whole content.
 */
package com.lanvonix.shangxueyuan.business.active.event;

public class DismissFilterPopEvent {
}

/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.event;

public class ActFinishMemberAuditEvent {
}

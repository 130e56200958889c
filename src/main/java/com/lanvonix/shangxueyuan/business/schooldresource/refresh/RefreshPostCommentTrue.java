/*
 * Declares nothing, so an instance carries no data beyond its type.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class RefreshPostCommentTrue {
}

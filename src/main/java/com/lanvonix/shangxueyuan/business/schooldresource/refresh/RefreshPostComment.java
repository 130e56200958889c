/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class RefreshPostComment {
}

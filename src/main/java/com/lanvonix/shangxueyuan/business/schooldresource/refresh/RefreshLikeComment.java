/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class RefreshLikeComment {
}

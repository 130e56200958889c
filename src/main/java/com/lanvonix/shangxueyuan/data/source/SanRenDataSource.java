/*
 * Empty marker interface implemented by the repository and its local and remote data sources.
 */
package com.lanvonix.shangxueyuan.data.source;

public interface SanRenDataSource {
}

/*
 * Abstract RecyclerView adapter with no members of its own; subclasses implement the adapter's
 * abstract methods.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters.viewholders;

import android.support.v7.widget.RecyclerView;

public abstract class DiscoverBaseAdapter <E>extends RecyclerView.Adapter {
}

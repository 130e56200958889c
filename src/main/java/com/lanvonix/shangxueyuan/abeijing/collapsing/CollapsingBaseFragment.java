/*
 * Abstract base fragment that adds one refresh hook, which every collapsing section must
 * implement.
 */
package com.lanvonix.shangxueyuan.abeijing.collapsing;

import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;

public abstract class CollapsingBaseFragment extends YXBaseMvpFragment {
    public abstract void refresh();
}

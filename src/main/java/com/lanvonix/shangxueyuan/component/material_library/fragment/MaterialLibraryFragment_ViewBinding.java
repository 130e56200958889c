/*
 * Wires MaterialLibraryFragment to its inflated layout. It finds the list and the progress bar by
 * id, puts both empty-state views into mEmptyViews, and makes a tap on either of them call
 * showLoading. ButterKnife.bind in the fragment's onCreateView creates this class. unbind clears
 * the fragment's view fields and the click listeners, and it can succeed only once.
 */
package com.lanvonix.shangxueyuan.component.material_library.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.shangxueyuan.R;

public class MaterialLibraryFragment_ViewBinding implements Unbinder {
  private MaterialLibraryFragment target;

  private View emptyPlanetView;
  private View emptyTipView;

  @UiThread
  public MaterialLibraryFragment_ViewBinding(final MaterialLibraryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.result, "field 'recyclerview'", XRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.empty_planet, "method 'showLoading'");
    emptyPlanetView = view;
    // The debouncing listener ignores a repeat tap that arrives before the main thread has handled
    // the first one, so a double tap triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLoading();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_tip, "method 'showLoading'");
    emptyTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLoading();
      }
    });
    // The same two views are looked up again, so mEmptyViews holds the very views that carry the
    // showLoading listeners.
    target.mEmptyViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.empty_planet, "field 'mEmptyViews'"), 
        Utils.findRequiredView(source, R.id.empty_tip, "field 'mEmptyViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialLibraryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mProgressBar = null;
    target.mEmptyViews = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    emptyPlanetView.setOnClickListener(null);
    emptyPlanetView = null;
    emptyTipView.setOnClickListener(null);
    emptyTipView = null;
  }
}

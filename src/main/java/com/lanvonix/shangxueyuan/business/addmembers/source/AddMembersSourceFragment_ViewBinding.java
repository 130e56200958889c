/*
 * Binds AddMembersSourceFragment's row container and sends taps on the search view to clickSearch.
 * unbind clears both and throws if it is called a second time.
 */
package com.lanvonix.shangxueyuan.business.addmembers.source;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class AddMembersSourceFragment_ViewBinding implements Unbinder {
  private AddMembersSourceFragment target;

  /**
   * Keeps the search view so unbind can remove its listener.
   */
  private View view7f0900f9;

  public AddMembersSourceFragment_ViewBinding(final AddMembersSourceFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", LinearLayout.class);
    // Only a click is bound here, because the fragment has no field for the search view.
    view = Utils.findRequiredView(source, R.id.search, "method 'clickSearch'");
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    AddMembersSourceFragment target = this.target;
    // A repeated unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
  }
}

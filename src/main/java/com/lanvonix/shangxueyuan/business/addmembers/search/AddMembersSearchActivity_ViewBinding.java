/*
 * Binds the add-members search screen's widgets to fields of AddMembersSearchActivity and sends
 * clicks on six views to its handler methods, and unbind reverses both steps. The one-argument
 * constructor looks up views under the activity window's decor view, and the two-argument one
 * looks them up under any root it is given. Each clickable view is kept in a private field so
 * unbind can later detach its listener. A binding can be cleared only once, and a second unbind
 * call throws.
 */
package com.lanvonix.shangxueyuan.business.addmembers.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.SearchFrameView;

public class AddMembersSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. unbind sets this to null, and that null is also how a repeated
   * unbind is detected.
   */
  private AddMembersSearchActivity target;

  /**
   * Each of these six fields keeps one clickable view so unbind can clear its listener.
   * view7f090064 is the delete button, view7f0900fd the selection button, view7f090194 submit,
   * view7f090074 the mask, view7f0901a0 clear history and view7f09006a cancel.
   */
  private View view7f090064;

  private View view7f0900fd;

  private View view7f090194;

  private View view7f090074;

  private View view7f0901a0;

  private View view7f09006a;

  public AddMembersSearchActivity_ViewBinding(AddMembersSearchActivity target) {
    // The lookup covers the whole window, so the activity's content view must be set before this
    // runs, or the required-view lookups fail on missing ids.
    this(target, target.getWindow().getDecorView());
  }

  public AddMembersSearchActivity_ViewBinding(final AddMembersSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mSearchView'", EditText.class);
    // Uses findRequiredView then castView, rather than one typed lookup, because the untyped View
    // is also needed to attach the listener. The description string appears in the error if the id
    // is absent or the type does not match.
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'clickDelete'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", ImageButton.class);
    view7f090064 = view;
    // The debouncing listener drops a repeat click that comes right after another one, so a quick
    // double tap calls clickDelete only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    target.mArrowUp = Utils.findRequiredViewAsType(source, R.id.arrow_up, "field 'mArrowUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_people_button, "field 'mSelectStatus' and method 'seeSelectedMember'");
    target.mSelectStatus = Utils.castView(view, R.id.select_people_button, "field 'mSelectStatus'", Button.class);
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeSelectedMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'setSubmitClick'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.masked, "field 'mMasked' and method 'clickHideMasked'");
    target.mMasked = Utils.castView(view, R.id.masked, "field 'mMasked'", FrameLayout.class);
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHideMasked();
      }
    });
    target.mRemoveListView = Utils.findRequiredViewAsType(source, R.id.remove_members_list, "field 'mRemoveListView'", RecyclerView.class);
    target.mSearchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'mSearchHistory'", LinearLayout.class);
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.history_list_view, "field 'mHistoryListView'", ListView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.real_content, "field 'mSearchContent'", FrameLayout.class);
    target.mMemberContent = Utils.findRequiredViewAsType(source, R.id.member_content, "field 'mMemberContent'", SearchFrameView.class);
    // Cancel and clear history are bound only for clicks. The activity has no field for them, so
    // this binding alone holds the views.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    view7f09006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'clickClearHistory'");
    view7f0901a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearHistory();
      }
    });
  }

  @Override
  public void unbind() {
    AddMembersSearchActivity target = this.target;
    // A second unbind throws instead of doing nothing, which makes a double teardown visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer references its views, and any later use of these fields
    // in the activity throws NullPointerException.
    target.mSearchView = null;
    target.mDelete = null;
    target.mArrowUp = null;
    target.mSelectStatus = null;
    target.mSubmit = null;
    target.mMasked = null;
    target.mRemoveListView = null;
    target.mSearchHistory = null;
    target.mHistoryListView = null;
    target.mSearchContent = null;
    target.mMemberContent = null;

    // Each anonymous listener captures the activity as target, so removing them stops the views
    // from keeping the activity reachable.
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f0901a0.setOnClickListener(null);
    view7f0901a0 = null;
  }
}

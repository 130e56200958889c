/*
 * Connects AddMembersContainerFragment's view fields to layout views by id through ButterKnife's
 * Utils helpers. Clicks on the select-status button go to seeSelectedMember, clicks on the submit
 * button to clickSubmit and clicks on the mask to clickHideMasked, each through a
 * DebouncingOnClickListener. unbind clears every field and listener and throws if it is called a
 * second time.
 */
package com.lanvonix.shangxueyuan.business.addmembers.container;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class AddMembersContainerFragment_ViewBinding implements Unbinder {
  /**
   * This field holds the fragment until unbind and is null afterwards, which is how a repeated
   * unbind is detected.
   */
  private AddMembersContainerFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View selectPeopleClickView;

  private View submitClickView;

  private View maskedClickView;

  public AddMembersContainerFragment_ViewBinding(final AddMembersContainerFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is missing
    // or has the wrong type.
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mArrowUp = Utils.findRequiredViewAsType(source, R.id.arrow_up, "field 'mArrowUp'", ImageView.class);
    // A view that fills a field and also takes a click is looked up once. It is then cast for the
    // field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.select_people_button, "field 'mSelectStatus' and method 'seeSelectedMember'");
    target.mSelectStatus = Utils.castView(view, R.id.select_people_button, "field 'mSelectStatus'", Button.class);
    selectPeopleClickView = view;
    // The debouncing listener drops rapid repeat clicks, and seeSelectedMember adds its own 500 ms
    // check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeSelectedMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'clickSubmit'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    target.mSubmitArea = Utils.findRequiredView(source, R.id.submit_area, "field 'mSubmitArea'");
    target.mSubmitLine = Utils.findRequiredView(source, R.id.submit_line, "field 'mSubmitLine'");
    view = Utils.findRequiredView(source, R.id.masked, "field 'mMasked' and method 'clickHideMasked'");
    target.mMasked = Utils.castView(view, R.id.masked, "field 'mMasked'", FrameLayout.class);
    maskedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHideMasked();
      }
    });
    target.mRemoveListView = Utils.findRequiredViewAsType(source, R.id.remove_members_list, "field 'mRemoveListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddMembersContainerFragment target = this.target;
    // Clearing target first makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContent = null;
    target.mToolbar = null;
    target.mTitleView = null;
    target.mArrowUp = null;
    target.mSelectStatus = null;
    target.mSubmit = null;
    target.mSubmitArea = null;
    target.mSubmitLine = null;
    target.mMasked = null;
    target.mRemoveListView = null;

    // Removing the listeners stops these views from calling into the fragment once unbinding is
    // done.
    selectPeopleClickView.setOnClickListener(null);
    selectPeopleClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    maskedClickView.setOnClickListener(null);
    maskedClickView = null;
  }
}

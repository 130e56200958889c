/*
 * Shows the add-members source screen. On create it sets the host's title, and once the activity
 * exists it fills mListView with rows from AddMembersSourceFactory. On a search tap it opens the
 * search activity with the host's type, course id, group id and manager and audit flags.
 */
package com.lanvonix.shangxueyuan.business.addmembers.source;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.addmembers.base.AddMembersBaseFragment;
import com.lanvonix.shangxueyuan.business.addmembers.search.AddMembersSearchActivity;

import java.util.List;

public class AddMembersSourceFragment extends AddMembersBaseFragment {

  /**
   * Set by AddMembersSourceFragment_ViewBinding and null again after unbind.
   */
  LinearLayout mListView;

  public static AddMembersSourceFragment newInstance() {
    return new AddMembersSourceFragment();
  }

  public AddMembersSourceFragment() {
    super(R.layout.fragment_add_members_source);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If there is no host, no title is set.
    if (mHost != null) {
      mHost.setTitleText(AddMembersSourceFactory.getTitleText(mHost));
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after the view is bound, so mListView is available. With a null host or type the
    // factory returns an empty list and nothing is added.
    List<View> itemViews = AddMembersSourceFactory.getItemViews(mHost);
    for (View itemView : itemViews) {
      mListView.addView(itemView);
    }
  }

  void clickSearch() {
    // Does nothing when there is no host to read the values from.
    if (mHost == null) {
      return;
    }
    AddMembersSearchActivity.invoke(getActivity(), mHost.getAddMembersType(),
        mHost.getAddMembersCourseId(), mHost.getAddMembersGroupId(), mHost.isAddMembersManager(),
        mHost.isAddMembersAudit());
  }
}

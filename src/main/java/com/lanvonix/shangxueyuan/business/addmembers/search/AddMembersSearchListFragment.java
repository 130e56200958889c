/*
 * Provides the search-result version of the add-members list, reusing the parent fragment's list
 * view and view model with the tip view turned off. It is created through newInstance with a
 * source and a search flag in its arguments. Keywords arrive through goSearch and results are
 * reset with clearSearch.
 */
package com.lanvonix.shangxueyuan.business.addmembers.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSource;
import com.lanvonix.shangxueyuan.business.addmembers.list.AddMembersListFragment;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersListBaseAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;

public class AddMembersSearchListFragment extends AddMembersListFragment {

  /**
   * Values go in the arguments bundle rather than in fields, so they survive when the system
   * recreates the fragment.
   */
  static AddMembersSearchListFragment newInstance(AddMembersSource source) {
    AddMembersSearchListFragment fragment = new AddMembersSearchListFragment();
    Bundle args = new Bundle();
    args.putSerializable("source", source);
    args.putBoolean("search", true);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Left empty so that search results show no tip view.
   */
  @Override
  protected void initTipView() {
    // ignore
  }

  YXRecyclerView<UserInfoCardHelpBean, MembersListBaseAdapter.ViewHolder> getResultListView() {
    return mListView;
  }

  /**
   * The keyword is set first so that the refresh started next loads with it. Neither field is
   * null-checked here, so the view must already exist.
   */
  void goSearch(String value) {
    mViewModel.setSearchKeyword(value);
    mListView.autoRefresh();
  }

  /**
   * Both fields are null-checked, so this is safe to call before the view or view model exists.
   * The keyword is set to null before the list is reset.
   */
  void clearSearch() {
    if (mViewModel != null) {
      mViewModel.setSearchKeyword(null);
    }
    if (mListView != null) {
      mListView.reset();
    }
  }

  /**
   * Builds a full-width text row 44dp tall with 12dp start padding and vertically centred text,
   * showing the add-activity-manager tip.
   */
  public static AppCompatTextView getAddActManagerTipView(Context context) {
    AppCompatTextView tipView = new AppCompatTextView(context);
    ViewGroup.LayoutParams params =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimen.DP44);
    tipView.setLayoutParams(params);
    tipView.setPaddingRelative(Dimen.DP12, 0, 0, 0);
    tipView.setGravity(Gravity.CENTER_VERTICAL);
    tipView.setTextColor(ContextCompat.getColor(context, R.color.color_999fa7));
    tipView.setText(R.string.tip_add_act_manager);
    return tipView;
  }
}

/*
 * Looks up four views of CooperationHomePageActivity, stores them in its fields and wires the
 * tv_more click to onClickMoreInfo, following the Butter Knife Unbinder pattern. The one-argument
 * constructor searches the window's decor view. unbind clears the fields and the listener and may
 * run only once; a second call throws IllegalStateException.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CooperationHomePageActivity_ViewBinding implements Unbinder {
  private CooperationHomePageActivity target;

  private View mMoreView;

  public CooperationHomePageActivity_ViewBinding(CooperationHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CooperationHomePageActivity_ViewBinding(final CooperationHomePageActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired helpers throw IllegalStateException, naming the field in the
    // message, when the id is absent or the view has another type.
    target.mMemberTagView = Utils.findRequiredViewAsType(source, R.id.member_tag, "field 'mMemberTagView'", TextView.class);
    target.mInviteCodeGroupRangeView = Utils.findRequiredViewAsType(source, R.id.ll_inviteCode_groupRange, "field 'mInviteCodeGroupRangeView'", LinearLayout.class);
    target.mCoopIntroView = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mCoopIntroView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mCoopMoreView' and method 'onClickMoreInfo'");
    target.mCoopMoreView = Utils.castView(view, R.id.tv_more, "field 'mCoopMoreView'", TextView.class);
    // The view is kept so unbind can detach its click listener later.
    mMoreView = view;
    // DebouncingOnClickListener swallows repeat taps that arrive in quick succession, so
    // onClickMoreInfo runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreInfo();
      }
    });
  }

  @Override
  public void unbind() {
    CooperationHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberTagView = null;
    target.mInviteCodeGroupRangeView = null;
    target.mCoopIntroView = null;
    target.mCoopMoreView = null;

    mMoreView.setOnClickListener(null);
    mMoreView = null;
  }
}

/*
 * Binds the personal home page fragment's views and click handlers to a root view, and later
 * releases them. The constructor looks up each view by resource id, casts it to the expected
 * widget type and stores it in a field of the target fragment. Eight clickable views also get a
 * debouncing listener that forwards the tapped view to the fragment's click method. Those eight
 * views are kept in this object's own fields because unbind needs them to detach the listeners.
 * unbind may run once; a second call throws.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class PersonalHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private PersonalHomePageFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners; each is non-null from
   * construction until unbind.
   */
  private View collectionNumView;

  private View attentionView;

  private View userIconView;

  private View editView;

  private View backView;

  private View focusedNumView;

  private View fanNumView;

  private View cooperateGroupNumView;

  /**
   * Every lookup is a required one: if an id is absent from source, or the view is not of the
   * requested class, the lookup throws and the binding is left incomplete. The string argument
   * names the field or method for that error message.
   */
  public PersonalHomePageFragment_ViewBinding(final PersonalHomePageFragment target, View source) {
    this.target = target;

    target.tv_focusedNum = Utils.findRequiredViewAsType(source, R.id.tv_focusedNum, "field 'tv_focusedNum'", TextView.class);
    target.tv_fanNum = Utils.findRequiredViewAsType(source, R.id.tv_fanNum, "field 'tv_fanNum'", TextView.class);
    target.tv_cooperateGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_cooperateGroupNum, "field 'tv_cooperateGroupNum'", TextView.class);
    target.tv_collectionNum = Utils.findRequiredViewAsType(source, R.id.tv_collectionNum, "field 'tv_collectionNum'", TextView.class);
    // Views that are both stored in a fragment field and clickable are fetched untyped first, then
    // cast, so the same reference can also carry the listener.
    View collectionNumView = Utils.findRequiredView(source, R.id.LL_collectionNum, "field 'LL_collectionNum' and method 'click'");
    target.LL_collectionNum = Utils.castView(collectionNumView, R.id.LL_collectionNum, "field 'LL_collectionNum'", LinearLayout.class);
    this.collectionNumView = collectionNumView;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap calls click once. Every handler here calls the same click method, so the view passed in
    // is the only thing that tells them apart.
    collectionNumView.setOnClickListener(new DebouncingOnClickListener(

    ) {

      @Override
      public void doClick(View p0) {
        target. click(p0);
      }
    });
    target.tv_selfSignature = Utils.findRequiredViewAsType(source, R.id.tv_selfSignature, "field 'tv_selfSignature'", TextView.class);
    target.ll_isProfile = Utils.findRequiredViewAsType(source, R.id.ll_isProfile, "field 'll_isProfile'", LinearLayout.class);
    View attentionView = Utils.findRequiredView(source, R.id.rl_attention, "field 'rl_attention' and method 'click'");
    target.rl_attention = Utils.castView(attentionView, R.id.rl_attention, "field 'rl_attention'", RelativeLayout.class);
    this.attentionView = attentionView;
    attentionView.setOnClickListener(new DebouncingOnClickListener(

    ) {

      @Override
      public void doClick(View p0) {
        target. click(p0);
      }
    });
    target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    View userIconView = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'click'");
    target.ivUserIcon = Utils.castView(userIconView, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    this.userIconView = userIconView;
    userIconView.setOnClickListener(new DebouncingOnClickListener(

    ) {

      @Override
      public void doClick(View p0) {
        target. click(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tvUserTitle'", TextView.class);
    target.tvUserLabel = Utils.findRequiredViewAsType(source, R.id.tv_user_label, "field 'tvUserLabel'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvStageSubject = Utils.findRequiredViewAsType(source, R.id.tv_stage_subject, "field 'tvStageSubject'", TextView.class);
    View editView = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'click'");
    target.tv_edit = Utils.castView(editView, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    this.editView = editView;
    editView.setOnClickListener(new DebouncingOnClickListener(

    ) {

      @Override
      public void doClick(View p0) {
        target. click(p0);
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.LL_content, "field 'mContent'", LinearLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    // The last four click targets have no fragment field, so one local variable is reused and only
    // the listener and this object's field are set.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener(

    ) {

      @Override
      public void doClick(View p0) {
        target. click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_focusedNum, "method 'click'");
    focusedNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener(

    ) {

      @Override
      public void doClick(View p0) {
        target. click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_fanNum, "method 'click'");
    fanNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener(

    ) {

      @Override
      public void doClick(View p0) {
        target. click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_cooperateGroupNum, "method 'click'");
    cooperateGroupNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener(

    ) {

      @Override
      public void doClick(View p0) {
        target. click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalHomePageFragment target = this.target;
    // Reading target into a local first lets this.target be cleared before the fields are nulled;
    // a null here means unbind already ran, so the call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the view hierarchy.
    target.tv_focusedNum = null;
    target.tv_fanNum = null;
    target.tv_cooperateGroupNum = null;
    target.tv_collectionNum = null;
    target.LL_collectionNum = null;
    target.tv_selfSignature = null;
    target.ll_isProfile = null;
    target.rl_attention = null;
    target.iv_attention = null;
    target.tv_attention = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvUserTitle = null;
    target.tvUserLabel = null;
    target.tvSchoolName = null;
    target.tvStageSubject = null;
    target.tv_edit = null;
    target.mContent = null;
    target.fl_content = null;

    // Listeners are removed before the references are dropped, since each anonymous handler holds
    // the fragment and would keep it reachable from the view.
    collectionNumView.setOnClickListener(null);
    collectionNumView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    userIconView.setOnClickListener(null);
    userIconView = null;
    editView.setOnClickListener(null);
    editView = null;
    backView.setOnClickListener(null);
    backView = null;
    focusedNumView.setOnClickListener(null);
    focusedNumView = null;
    fanNumView.setOnClickListener(null);
    fanNumView = null;
    cooperateGroupNumView.setOnClickListener(null);
    cooperateGroupNumView = null;
  }
}

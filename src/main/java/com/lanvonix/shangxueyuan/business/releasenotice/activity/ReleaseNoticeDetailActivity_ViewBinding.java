/*
 * Binds fifteen view fields of ReleaseNoticeDetailActivity to views found by id and nulls them
 * again on unbind, following ButterKnife's Unbinder contract.
 */
package com.lanvonix.shangxueyuan.business.releasenotice.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasetask.view.JudgeNestedScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReleaseNoticeDetailActivity_ViewBinding implements Unbinder {
  private ReleaseNoticeDetailActivity target;

  public ReleaseNoticeDetailActivity_ViewBinding(ReleaseNoticeDetailActivity target) {
    // Searches the activity's whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseNoticeDetailActivity_ViewBinding(ReleaseNoticeDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an id is missing from source or
    // its view has another type, so the layout must hold all fifteen ids.
    target.fl_activity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'fl_activity'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field names and ids differ for some fields, such as viewPager on view_pager and
    // mRecyclerView on recycler.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", MagicIndicator.class);
    // voiceList is the VoiceView found under the id voiceView.
    target.voiceList = Utils.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceList'", VoiceView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.created = Utils.findRequiredViewAsType(source, R.id.created, "field 'created'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.receiptFlag = Utils.findRequiredViewAsType(source, R.id.receiptFlag, "field 'receiptFlag'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseNoticeDetailActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws, so unbind may be called
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views.
    target.fl_activity = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.viewPager = null;
    target.scrollView = null;
    target.magicIndicator = null;
    target.magicIndicatorTitle = null;
    target.voiceList = null;
    target.mRecyclerView = null;
    target.created = null;
    target.headImage = null;
    target.title = null;
    target.titleLayout = null;
    target.content = null;
    target.receiptFlag = null;
  }
}

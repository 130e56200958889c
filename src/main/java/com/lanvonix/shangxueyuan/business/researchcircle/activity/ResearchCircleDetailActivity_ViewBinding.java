/*
 * Binds views for ResearchCircleDetailActivity. The constructor looks up each view by id inside a
 * source view and assigns it to the matching activity field, and unbind sets all of those fields
 * back to null. Every lookup is required, so binding fails if the layout lacks an id or holds a
 * view of a different type, and the error names the field. Binding has to happen after the layout
 * is set, and unbind can run only once.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ResearchCircleDetailActivity_ViewBinding implements Unbinder {

    private ResearchCircleDetailActivity target;

    /**
     * The window's decor view is used as the search root, so the activity's content view must
     * already be set when this runs.
     */
    public ResearchCircleDetailActivity_ViewBinding(ResearchCircleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root that is searched. Fields are filled in the order listed, and the first
     * missing view stops binding, leaving the later fields unset.
     */
    public ResearchCircleDetailActivity_ViewBinding(ResearchCircleDetailActivity target, View source) {
        this.target = target;

        // The description string names the target field and appears in the error for a missing or
        // mistyped view. The field name can differ from the id: for example, mShareBut is bound to
        // iv_share_wechat.
        target.fl_activity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'fl_activity'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
        target.iv_self = Utils.findRequiredViewAsType(source, R.id.iv_self, "field 'iv_self'", ImageView.class);
        target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", RelativeLayout.class);
        target.mShareBut = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'mShareBut'", ImageView.class);
        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
        target.ry_recyclerImg = Utils.findRequiredViewAsType(source, R.id.ry_recyclerImg, "field 'ry_recyclerImg'", RelativeLayout.class);
        target.mRecyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerImg, "field 'mRecyclerViewImg'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.ry_button_like = Utils.findRequiredViewAsType(source, R.id.ry_button_like, "field 'ry_button_like'", RelativeLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", LinearLayout.class);
        target.user_info_card = Utils.findRequiredViewAsType(source, R.id.user_info_card, "field 'user_info_card'", UserInfoCardView.class);
        target.tv_followState = Utils.findRequiredViewAsType(source, R.id.tv_followState, "field 'tv_followState'", TextView.class);
    }

    @Override
    public void unbind() {
        ResearchCircleDetailActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of repeating
        // quietly, which enforces the once-only rule.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views, so those
        // references no longer keep the view tree alive after unbind.
        target.fl_activity = null;
        target.refreshLayout = null;
        target.toolbar = null;
        target.viewPager = null;
        target.magicIndicator = null;
        target.tv_title_center = null;
        target.iv_self = null;
        target.like = null;
        target.mShareBut = null;
        target.iv_like = null;
        target.comment = null;
        target.ry_recyclerImg = null;
        target.mRecyclerViewImg = null;
        target.iv_back = null;
        target.ry_button_like = null;
        target.tv_empty = null;
        target.user_info_card = null;
        target.tv_followState = null;
    }
}

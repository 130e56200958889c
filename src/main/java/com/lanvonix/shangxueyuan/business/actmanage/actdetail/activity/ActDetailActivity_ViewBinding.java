/*
 * Looks up each of the activity's views by resource id under a root view, stores them in the
 * activity's fields, and clears those fields again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails if the id is absent or the view is not of the given
 * class. The quoted field name is used in that error message. The bindings stay valid until
 * unbind, which may run only once.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.support.v4.view.ViewPager;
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null here means the bindings are already cleared.
     */
    private ActDetailActivity target;

    public ActDetailActivity_ViewBinding(ActDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content layout must
        // already be set when this constructor runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ActDetailActivity_ViewBinding(ActDetailActivity target, View source) {
        this.target = target;

        // Each call checks the view's class as well as its id, so a layout change to any of these
        // ids or view types makes binding fail here rather than later in the activity.
        target.fl_activity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'fl_activity'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
        target.iv_self = Utils.findRequiredViewAsType(source, R.id.iv_self, "field 'iv_self'", ImageView.class);
        target.iv_share_weChat = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'iv_share_weChat'", ImageView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_coverImagePath = Utils.findRequiredViewAsType(source, R.id.iv_coverImagePath, "field 'iv_coverImagePath'", ImageView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_statusDescription = Utils.findRequiredViewAsType(source, R.id.tv_statusDescription, "field 'tv_statusDescription'", TextView.class);
        target.tv_act_start_up = Utils.findRequiredViewAsType(source, R.id.tv_act_start_up, "field 'tv_act_start_up'", TextView.class);
        target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btn_bottom'", TextView.class);
        target.ry_button = Utils.findRequiredViewAsType(source, R.id.ry_button, "field 'ry_button'", RelativeLayout.class);
        target.tv_learn_more = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'tv_learn_more'", TextView.class);
        target.rl_act_member_empty = Utils.findRequiredViewAsType(source, R.id.rl_act_member_empty, "field 'rl_act_member_empty'", RelativeLayout.class);
        target.rl_upload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'rl_upload'", RelativeLayout.class);
        // Bound as a LinearLayout, so the activity field must have a type compatible with that
        // class.
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", LinearLayout.class);
        target.rl_sign_in_manage = Utils.findRequiredViewAsType(source, R.id.rl_sign_in_manage, "field 'rl_sign_in_manage'", RelativeLayout.class);
        target.tv_sign_in_manage = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_manage, "field 'tv_sign_in_manage'", TextView.class);
    }

    @Override
    public void unbind() {
        ActDetailActivity target = this.target;
        // A second unbind throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the guard above catches any repeat call.
        this.target = null;

        // Nulls every field set in the constructor, so the activity keeps no references to these
        // views after unbind.
        target.fl_activity = null;
        target.refreshLayout = null;
        target.toolbar = null;
        target.viewPager = null;
        target.magicIndicator = null;
        target.tv_title_center = null;
        target.iv_self = null;
        target.iv_share_weChat = null;
        target.iv_back = null;
        target.iv_coverImagePath = null;
        target.tv_description = null;
        target.tv_statusDescription = null;
        target.tv_act_start_up = null;
        target.btn_bottom = null;
        target.ry_button = null;
        target.tv_learn_more = null;
        target.rl_act_member_empty = null;
        target.rl_upload = null;
        target.tv_empty = null;
        target.rl_sign_in_manage = null;
        target.tv_sign_in_manage = null;
    }
}

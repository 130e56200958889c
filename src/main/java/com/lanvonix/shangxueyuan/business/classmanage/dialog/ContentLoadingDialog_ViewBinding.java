/*
 * Looks up a ContentLoadingDialog's image and message views in a source view, assigns them to the
 * dialog's fields, and clears those fields again on unbind.
 */
package com.lanvonix.shangxueyuan.business.classmanage.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ContentLoadingDialog_ViewBinding implements Unbinder {
    private ContentLoadingDialog target;

    public ContentLoadingDialog_ViewBinding(ContentLoadingDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has the wrong view type. The quoted
        // field name appears in the message.
        target.iv_dialog = Utils.findRequiredViewAsType(source, R.id.iv_dialog, "field 'iv_dialog'", ImageView.class);
        target.mTipView = Utils.findRequiredViewAsType(source, R.id.tv_content_loading_message, "field 'mTipView'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentLoadingDialog target = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_dialog = null;
        target.mTipView = null;
    }
}

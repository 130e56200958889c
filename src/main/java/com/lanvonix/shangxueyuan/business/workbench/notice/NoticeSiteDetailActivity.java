/*
 * Hosts NoticeSiteDetailFragment in a full-screen FrameLayout built in code. Static launchers pass
 * the notice id and, optionally, a model label as intent extras. The fragment reads both extras
 * from this activity's intent, so the keys used here must match the ones it reads.
 */
package com.lanvonix.shangxueyuan.business.workbench.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

public class NoticeSiteDetailActivity extends LanvonixBaseActivity {

    /**
     * This is the extra key for the optional label. The fragment reads the label under this same
     * constant.
     */
    static final String TITLE_IS_MODEL = "model";

    private NoticeSiteDetailFragment mFragment = NoticeSiteDetailFragment.newInstance();

    /**
     * Does nothing when context is null. Otherwise it starts the screen with only the id extra, so
     * the label shown later comes from the loaded notice.
     */
    public static void invoke(Context context, String id) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NoticeSiteDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument launcher, but it also passes the label. The fragment shows this
     * label before the request returns.
     */
    public static void invoke(Context context, String id, String model) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NoticeSiteDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra(TITLE_IS_MODEL, model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);

        FrameLayout fl = new FrameLayout(this);
        // The id is fixed so the fragment has a container without a layout file, and a fragment
        // restored after a re-creation finds it again.
        fl.setId(android.R.id.primary);
        fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(fl);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace is used instead of add so that the container holds a single fragment.
        ft.replace(fl.getId(), mFragment);
        ft.commit();
    }
}

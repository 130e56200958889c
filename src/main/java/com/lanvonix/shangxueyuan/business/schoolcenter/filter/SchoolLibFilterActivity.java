/*
 * Shows the filter fragment full screen, inside a frame built in code instead of a layout file.
 * Callers start it through invoke. invoke stores the AssetPageRequest as JSON under
 * "filter_params" and launches the activity for a result with request code 4706, so the calling
 * fragment receives the result in its own onActivityResult. onCreate adds the fragment only on a
 * fresh start.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;

public class SchoolLibFilterActivity extends LanvonixBaseActivity {
    /**
     * Each activity instance builds its own fragment, and on a fresh start onCreate replaces
     * the container's contents with it.
     */
    private SchoolLibFilterFragment mFragment = SchoolLibFilterFragment.newInstance();

    public static void invoke(Fragment fragment, AssetPageRequest requestParams) {
        // If the fragment is null, nothing is launched.
        if (fragment == null) return;
        Intent intent = new Intent(fragment.getActivity(), SchoolLibFilterActivity.class);
        intent.putExtra("filter_params", new Gson().toJson(requestParams));
        fragment.startActivityForResult(intent, 4706);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YXScreenUtil.setStatusBarTransparentBlackText(this);

        FrameLayout contentFrameLayout = new FrameLayout(SchoolLibFilterActivity.this);
        // A fragment transaction needs a container with an id. android.R.id.primary gives this
        // frame a stable one, so a fragment restored after recreation finds the same container.
        contentFrameLayout.setId(android.R.id.primary);
        contentFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentFrameLayout);
        // After recreation, the fragment manager reattaches the previous fragment itself, and
        // replacing it here would swap in a fresh one. In that case the new mFragment instance is
        // simply never added.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(contentFrameLayout.getId(), mFragment);
            transaction.commit();
        }
    }
}

/*
 * Hosts SearchFragment in a full-screen FrameLayout built in code. The invoke overloads put the
 * search type and optional category into the Intent that the fragment reads back in its onCreate.
 */
package com.lanvonix.shangxueyuan.business.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

public class SearchActivity extends LanvonixBaseActivity {
    private SearchFragment mFragment;

    public SearchActivity() {
        mFragment = SearchFragment.newInstance();
    }

    /**
     * The type defaults to 0 and the category to null; a null context starts nothing.
     */
    public static void invoke(Context context) { invoke(context, 0); }

    public static void invoke(Context context, int searchType) { invoke(context, searchType, null); }

    public static void invoke(Context context, int searchType, String searchCategory) {
        if (context == null) { return; }
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        // The category extra is written only when non-empty, so the fragment gets null from
        // getStringExtra otherwise.
        if (!TextUtils.isEmpty(searchCategory)) { intent.putExtra("search_category", searchCategory); }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);

        FrameLayout frameContainer = new FrameLayout(this);
        // The container needs an id for the fragment transaction below; android.R.id.primary
        // serves as that id.
        frameContainer.setId(android.R.id.primary);
        frameContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameContainer);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(frameContainer.getId(), mFragment);
        transaction.commit();
    }
}

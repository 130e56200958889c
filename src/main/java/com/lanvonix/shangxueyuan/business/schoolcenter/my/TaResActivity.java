/*
 * Hosts one fragment that shows resources published by another user. invoke starts the activity
 * with the teacher id as an intent extra. onCreate builds a full-screen container in code and
 * commits the fragment into it.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

public class TaResActivity extends LanvonixBaseActivity {
    private TaResFragment mFragment;

    public TaResActivity() {
        // Each activity instance creates its fragment up front. The replace in onCreate therefore
        // puts this new instance in the container even when a restored fragment is already there.
        mFragment = TaResFragment.getInstance();
    }

    public static void invoke(Context context, String currentTeacherId) {
        // A null context makes the call do nothing, and no activity starts.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TaResActivity.class);
        intent.putExtra("currentTeacherId", currentTeacherId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent before any content is set; the fragment later sets
        // its own status bar color.
        YXScreenUtil.setStatusBarTransparent(this);
        FrameLayout frameLayout = new FrameLayout(this);
        // The container is built in code, so it gets a fixed id for the fragment transaction to
        // target; a fragment restored after a re-creation finds it again.
        frameLayout.setId(android.R.id.primary);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(frameLayout.getId(), mFragment);
        ft.commit();
    }
}

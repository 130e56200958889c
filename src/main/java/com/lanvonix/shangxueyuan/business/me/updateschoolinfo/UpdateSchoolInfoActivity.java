/*
 * Hosts the school-info editing fragment in a full-screen FrameLayout built in code instead of a
 * layout file. After recreation, the fragment manager already holds the fragment under the
 * container id, so that instance is reused. Otherwise the fragment made in the constructor is
 * committed. Back presses go to the fragment, which decides whether to finish.
 */
package com.lanvonix.shangxueyuan.business.me.updateschoolinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

public class UpdateSchoolInfoActivity extends LanvonixBaseActivity {
    private UpdateSchoolInfoFragment mFragment;

    public UpdateSchoolInfoActivity() {
        mFragment = UpdateSchoolInfoFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // replace needs a container id, so the code-built FrameLayout is given a fixed one, found again on restore.
        frameLayout.setId(android.R.id.primary);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
        // Finding a fragment here means the activity was recreated, and adopting it keeps back
        // presses going to the fragment actually on screen.
        Fragment restored = getSupportFragmentManager().findFragmentById(frameLayout.getId());
        if (restored instanceof UpdateSchoolInfoFragment) {
            mFragment = (UpdateSchoolInfoFragment) restored;
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(frameLayout.getId(), mFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null) {
            mFragment.onBackPressed();
        }
    }
}

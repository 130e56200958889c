package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

/**
 * Hosts a single MyResFragment that fills the screen.
 */
public class MyResActivity extends LanvonixBaseActivity {

    private static final String KEY_CONTAINER_ID = "container_id";

    private MyResFragment mFragment;
    private int mContainerId;

    public MyResActivity() {
        mFragment = new MyResFragment();
    }

    public static void invoke(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, MyResActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YXScreenUtil.setStatusBarTransparent(this);
        // The content view is a bare FrameLayout built in code. It needs a generated id because
        // replace() finds the container by id.
        FrameLayout container = new FrameLayout(this);
        mContainerId = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTAINER_ID) : 0;
        if (mContainerId == 0) mContainerId = View.generateViewId();
        container.setId(mContainerId);
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setContentView(container);

        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(container.getId(), mFragment);
        tran.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }
}

package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

/**
 * Hosts a single MyResFragment that fills the screen.
 */
public class MyResActivity extends LanvonixBaseActivity {

    private MyResFragment mFragment;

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
        // The content view is a bare FrameLayout built in code. It needs an id because replace()
        // finds the container by id; a fixed one lets a restored fragment find it again.
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);

        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(container.getId(), mFragment);
        tran.commit();
    }
}

package com.lanvonix.shangxueyuan.business.tape;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;

public class TapeActivity extends LanvonixBaseActivity {

    /**
     * One fragment is created with the activity and placed into the code-built container in
     * onCreate.
     */
    private TapeFragment mFragment = TapeFragment.newInstance();

    public static void invoke(Context context) {
        invoke(context, TapeType.NOTICE);
    }

    /**
     * The tab goes in as a serializable extra under "type". TapeFragment.showTab reads the same
     * key, so both must change together.
     */
    public static void invoke(Context context, TapeType tab) {
        Intent intent = new Intent(context, TapeActivity.class);
        intent.putExtra("type", tab);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YXScreenUtil.setStatusBarTransparentBlackText(this);

        // The layout is built in code, so the container has no XML id. It gets a fixed one for the
        // fragment transaction to replace into, so restored fragments find their container.
        FrameLayout contentView = new FrameLayout(this);
        // noinspection ResourceType
        contentView.setId(android.R.id.primary);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentView);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(contentView.getId(), mFragment);
        transaction.commit();
    }
}

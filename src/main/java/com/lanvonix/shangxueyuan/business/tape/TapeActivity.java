package com.lanvonix.shangxueyuan.business.tape;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;

public class TapeActivity extends LanvonixBaseActivity {

    /**
     * One fragment is created with the activity and placed into the generated container in
     * onCreate.
     */
    private TapeFragment mFragment = TapeFragment.newInstance();

    private static final String KEY_CONTAINER_ID = "tape_container_id";

    private int mContainerId;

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

        // The layout is built in code, so the container has no XML id. generateViewId gives it a
        // unique one for the fragment transaction to replace into; it is kept across recreation so
        // restored fragments find their container.
        FrameLayout contentView = new FrameLayout(this);
        mContainerId = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        // noinspection ResourceType
        contentView.setId(mContainerId);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentView);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(contentView.getId(), mFragment);
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }
}

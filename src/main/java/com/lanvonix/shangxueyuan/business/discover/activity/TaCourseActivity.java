/*
 * Shows a TaCourseFragment in the fl_container of the shared a_base_view layout, under a back
 * button and a fixed title. invoke starts the screen with the teacher id stored under
 * "currentTeacherId".
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.discover.fragment.TaCourseFragment;

public class TaCourseActivity extends YXBaseMvpActivity {

    /**
     * The fragment is created together with the activity object, before onCreate runs, so each
     * activity instance gets its own fragment.
     */
    TaCourseFragment mFragment = TaCourseFragment.getInstance();
    private TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(TaCourseActivity.this);
        setContentView(R.layout.a_base_view);
        initView();
        // This must follow initView, which is where tv_title is looked up.
        tv_title.setText("TA的课程");
    }

    private void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_back.setOnClickListener(v -> finish());
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container, mFragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved;
        // the transaction is simply not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Needs an Activity, because startActivity is called on it directly without adding a new-task
     * flag.
     */
    public static void invoke(Activity context, String currentTeacherId) {
        Intent intent = new Intent(context, TaCourseActivity.class);
        intent.putExtra("currentTeacherId", currentTeacherId);
        context.startActivity(intent);
    }

}

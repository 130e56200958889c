/*
 * Shows a titled screen with a back button and one ActiveFragment placed in the layout's
 * container. invoke starts it and stores the teacher id as an intent extra. onCreate sets the
 * layout, looks up the views, installs the fragment and then sets the title.
 */
package com.lanvonix.shangxueyuan.business.active.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.active.fragment.ActiveFragment;

public class ActiveActivity extends YXBaseMvpActivity {

    private TextView tv_title;

    public static void invoke(Activity activity, String currentTeacherId) {
        Intent intent = new Intent(activity, ActiveActivity.class);
        intent.putExtra("currentTeacherId", currentTeacherId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.a_base_view);
        // initView must run before the title is set, because it is what assigns tv_title.
        initView();
        tv_title.setText("TA的活动");
    }

    private void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_back.setOnClickListener(v -> finish());

        initFragment();
    }

    private void initFragment() {
        ActiveFragment activeFragment = ActiveFragment.getInstance();
        // commitAllowingStateLoss does not throw if the state was already saved, but the
        // replacement may then be lost when the state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, activeFragment).commitAllowingStateLoss();
    }
}

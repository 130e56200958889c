/*
 * Hosts MyCooperationFragment inside the shared base layout, sets the screen title and wires the
 * back icon to close the screen.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.MyCooperationFragment;

public class MyCooperationActivity extends LanvonixBaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Created when the activity object is built, so onCreate only has to place it in the
     * container.
     */
    private MyCooperationFragment mFragment = MyCooperationFragment.newInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.a_base_view);

        // Must run before setText, because initView is where tv_title is looked up.
        initView();
        tv_title.setText("我的协作组");
    }

    /**
     * Expects a non-null context and starts the screen with no extras.
     */
    public static void invoke(Context context) {
        context.startActivity(new Intent(context, MyCooperationActivity.class));
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        iv_back.setOnClickListener(v -> {
            finish();
        });
        initFragment();
    }

    private void initFragment() {
        // commitAllowingStateLoss does not throw if the activity state was already saved, but a
        // transaction made then can be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, mFragment)
                .commitAllowingStateLoss();
    }
}

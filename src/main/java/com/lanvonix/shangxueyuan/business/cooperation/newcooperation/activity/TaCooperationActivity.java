/*
 * Shows another teacher's cooperation groups. The teacher id that invoke put in the intent is
 * passed to TaCooperationFragment.newInstance, and the fragment is placed in the shared base
 * layout under a fixed title.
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
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.TaCooperationFragment;

public class TaCooperationActivity extends YXBaseMvpActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TaCooperationFragment mFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.a_base_view);

        // Must come before setText, because initView assigns tv_title.
        initView();
        tv_title.setText("TA的协作组");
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
        // The fragment is built here because it needs the teacher id from the intent; if the extra
        // is missing, newInstance receives null.
        mFragment = TaCooperationFragment.newInstance(getIntent().getStringExtra("currentTeacherId"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, mFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Expects a non-null context; the teacher id travels under the currentTeacherId key that
     * initFragment reads.
     */
    public static void invoke(Context context, String currentTeacherId) {
        Intent intent = new Intent(context, TaCooperationActivity.class);
        intent.putExtra("currentTeacherId", currentTeacherId);
        context.startActivity(intent);
    }
}

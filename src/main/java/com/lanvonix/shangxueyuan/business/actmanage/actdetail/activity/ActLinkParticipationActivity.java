/*
 * Hosts one fragment for a course id passed in the starting intent, with a back button that
 * finishes the screen. invoke builds that intent, and onCreate reads the id before initView, so
 * the fragment is created with it.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActLinkParticipationFragment;

public class ActLinkParticipationActivity extends YXBaseMvpActivity {

    private ImageView iv_back;

    public static final String COURSE_ID = "courseId";
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_link_participation);
        // Null when the extra is absent; the value is passed unchanged to the fragment.
        courseId = getIntent().getStringExtra(COURSE_ID);
        initView();
    }

    public static void invoke(Context context, String courseId) {
        Intent intent = new Intent(context, ActLinkParticipationActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        context.startActivity(intent);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The same listener is attached again if initListener is called.
        iv_back.setOnClickListener(this::onClick);
        initFragment();
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in the container; commitAllowingStateLoss commits even after state
        // is saved, but the change can then be lost on restore.
        transaction.replace(R.id.fl_container, ActLinkParticipationFragment.getInstance(courseId))
                .commitAllowingStateLoss();
    }

    public void initListener() {
        iv_back.setOnClickListener(this::onClick);
    }

    /**
     * Only the back button is handled; other ids fall through with no effect.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

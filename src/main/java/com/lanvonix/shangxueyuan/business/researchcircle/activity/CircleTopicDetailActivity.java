/*
 * Shows the detail of one topic. invoke puts the brand and title strings into the Intent as
 * extras, and onCreate reads them back to build a CircleTopicDetailFragment that fills
 * fl_container. A page-browse entry is logged after that, and the back view just finishes the
 * screen.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.CircleTopicDetailFragment;
import com.lanvonix.shangxueyuan.util.AppUtils;

public class CircleTopicDetailActivity extends LanvonixBaseActivity {
    CircleTopicDetailFragment mFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_topic_detail);
        initView();
        // These keys must match the ones written in invoke. getStringExtra returns null for an
        // absent key, and that null is passed to the fragment unchanged.
        mFragment = CircleTopicDetailFragment.getInstance(getIntent().getStringExtra("CIRCLE_TOPIC_DETAIL_BRAND"),getIntent().getStringExtra("CIRCLE_TOPIC_DETAIL_TITLE"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).commitAllowingStateLoss();
        AppUtils.getBrowsePage("t_app/pages/topicdetail");
    }

    public static void invoke(Activity from, String brand,String title) {
        Intent in = new Intent(from, CircleTopicDetailActivity.class);
        in.putExtra("CIRCLE_TOPIC_DETAIL_BRAND",brand);
        in.putExtra("CIRCLE_TOPIC_DETAIL_TITLE",title);
        from.startActivity(in);
    }

    public void initView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}

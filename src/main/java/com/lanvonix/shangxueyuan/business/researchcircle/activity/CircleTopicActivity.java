/*
 * Hosts the topic list screen: onCreate inflates the layout and wires the back button to finish.
 * It then places a CircleTopicFragment into the fl_container slot and records a page-browse entry
 * through AppUtils. Other screens open it with invoke, which passes no extras.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.CircleTopicFragment;
import com.lanvonix.shangxueyuan.util.AppUtils;

public class CircleTopicActivity extends LanvonixBaseActivity {
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_topic);
        initView();
        initListeners();

        CircleTopicFragment circleTopicFragment = CircleTopicFragment.getInstance();
        // Using replace keeps a single fragment in fl_container. commitAllowingStateLoss lets the
        // transaction go through even if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, circleTopicFragment).commitAllowingStateLoss();
        AppUtils.getBrowsePage("t_app/pages/topiclist");
    }

    public static void invoke(Activity from) {
        Intent intent = new Intent(from, CircleTopicActivity.class);
        from.startActivity(intent);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
    }

    private void initListeners() {
        back.setOnClickListener(v -> onClick(v));
    }

    /**
     * Only the back view is routed here; any other id matches no case and does nothing.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

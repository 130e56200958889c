/*
 * Base screen for segment detail pages. It shows a title bar with a back button and up to four
 * right-side controls, and a container for the content fragment. onCreate sets the shared layout
 * and binds the title bar. All right-side controls start hidden, and subclasses make visible the
 * ones they need. Clicks on the back view, the right button view and the second right image are
 * routed to overridable hooks. Back finishes the activity by default.
 */
package com.lanvonix.shangxueyuan.business.active_step.segment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;

/**
 * Desc: 环节详情的 base Activity
 */
public class SegmentBaseActivity extends YXBaseMvpActivity {
    protected View v_back;
    protected TextView tv_segment_title;

    protected View v_right_btn;
    protected TextView tv_right_btn;

    protected ImageView iv_right_btn;
    protected ImageView iv_right_btn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.segment_detail_activity);

        initTitle();
    }

    /**
     * Only v_back, v_right_btn and iv_right_btn2 get click listeners here; tv_right_btn and
     * iv_right_btn are display-only unless a subclass wires them.
     */
    protected void initTitle() {
        v_back = findViewById(R.id.v_back);
        tv_segment_title = (TextView) findViewById(R.id.tv_segment_title);

        v_right_btn = findViewById(R.id.v_right_btn);
        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        iv_right_btn = (ImageView) findViewById(R.id.iv_right_btn);
        iv_right_btn2 = (ImageView) findViewById(R.id.iv_right_btn2);

        v_right_btn.setVisibility(View.GONE);
        tv_right_btn.setVisibility(View.GONE);
        iv_right_btn.setVisibility(View.GONE);
        iv_right_btn2.setVisibility(View.GONE);

        v_back.setOnClickListener(this::onClick);
        v_right_btn.setOnClickListener(this::onClick);
        iv_right_btn2.setOnClickListener(this::onClick);

    }

    public void onClick(View view) {
        // Ids not listed fall through with no action.
        switch (view.getId()) {
            case R.id.v_back:
                leftBtnClick();
                break;
            case R.id.v_right_btn:
                rightBtnClick();
                break;
            case R.id.iv_right_btn2:
                rightBtn2Click();
                break;
        }
    }

    protected void leftBtnClick() {
        finish();
    }

    /**
     * Empty by default; subclasses override it to handle the right button.
     */
    protected void rightBtnClick() {

    }

    protected void rightBtn2Click() {

    }


    /**
     * Replaces whatever fragment is in the container, so calling it again swaps the content.
     */
    protected void loadContentFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_segment_detail_container, fragment);
        transaction.commit();
    }


}

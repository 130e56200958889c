/*
 * Hosts an ActSettingListFragment for one course, with a title chosen by the type extra and a back
 * button as its only control. The fragment is built from courseId and type in initView and placed
 * into fl_container. The activity keeps no other state.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActSettingListFragment;

/**
 * @desc 设置管理员/主持人的列表
 */
public class ManagerSettingListActivity extends YXBaseMvpActivity implements View.OnClickListener {


    private ImageView iv_back;
    private TextView tv_title;

    private long courseId;
    private int type;

    /**
     * These have the same values as ManagerSettingActivity's constants: 0 for manager and 1 for
     * host. ManagerSettingSearchActivity compares against these copies.
     */
    public final static int SETTING_MANAGER = 0;
    public final static int SETTING_HOST = 1;
    private ActSettingListFragment mResultFragment;

    public static void invoke(Context context,long courseId, int type) {
        Intent intent = new Intent(context, ManagerSettingListActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_manager_setting_list_activity);
        courseId = getIntent().getLongExtra("courseId", 0);
        // A missing type falls back to 0, which gives the manager title.
        type = getIntent().getIntExtra("type", 0);
        initView();
        initListeners();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Any type other than 0 or 1 leaves the layout's own title text.
        if(type == SETTING_HOST){
            tv_title.setText("教研员");
        }else if (type == SETTING_MANAGER){
            tv_title.setText("管理员");
        }
        // replace swaps whatever fragment sits in fl_container for this new one.
        // commitAllowingStateLoss lets the commit go ahead even after state was saved, but then
        // that transaction is not kept in the saved state.
        mResultFragment = ActSettingListFragment.getInstance(courseId, type);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, mResultFragment)
                .commitAllowingStateLoss();
    }

    private void initListeners() {
        // Only the back button is wired, and onClick ignores every other view id.
        iv_back.setOnClickListener(this::onClick);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the entry screen for setting a course's managers or hosts. It picks the title, search
 * hint, icon and label from the type extra. Tapping the detail row opens
 * ManagerSettingListActivity, and tapping the search field opens ManagerSettingSearchActivity;
 * each is given the same courseId and type. The screen registers on the RxBus in onCreate and
 * unregisters in onDestroy. It closes itself when an ActFinishSettingEvent arrives on the main
 * thread.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActFinishSettingEvent;

/**
 * @desc 设置主持人和设置管理员的activity
 */
public class ManagerSettingActivity extends YXBaseMvpActivity implements View.OnClickListener {


    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_search;
    private LinearLayout ll_detail;
    private ImageView iv_type_icon;
    private TextView iv_type_name;

    /**
     * These are read from the launching intent in onCreate and passed on unchanged to the list and
     * search screens.
     */
    private long courseId;
    private int type;

    /**
     * These are the values of type: 0 selects manager setup and 1 selects host setup. Any other
     * value leaves the layout's default texts in place.
     */
    public final static int SETTING_MANAGER = 0;
    public final static int SETTING_HOST = 1;

    /**
     * Starts this screen with the two extras onCreate reads, so the keys must stay "courseId" and
     * "type".
     */
    public static void invoke(Context context,long courseId, int type) {
        Intent intent = new Intent(context, ManagerSettingActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_manager_setting_activity);
        courseId = getIntent().getLongExtra("courseId", 0);
        // A missing extra gives type 0, so the screen falls back to manager mode.
        type = getIntent().getIntExtra("type", 0);
        initView();
        initListeners();
        // This is paired with unregister in onDestroy, and only while registered can onEvent close
        // this screen.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        et_search = findViewById(R.id.et_search);
        ll_detail = findViewById(R.id.ll_detail);
        iv_type_icon = findViewById(R.id.iv_type_icon);
        iv_type_name = findViewById(R.id.iv_type_name);
        if (type == SETTING_HOST) {
            tv_title.setText("设置主持人");
            et_search.setHint("教研员姓名或手机");
            iv_type_icon.setImageResource(R.drawable.icon_act_host_setting);
            iv_type_name.setText("教研员");
        } else if (type == SETTING_MANAGER) {
            tv_title.setText("设置管理员");
            et_search.setHint("管理员姓名或手机");
            iv_type_icon.setImageResource(R.drawable.icon_act_manager_setting);
            iv_type_name.setText("管理员");
        }
        // The box cannot take focus, so a tap opens no keyboard here. The tap reaches onClick
        // instead, which opens the search screen.
        et_search.setCursorVisible(false);
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
    }

    private void initListeners() {
        // Each listener forwards to onClick, where one switch on the view id dispatches all three
        // taps.
        iv_back.setOnClickListener(this::onClick);
        ll_detail.setOnClickListener(this::onClick);
        et_search.setOnClickListener(this::onClick);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_detail:
                // Hands on the same course and type, so the list matches this screen's mode.
                ManagerSettingListActivity.invoke(this, courseId, type);
                break;
            case R.id.et_search:
                ManagerSettingSearchActivity.invoke(this,courseId, type);
                break;
            default:
                break;
        }
    }
    /**
     * ThreadMode.MAIN runs finish() on the main thread. Any non-null event closes this page, so
     * another screen can close it by posting the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActFinishSettingEvent event) {
        if (event != null) {
            //界面销毁
            finish();
        }
    }
}

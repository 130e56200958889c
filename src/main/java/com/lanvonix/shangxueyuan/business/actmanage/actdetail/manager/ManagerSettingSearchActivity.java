/*
 * Search screen for picking hosts or managers. The user types a keyword and presses Enter, and the
 * trimmed keyword goes to an ActSettingSearchFragment built for the same course and type. A hint
 * line under the box says which users may be chosen in the current mode. Cancel just finishes the
 * activity.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActSettingSearchFragment;

/**
 * @desc 设置主持人和设置管理员的搜索activity
 */
public class ManagerSettingSearchActivity extends YXBaseMvpActivity implements View.OnClickListener {


    private TextView tv_cancel;
    private ClearableEditTextWithIcon et_search;
    private ActSettingSearchFragment mResultFragment;

    private TextView tv_hint;

    /**
     * These are read from the intent before initView runs, because initView needs type for the
     * hint and both values for the fragment.
     */
    private long courseId;
    private int type;

    public static void invoke(Context context,long courseId, int type) {
        Intent intent = new Intent(context, ManagerSettingSearchActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_manager_search_activity);
        courseId = getIntent().getLongExtra("courseId", 0);
        type = getIntent().getIntExtra("type", 0);
        initView();
        initListeners();
    }

    private void initView() {
        et_search = findViewById(R.id.et_search);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_hint = findViewById(R.id.tv_hint);
        // Sets the search icon and the clear button's image on the custom edit text.
        et_search.setIconResource(R.mipmap.icon_act_square_serach);
        et_search.setDeleteImage(R.mipmap.icon_cooperationnick_delete);

        // Compares against ManagerSettingListActivity's constants, so 1 shows the host rule and 0
        // shows the manager rule.
        if (type == ManagerSettingListActivity.SETTING_HOST) {
            tv_hint.setText("*仅可将教研员用户设置为主持人");
        } else if (type == ManagerSettingListActivity.SETTING_MANAGER) {
            tv_hint.setText("*仅可将管理员身份的用户设置为管理员");
        }
        // The fragment is kept in a field because the key listener calls search on it later.
        mResultFragment = ActSettingSearchFragment.getInstance(courseId, type);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, mResultFragment)
                .commitAllowingStateLoss();
    }

    private void initListeners() {
        tv_cancel.setOnClickListener(this::onClick);
        // Enter produces both a down and an up event, and testing ACTION_UP runs the search once
        // per press. Returning false leaves the key to the edit text's default handling.
        et_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                // The keyboard is hidden even when the keyword turns out empty.
                KeyboardUtils.hideSoftInput(this);
                String keyword = et_search.getText().toString().trim();
                // Blank or whitespace-only input trims to "" and makes no search call. For
                // example, "  li " is sent as "li".
                if (!TextUtils.isEmpty(keyword)) {
                    mResultFragment.search(keyword);
                }
            }
            return false;
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }
}

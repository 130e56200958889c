/*
 * Shows the user's activity history in an ActiveHistoryFragment and offers a filter dialog with
 * three scopes. Choosing an item maps its position to a scope string and passes that to the
 * fragment through setFilter. The dialog reopens with the current position marked.
 */
package com.lanvonix.shangxueyuan.business.active.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.active.fragment.ActiveHistoryFragment;
import com.lanvonix.shangxueyuan.customerviews.MyActiveFilterDialog;

public class ActiveHistoryActivity extends YXBaseMvpActivity {

    private ImageView iv_back;
    private ImageView iv_filter;

    private ActiveHistoryFragment mFragment;
    private MyActiveFilterDialog mFilterDialog;
    /**
     * Scope sent to the fragment; it starts as "all", which matches filterPosition's default of 0.
     */
    private String mListScope = "all";
    public View line_vertical;
    /**
     * Index of the last applied filter item. It is used to skip repeated selections and to mark
     * the current item when the dialog opens.
     */
    private int filterPosition;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_history);
        initView();
        initListener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_filter = findViewById(R.id.iv_filter);
        line_vertical = findViewById(R.id.line_vertical);

        // The filter dialog is built before the fragment exists, but its listener reads mFragment
        // only when an item is chosen, and by then initFragment has set it.
        initFilterView();

        initFragment();
    }

    private void initFragment() {
        mFragment = new ActiveHistoryFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).commitAllowingStateLoss();
    }

    private void initFilterView() {
        if (mFilterDialog == null) {
            mFilterDialog = new MyActiveFilterDialog(this);
            mFilterDialog.setItemName("全部", "我发布的", "我参与的");
            mFilterDialog.setClickListener((position) -> {
                mFilterDialog.dismiss();

                // Choosing the item that is already active only closes the dialog and does not
                // refilter.
                if (filterPosition == position) {
                    return;
                }
                filterPosition = position;
                // Position 0 maps to "all", 1 to "created" and 2 to "joined", so picking position
                // 1 sends "created". Any other position is recorded, but the previous scope is
                // kept and sent again.
                switch (position) {
                    case 0:
                        mListScope = "all";
                        break;
                    case 1:
                        mListScope = "created";
                        break;
                    case 2:
                        mListScope = "joined";
                        break;
                    default:
                        break;
                }
                mFragment.setFilter(mListScope);
            });
        }
    }

    public void initListener() {
        iv_back.setOnClickListener(view -> onClick(view));
        iv_filter.setOnClickListener(view -> onClick(view));
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filter:
                if (mFilterDialog == null) {
                    initFilterView();
                }
                mFilterDialog.show(filterPosition);

                break;
        }

    }

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, ActiveHistoryActivity.class));
    }


}

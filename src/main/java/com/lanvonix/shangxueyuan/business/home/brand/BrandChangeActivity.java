/*
 * Shows a list of brands passed in as a JSON string and lets the user switch to one of them.
 * invoke starts the screen for a result and puts the JSON under the "data" extra. onCreate parses
 * that extra into mBrandList and fills the adapter. A tap on a row hands that brand's name and API
 * domain to BrandChangeViewModel, which reports success through a LiveData that showBrandResult
 * observes; showBrandResult then returns ACTION_RESPONSE_CHANGE with a true "data" extra and
 * closes the screen.
 */
package com.lanvonix.shangxueyuan.business.home.brand;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.business.workbench.BrandListDialog;

import java.util.List;

/**
 * Description:切换品牌
 */
public class BrandChangeActivity extends LanvonixBaseActivity {
    /**
     * Request code used by invoke. The answer comes back with ACTION_RESPONSE_CHANGE as its result
     * code, not RESULT_OK.
     */
    public static final int ACTION_REQUEST_CHANGE = 0x1262;
    public static final int ACTION_RESPONSE_CHANGE = 0x17BA;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.brand_list)
    ListView mListView;

    private BrandChangeViewModel mViewModel;
    private BrandListDialog.ChangeBrandAdapter mAdapter;
    private List<PublishBrandVO> mBrandList;

    /**
     * Does nothing for a null activity. data is expected to be a JSON array of PublishBrandVO
     * objects, in the form onCreate parses.
     */
    public static void invoke(Activity mActivity, String data) {
        if (mActivity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, BrandChangeActivity.class);
        intent.putExtra("data", data);
        mActivity.startActivityForResult(intent, ACTION_REQUEST_CHANGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.activity_change_brand);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> finish());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mViewModel = ViewModelProviders.of(this).get(BrandChangeViewModel.class);
        // Only a true value has an effect, because showBrandResult ignores false.
        mViewModel.getChangeBrandLive().observe(this, aBoolean -> showBrandResult(aBoolean));
        mAdapter = new BrandListDialog.ChangeBrandAdapter(this, R.layout.item_change_brand);
        mListView.setAdapter(mAdapter);
        // Row positions index mBrandList directly. This matches the adapter because showBrandList
        // fills the adapter from the same list, in the same order.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (!YXNetWorkUtil.isNetworkAvailable()) {
                YXToastUtil.showToast("您的网络不是很给力，请您稍后再试");
                return;
            }
            PublishBrandVO vo = mBrandList.get(position);
            // False means no request was made, because the domain was empty or is already the
            // current one, so the screen just closes without a result. True leaves the screen open
            // until the view model answers.
            if (!mViewModel.checkAndChangeBrand(vo.getBrand(), vo.getApiDomain())) {
                finish();
            }
        });

        // With no extra or an empty string, showBrandList is never called, so the list stays empty
        // and no toast appears.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            mBrandList = new Gson().fromJson(data, new TypeToken<List<PublishBrandVO>>() {
            }.getType());
            showBrandList(mBrandList);
        }
    }

    /**
     * Shows a toast instead of rows when the list is null or empty, for example when the JSON is
     * "[]".
     */
    private void showBrandList(List<PublishBrandVO> tabs) {
        if (mAdapter == null || tabs == null || tabs.isEmpty()) {
            YXToastUtil.showToast("暂无数据。");
        } else {
            mAdapter.addAll(tabs);
        }
    }

    private void showBrandResult(boolean result) {
        if (!result) {
            return;
        }
        // This extra is the only signal the caller gets that the switch was confirmed.
        Intent intent = new Intent();
        intent.putExtra("data", true);
        setResult(ACTION_RESPONSE_CHANGE, intent);
        finish();
    }
}

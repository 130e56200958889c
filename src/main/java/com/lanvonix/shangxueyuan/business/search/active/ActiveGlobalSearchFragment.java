/*
 * Activity tab of global search, supplying the base search fragment with its view model, its list
 * adapter and its empty-state text.
 */
package com.lanvonix.shangxueyuan.business.search.active;

import android.arch.lifecycle.ViewModelProviders;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.adapter.ActiveSquareAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.search.base.BaseGlobalSearchFragment;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;

/**
 * 搜索活动
 */
public class ActiveGlobalSearchFragment extends BaseGlobalSearchFragment<ActiveGlobalSearchViewModel, ActiveBean, ActiveSquareAdapter.ViewHolder> {

    /**
     * Builds the fragment and hands the keyword, type and category to the base class through
     * instanceData.
     */
    public static ActiveGlobalSearchFragment newInstance(String keyword, String searchType, String searchCategory) {
        ActiveGlobalSearchFragment fragment = new ActiveGlobalSearchFragment();
        fragment.instanceData(fragment, keyword, searchType, searchCategory);
        return fragment;
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so each instance gets its own view model.
        mViewModel = ViewModelProviders.of(this).get(ActiveGlobalSearchViewModel.class);
    }

    @Override
    public YXRecyclerAdapter<ActiveBean, ActiveSquareAdapter.ViewHolder> initAdapter() {
        // The keyword is read once here, so the adapter keeps the keyword it was created with.
        return new ActiveGlobalSearchAdapter(R.layout.active_item_square_coop, getKeyword());
    }

    @Override
    public String initEmptyText() {
        // Shown when no activities match.
        return "暂无对应的活动";
    }

}

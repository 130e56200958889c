/*
 * Search tab that lists cooperation groups. It wires the shared search fragment to the cooperation
 * group view model and adapter and gives the empty-list text.
 */
package com.lanvonix.shangxueyuan.business.search.coop;

import android.arch.lifecycle.ViewModelProviders;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListAdapter;
import com.lanvonix.shangxueyuan.business.search.base.BaseGlobalSearchFragment;
import com.lanvonix.shangxueyuan.business.search.bean.CoopBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;

/**
 * Description: 搜索模块，协作组
 */
public class CoopGlobalSearchFragment extends BaseGlobalSearchFragment<CoopGlobalSearchViewModel, CoopBean, CooperationListAdapter.ViewHolder> {

    /**
     * Arguments must be set through instanceData before the fragment is attached, so onCreate can
     * read them.
     */
    public static CoopGlobalSearchFragment newInstance(String keyword, String uuid, String jsonResp) {
        CoopGlobalSearchFragment fragment = new CoopGlobalSearchFragment();
        fragment.instanceData(fragment, keyword, uuid, jsonResp);
        return fragment;
    }

    @Override
    public void initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it lives through
        // configuration changes.
        mViewModel = ViewModelProviders.of(this).get(CoopGlobalSearchViewModel.class);
    }

    @Override
    public YXRecyclerAdapter<CoopBean, CooperationListAdapter.ViewHolder> initAdapter() {
        // getKeyword is already set here, because the base onCreate passes the arguments before it
        // builds the list.
        return new CoopGlobalSearchAdapter(R.layout.item_cooperation_list_global_search, getKeyword());
    }

    @Override
    public String initEmptyText() {
        return "暂无对应的协作组";
    }


}

/*
 * Shows a TaCoopBean list inside the shared global-search fragment, with pull-to-refresh. The base
 * class creates the fragment state and owns mListView and mViewModel. This class supplies the
 * pieces the base asks for: a TaCoopGlobalViewModel, a TaCooperationAdapter with the global-search
 * item layout, a 12dp top spacing and an empty-state text.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.bean.TaCoopBean;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.TaCooperationAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.TaCoopGlobalViewModel;
import com.lanvonix.shangxueyuan.business.search.base.BaseGlobalSearchFragment;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;

public class TaCooperationFragment extends BaseGlobalSearchFragment<TaCoopGlobalViewModel, TaCoopBean, CooperationListAdapter.ViewHolder> {

    public static TaCooperationFragment newInstance(String keyword) {
        TaCooperationFragment fragment = new TaCooperationFragment();
        // Hands the keyword to the base class's instanceData, with the other two arguments left
        // null and empty.
        fragment.instanceData(fragment,keyword,null,"");
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refresh is wired only if mListView is already set when onCreate runs; otherwise this
        // step is skipped.
        if(mListView!=null){
            mListView.setEnableRefresh(true);
            mListView.setOnRefreshListener(refreshLayout -> {
                // Refresh mode is set before the search request so that the request runs in
                // refresh mode.
                mViewModel.setRefreshMode();
                mViewModel.requestDataSearch();
            });
        }
    }

    @Override
    public void initViewModel() {
        // The ViewModel is scoped to this fragment, so it survives configuration changes of this
        // fragment only.
        mViewModel =  ViewModelProviders.of(this).get(TaCoopGlobalViewModel.class);
    }

    @Override
    public YXRecyclerAdapter<TaCoopBean, CooperationListAdapter.ViewHolder> initAdapter() {
        return new TaCooperationAdapter(R.layout.item_cooperation_list_global_search);
    }

    @Override
    public int showListViewSpacingTop() {
        return Dimen.DP12;
    }

    @Override
    public String initEmptyText() {
        return "TA还未加入过协作组";
    }
}

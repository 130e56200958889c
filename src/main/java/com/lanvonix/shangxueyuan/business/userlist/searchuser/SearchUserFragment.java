/*
 * Runs a user search inside CoopListFragment's list screen. newInstance stores the keyword, a uuid
 * and optional pre-fetched JSON content as arguments, and getViewModel passes them to
 * SearchUserViewModel. gotoMembersList then turns off pull-to-refresh, gives the keyword to the
 * adapter and loads the first page. That load uses a page parsed from the content when one is
 * waiting, and asks the server only when none is.
 */
package com.lanvonix.shangxueyuan.business.userlist.searchuser;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.business.userlist.coop.CoopListFragment;

/**
 * 用户搜索
 */
public class SearchUserFragment extends CoopListFragment {
    /**
     * Stays null until getViewModel has run. gotoMembersList and refreshMemberListsData
     * dereference it.
     */
    private SearchUserViewModel mViewModel;

    public static SearchUserFragment newInstance(String keyword, String uuid, String content) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", PageType.TYPE_GLOBAL_SEARCH_USER);
        args.putString("search_keyword", keyword);
        args.putString("search_uuid", uuid);
        args.putString("search_content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SearchUserViewModel getViewModel() {
        // Every call reapplies the arguments, including parsing the content JSON again, on the
        // view model scoped to this fragment.
        mViewModel = ViewModelProviders.of(this).get(SearchUserViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String keyword = arguments.getString("search_keyword");
            String uuid = arguments.getString("search_uuid");
            String content = arguments.getString("search_content");
            mViewModel.setRequestParams(keyword, uuid, content);
        }
        return mViewModel;
    }

    @Override
    protected void autoRefreshListView() {
        // 不自动刷新列表
    }

    @Override
    protected int getEmptyBg() {
        // When detached there is no context to resolve a colour, so the parent's value is
        // returned.
        if (getContext() == null) {
            return super.getEmptyBg();
        }
        return ContextCompat.getColor(getContext(), R.color.color_f8f8f8);
    }

    @Override
    protected void gotoMembersList() {
        setAdapterFollowChangeListener();
        mAdapter.setKeyword(mViewModel.getKeyword());
        // With pull-to-refresh off, the results come from this single initial load.
        mListView.setEnableRefresh(false);
        refreshMemberListsData();
    }

    @Override
    protected void refreshMemberListsData() {
        // Without a network, the list's loading state is finished and a toast is shown. A cached
        // page is left untouched for a later call.
        if (!YXNetWorkUtil.isNetworkAvailable()) {
            mListView.finish();
            YXToastUtil.showToast("您的网络不是很给力，请您稍后再试");
            return;
        }
        // The cached page is consumed on first use, so any later refresh goes to the server.
        if (mViewModel.hasReadyUserData()) {
            // 设置缓存数据
            mViewModel.setReadyUserData();
        } else {
            // 重新请求数据
            mViewModel.refreshUserList();
        }
    }

    @Override
    protected String getEmptyText() {
        return "暂无对应的用户";
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }
}

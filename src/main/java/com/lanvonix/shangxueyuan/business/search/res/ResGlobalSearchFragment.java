/*
 * Resource tab of the global search, built on the school library page with search mode switched
 * on. newInstance packs the search inputs into the fragment arguments, and initData reads them
 * back and passes the prefilled content and the stats fields to the view model. The filter request
 * is built from the keyword and uuid. After each list is shown, a search stat is reported when the
 * view model is in request mode and has a category.
 */
package com.lanvonix.shangxueyuan.business.search.res;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibPageFragment;
import com.lanvonix.shangxueyuan.business.search.ResultViewModel;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.List;

public class ResGlobalSearchFragment extends SchoolLibPageFragment {

    /**
     * Same object as mViewModel, typed as the resource search view model so its extra setters and
     * getters can be called.
     */
    protected ResGlobalSearchViewModel mResGlobalSearchViewModel;
    private String mUuid;

    public static ResGlobalSearchFragment newInstance(boolean isSearchMode, String keyword, String mUuid, String mData, String searchCategory, boolean searchAssociation) {

        ResGlobalSearchFragment fragment = new ResGlobalSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSearchMode", isSearchMode);
        bundle.putString("search_keyword", keyword);
        bundle.putString("search_uuid", mUuid);
        bundle.putString("search_content", mData);
        bundle.putString("search_category", searchCategory);
        bundle.putBoolean("search_association", searchAssociation);
        fragment.setArguments(bundle);
        // The flag is set on the field as well as in the arguments, so it holds before initData
        // runs; initData then reads it again from the arguments.
        fragment.setSearchMode(isSearchMode);
        return fragment;
    }

    protected void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    @Override
    public void initViewModel() {
        mViewModel = mResGlobalSearchViewModel = ViewModelProviders.of(this).get(ResGlobalSearchViewModel.class);
    }

    @Override
    protected void initData() {
        // The base initData runs first, and the arguments are read only after it returns.
        super.initData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        isSearchMode = bundle.getBoolean("isSearchMode");
        // Search fields are read only in search mode and only once initViewModel has created the
        // view model.
        if (isSearchMode && mResGlobalSearchViewModel != null) {
            mKeyword = bundle.getString("search_keyword");
            mUuid = bundle.getString("search_uuid");
            String data = bundle.getString("search_content");
            String category = bundle.getString("search_category");
            boolean association = bundle.getBoolean("search_association");
            // The content string is JSON that the view model parses into its last response; the
            // category and the association flag are kept for the stat sent in showLibraryData.
            mResGlobalSearchViewModel.setRequestParams(data);
            mResGlobalSearchViewModel.setResSearchStats(category, association);
        }
    }

    @Override
    public AssetPageRequest getFilterParams() {
        // Always requests page 1 with the current keyword and uuid.
        return ResultViewModel.getGlobalSearchParams(1, mKeyword, mUuid);
    }

    @Override
    protected void showLibraryData(List<AssetSearchBean> list) {
        super.showLibraryData(list);
        if (mResGlobalSearchViewModel == null) {
            return;
        }
        String category = mResGlobalSearchViewModel.getSearchCategory();
        // No stat is sent outside request mode or when the category is null or empty.
        if (!mResGlobalSearchViewModel.isRequestMode() || TextUtils.isEmpty(category)) {
            return;
        }
        // The last argument tells whether the search found anything: it is true only for a
        // non-null, non-empty list.
        AppUtils.getSearch(category, false, mResGlobalSearchViewModel.isSearchAssociation(), mKeyword, list != null && !list.isEmpty());
    }
}

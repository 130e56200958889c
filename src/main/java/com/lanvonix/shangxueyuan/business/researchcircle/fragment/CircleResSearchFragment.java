/*
 * Resource search list for a research circle post, where the user ticks assets and three lists are
 * kept in step. mRealAddData is static, so every instance shares it and it outlives any one
 * fragment. initViewModel adds assets from a JSON "link" intent extra to it, then copies it into
 * mSelectData (the working selection) and mCheckData (ids still to be marked as selected). Each
 * page in showLibraryData marks matching items, clicks add to or remove from mSelectData, and
 * realAddData commits mSelectData back into mRealAddData; the activity set through setActivity is
 * told the selection count.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleResultActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CircleResSearchAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleLinkBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleSearchType;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.home.SchoolCenterAdapter;
import com.lanvonix.shangxueyuan.business.search.res.ResGlobalSearchFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CircleResSearchFragment extends ResGlobalSearchFragment {
    /**
     * Working selection changed by clicks; its size is the count reported to the activity.
     */
    private List<AssetSearchBean> mSelectData = new ArrayList<>();
    /**
     * Committed selection; being static, its contents carry over to later instances until
     * realAddData replaces them.
     */
    private static final List<AssetSearchBean> mRealAddData = new ArrayList<>();
    /**
     * Assets still waiting to be shown as selected; an entry is removed once a page item matches
     * it, so later pages skip it.
     */
    private List<AssetSearchBean> mCheckData = new ArrayList<>();
    private CircleResultActivity mActivity;

    public static CircleResSearchFragment newInstance(boolean isSearchMode, String keyword, String content) {
        Bundle bundle = new Bundle();
        CircleResSearchFragment fragment = new CircleResSearchFragment();
        bundle.putBoolean("isSearchMode", isSearchMode);
        bundle.putString("search_keyword", keyword);
        bundle.putString("search_content", content);
        fragment.setArguments(bundle);
        // The mode is also set on the instance directly, not only stored in the arguments.
        fragment.setSearchMode(isSearchMode);
        return fragment;
    }

    public void setActivity(CircleResultActivity activity) {
        mActivity = activity;
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            String link = activity.getIntent().getStringExtra("link");
            if (!TextUtils.isEmpty(link)) {
                try {
                    // The anonymous TypeToken subclass keeps the generic List<CircleLinkBean> type
                    // for Gson.
                    Type type = new TypeToken<List<CircleLinkBean>>() {
                    }.getType();
                    List<CircleLinkBean> list = new Gson().fromJson(link, type);
                    if (!list.isEmpty()) {
                        for (CircleLinkBean item : list) {
                            // Only links of the RES type are taken, and containsAsset skips assets
                            // already present by reference or assetId, so a repeated link adds its
                            // asset once.
                            if (item.getType() == CircleSearchType.RES.getCode()
                                    && !containsAsset(item.getResData())) {
                                mRealAddData.add(item.getResData());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a failure inside the loop is logged and ignored; assets
                    // added before the failure stay.
                    YXLogger.e(e);
                }
            }
        }
        // Runs even with no link extra, so a selection committed by an earlier instance is
        // restored into both working lists.
        if (!mRealAddData.isEmpty()) {
            mSelectData.addAll(mRealAddData);
            mCheckData.addAll(mRealAddData);
        }
    }

    @Override
    protected SchoolCenterAdapter initAdapter() {
        CircleResSearchAdapter adapter = new CircleResSearchAdapter(R.layout.item_circle_school_center_list);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AssetSearchBean searchBean = adapter.getData().get(position);
            boolean isSelected = !searchBean.isSelected();
            searchBean.setSelected(isSelected);
            // Header count is added because adapter positions include header rows; the new state
            // is passed as the change payload.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), isSelected);
            //判断是否添加
            addOrRemoveRes(searchBean);
        });
        return adapter;
    }

    @Override
    protected void showLibraryData(List<AssetSearchBean> data) {
        // Example: with saved ids A and B and a page B, C, A, item B is marked and removed, C
        // finds nothing, then A is marked and mCheckData is empty.
        if (!mCheckData.isEmpty() && data != null && !data.isEmpty()) {
            for (AssetSearchBean datum : data) {
                String assetId = datum.getAssetId();
                if (!mCheckData.isEmpty() && !TextUtils.isEmpty(assetId)) {
                    for (int i = 0, size = mCheckData.size(); i < size; i++) {
                        if (assetId.equals(mCheckData.get(i).getAssetId())) {
                            datum.setSelected(true);
                            mCheckData.remove(i);
                            break;
                        }
                    }
                } else {
                    // Nothing left to match, so the rest of the page is skipped.
                    break;
                }
            }
        }
        super.showLibraryData(data);
        // The count is pushed here only in request mode and only once an activity has been set.
        if (mViewModel != null && mViewModel.isRequestMode() && mActivity != null) {
            mActivity.refreshResStatus(mSelectData.size());
        }
    }

    public List<AssetSearchBean> getRealAddData() {
        return mRealAddData;
    }

    /**
     * 添加选中的资源
     */
    public void realAddData() {
        // Clear then refill so the committed list mirrors the working selection exactly.
        mRealAddData.clear();
        mRealAddData.addAll(mSelectData);
    }

    /**
     * 添加或者删除资源
     */
    private void addOrRemoveRes(AssetSearchBean searchBean) {
        if (searchBean == null) {
            return;
        }
        // Selecting appends without a duplicate check; deselecting removes the first entry with
        // the same assetId, since the stored bean may be a different object from the clicked one.
        if (searchBean.isSelected()) {
            mSelectData.add(searchBean);
        } else if (!mSelectData.isEmpty()) {
            String assetId = searchBean.getAssetId();
            int index = -1;
            if (assetId != null) {
                for (int i = 0, size = mSelectData.size(); i < size; i++) {
                    if (assetId.equals(mSelectData.get(i).getAssetId())) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                mSelectData.remove(index);
            }
        }
        if (mActivity != null) {
            mActivity.refreshResStatus(mSelectData.size());
        }
    }

    /**
     * Searches the static committed list; a null bean matches only a null entry through the
     * reference test.
     */
    private static boolean containsAsset(AssetSearchBean bean) {
        for (AssetSearchBean added : mRealAddData) {
            if (added == bean || (bean != null && added != null && bean.getAssetId() != null
                    && bean.getAssetId().equals(added.getAssetId()))) {
                return true;
            }
        }
        return false;
    }

}

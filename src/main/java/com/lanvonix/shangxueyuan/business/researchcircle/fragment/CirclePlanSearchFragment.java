/*
 * Runs the lesson-plan search inside the research-circle picker, built on the resource search with
 * a plan-specific view model and adapter. initViewModel installs PlanSearchViewModel and reads
 * plan-type entries from the activity's "link" JSON extra into the static mRealAddData. Those
 * entries seed the working selection mSelectData and the pending list mCheckData. showLibraryData
 * ticks results whose plan ID matches a pending entry, taps update mSelectData and report its size
 * through refreshPlanStatus, and realAddData commits the selection to the static list. Plans are
 * matched on string plan IDs, not course IDs.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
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
import com.lanvonix.shangxueyuan.business.researchcircle.presenter.PlanSearchViewModel;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.home.SchoolCenterAdapter;
import com.lanvonix.shangxueyuan.business.search.res.ResGlobalSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class CirclePlanSearchFragment extends ResGlobalSearchFragment {

    /**
     * Host for count reports; set through setActivity, null until then, and checked before each
     * use.
     */
    private CircleResultActivity mActivity;

    /**
     * Live plan selection; taps add or remove entries, and its size is what the host is shown.
     */
    private List<AssetSearchBean> mSelectData = new ArrayList<>();
    /**
     * Static, so one committed plan selection is shared across instances; written only by
     * initViewModel and realAddData.
     */
    private static final List<AssetSearchBean> mRealAddData = new ArrayList<>();

    /**
     * Plans still to be ticked; each match removes its entry, so it marks at most one result.
     */
    private List<AssetSearchBean> mCheckData = new ArrayList<>();


    public static CirclePlanSearchFragment newInstance(boolean isSearchMode, String keyword, String content) {

        CirclePlanSearchFragment fragment = new CirclePlanSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSearchMode", isSearchMode);
        bundle.putString("search_keyword", keyword);
        bundle.putString("search_content", content);
        fragment.setArguments(bundle);
        // The search mode goes into the arguments and is also set directly on the new instance.
        fragment.setSearchMode(isSearchMode);

        return fragment;
    }

    public void setActivity(CircleResultActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void initViewModel() {

        // Does not call super: one PlanSearchViewModel is assigned to both view-model fields, so
        // both refer to the same object.
        mViewModel = mResGlobalSearchViewModel = ViewModelProviders.of(this).get(PlanSearchViewModel.class);

        FragmentActivity activity = getActivity();
        if (null != activity) {
            Intent intent = activity.getIntent();

            String link = intent.getStringExtra("link");
            if (!TextUtils.isEmpty(link)) {
                try {
                    Gson gson = new Gson();
                    List<CircleLinkBean> linkBeans = gson.fromJson(link, new TypeToken<List<CircleLinkBean>>() {
                    }.getType());

                    if (!linkBeans.isEmpty()) {
                        for (CircleLinkBean linkBean : linkBeans) {
                            // Only plan-type links count, and containsPlan keeps out plans already
                            // stored.
                            if (linkBean.getType() == CircleSearchType.PLAN.getCode()
                                    && !containsPlan(linkBean.getPlanData())) {
                                mRealAddData.add(linkBean.getPlanData());
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; plans added before it remain.
                    YXLogger.e(e);
                }
            }
        }

        if (!mRealAddData.isEmpty()) {
            mSelectData.addAll(mRealAddData);
            mCheckData.addAll(mRealAddData);
        }
    }

    @Override
    public AssetPageRequest getFilterParams() {
        // Always passes 1 with the current keyword, whatever the filter state.
        return PlanSearchViewModel.getPlanSearchParams(1, mKeyword);
    }

    @Override
    protected SchoolCenterAdapter initAdapter() {

        CircleResSearchAdapter adapter = new CircleResSearchAdapter(R.layout.item_circle_school_center_list);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AssetSearchBean assetBean = adapter.getData().get(position);

            boolean selected = !assetBean.isSelected();
            assetBean.setSelected(selected);
            // The header count turns the data index into the row index; the selected payload
            // allows a partial rebind.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), selected);

            addOrRemovePlan(assetBean);
        });

        return adapter;
    }

    @Override
    protected void showLibraryData(List<AssetSearchBean> datas) {
        // Example: with pending plan IDs "a" and "b" and a page of "c" and "a", result "a" is
        // ticked and only "b" stays pending.
        if (!mCheckData.isEmpty()) {
            if (datas != null && !datas.isEmpty()) {
                for (AssetSearchBean assetSearchBean : datas) {
                    String bpId = assetSearchBean.getPlanId();
                    // A result with an empty plan ID ends matching for the rest of this page.
                    if (mCheckData.isEmpty() || TextUtils.isEmpty(bpId)) {
                        break;
                    }

                    for (int i = 0; i < mCheckData.size(); i++) {
                        AssetSearchBean checkData = mCheckData.get(i);
                        String checkId = checkData.getPlanId();
                        if (bpId.equals(checkId)) {
                            assetSearchBean.setSelected(true);
                            mCheckData.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        super.showLibraryData(datas);

        // mViewModel is null-checked here as well as the host.
        if (null != mViewModel && mViewModel.isRequestMode() && null != mActivity) {
            mActivity.refreshPlanStatus(mSelectData.size());
        }
    }

    /**
     * A plan counts as present if the same object is stored, or if its non-empty plan ID equals a
     * stored one; distinct beans with empty IDs are never treated as duplicates.
     */
    private boolean containsPlan(AssetSearchBean bean) {
        for (AssetSearchBean item : mRealAddData) {
            if (item == bean || (item != null && bean != null && !TextUtils.isEmpty(bean.getPlanId())
                    && bean.getPlanId().equals(item.getPlanId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the static list itself, so changes made by the caller reach the committed selection.
     */
    public List<AssetSearchBean> getRealAddData() {
        return mRealAddData;
    }

    /**
     * Overwrites the static list with the current selection; earlier commits are dropped.
     */
    public void realAddData() {
        mRealAddData.clear();
        mRealAddData.addAll(mSelectData);
    }

    /**
     * Selecting appends with no duplicate check; deselecting removes the first entry with an equal
     * plan ID, and a null plan ID leaves the selection unchanged.
     */
    private void addOrRemovePlan(AssetSearchBean assetSearchBean) {
        if (null == assetSearchBean) {
            return;
        }

        if (assetSearchBean.isSelected()) {
            mSelectData.add(assetSearchBean);
        } else {
            if (!mSelectData.isEmpty()) {
                String planId = assetSearchBean.getPlanId();
                if (planId != null) {
                    int position = -1;
                    for (int i = 0; i < mSelectData.size(); i++) {
                        String bpId = mSelectData.get(i).getPlanId();
                        if (planId.equals(bpId)) {
                            position = i;
                            break;
                        }
                    }

                    if (position != -1) {
                        mSelectData.remove(position);
                    }
                }
            }
        }

        if (null != mActivity) {
            mActivity.refreshPlanStatus(mSelectData.size());
        }
    }

    @Override
    protected String initEmptyText() {
        return "暂无对应的备课";
    }
}

/*
 * Lists courses inside a collapsing-refresh parent and can show a selection mode whose changes are
 * broadcast over RxBus. Group id, research id, listScope and the numeric type come from the
 * fragment arguments and go to the presenter. The type chooses the empty-view text and whether
 * item clicks do anything. For type 2 the presenter's search data is shown when a search refresh
 * event arrives or when the first page fails.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.CooperationCourseListAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationCourseBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.CooperationCourseContract;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.CooperationCoursePresenter;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationSearch;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshSelectCooperationKeTiDetail;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.util.BrandUtils;

@YXCreatePresenter(presenter = CooperationCoursePresenter.class)
public class CooperationCourseFragment extends CollapsingRefreshChildListFragment implements CooperationCourseContract.IView, OnItemClickListener<CooperationCourseBean.DataBean.RowsBean> {
    String groupId;
    String researchId;
    CooperationCourseListAdapter adapter;

    /**
     * 0 课程  1、课题 2、搜索
     */
    int type;
    /**
     * Starts from the "isShowSelect" argument and is later changed by setCourseType.
     */
    boolean isShowSelect;
    /**
     * Read from the "listScope" argument and passed to the presenter as its third parameter.
     */
    String keyWord;

    @YXPresenterVariable
    CooperationCoursePresenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getDefault().register(this);
        // Arguments are read without a null check, so the fragment must come from the
        // five-argument getInstance; the no-argument one sets none.
        groupId = getArguments().getString("groupId");
        researchId = getArguments().getString("researchId");
        keyWord = getArguments().getString("listScope");
        // Defaults to -1 when absent, a value that matches no type branch, so clicks do nothing
        // and the empty text is not overridden.
        type = getArguments().getInt("isResearch", -1);
        isShowSelect = getArguments().getBoolean("isShowSelect", false);
        mPresenter.setParams(groupId, researchId, keyWord, type);
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only the presenter gets the new values before the reload; the fragment's own type and ids
     * keep their old values for the UI checks.
     */
    public void setParams(String groupId, String researchId, String listScope, int type) {
        if (mPresenter != null) {
            mPresenter.setParams(groupId, researchId, listScope, type);
            doBusiness();
        }

    }

    @Override
    protected BaseAdapter initAdapter() {
        // Created here with the current select mode; setCourseType uses this adapter, so it must
        // not run before initAdapter.
        adapter = new CooperationCourseListAdapter(mContext);
        adapter.setShowSelect(isShowSelect);
        adapter.setOnItemClickListener(this);
        adapter.setOnSelectedChangeListener(view -> {
            // The posted event carries only a fixed code, not the selection itself.
            RxBus.getDefault().post(new RefreshSelectCooperationKeTiDetail(1048578));
        });
        return adapter;
    }

    public void setCourseType(boolean isSelect) {
        isShowSelect = isSelect;
        adapter.setShowSelect(isSelect);
        adapter.notifyDataSetChanged();
    }

    public static CooperationCourseFragment getInstance() {
        return new CooperationCourseFragment();
    }

    public static CooperationCourseFragment getInstance(String groupId, String researchId, String listScope, int type, boolean isShowSelect) {
        CooperationCourseFragment cooperationCourseFragment = new CooperationCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("researchId", researchId);
        bundle.putString("listScope", listScope);
        bundle.putInt("isResearch", type);
        bundle.putBoolean("isShowSelect", isShowSelect);
        cooperationCourseFragment.setArguments(bundle);
        return cooperationCourseFragment;
    }

    /**
     * The passed message is ignored, and showEmptyView then replaces the text again.
     */
    @Override
    protected void showErrorView(String msg) {
        super.showErrorView("还没有成员创建过课程");
        showEmptyView();
    }

    /**
     * Type 0 gets the no-courses text and types 1 and 2 the research-courses text; other types
     * keep the text given to super.
     */
    protected void showEmptyView() {
        super.showErrorView("找不到对应的活动");
        if (type == 0) {
            mEmptyContent.setText("还没有成员创建过课程");
        } else if (type == 1 || type == 2) {
            mEmptyContent.setText("暂无课题研修相关课程");
        }

    }

    @Override
    public void onItemClick(View view, CooperationCourseBean.DataBean.RowsBean item, int position) {
        // Clicks act only for type 0; a "to_publish" course opens a dialog pointing to the brand's
        // web domain instead of the detail page.
        if (type == 0) {
            if (item.getPublishStatus().equals("to_publish")) {

                final InviteCodeClassDialog mDiscoverDialog = InviteCodeClassDialog.newInstance("", "未发布的课程需前往网页\n版查看" + BrandUtils.getCurrentBrandWebDomain(), "知道了");
                if (getActivity() != null) {
                    mDiscoverDialog.show(getActivity().getFragmentManager(), "mDiscoverDialog");
                }
            } else {
                NewCourseDetailActivity.invoke(mContext, item.getCourseId() + "", "other");
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCooperationSearch refreshCooperationSearch) {
        // Acts only for this event code, search type 2 and non-empty search data.
        if (1049092 == refreshCooperationSearch.type && type == 2 && mPresenter.getSearchData().size() > 0) {
            adapter.setData(mPresenter.getSearchData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFirstPageError(Error error) {
        // For type 2 with search data the list shows that data instead of the error; afterwards
        // type 2 always posts whether search data exists, whichever branch ran.
        if (type == 2 && mPresenter.getSearchData().size() > 0) {
            adapter.setData(mPresenter.getSearchData());
            adapter.notifyDataSetChanged();
        } else {
            super.onFirstPageError(error);
        }
        if (type == 2) {
            RxBus.getDefault().post(new RefreshSelectCooperationKeTiDetail(1049348, mPresenter.getSearchData().size() > 0));
        }
    }
}

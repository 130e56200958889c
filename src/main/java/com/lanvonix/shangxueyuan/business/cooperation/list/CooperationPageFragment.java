/*
 * Shows the cooperation groups for one MyCoopType, which is passed in the arguments and handed to
 * the view model. The view model delivers refresh and load-more results through two LiveData,
 * which are rendered into a YXRecyclerView built in code. Refresh results also post CoopEmptyEvent
 * to the parent. loadData is the single way in for the parent, pull-to-refresh and
 * CoopRefreshListEvent, and it runs at most once per second.
 */
package com.lanvonix.shangxueyuan.business.cooperation.list;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopEmptyEvent;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopRefreshListEvent;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationListBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.MyCoopType;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CooperationPageFragment extends LanvonixBaseFragment {

    static final String EXTRA_TYPE = "type";

    @BindView(R.id.list_view)
    protected YXRecyclerView<CooperationListBean, CooperationPageAdapter.ViewHolder> mListView;

    private CooperationPageViewModel mViewModel;

    /**
     * Time of the last accepted loadData; onRefresh also compares it to tell whether loadData
     * actually ran.
     */
    private long lastClickTime = 0;

    public static CooperationPageFragment newInstance(MyCoopType type) {
        CooperationPageFragment fragment = new CooperationPageFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        mViewModel = ViewModelProviders.of(this).get(CooperationPageViewModel.class);
        // Both observers follow this fragment's lifecycle, so results that arrive while it is
        // stopped are shown when it starts again.
        mViewModel.getMembersListRefreshLive().observe(this, this::showRefreshCoopList);
        mViewModel.getMembersListLoadMoreLive().observe(this, this::showLoadMoreCoopList);

        Bundle arguments = getArguments();
        if (arguments != null) {
            MyCoopType type = (MyCoopType) arguments.getSerializable(EXTRA_TYPE);
            if (type != null) {
                mViewModel.initParams(type);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list view is created in code and returned as the page's entire view.
        mListView = new YXRecyclerView<>(getContext());
        initListView();
        // The first load starts as soon as the view exists; if the parent reloaded this page less
        // than a second earlier, this call is skipped.
        loadData();
        return mListView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mListView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // If loadData was throttled, lastClickTime stays the same and no new result is
                // coming, so the refresh spinner is ended here.
                long previousLoadTime = lastClickTime;
                loadData();
                if (lastClickTime == previousLoadTime) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is not throttled; it goes straight to the view model.
                mViewModel.loadMoreCoopList();
            }
        });
        CooperationPageAdapter<CooperationListBean> adapter = new CooperationPageAdapter<>(R.layout.item_cooperation_list);
        MyCoopType type = mViewModel.getMyCoopType();
        String tip = "";
        // The ALL tab keeps an empty tip.
        switch (type) {
            case JOIN:
                tip = "您尚未加入协作组";
                break;
            case MANAGE:
                tip = "您尚未管理协作组";
                break;
        }
        EmptyView emptyView = new EmptyView.Builder(activity).setTextContent(tip).build();
        adapter.setEmptyView(emptyView);
        mListView.setAdapter(adapter);
    }

    /**
     * 刷新协作组列表
     *
     * @param list 数据
     */
    private void showRefreshCoopList(List<CooperationListBean> list) {
        // A null or empty result clears the list. Only the ALL tab reports emptiness to the
        // parent, so the full-screen empty view appears only when the user has no groups at all;
        // any tab with data reports not-empty.
        if (list == null || list.isEmpty()) {
            mListView.setAll(null);
            if (mViewModel.getMyCoopType() == MyCoopType.ALL) {
                EventBus.getDefault().post(new CoopEmptyEvent(true));
            }
            return;
        }
        mListView.setAll(list);
        // After a refresh the list goes back to the top.
        mListView.getListView().scrollToPosition(0);
        EventBus.getDefault().post(new CoopEmptyEvent(false));
    }

    /**
     * 加载更多协作组列表
     *
     * @param list 数据
     */
    private void showLoadMoreCoopList(List<CooperationListBean> list) {
        if (list == null || list.isEmpty()) {
            // A null or empty page ends load-more through finish(true) and appends nothing.
            mListView.finish(true);
            return;
        }
        mListView.addAll(list);
    }

    public void loadData() {
        // mViewModel is set in onCreate, so calls that arrive before then, such as the parent's
        // refreshCoopData, are ignored.
        if (mViewModel == null) {
            return;
        }
        long timeMillis = System.currentTimeMillis();
        long diff = timeMillis - lastClickTime;
        // Example: a call 400 ms after the last accepted load returns at once; one 1200 ms after
        // it reloads.
        if (diff < 1000) {
            return;
        }
        lastClickTime = timeMillis;
        mViewModel.refreshCoopList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadData(CoopRefreshListEvent event) {
        if (!event.isRefresh()) {
            return;
        }
        loadData();
    }

}

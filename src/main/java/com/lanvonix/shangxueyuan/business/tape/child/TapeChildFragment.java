/*
 * Shows one tape tab (notice, homework or task) chosen by the TapeType passed to newInstance. Each
 * type gets its own ViewModel. Pull-to-refresh and load-more call into that ViewModel, and its
 * LiveData feeds showTapeListData, which replaces or appends items depending on the mode set
 * before the request. For TASK a filter checkbox switches the comment type between 0 and 1 and
 * reloads, and the empty view content follows the type and the filter state. Discipline and class
 * change events from the event bus clear the filter and reload.
 */
package com.lanvonix.shangxueyuan.business.tape.child;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeBean;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.TapeEmptyView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class TapeChildFragment extends LanvonixBaseFragment {

    /**
     * TapeType is an enum and therefore Serializable, so it can travel in the argument Bundle and
     * is restored when the fragment is recreated.
     */
    public static TapeChildFragment newInstance(TapeType assetType) {
        TapeChildFragment fragment = new TapeChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("assetType", assetType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TapeType mAssetType;

    private TapeChildViewModel mViewModel;

    private View mRootView;

    /**
     * Package-private so TapeChildFragment_ViewBinding can assign it; like the two fields below,
     * it is null until onCreateView binds the layout.
     */
    YXRecyclerView<TapeBean, TapeChildAdapter.ViewHolder> mListView;

    LinearLayout mFilterCard;

    CheckBox mFilterCheckBox;

    private TapeEmptyView mEmptyView;

    /**
     * Set once the ViewModel delivers a non-null list; while true, loadTapeListData(int) skips
     * autoRefresh, so callers clear it first to force a reload.
     */
    private boolean mHasData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("assetType");
            if (serializable != null) {
                mAssetType = (TapeType) serializable;
            }
        }


        // Putting the type in the key gives each tab its own ViewModel, e.g. the canonical class
        // name followed by ":TASK"; with no argument the key ends in "null".
        String key = String.format("%s:%s", this.getClass().getCanonicalName(), mAssetType);
        Timber.d("小纸条 ViewModel key：%s", key);

        mViewModel = ViewModelProviders.of(this).get(key, TapeChildViewModel.class);
        // With the fragment as lifecycle owner, updates arrive only while it is started, and
        // observation ends when it is destroyed.
        mViewModel.getTapeLive().observe(this, this::showTapeListData);

        // Registered for the whole fragment lifetime and unregistered in onDestroy, so refresh
        // events can arrive while the view is detached; loadTapeListData() guards on mRootView for
        // that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached and handed back when the view is recreated, so binding and list
        // setup run once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tape_child, container, false);
            ButterKnife.bind(this, mRootView);
            // Must come after ButterKnife.bind, since changeFilterShown touches mFilterCard.
            changeFilterShown(View.VISIBLE);
            initListView();
        }

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void changeFilterShown(int show) {
        // Only TASK can show the filter card; every other type hides it whatever visibility is
        // requested.
        if (mAssetType != TapeType.TASK) {
            mFilterCard.setVisibility(View.GONE);
        } else {
            mFilterCard.setVisibility(show);
        }
    }

    /**
     * Called by the checkbox listener. Checked shows the filtered empty state and loads comment
     * type 1; unchecked restores the type's normal empty view and loads type 0. mHasData is
     * cleared so that the reload is not skipped.
     */
    public void onFilterChange(boolean isChecked) {
        if (isChecked) {
            showFilterEmptyView();
        } else {
            showEmptyView();
        }

        mHasData = false;
        loadTapeListData(isChecked ? 1 : 0);
    }

    private void initListView() {
        mListView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The mode set here is read back through isRequestMode when data arrives and
                // decides between setAll and addAll.
                mViewModel.setLoadMoreMode();
                loadMoreTapeListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mViewModel.setRefreshMode();
                // On refresh the ViewModel's list state is reset before requesting; load-more
                // keeps it.
                mViewModel.resetTapeList();
                loadMoreTapeListData();
            }
        });

        // The type is given to the adapter before setAdapter and autoRefresh, so the first binding
        // already knows it.
        TapeChildAdapter adapter = new TapeChildAdapter(R.layout.fragment_tape_item);
        adapter.setAssetType(mAssetType);
        mEmptyView = new TapeEmptyView(mListView.getContext());
        // mEmptyView must exist first, because showEmptyView returns early while it is null.
        showEmptyView();

        adapter.setEmptyView(mEmptyView);
        mListView.setAdapter(adapter);
        // Starts the first load; loadTapeListData(int) uses the same call to force a reload.
        mListView.autoRefresh();
    }

    private void showEmptyView() {
        // Can run with no type or before initListView has created mEmptyView, in which case
        // nothing changes.
        if (mAssetType == null || mEmptyView == null) {
            return;
        }

        switch (mAssetType) {
            case NOTICE:
                // 通知
                mEmptyView.setImageResource(R.mipmap.ic_tape_notice_empty);
                mEmptyView.setTitleContent(getString(R.string.notice));
                mEmptyView.setTextContent("发送通知给学生\n可以抄送家长，支持回执功能");
                mEmptyView.setLink("发布通知使用宝典", "https://mp.weixin.qq.com/s?__biz=MzUyNTYyNzM3Ng==&mid=100001344&idx=1&sn=e66b3398067077bcb5e749ced26b1cfe&chksm=7a1a7cdf4d6df5c98ee6a0c410ad9d80f753a900dff076725c41622f06ff192300a0d18777c6#rd");
                break;
            case HOMEWORK:
                // 作业
                mEmptyView.setImageResource(R.mipmap.ic_tape_homework_empty);
                mEmptyView.setTitleContent(getString(R.string.homework));
                mEmptyView.setTextContent("自动批改、生成电子报告\n提升您的教学效率");
                mEmptyView.setLink("布置作业使用宝典", null);
                break;
            case TASK:
                // 任务
                mEmptyView.setImageResource(R.mipmap.ic_tape_task_empty);
                mEmptyView.setTitleContent(getString(R.string.task));
                mEmptyView.setTextContent("想给学生布置多媒体任务？\n试试这里吧");
                mEmptyView.setLink("发布任务使用宝典", "https://mp.weixin.qq.com/s?__biz=MzUyNTYyNzM3Ng==&mid=100001352&idx=1&sn=fc85be49efb4917cc779557be81d0b30&chksm=7a1a7cd74d6df5c11674f408fbec4eb77008cad895f3e95969ef1437ef00cc1e5cbab3523b9d#rd");
                break;
        }
    }

    private void showFilterEmptyView() {
        if (mAssetType == null || mEmptyView == null) {
            return;
        }
        // Only TASK has a filtered empty state; other types keep the empty view they already show.
        switch (mAssetType) {
            case TASK:
                // 任务
                mEmptyView.showPlanetEmpty();
                break;
        }
    }

    /**
     * A null list clears the items and keeps the filter card only while the filter is checked, so
     * an unfiltered tab with nothing loaded hides it. A non-null list marks data as loaded: an
     * empty one only calls finish(true), while a non-empty one replaces or appends depending on
     * the ViewModel's mode.
     */
    private void showTapeListData(List<TapeBean> list) {
        if (list == null) {
            if (mFilterCheckBox.isChecked()) {
                changeFilterShown(View.VISIBLE);
            } else {
                changeFilterShown(View.GONE);
            }
            mListView.setAll(null);
            return;
        }
        changeFilterShown(View.VISIBLE);
        mHasData = true;
        if (list.isEmpty()) {
            mListView.finish(true);
        } else {
            if (mViewModel.isRequestMode()) {
                mListView.setAll(list);
            } else {
                mListView.addAll(list);
            }
        }
    }

    private void loadMoreTapeListData() {
        // HOMEWORK makes no request here and only clears the list.
        if (mAssetType == null) return;
        switch (mAssetType) {
            case NOTICE:
                // 通知
                mViewModel.requestNoticeTapeList();
                break;
            case HOMEWORK:
                // 作业
                mListView.setAll(null);
                break;
            case TASK:
                // 任务
                mViewModel.requestTaskTapeList();
                break;
        }
    }

    /**
     * The comment type is stored before the mHasData check, so even a skipped reload leaves the
     * new filter for the next request.
     */
    private void loadTapeListData(int commentType) {
        mViewModel.setCommentType(commentType);
        if (mHasData) {
            // 已经获取过数据
            return;
        }
        mListView.autoRefresh();
    }

    /**
     * Does nothing before the view exists. If the filter is checked, unchecking it one second
     * later fires onFilterChange(false), which performs the reload; otherwise it reloads directly
     * with type 0. Either path returns the tab to unfiltered data.
     */
    public void loadTapeListData() {
        if (mRootView == null) return;

        if (mFilterCheckBox.isChecked()) {
            new Handler().postDelayed(() -> mFilterCheckBox.setChecked(false), 1000);
        } else {
            mHasData = false;
            loadTapeListData(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent refreshEvent) {
        // Only these two refresh types reload the tab; all others are ignored.
        if (refreshEvent.getEventType() == RefreshType.MODIFY_SCHOOL_DISCIPLINE
                || refreshEvent.getEventType() == RefreshType.CHANGE_CLASS) {
            Timber.d("刷新小纸条数据，%s", mAssetType);
            loadTapeListData();
        }
    }
}

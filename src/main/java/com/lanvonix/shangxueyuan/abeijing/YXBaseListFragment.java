/*
 * Base fragment for paged lists. onCreateView inflates a layout with top and bottom containers
 * around an XRecyclerView, builds a separate empty/error view, and, unless turned off, loads the
 * first page. Pull-to-refresh and load-more call mFetcher, and the fetcher answers through the
 * IYXDataFetcherCallback methods here, which push mFetcher.getData() into the adapter and set the
 * footer state. The empty/error view is shown by adding it to the list as a header and hidden by
 * removing it. Subclasses supply the adapter through initAdapter.
 */
package com.lanvonix.shangxueyuan.abeijing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcher;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public abstract class YXBaseListFragment extends YXBaseMvpFragment implements IYXDataFetcherCallback {

    /**
     * Marked for the presenter machinery set up in the base class's onCreate. doBusiness, the
     * loading listener and the callbacks use it without a null check; only refresh() guards
     * against null.
     */
    @YXPresenterVariable
    protected IYXDataFetcher mFetcher;

    protected BaseAdapter mAdapter;
    protected XRecyclerView mRecyclerView;
    protected View mEmptyView;
    protected ImageView mEmptyImg;
    protected TextView mEmptyTitle;
    protected TextView mEmptyContent;
    protected TextView mEmptyJump;
    protected LinearLayout mLlEmpty;
    protected FrameLayout fl_top_container;
    protected FrameLayout fl_bottom_container;
    /**
     * Both flags are read inside onCreateView, so isShowLoadingDialog and setIsdoBusiness only
     * matter if called before the view is created.
     */
    private boolean showLoadingDialog = true;
    private boolean isdoBusiness = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the parent class already supplies a view, it is returned as is and none of the list
        // setup below runs, so the view fields here stay null.
        View superRetrunView = super.onCreateView(inflater, container, savedInstanceState);
        if (superRetrunView != null) {
            return superRetrunView;
        }
        final View rootView = inflater.inflate(R.layout.a_base_list_fragment, container, false);
        fl_top_container = (FrameLayout) rootView.findViewById(R.id.fl_top_container);
        fl_bottom_container = (FrameLayout) rootView.findViewById(R.id.fl_bottom_container);
        // Inflated without attaching it to any parent; showErrorView adds it to the list as a
        // header when needed.
        mEmptyView = inflater.inflate(R.layout.a_base_list_empty_view, container, false);
        initRecyclerView(rootView);
        initEmptyView(mEmptyView);
        initListeners();
        // The first request goes out during view creation, after the adapter and listeners exist,
        // so its callbacks have a list to fill.
        if (isdoBusiness) {
            doBusiness();
        }
        return rootView;
    }

    /**
     * Replaces whatever was in the top container; only usable once onCreateView has set
     * fl_top_container.
     */
    protected void setTopView(View topView) {
        fl_top_container.removeAllViews();
        fl_top_container.addView(topView);
    }

    protected void setBottomView(View bottomView) {
        fl_bottom_container.removeAllViews();
        fl_bottom_container.addView(bottomView);
    }

    /**
     * 初始化RecyclerView，如果fragment不继续做详细的配置，则不需要重写该方法
     *
     * @param rootView
     */
    protected void initRecyclerView(View rootView) {
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.rv);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.res_end));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // The subclass's initAdapter runs here, inside onCreateView and before doBusiness.
        mAdapter = initAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化顶部空view，如果头部需要显示header的内容，需要重写该方法，对顶部的view进行定制
     *
     * @param emptyView
     */
    protected void initEmptyView(View emptyView) {
        mEmptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
        mEmptyTitle = (TextView) emptyView.findViewById(R.id.empty_title);
        mEmptyContent = (TextView) emptyView.findViewById(R.id.empty_content);
        mEmptyJump = (TextView) emptyView.findViewById(R.id.empty_jump);
        mLlEmpty = (LinearLayout) emptyView.findViewById(R.id.ll_empty);
    }

    /**
     * 初始化一些数据变更的监听
     */
    protected void initListeners() {
        // Pull-to-refresh reloads page one and reaching the end asks for the next page. Both end
        // in the onFirstPage or onNextPage callbacks below.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mFetcher.fetchFirstPage();
            }

            @Override
            public void onLoadMore() {
                mFetcher.fetchNextPage();
            }
        });
    }

    /**
     * 初始化一些数据请求
     */
    public void doBusiness() {
        // The loading dialog is shown only on this path; refresh() and pull-to-refresh skip it.
        // Both first-page callbacks dismiss it.
        if (showLoadingDialog) {
            showLoadingDialog();
        }
        mFetcher.fetchFirstPage();
    }

    /**
     * 设置一些是否显示加载框
     */
    public void isShowLoadingDialog(boolean show) {
        this.showLoadingDialog = show;
    }

    /**
     * 是否做业务逻辑
     *
     * @param doBusiness
     */
    public void setIsdoBusiness(boolean doBusiness) {
        this.isdoBusiness = doBusiness;
    }

    /**
     * Reloads page one without a loading dialog, and does nothing if the fetcher was never set.
     */
    public void refresh() {
        if (null != mFetcher) {
            mFetcher.fetchFirstPage();
        }
    }

    /**
     * 初始化Adapter
     */
    protected abstract BaseAdapter initAdapter();

    @Override
    public void onFirstPageSuccess() {
        dismissDialog();
        mRecyclerView.reset();
        // Clears any earlier empty/error header first, so each result starts from the normal list
        // state. Example: zero items goes to showEmptyView, which shows the default text and hides
        // the footer. The adapter still gets the empty list, so old rows disappear.
        hideEmptyView();
        if (mFetcher.getData().size() == 0) {
            showEmptyView();
            mAdapter.setData(mFetcher.getData());
            mAdapter.notifyDataSetChanged();
            return;
        }
        // For example, hasMoreData() false gives setNoMore(true), so the footer shows the end hint
        // instead of loading more.
        mRecyclerView.setNoMore(!mFetcher.hasMoreData());
        mAdapter.setData(mFetcher.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFirstPageError(Error error) {
        dismissDialog();
        mRecyclerView.reset();
        hideEmptyView();
        // Shows the error text in the header. The adapter is still given whatever data the fetcher
        // holds after the failure.
        showErrorView(error.getMessage());
        mAdapter.setData(mFetcher.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNextPageSuccess() {
        mRecyclerView.loadMoreComplete();
        mRecyclerView.setNoMore(!mFetcher.hasMoreData());
        mAdapter.setData(mFetcher.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNextPageError(Error error) {
        // A failed next page only stops the load-more spinner and toasts. The rows and the no-more
        // state stay as they were, so scrolling to the end tries again.
        mRecyclerView.loadMoreComplete();
        ToastManager.showMsg(error.getMessage());
    }

    /**
     * 隐藏空界面
     */
    protected void hideEmptyView() {
        // Undoes what showErrorView sets: no-more off, footer visible, header removed.
        mRecyclerView.setNoMore(false);
        mRecyclerView.getFootView().setVisibility(View.VISIBLE);
        mRecyclerView.removeHeaderView(mEmptyView);
    }

    /**
     * 显示错误界面
     */
    protected void showErrorView(String msg) {
        // Removing before adding keeps repeated calls from stacking the same header twice.
        mRecyclerView.removeHeaderView(mEmptyView);
        mRecyclerView.addHeaderView(mEmptyView);
        mEmptyImg.setVisibility(View.VISIBLE);
        mEmptyTitle.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.VISIBLE);
        mEmptyJump.setVisibility(View.GONE);
        mEmptyImg.setImageResource(R.mipmap.ic_empty_planet);
        // A null or empty message, as showEmptyView passes, falls back to the default text.
        mEmptyContent.setText(TextUtils.isEmpty(msg) ? "暂无数据" : msg);
        mRecyclerView.setNoMore(true);
        mRecyclerView.getFootView().setVisibility(View.GONE);
        // getEmptyBackgroundColor supplies a drawable resource id, which setBackgroundResource
        // expects.
        mLlEmpty.setBackgroundResource(getEmptyBackgroundColor());
    }

    /**
     * 显示空界面
     */
    protected void showEmptyView() {
        showErrorView(null);
    }

    /**
     * Replaces only the view that showErrorView and hideEmptyView add and remove. The child fields
     * such as mEmptyImg keep the references found by initEmptyView.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 空界面的背景颜色 注意：此处需要一个drawable
     */
    protected int getEmptyBackgroundColor() {
        // Default background for the empty/error area. An override must return a drawable id, not
        // a color value.
        return R.drawable.shape_home_button;
    }
}

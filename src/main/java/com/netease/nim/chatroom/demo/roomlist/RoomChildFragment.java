/*
 * Shows one tab of rooms, either every room or the user's own, chosen by the RoomListType in the
 * fragment's arguments. It owns a RoomChildViewModel keyed by that type and observes its LiveData.
 * Each value it emits redraws the spinner, the list or the empty state. A pull to refresh, on the
 * list or on the empty layout, resets the ViewModel and asks for page one. Scrolling to the end
 * asks for the next page, and both paths send their request through loadMoreTapeListData. Scroll
 * changes report the first fully visible row to an optional TapeImageListener.
 */
package com.netease.nim.chatroom.demo.roomlist;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.chatroom.demo.roomlist.bean.RoomBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

import java.io.Serializable;
import java.util.List;

import timber.log.Timber;

public class RoomChildFragment extends LanvonixBaseFragment {


    /**
     * 加载框
     */
    ProgressBar mProgressBar;
    /**
     * 空状态布局
     */
    SmartRefreshLayout mEmptyContainer;
    /**
     * 空状态图片
     */
    ImageView mEmptyImg;
    /**
     * 空状态标题
     */
    TextView mEmptyTitle;
    /**
     * 空状态内容
     */
    TextView mEmptyContent;
    /**
     * Always hidden when the empty state is shown.
     */
    TextView mEmptyFilterContent;
    /**
     * 空状态跳转按钮
     */
    TextView mEmptyJump;

    /**
     * Kept as a field so the scroll listener can ask for the first fully visible row.
     */
    LinearLayoutManager mRoomLLM;
    /**
     * 直播间列表
     */
    XRecyclerView mRoomList;

    /**
     * Stays null when the arguments carry no type; then no request is sent and the empty state is
     * not drawn.
     */
    private RoomListType mAssetType;
    private RoomChildViewModel mViewModel;
    private RoomChildAdapter mRoomAdapter;
    /**
     * True only until the first load shows the spinner; later reloads keep the current content
     * visible and rely on the pull indicators.
     */
    private boolean mShowProgress = true;
    private TapeImageListener tapeImageListener;
    private View mRootView;

    public static RoomChildFragment newInstance(RoomListType assetType) {
        RoomChildFragment fragment = new RoomChildFragment();
        Bundle args = new Bundle();
        args.putSerializable("assetType", assetType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {

            Serializable serializable = bundle.getSerializable("assetType");
            if (null != serializable) {
                mAssetType = (RoomListType) serializable;
            }
        }

        // Gives a key such as "com.netease.nim.chatroom.demo.roomlist.RoomChildFragment:ALL"; a
        // missing type gives a key ending in ":null".
        String key = String.format("%s:%s", getClass().getCanonicalName(), mAssetType);
        Timber.d("小纸条 ViewModel key：%s", key);
        mViewModel = ViewModelProviders.of(this).get(key, RoomChildViewModel.class);
        // The observer is bound to this fragment's lifecycle. A null value means a failure or no
        // rooms, an empty list means there are no more pages, and anything else is the whole
        // accumulated list.
        mViewModel.getRoomList().observe(this, maList -> showRoomListData(maList));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached across view recreation, so binding, listeners and the adapter
        // are set up once and keep their state.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_room_child, container, false);
            ButterKnife.bind(this, mRootView);
            // The empty layout has its own pull to refresh, so the user can retry after an empty
            // or failed result.
            mEmptyContainer.setOnRefreshListener(refreshlayout -> loadRoomListData());
            // 初始化直播间列表
            mRoomList.setLoadingMoreProgressStyle(7);
            mRoomList.getDefaultFootView().setLoadingHint("加载中...");
            mRoomList.getDefaultFootView().setNoMoreHint(getString(R.string.res_end));
            mRoomLLM = new LinearLayoutManager(getContext());
            mRoomList.setLayoutManager(mRoomLLM);
            mRoomAdapter = new RoomChildAdapter(getActivity());
            mRoomList.setAdapter(mRoomAdapter);
            mRoomList.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    loadRoomListData();
                }

                @Override
                public void onLoadMore() {
                    loadMoreTapeListData();
                }
            });
            mRoomList.setScrollAlphaChangeListener(new XRecyclerView.ScrollAlphaChangeListener() {
                @Override
                public void onAlphaChange(int currentAlphaShow) {
                    if (tapeImageListener != null) {
                        // This can be RecyclerView.NO_POSITION (-1) when no row is fully visible;
                        // RoomListFragment treats any value other than 0 as scrolled away from the
                        // top.
                        tapeImageListener.onImageChange(mRoomLLM.findFirstCompletelyVisibleItemPosition());
                    }
                }

                @Override
                public int setLimitHeight() {
                    return 0;
                }
            });
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreateView has set mRootView, so the guard in
        // loadRoomListData lets it through.
        loadRoomListData();
    }

    // 加载更多直播间列表数据
    private void loadMoreTapeListData() {
        if (null == mAssetType) {
            return;
        }
        switch (mAssetType) {
            case ALL:
                // 查询列表
                mViewModel.requestRoomList(requestTag, "/im-center/live/chat/room/list", false);
                break;
            case MINE:
                // 查询列表
                mViewModel.requestRoomList(requestTag, "/im-center/live/chat/room/list", true);
                break;
        }
    }

    // 查询最新的直播间列表数据
    private void loadRoomListDataBase() {
        // The reset has to come first. Clearing the last response makes the next request ask for
        // page 1, and clearing the rows stops page 1 from being added after the old rows.
        mViewModel.resetRoomList();
        loadMoreTapeListData();
    }

    // 显示加载框
    private void progressRoomListData() {
        // The full-screen spinner is shown only on the first load. After that, the flag stays
        // false.
        if (mShowProgress) {
            mRoomList.setVisibility(View.GONE);
            mEmptyContainer.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mShowProgress = false;
        }
        loadRoomListDataBase();
    }

    // 加载最新的直播间列表数据
    public void loadRoomListData() {
        // Both refresh listeners and outside callers can reach this method, so it returns until
        // the view has been inflated and its fields bound.
        if (null == mRootView) {
            return;
        }
        progressRoomListData();
    }

    // 显示直播间列表数据
    private void showRoomListData(List<RoomBean> roomBeanList) {
        // The spinner and both refresh indicators are ended for every outcome, before the branch
        // picks what to show.
        mProgressBar.setVisibility(View.GONE);
        mRoomList.reset();
        mEmptyContainer.finishRefresh();
        if (null == roomBeanList) {
            mRoomList.setVisibility(View.GONE);
            // 显示空状态
            showEmptyView();
        } else {
            mEmptyContainer.setVisibility(View.GONE);
            mRoomList.setVisibility(View.VISIBLE);
            // The ViewModel emits an empty list only when the last page is already loaded. So the
            // list is marked as having no more pages and the adapter keeps its rows.
            if (roomBeanList.isEmpty()) {
                mRoomList.setNoMore(true);
            } else {
                // The list is the ViewModel's full accumulated rows, so the adapter gets every
                // page so far and not just the new one.
                mRoomAdapter.updateData(roomBeanList);
            }
        }
    }

    private void showEmptyView() {
        if (null == mAssetType) {
            return;
        }
        mEmptyFilterContent.setVisibility(View.GONE);
        // Only the message text is shown. The image, the title, the filter text and the jump
        // button stay hidden.
        mEmptyContainer.setVisibility(View.VISIBLE);
        mEmptyImg.setVisibility(View.GONE);
        mEmptyTitle.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.VISIBLE);
        mEmptyJump.setVisibility(View.GONE);
        mEmptyContent.setText("暂无数据");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This null check is needed because onDestroy can run without the view ever being created.
        if (null != mRoomList) {
            mRoomList.destroy();
            mRoomList = null;
        }
    }

    /**
     * The binding class calls this when the empty jump button is clicked. It opens a guide page
     * for the current type in WebViewActivity.
     */
    void clickEmpty() {
        if (null == mAssetType) {
            return;
        }
        switch (mAssetType) {
            case ALL:
                WebViewActivity.invoke(getActivity(), "http://guide.example/room-list/all", "使用宝典");
                break;
            case MINE:
                WebViewActivity.invoke(getActivity(), "http://guide.example/room-list/mine", "使用宝典");
                break;
        }
    }

    public void setTapeImageListener(TapeImageListener tapeImageListener) {
        this.tapeImageListener = tapeImageListener;
    }

    /**
     * This listener gets the position of the first completely visible row on each scroll alpha
     * change.
     */
    public interface TapeImageListener {
        void onImageChange(int visibleItem);
    }
}

/*
 * Lists the cooperation documents of one group and site, with the data loaded by a
 * CooperationDocumentPresenter through the YXBaseListFragment base. Group and site ids come from
 * arguments in onCreate, or later through setParams, which also reloads. Tapping a row opens the
 * document detail screen. Inside CooperationHomePageActivity, a scroll listener tracks the
 * finger's movement to hide or show the activity's toolbar.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.chatroom.demo.base.util.ScreenUtil;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationDocumentBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationDocumentDetailActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.CooperationDocumentAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.CooperationDocumentPresenter;

/**
 * 报送-首页
 **/
@YXCreatePresenter(presenter = CooperationDocumentPresenter.class)
public class CooperationDocumentFragment extends YXBaseListFragment implements OnItemClickListener<CooperationDocumentBean.DataBean.RowsBean> {
    /**
     * Read in onCreate right after super.onCreate, so it must already be set by then.
     */
    @YXPresenterVariable
    CooperationDocumentPresenter mPresenter;
    String              siteId;
    String              groupId;
    /**
     * Scroll distance summed since the last scroll state change; positive values mean scrolling
     * down.
     */
    private int    totalDy = 0;
    /**
     * Last scroll state from onScrollStateChanged, holding RecyclerView's 0, 1 or 2 values.
     */
    private int    currentStatus = 0;
    /**
     * Offset subtracted from the list's scroll offset before it is compared with the display
     * height.
     */
    private int    titleHeight = 0;

    /**
     * Ids stay null when no arguments are given, as with the no-argument getInstance; the
     * presenter is still called with them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
            siteId = getArguments().getString("siteId");
        }
        mPresenter.setParams(groupId, siteId);
    }

    /**
     * Updates the ids and reloads through doBusiness only when the presenter exists; before that
     * the call is ignored.
     */
    public void setParams(String groupId, String siteId) {
        if (mPresenter != null) {
            mPresenter.setParams(groupId, siteId);
            doBusiness();
        }

    }

    @Override
    protected BaseAdapter initAdapter() {
        CooperationDocumentAdapter documentAdapter = new CooperationDocumentAdapter(mContext);
        // Opens the detail screen with the row id converted to a string.
        documentAdapter.setOnItemClickListener((view, item, pos) -> {
            CooperationDocumentDetailActivity.invoke(getActivity(), String.valueOf(item.getId()));
        });
        return documentAdapter;
    }

    @Override
    public void onItemClick(View view, CooperationDocumentBean.DataBean.RowsBean rowsBean, int pos) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof CooperationHomePageActivity) {
            CooperationHomePageActivity activity = (CooperationHomePageActivity) getActivity();

            activity.collapsing_layout.post(() -> {
                // Posted so that the collapsing layout has been measured. The value is 112 dp plus
                // the status bar height minus the collapsing layout's current height.
                titleHeight = YXScreenUtil.dpToPx(112) + ScreenUtil.getStatusBarHeight(getActivity()) - activity.collapsing_layout.getHeight();

            });

            // Toolbar hiding only reacts while the list is being dragged or settling; the
            // activity's pending callbacks are cancelled first.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalDy += dy;
                    // The scroll offset with titleHeight removed; hiding requires this to exceed
                    // the display height.
                    int scrollviewHeight = recyclerView.computeVerticalScrollOffset() - titleHeight;
                    //scroll时候  因为手指触屏
                    if (currentStatus == 2 || currentStatus == 1) {
                        // Cancels whatever the activity scheduled with postDelayed when the list
                        // last went idle.
                        activity.removeCallbacks();
                        //隐藏条件  totalDy>15  且滑动距离超过屏幕高度
                        if (activity.isToolHide
                                && totalDy > 15
                                && scrollviewHeight > ScreenUtil.getDisplayHeight()) {
                            // Hiding sets isToolHide to false and showing sets it to true, so each
                            // branch runs only once until the other branch runs. For example, two
                            // drags of 10 and 8 px give totalDy 18, which hides the toolbar if the
                            // offset is large enough.
                            activity.isToolHide = false;
                            activity.hideTool();
                        }
                        //显示的条件为 totalDy < -15
                        else if (!activity.isToolHide
                                && totalDy < -15) {
                            activity.isToolHide = true;
                            activity.showTool();
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Each state change resets totalDy, so the ±15 thresholds count only movement
                    // within the current drag or fling.
                    currentStatus = newState;
                    if (newState == 0) {//SCROLL_STATE_IDLE
                        totalDy = 0;
                        // When the list goes idle, the activity schedules its delayed callback;
                        // the next drag or fling cancels it.
                        activity.postDelayed();
                    }
                    if (newState == 2 || newState == 1) {//SCROLL_STATE_SETTLING / SCROLL_STATE_DRAGGING
                        totalDy = 0;
                    }
                }
            });
        }
    }

    public static CooperationDocumentFragment getInstance() {
        return new CooperationDocumentFragment();
    }

    /**
     * Passes the ids through arguments, so onCreate can read them.
     */
    public static CooperationDocumentFragment getInstance(String groupId, String siteId) {
        CooperationDocumentFragment fragment = new CooperationDocumentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("siteId", siteId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any load error shows the same fixed "暂无报送内容" text, and so does an empty list, instead of the
     * given message.
     */
    @Override
    protected void showErrorView(String msg) {
        super.showErrorView("暂无报送内容");
    }

    @Override
    protected void showEmptyView() {
        super.showErrorView("暂无报送内容");
    }
}

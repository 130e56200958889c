/*
 * Shows a list of research-topic rows for a group and opens a detail screen when a row is tapped.
 * Parameters come from the fragment arguments at creation, or later through setParams, and both
 * paths hand them to the injected presenter. When the host is CooperationHomePageActivity, a
 * scroll listener measures each scroll gesture and tells the activity to hide or show its tool
 * area. The host's public isToolHide flag is the state this listener reads and flips.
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
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationKeTiBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationKeTiDetailActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.CooperationKeTiAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.CooperationKeTiPresenter;

@YXCreatePresenter(presenter = CooperationKeTiPresenter.class)
public class CooperationKeTiFragment extends YXBaseListFragment
        implements OnItemClickListener<CooperationKeTiBean.DataBean.RowsBean> {

    @YXPresenterVariable
    CooperationKeTiPresenter mPresenter;
    String groupId, siteId;

    /**
     * Sum of dy within the current scroll phase. It is zeroed whenever the state becomes idle,
     * dragging or settling, so only movement since the last state change counts.
     */
    private int totalDy = 0;

    /**
     * Last RecyclerView scroll state, kept so that onScrolled acts only while the list is dragging
     * or settling.
     */
    private int currentStatus = 0;

    /**
     * Pixel amount subtracted from the scroll offset. It stays 0 until the posted layout
     * measurement has run.
     */
    private int titleHeight = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            groupId = arguments.getString("groupId");
            siteId = arguments.getString("siteId");
        }
        // getInstance(groupId) never puts siteId in the bundle, so siteId reaches the presenter as
        // null; with getInstance() both values are null.
        mPresenter.setParams(groupId,siteId);
    }

    public void setParams(String groupId,String siteId){
        if (mPresenter != null){
            mPresenter.setParams(groupId,siteId);
            // Runs the base class's doBusiness() after updating the presenter; if the presenter is
            // not set yet, nothing happens.
            doBusiness();
        }
    }

    @Override
    protected BaseAdapter initAdapter() {
        CooperationKeTiAdapter adapter = new CooperationKeTiAdapter(mContext);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof CooperationHomePageActivity ) {
            CooperationHomePageActivity activity = (CooperationHomePageActivity) getActivity();
            // Posted so the height is read after layout, because getHeight() returns 0 before
            // layout. Example: 112dp is 336 px at density 3; adding a 72 px status bar and
            // subtracting a 300 px layout gives 108.
            activity.collapsing_layout.post(() -> {
                titleHeight = YXScreenUtil.dpToPx(112) + ScreenUtil.getStatusBarHeight(getActivity()) - activity.collapsing_layout.getHeight();
            });

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    currentStatus = newState;
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        totalDy = 0;
                        activity.postDelayed();
                    }
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        totalDy = 0;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalDy += dy;

                    int y = recyclerView.computeVerticalScrollOffset();
                    y = y - titleHeight;
                    // Outside dragging or settling, for example right after an idle reset, scroll
                    // events change nothing here. Every event inside a gesture calls
                    // removeCallbacks() on the host.
                    if (currentStatus == RecyclerView.SCROLL_STATE_DRAGGING || currentStatus == RecyclerView.SCROLL_STATE_SETTLING) {
                        activity.removeCallbacks();
                        // Hiding needs more than 15 px of downward movement in this phase and a
                        // scroll offset, minus titleHeight, larger than one display height.
                        // Example: dy of 8 and then 9 gives totalDy 17, which passes the first
                        // test.
                        if (activity.isToolHide && totalDy > 15 && y > ScreenUtil.getDisplayHeight()) {
                            activity.isToolHide = false;
                            activity.hideTool();
                        } else if (!activity.isToolHide && totalDy < -15) {
                            activity.isToolHide = true;
                            activity.showTool();
                        }
                    }
                }
            });
        }
    }

    public static CooperationKeTiFragment getInstance(){
        return new CooperationKeTiFragment();
    }

    public static CooperationKeTiFragment getInstance(String groupId){
        CooperationKeTiFragment fragment = new CooperationKeTiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void showErrorView(String msg) {
        // The incoming message is ignored and the same fixed no-content text is always shown.
        super.showErrorView("暂无课题研究内容");
    }

    @Override
    protected void showEmptyView() {
        // Empty results go through showErrorView with that same text, so the empty state and the
        // error state look the same.
        super.showErrorView("暂无课题研究内容");
    }

    @Override
    public void onItemClick(View v, CooperationKeTiBean.DataBean.RowsBean rowsBean, int position) {
        // Passes the row's group id and id, with the fixed string "0" as the middle argument.
        CooperationKeTiDetailActivity.invoke(mContext,rowsBean.getGroupId(),"0" ,rowsBean.getId());
    }
}

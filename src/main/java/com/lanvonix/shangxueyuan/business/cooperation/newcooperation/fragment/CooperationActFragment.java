/*
 * Lists activities inside a collapsing, refreshable parent and reacts to bus events. Filter values
 * come from fragment arguments in onCreate or from filter(), and are handed to the presenter,
 * which doBusiness then reloads. The fragment registers on RxBus in onCreate and unregisters in
 * onDestroy, so its two onEvent handlers can refresh the list or show search results. A scroll
 * listener shares totalDy, currentStatus and titleHeight to drive the host activity's tool area in
 * the same way as the achievement list. The empty view text and its help link depend on type and
 * listScope.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.chatroom.demo.base.util.ScreenUtil;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.business.active.adapter.ActiveSquareAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.active.event.ActiveSquareRefreshEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.CooperationActPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationSearch;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshSelectCooperationKeTiDetail;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

@YXCreatePresenter(presenter = CooperationActPresenter.class)
public class CooperationActFragment extends CollapsingRefreshChildListFragment {
    String groupId;

    String listScope;

    /**
     * 活动类型
     0: 研修活动
     1：课题研究
     2：备课 ；
     */
    int type;

    String researchId;

    boolean isShowSelect;


    @YXPresenterVariable
    CooperationActPresenter mPresenter;

    public static CooperationActFragment getInstance() {
        return new CooperationActFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events are delivered
        // only between those two callbacks.
        RxBus.getDefault().register(this);

        // Arguments are null when the no-argument getInstance was used; then every filter field
        // keeps its default and the presenter is not given filters here.
        if (getArguments() != null) {
            this.groupId = getArguments().getString("groupId");
            this.researchId = getArguments().getString("researchId");
            this.listScope = getArguments().getString("listScope");
            // The type is read from the "isResearch" key. Its default of -1 matches none of the
            // branches in showEmptyView, so only the generic message appears.
            this.type = getArguments().getInt("isResearch", -1);
            this.isShowSelect = getArguments().getBoolean("isShowSelect", false);
            mPresenter.setFilterParameter(listScope,groupId, researchId, type);
        }
    }

    public static CooperationActFragment getInstance(String listScope, String groupId, String researchId, int type,boolean isShowSelect) {
        CooperationActFragment fragment = new CooperationActFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listScope", listScope);
        bundle.putString("groupId", groupId);
        bundle.putString("researchId", researchId);
        bundle.putInt("isResearch", type);
        bundle.putBoolean("isShowSelect", isShowSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only listScope is stored on the fragment. groupId, researchId and type go to the presenter,
     * but the fields keep their earlier values, and showEmptyView still reads the old type.
     */
    public void filter(String listScope, String groupId, String researchId, int type) {
        this.listScope = listScope;
        if (mPresenter != null) {
            mPresenter.setFilterParameter(listScope,groupId, researchId, type);
            doBusiness();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    ActiveSquareAdapter adapter;
    @Override
    protected BaseAdapter initAdapter() {
        adapter = new ActiveSquareAdapter(getContext());
        adapter.setCooperationManage(true);
        // The select mode is fixed from isShowSelect when the adapter is built; setActType changes
        // it later.
        adapter.setShowSelect(isShowSelect);
        // Every selection change posts a RefreshSelectCooperationKeTiDetail with code 1048576 for
        // other subscribers on the bus.
        adapter.setOnSelectedChangeListener(view ->
                RxBus.getDefault().post(new RefreshSelectCooperationKeTiDetail(1048576)));
        adapter.setOnItemClickListener(new OnItemClickListener<ActiveBean>() {
            @Override
            public void onItemClick(View view, ActiveBean mData, int position) {
                // Opens the detail screen with the row's course id passed as a string.
                ActDetailActivity.invoke(getActivity(), String.valueOf(mData.getCourseId()));
            }
        });
        return adapter;
    }

    private int totalDy = 0;
    private int currentStatus = 0;
    private int titleHeight = 0;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof CooperationHomePageActivity) {
            final CooperationHomePageActivity activity = (CooperationHomePageActivity) getActivity();
            // Measures after layout, the same way as the achievement list: for example 336px plus
            // a 72px status bar minus a 300px layout gives 108.
            activity.collapsing_layout.post(()->{
                titleHeight = YXScreenUtil.dpToPx(112f) + ScreenUtil.getStatusBarHeight(getActivity()) - activity.collapsing_layout.getHeight();
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    currentStatus = newState;
                    // totalDy restarts at each idle, dragging or settling state, so the 15px
                    // limits count one scroll phase only.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        totalDy = 0;
                        activity.postDelayed();
                    }
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        totalDy = 0;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalDy += dy;
                    int topRowVerticalPosition = recyclerView.computeVerticalScrollOffset() - titleHeight;
                    if (currentStatus == RecyclerView.SCROLL_STATE_SETTLING || currentStatus == RecyclerView.SCROLL_STATE_DRAGGING) {
                        activity.removeCallbacks();
                        // Hides only when the flag is true, more than 15px have been scrolled down
                        // in this phase, and the offset past titleHeight exceeds the display
                        // height. Scrolling up more than 15px with the flag false shows the tool
                        // instead.
                        if (activity.isToolHide && totalDy > 15 && topRowVerticalPosition > ScreenUtil.getDisplayHeight()) {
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

    /**
     * Needs initAdapter to have run first, because adapter is used directly. The new mode appears
     * on the next rebind of all rows.
     */
    public void setActType(boolean isShowSelect){
        this.isShowSelect = isShowSelect;
        adapter.setShowSelect(isShowSelect);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showErrorView(String error) {
        // The error text passed in is dropped; showEmptyView then sets the same message again and
        // customizes the empty view by type.
        super.showErrorView("找不到对应的活动");
        showEmptyView();
    }

    protected void showEmptyView() {
        super.showErrorView("找不到对应的活动");
        if (type == 0) {
            mEmptyJump.setText("如何创建活动?");
            // A null listScope counts as not "all", so it takes the first branch: a "not found"
            // message with the help link hidden.
            if (!"all".equals(listScope)) {
                mEmptyContent.setText("找不到对应的活动");
                mEmptyJump.setVisibility(View.GONE);
            } else {
                mEmptyContent.setText("还没有成员创建过研修活动");
                mEmptyJump.setText("如何创建活动?");
                mEmptyJump.setVisibility(View.VISIBLE);
            }
            // The click handler is attached whether or not the link is visible, and it opens a
            // fixed help page in the in-app web view.
            mEmptyJump.setOnClickListener(v ->
                    WebViewActivity.invoke(mContext, "https://static.example/static-page/teacher/activityCreate.html","如何创建活动"));
        } else if (type == 1 || type == 2) {
            mEmptyContent.setText("暂无课题研修相关活动");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveSquareRefreshEvent event) {
        // Reloads from the first page only when the presenter already holds data, so an event that
        // arrives before any load is ignored.
        if (event != null && mPresenter.getData() != null) {
            mFetcher.fetchFirstPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCooperationSearch event){
        // Only the event code 1049090 is handled, and only type 2 with a non-empty search result
        // replaces the adapter's rows.
        if(1049090 == event.type){
            if(type == 2 && mPresenter.getSearchData().size() > 0) {
                adapter.setData(mPresenter.getSearchData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFirstPageError(Error error) {
        //供展示搜索结果
        if(type == 2 && mPresenter.getSearchData().size() > 0) {
            adapter.setData(mPresenter.getSearchData());
            adapter.notifyDataSetChanged();
        }else{
            super.onFirstPageError(error);
        }
        //供展示不同的批量操作按钮
        if(type == 2) {
            // For type 2 this is posted on both paths, with code 1049346 and a flag for whether
            // any search results exist.
            RxBus.getDefault().post(new RefreshSelectCooperationKeTiDetail(1049346, mPresenter.getSearchData().size() > 0));
        }
    }
}

/*
 * Shows a paged list of achievement rows and keeps the host activity's tool area in step with
 * scrolling. getInstance packs group id, year and course id into fragment arguments; onCreate
 * reads them back and hands them to the presenter, and setParams can later swap them and reload.
 * When the first page arrives, onFirstPageSuccess either shows the empty view or fills the adapter
 * and passes it the people and total counts. When hosted by CooperationHomePageActivity, a scroll
 * listener shares totalDy, currentStatus and titleHeight to decide when to call the activity's
 * hideTool or showTool.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.chatroom.demo.base.util.ScreenUtil;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.AchievementAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.CooperationAchievementContract;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.CooperationAchievementPresenter;

@YXCreatePresenter(presenter = CooperationAchievementPresenter.class)
public class CooperationAchievementFragment extends YXBaseListFragment implements CooperationAchievementContract.IView{
    /**
     * 课题详情ID
     */
    String courseId;
    String groupId;
    int mYear;

    @YXPresenterVariable
    CooperationAchievementPresenter mPresenter;

    AchievementAdapter mAchievementListAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.courseId = getArguments().getString("COURSE_ID_KEY");
        this.groupId = getArguments().getString("groupId");
        // Falls back to -1 when no year was supplied, and the presenter receives that -1 as given.
        this.mYear = getArguments().getInt("mYear", -1);
        mPresenter.setParams(groupId, mYear, courseId);
    }

    public static CooperationAchievementFragment getInstance() {
        return new CooperationAchievementFragment();
    }

    /**
     * The bundle keys written here must match the keys onCreate reads exactly, or the fields come
     * back null or -1.
     */
    public static CooperationAchievementFragment getInstance(String groupId, int mYear, String courseId) {
        CooperationAchievementFragment fragment = new CooperationAchievementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("mYear", mYear);
        bundle.putString("COURSE_ID_KEY", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * State shared by the scroll listener: the distance scrolled since the last state change, the
     * latest scroll state, and the height offset measured after layout.
     */
    private int totalDy = 0;
    private int currentStatus = 0;
    private int titleHeight = 0;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof CooperationHomePageActivity) {
            final CooperationHomePageActivity activity = (CooperationHomePageActivity) getActivity();
            // Posted so the measurement runs after the collapsing layout has been laid out; read
            // earlier, getHeight would still be 0 and titleHeight would be too large.
            activity.collapsing_layout.post(new Runnable() {
                @Override
                public void run() {
                    // Example: 112dp at density 3 is 336px, plus a 72px status bar, minus a 300px
                    // collapsing layout, gives a titleHeight of 108.
                    titleHeight = YXScreenUtil.dpToPx(112f) + ScreenUtil.getStatusBarHeight(getActivity()) - activity.collapsing_layout.getHeight();
                }
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    currentStatus = newState;
                    // Resetting totalDy on idle, dragging and settling means the 15px limits below
                    // apply to one scroll phase at a time, not to a running sum across gestures.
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
                    // Scroll offset measured past titleHeight; it decides whether the list is far
                    // enough down to allow hiding.
                    int topRowVerticalPosition = recyclerView.computeVerticalScrollOffset() - titleHeight;
                    if (currentStatus == RecyclerView.SCROLL_STATE_SETTLING || currentStatus == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Runs on every scroll step while dragging or settling, before the hide or
                        // show decision, and never while the list is idle.
                        activity.removeCallbacks();
                        // Example: totalDy 20, offset 2500 minus titleHeight 108 gives 2392; with
                        // a display height of 1920, the flag is true, so it is set false and
                        // hideTool runs. Scrolling back up more than 15px with the flag false sets
                        // it true and calls showTool.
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

    @Override
    protected BaseAdapter initAdapter() {
        mAchievementListAdapter = new AchievementAdapter(mContext);
        return mAchievementListAdapter;
    }
    /**
     * Does nothing while mPresenter is null; otherwise it replaces the presenter's filters and
     * runs doBusiness to reload.
     */
    public void setParams(String groupId, int mYear, String courseId) {
        if(mPresenter != null){
            mPresenter.setParams(groupId, mYear, courseId);
            doBusiness();
        }
    }

    @Override
    public void onFirstPageSuccess() {
        dismissDialog();
        mRecyclerView.reset();

        // An empty first page shows the empty view and returns early, so the adapter's data, the
        // no-more flag and the counts are not touched on that path.
        if (mFetcher.getData().size() == 0) {
            showEmptyView();
            return;
        }
        hideEmptyView();

        mRecyclerView.setNoMore(!mFetcher.hasMoreData());

        mAdapter.setData(mFetcher.getData());

        // The counts reach the adapter only when both the presenter result and its data block are
        // non-null; otherwise the adapter keeps its earlier counts.
        if(mPresenter.getDataResult() != null && mPresenter.getDataResult().getData() != null) {
            mAchievementListAdapter.setCountTotal(mPresenter.getDataResult().getData().getPeopleCount(),mPresenter.getDataResult().getData().getTotal());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The error text passed in is ignored, so load errors and empty results show the same fixed
     * message.
     */
    @Override
    protected void showErrorView(String error) {
        super.showErrorView("还没有研修成果");
    }

    @Override
    protected void showEmptyView() {
        super.showErrorView("还没有研修成果");
    }
}

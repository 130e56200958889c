/*
 * Shows a course's online user list in a YXRecyclerView built in code rather than inflated.
 * onCreate first builds the list, then passes the course id from the "id" argument to the shared
 * OnlineUserListPresenter. onCreateView simply returns that view. Data is requested once the
 * activity is created and again on each pull-to-refresh. The presenter answers through
 * showUserList. onDestroy marks the presenter's heartbeat as ended.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.business.course.bean.CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO;
import com.lanvonix.shangxueyuan.business.course.detail.list.OnlineUserListContract;
import com.lanvonix.shangxueyuan.business.course.detail.list.OnlineUserListPresenter;
import com.lanvonix.shangxueyuan.business.shuangshi.adapter.ShuangshiOnlineUserListAdapter;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.util.List;

@YXCreatePresenter(presenter = OnlineUserListPresenter.class)
public class ShuangshiOnlineUserListFragment extends BaseButterKnifeFragment implements OnlineUserListContract.IView {

    @YXPresenterVariable
    OnlineUserListContract.IPresenter mPresenter;
    /**
     * Created in onCreate, not onCreateView, so it stays null if no activity was available at that
     * point.
     */
    private YXRecyclerView<CourseUserOnlineDetailVO, ShuangshiOnlineUserListAdapter.ViewHolder> mRecyclerView;

    public static ShuangshiOnlineUserListFragment newInstance(String id) {
        ShuangshiOnlineUserListFragment fragment = new ShuangshiOnlineUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which returns the view built here; the argument check
        // below does not depend on it.
        initListView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String courseId = bundle.getString("id", "");
            mPresenter.initParams(courseId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null when initListView found no activity, leaving the fragment without a view.
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load; later loads come only from the refresh listener set in initListView.
        mPresenter.requestData();
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so the presenter sees the end flag while the fragment is
        // still being torn down.
        mPresenter.setHeartbeatEnd(true);
        super.onDestroy();
    }

    private void initListView() {

        FragmentActivity activity = getActivity();
        // Without an attached activity there is no context for the view, so the list is not built
        // at all.
        if (activity == null) return;
        mRecyclerView = new YXRecyclerView<>(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only a top padding of Dimen.DP1 is applied; the other sides stay at 0.
        mRecyclerView.setPaddingRelative(0, Dimen.DP1, 0, 0);
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f8f8f8));

        mRecyclerView.setOnRefreshListener(refreshLayout -> mPresenter.requestData());
        // The list is refresh-only and never pages.
        mRecyclerView.setEnableLoadMore(false);
        ShuangshiOnlineUserListAdapter adapter = new ShuangshiOnlineUserListAdapter();
        // The adapter's empty view shows the text "暂无名单".
        adapter.setEmptyView(new EmptyView.Builder(mRecyclerView.getContext()).setTextContent("暂无名单").build());
        mRecyclerView.setAdapter(adapter);


    }

    @Override
    public void showUserList(List<CourseUserOnlineDetailVO> data) {
        // Null and empty results are both passed on as null, so the list is treated the same way
        // in either case.
        if (data == null || data.isEmpty()) {
            if (mRecyclerView != null) mRecyclerView.setAll(null);
        } else {
            if (mRecyclerView != null) mRecyclerView.setAll(data);
        }
    }

}

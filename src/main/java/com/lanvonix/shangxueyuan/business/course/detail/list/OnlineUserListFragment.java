/*
 * Hosts one course's online-user list in a fragment whose whole view is a pull-to-refresh
 * YXRecyclerView built in code. The course id travels from newInstance through the arguments
 * bundle to the presenter in onCreate. The first load starts in onActivityCreated, each pull
 * refresh reloads, and onDestroy ends the presenter's repeat polling. Results come back through
 * showUserList, which fills the recycler view.
 */
package com.lanvonix.shangxueyuan.business.course.detail.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.business.course.bean.CourseUserOnlineVO;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.util.List;

@YXCreatePresenter(presenter = OnlineUserListPresenter.class)
public class OnlineUserListFragment extends BaseButterKnifeFragment implements OnlineUserListContract.IView {
    @YXPresenterVariable
    OnlineUserListContract.IPresenter mPresenter;

    /**
     * Built once in onCreate and returned as the fragment's root view; it stays null if no
     * activity was available then, which is why showUserList checks it.
     */
    private YXRecyclerView<CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO, OnlineUserListAdapter.ViewHolder> mRecyclerView;

    public static OnlineUserListFragment newInstance(String id) {
        OnlineUserListFragment fragment = new OnlineUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListView();
        Bundle arguments = getArguments();
        if (null != arguments) {
            // A missing "id" key yields "", which the presenter treats as no course and answers
            // with an empty list without a network call.
            String id = arguments.getString("id", "");
            mPresenter.initParams(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // There is no inflation here: the view built in onCreate is returned directly as the root.
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //在Activity.onCreate执行完后再请求数据
        mPresenter.requestData();
    }

    @Override
    public void onDestroy() {
        // Ending the heartbeat before the superclass teardown removes any poll already queued on
        // the presenter's Handler, and a reply still in flight will not queue another.
        mPresenter.setHeartbeatEnd(true);
        super.onDestroy();
    }

    private void initListView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        mRecyclerView = new YXRecyclerView<>(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView.setPaddingRelative(0, Dimen.DP1, 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f8f8f8));
        // Pull refresh calls the same requestData as the first load; the presenter clears any
        // pending poll before queuing the next one, so refreshes do not stack extra polling
        // chains.
        mRecyclerView.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestData();
        });
        // Load-more is off; each response replaces the full list.
        mRecyclerView.setEnableLoadMore(false);

        OnlineUserListAdapter adapter = new OnlineUserListAdapter();
        // The empty view carries the "暂无名单" text for when the list has no rows.
        adapter.setEmptyView(new EmptyView.Builder(mRecyclerView.getContext()).setTextContent("暂无名单").build());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showUserList(List<CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO> data) {
        // Null and empty lists both go to setAll(null), the same call an error, a missing course
        // id or a reply without data ends in.
        if (null == data || data.isEmpty()) {
            if (null != mRecyclerView) {
                mRecyclerView.setAll(null);
            }
            return;
        }

        if (null != mRecyclerView) {
            mRecyclerView.setAll(data);
        }
    }
}

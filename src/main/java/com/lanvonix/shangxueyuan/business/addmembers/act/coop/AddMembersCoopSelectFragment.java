/*
 * Shows the current user's cooperation groups in a pull-to-refresh list; tapping one pushes a list
 * page for that group into the hosting add-members screen. The view model is created and observed
 * in onCreate, the list view is built in onCreateView, and onActivityCreated starts a refresh.
 * Each refresh asks the view model for the group list, and data emitted by the observed live data
 * replaces the rows through showCoopList. A missing host, context or list view makes each step
 * quietly do nothing.
 */
package com.lanvonix.shangxueyuan.business.addmembers.act.coop;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.addmembers.base.AddMembersBaseFragment;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSource;
import com.lanvonix.shangxueyuan.business.addmembers.list.AddMembersListFragment;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibViewModel;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;

import java.util.List;

public class AddMembersCoopSelectFragment
        extends AddMembersBaseFragment {

    /**
     * Top margin of the list, converted from 12dp to pixels once when the fragment is constructed.
     */
    private final int dp12 = YXScreenUtil.dpToPx(12);

    private SchoolLibViewModel mViewModel;

    private YXRecyclerView<UserRefCoopGroupBean.DataBean, AddMembersCoopSelectAdapter.ViewHolder> mListView;

    public static AddMembersCoopSelectFragment newInstance() {
        return new AddMembersCoopSelectFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a host the title is not set here.
        if (null != mHost) {
            mHost.setTitleText("我的协作组");
        }

        mViewModel = ViewModelProviders.of(this).get(SchoolLibViewModel.class);
        FragmentActivity activity = getActivity();
        if (null != activity) {
            // The observer is tied to this fragment's lifecycle, not to this fragment's view.
            // showCoopList therefore has to cope with a list view that has not been built yet.
            mViewModel.getCooperationLive().observe(this, this::showCoopList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        // Returning null leaves the fragment without a view, so mListView stays null and the later
        // steps skip their work.
        if (null == mHost || null == context) {
            return null;
        }

        mListView = new YXRecyclerView<>(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = dp12;
        mListView.setLayoutParams(lp);
        // Paging is switched off; only refresh fills this list.
        mListView.setEnableLoadMore(false);
        AddMembersCoopSelectAdapter mAdapter = new AddMembersCoopSelectAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserRefCoopGroupBean.DataBean item = mAdapter.getData().get(position);
            // A null item falls back to group id 0 and an empty name, and the next page is still
            // pushed.
            long codeId = 0;
            String groupName = "";
            if (null != item) {
                codeId = item.getGroupId();
                groupName = item.getGroupName();
            }

            // mHost was checked non-null when this view was built; the pushed page is told its
            // source is GROUP and gets the tapped group's id and name.
            mHost.pushFragment(AddMembersListFragment
                    .newInstance(groupName,
                            AddMembersSource.GROUP, codeId));
        });

        EmptyView emptyView = new EmptyView.Builder(context)
                .setTextContent(getString(R.string.no_join_cooperation))
                .build();
        mAdapter.setEmptyView(emptyView);

        mListView.setAdapter(mAdapter);
        // Each pull to refresh asks the view model for the group list again.
        mListView.setOnRefreshListener(refreshLayout -> mViewModel.requestCoopList());

        return mListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null == mListView) {
            return;
        }

        // Starts the first load once the activity exists; skipped when onCreateView built no list.
        mListView.autoRefresh();
    }

    private void showCoopList(List<UserRefCoopGroupBean.DataBean> dataBeans){
        if (null == mListView) {
            return;
        }
        // Replaces all rows with the latest emitted list.
        mListView.setAll(dataBeans);
    }
}

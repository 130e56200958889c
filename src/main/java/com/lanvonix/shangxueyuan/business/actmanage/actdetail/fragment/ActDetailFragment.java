/*
 * Shows an activity's detail as a single-row list through ActDetailAdapter, with a radio group
 * switching the adapter between the info and advanced-setting views. The data comes from
 * setDetailData and is only drawn by refresh, which runs when the lazy view is first set up and
 * whenever a RefreshActDetailFragment event arrives. Each refresh also posts a RefreshActDetail
 * event on the bus and matches the view_empty visibility to the host ActDetailActivity.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActDetailAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActDetail;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActDetailFragment;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;

public class ActDetailFragment extends LazyFragment implements View.OnClickListener, RadioGroup
        .OnCheckedChangeListener {

    RecyclerView mRecyclerView;
    private ActDetailAdapter adapter;
    LinearLayout ll_act_self;
    RadioGroup rg_act_detail;
    View view_empty;
    /**
     * Set from outside through setDetailData; if it is null, the owner and manager section is
     * hidden.
     */
    private ActDetailBean.DataBean mDataBean;

    public static ActDetailFragment getInstance() {
        return new ActDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_act_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        rg_act_detail.setOnCheckedChangeListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ActDetailAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        // The list starts in the same mode that the rb_act_info choice selects.
        adapter.setVisible(true);
        refresh();
        // The cast means this fragment must be hosted by ActDetailActivity.
        if (((ActDetailActivity) mActivity).isVisibility()) {
            view_empty.setVisibility(View.VISIBLE);
        }else{
            view_empty.setVisibility(View.GONE);
        }

        // Example: self false but isManager true still shows ll_act_self; both false, or no bean,
        // hides it.
        if (mDataBean != null && (mDataBean.self || mDataBean.isManager)) {
            ll_act_self.setVisibility(View.VISIBLE);
        } else {
            ll_act_self.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void setDetailData(ActDetailBean.DataBean mDataBean) {
        // Only stores the bean; it reaches the list on the next refresh.
        this.mDataBean = mDataBean;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshActDetailFragment event) {
        if (event != null) {
            refresh();
            if (((ActDetailActivity) mActivity).isVisibility()) {
                view_empty.setVisibility(View.VISIBLE);
            }else{
                view_empty.setVisibility(View.GONE);
            }
        }
    }

    private void refresh() {
        GetAssetLikeSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription made in onCreate.
        RxBus.getDefault().unregister(this);
    }

    private void GetAssetLikeSearch() {
        if (adapter != null) {
            // Clearing before adding keeps repeated refreshes from stacking copies of the bean.
            adapter.removeAll();
            adapter.add(mDataBean);
            adapter.notifyDataSetChanged();
        }
        // Posted even when the adapter is missing, so bus listeners hear of every refresh.
        RxBus.getDefault().post(new RefreshActDetail(74566));
        mRecyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids fall through and leave the adapter unchanged.
        switch (checkedId) {
            case R.id.rb_act_info:
                adapter.setVisible(true);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_act_advanced_setting:
                adapter.setVisible(false);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}

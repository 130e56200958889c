/*
 * Lists ended activities: onCreateView marks the presenter as ended before the base list view is
 * built and prepares a custom empty view with a fixed tip. The host must be an
 * ActiveHistoryActivity, whose line_vertical divider is hidden whenever the empty or error view
 * shows and shown again when it hides. setFilter changes the list scope and reloads.
 */
package com.lanvonix.shangxueyuan.business.active.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveHistoryActivity;
import com.lanvonix.shangxueyuan.business.active.adapter.MyActiveAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.active.presenter.ActiveHistoryPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;

/**
 * 功能：活动结束-历史记录
 * 备注：
 */
@YXCreatePresenter(presenter = ActiveHistoryPresenter.class)
public class ActiveHistoryFragment extends YXBaseListFragment implements OnItemClickListener<ActiveBean> {

    // 空数据显示的view
    private View mEmptyView;
    private TextView tv_tip; // 文字
    private ActiveHistoryActivity mActivity;

    @YXPresenterVariable
    private ActiveHistoryPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the host is another activity type; the empty and error
        // handlers below rely on this reference.
        mActivity = (ActiveHistoryActivity) getActivity();

        // 设置数据
        mPresenter.setIsEnd(true);

        // 空数据
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.activite_my_header_empty_attended, container, false);
        tv_tip = (TextView) mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("已结束的活动会显示在此");

        // Called last so the ended flag is already set when the base class builds the list.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter initAdapter() {
        MyActiveAdapter adapter = new MyActiveAdapter(getContext(), true);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void showEmptyView() {
        mActivity.line_vertical.setVisibility(View.INVISIBLE);
        setEmptyView(mEmptyView);
        // Goes through this class's override, so the divider is hidden a second time and the base
        // error view is shown with no message.
        showErrorView(null);
    }

    @Override
    protected void hideEmptyView() {
        super.hideEmptyView();
        mActivity.line_vertical.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showErrorView(String msg) {
        // The incoming message is discarded and null is passed, so no error text is set here.
        super.showErrorView(null);
        mActivity.line_vertical.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemClick(View view, ActiveBean learningPlanBooksBean, int position) {
        ActDetailActivity.invoke(getActivity(),""+learningPlanBooksBean.getCourseId());
    }

    /**
     * Replaces the scope filter and reloads the list with it.
     */
    public void setFilter(String listScope) {
        mPresenter.setFilterParameter(listScope);
        doBusiness();
    }
}

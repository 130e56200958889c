/*
 * Shows school notices as a pull-to-refresh, load-more list. Pull and scroll gestures call the
 * presenter, whose refresh and load-more LiveData feed back into replace-all or append. Tapping a
 * row opens SchoolNoticeDetailActivity with the row's id, read flag and index, and a MsgReadEvent
 * posted back over EventBus then marks that row read. The read-all button asks the presenter to
 * mark everything read, and showReadAll updates every loaded item.
 */
package com.lanvonix.shangxueyuan.business.workbench.schoolnotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;
import com.lanvonix.shangxueyuan.business.workbench.bean.MsgReadEvent;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YXCreatePresenter(presenter = SchoolNoticeListPresenter.class)
public class SchoolNoticeListActivity extends YXBaseMvpActivity implements SchoolNoticeListContract.IView {

    @YXPresenterVariable
    SchoolNoticeListContract.IPresenter mPresenter;


    Toolbar mToolbar;
    YXRecyclerView<ClassNoticeBean, SchoolNoticeListAdapter.ViewHolder> mRecyclerView;

    private SchoolNoticeListAdapter mAdapter;


    public static void invoke(Context context) {
        Intent intent = new Intent(context, SchoolNoticeListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; since this runs before initListView
        // creates mAdapter, onMsgReadEvent has to allow mAdapter to be null.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_school_notice_list);
        ButterKnife.bind(this);


        // Using this activity as the lifecycle owner limits delivery to while it is active.
        mPresenter.getRefreshDataLive().observe(this, this::showRefreshListData);
        mPresenter.getLoadMoreDataLive().observe(this, this::showLoadMoreListData);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> finish());
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowTitleEnabled(false);
        }

        initListView();

    }

    @Override
    protected void onDestroy() {
        //取消EventBus 注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListView() {
        mRecyclerView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.loadMoreDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.refreshDataList();
            }
        });
        mAdapter = new SchoolNoticeListAdapter();
        mAdapter.setEmptyView(new EmptyView.Builder(this).setTextContent("暂无学校通知").build());
        mRecyclerView.setAdapter(mAdapter);
        // The clicked index is passed on as the position, so the detail screen's read event can
        // point back at this exact row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ClassNoticeBean bean = mAdapter.getData().get(position);
            SchoolNoticeDetailActivity.invoke(this ,bean.getId(),bean.getHasRead() ,position);
        });

        mRecyclerView.autoRefresh();
    }

    protected void showRefreshListData(List<ClassNoticeBean> data) {
        if (data == null || data.isEmpty()) {
            // Null or empty results still go to setAll, as null rather than the empty list; the
            // cast fixes which setAll overload receives the null.
            mRecyclerView.setAll((List<ClassNoticeBean>) null);
        } else {
            mRecyclerView.setAll(data);
        }
    }

    private void showLoadMoreListData(List<ClassNoticeBean> data) {
        if (data == null || data.isEmpty()) {
            // An empty or null page appends nothing and goes to finish(true) instead.
            mRecyclerView.finish(true);
        } else {
            mRecyclerView.addAll(data);
        }
    }


    public void clickReadAll(View view) {
        // Repeated taps in quick succession are dropped before any dialog or request starts.
        if (NoFastClickUtils.isFastDoubleClick())
            return;
        showLoadingDialog();
        mPresenter.requestReadAll();

    }

    @Override
    public void showReadAll(boolean isRead) {
        // The loading dialog from clickReadAll is dismissed whether or not the call succeeded.
        dismissDialog();
        if (isRead) {
            if (mAdapter != null) {
                List<ClassNoticeBean> datas = mAdapter.getData();
                for (ClassNoticeBean data : datas) {
                    // Setting hasRead to 1 makes the adapter hide each row's red dot on the redraw
                    // below.
                    data.setHasRead(1);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgReadEvent(MsgReadEvent msgReadEvent) {
        if (msgReadEvent.isResult()) {
            if (mAdapter == null)
                return;
            List<ClassNoticeBean> datas = mAdapter.getData();
            int position = msgReadEvent.getPosition();
            // The bounds check skips position -1, the detail screen's default when no position was
            // passed, and any index past the list's end, for example after a refresh shortened it.
            if(position > -1 && position < datas.size()) {
                datas.get(position).setHasRead(1);
                mAdapter.notifyItemChanged(position);
            }
        }
    }


}

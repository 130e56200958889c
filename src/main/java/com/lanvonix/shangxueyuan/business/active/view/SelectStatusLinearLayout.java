/*
 * Lists activity statuses fetched from the server and reports the tapped status's key and value to
 * one listener. Construction inflates the layout, creates the adapter and fires the request, and
 * only then attaches the click handler, which needs that adapter. Rows appear when the
 * asynchronous response arrives, with the first row preselected.
 */
package com.lanvonix.shangxueyuan.business.active.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.adapter.StatusListAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActivityStatusBean;
import com.lanvonix.shangxueyuan.business.active.interfaces.IFilterView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class SelectStatusLinearLayout extends LinearLayout implements IFilterView {
    private RecyclerView recycle_view;
    private Context mContext;
    private StatusListAdapter mStatusListAdapter;

    /**
     * A later call replaces the earlier listener; null leaves taps highlighting rows without
     * reporting them.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        public void onSelect(String key, String value);
    }

    public SelectStatusLinearLayout(Context context) {
        super(context);
        mContext = context;
        initView();
        initListener();
    }

    public SelectStatusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
    }

    public SelectStatusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        // Reuses the range layout, so this view depends on that layout containing a RecyclerView
        // with id recycle_view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_range, this, true);
        recycle_view = view.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(linearLayoutManager);
        mStatusListAdapter = new StatusListAdapter(mContext);
        recycle_view.setAdapter(mStatusListAdapter);

        requestStatusList();
    }

    private void initListener() {
        mStatusListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                // Selection is updated before the cast and the callback, so the highlight moves
                // even when no listener is registered.
                mStatusListAdapter.setSelect(position);
                // Valid while the adapter's items come from ActivityStatusBean data, as loaded in
                // the success callback.
                ActivityStatusBean.StatusBean status = (ActivityStatusBean.StatusBean) data;
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(status.getKey(), status.getValue());
                }
            }
        });
    }

    private void requestStatusList() {
        // Same shape as the range request: a POST with includeAll=true appended to the status
        // path.
        String url = UrlConstant.getUrl("/course-center/activity/status") + "?includeAll=true";
        HttpUtils.post(url).execute(new StringCallback() {
            @Override
            public void onError(Exception e, String result, String message) {
                super.onError(e, result, message);
                // On failure the message is toasted and the list keeps its previous contents.
                ToastManager.showMsg(message);
            }

            @Override
            public void onSuccess(String s) {
                ActivityStatusBean activityStatusBean = HttpUtils.gson.fromJson(s, ActivityStatusBean.class);
                mStatusListAdapter.setData(activityStatusBean.getData());
                // Row zero is selected silently as the default; the listener hears only about
                // taps.
                mStatusListAdapter.setSelect(0);
                mStatusListAdapter.notifyDataSetChanged();
            }
        });
    }
}

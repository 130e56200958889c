/*
 * Shows the teaching forms returned by the server as plain strings in a vertical list and passes
 * the tapped string to one listener. As in the sibling filter views, initView builds the list and
 * fires the request, and initListener then hooks the adapter's clicks, so the adapter must exist
 * first. Unlike them, no row is preselected after loading and clicks do not call setSelect.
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
import com.lanvonix.shangxueyuan.business.active.adapter.TeachingFormtListAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.TeachingFormsBean;
import com.lanvonix.shangxueyuan.business.active.interfaces.IFilterView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class SelectTeachingFormsLinearLayout extends LinearLayout implements IFilterView {
    private RecyclerView recycle_view;
    private Context mContext;
    private TeachingFormtListAdapter mTeachingFormtListAdapter;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    /**
     * Receives the form string itself; there is no separate key and value.
     */
    public interface OnSelectListener {
        public void onSelect(String form);
    }

    public SelectTeachingFormsLinearLayout(Context context) {
        super(context);
        mContext = context;
        initView();
        initListener();
    }

    public SelectTeachingFormsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
    }

    public SelectTeachingFormsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_teaching_forms, this, true);
        recycle_view = view.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(linearLayoutManager);
        mTeachingFormtListAdapter = new TeachingFormtListAdapter(mContext);
        recycle_view.setAdapter(mTeachingFormtListAdapter);

        requestTeachingFormList();
    }

    private void initListener() {
        mTeachingFormtListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                // Items are raw strings, matching what TeachingFormsBean.getData supplies to the
                // adapter in the success callback.
                String form = (String) data;
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(form);
                }
                // Runs after the listener, so every row is rebound once the listener has handled
                // the tap, whether or not one is set.
                mTeachingFormtListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void requestTeachingFormList() {
        // A POST to the research form path with includeAll=true as its only query parameter.
        String url = UrlConstant.getUrl("/course-center/activity/research/form") + "?includeAll=true";
        HttpUtils.post(url).execute(new StringCallback() {
            @Override
            public void onError(Exception e, String result, String message) {
                super.onError(e, result, message);
                // Failures surface as a toast; the list stays as it was, empty on the first load.
                ToastManager.showMsg(message);
            }

            @Override
            public void onSuccess(String s) {
                TeachingFormsBean teachingFormsBean = HttpUtils.gson.fromJson(s, TeachingFormsBean.class);
                mTeachingFormtListAdapter.setData(teachingFormsBean.getData());
                // Only the data is replaced and redrawn; no item is marked selected here.
                mTeachingFormtListAdapter.notifyDataSetChanged();
            }
        });
    }
}

/*
 * Shows a vertical list of activity ranges fetched from the server and reports the tapped range's
 * key and value to one listener. Each constructor runs initView, which inflates the layout, builds
 * the adapter and starts the request, and then initListener, which needs that adapter to exist.
 * The list stays empty until the asynchronous response fills the adapter and preselects row zero.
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
import com.lanvonix.shangxueyuan.business.active.adapter.RangeListAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActivityRangBean;
import com.lanvonix.shangxueyuan.business.active.interfaces.IFilterView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class SelectRangeLinearLayout extends LinearLayout implements IFilterView {
    private RecyclerView recycle_view;
    private Context mContext;
    private RangeListAdapter mRangeListAdapter;

    /**
     * Replaces any earlier listener; with null, taps still move the highlight but report nothing.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        public void onSelect(String key, String value);
    }

    public SelectRangeLinearLayout(Context context) {
        super(context);
        mContext = context;
        initView();
        initListener();
    }

    public SelectRangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
    }

    public SelectRangeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        // With attachToRoot true the returned view is this layout itself, so the lookup below
        // searches the inflated children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_range, this, true);
        recycle_view = view.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(linearLayoutManager);
        mRangeListAdapter = new RangeListAdapter(mContext);
        recycle_view.setAdapter(mRangeListAdapter);

        requestRangeList();
    }

    private void initListener() {
        mRangeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                // The highlight moves before the listener runs, so a listener reading the adapter
                // sees the new position.
                mRangeListAdapter.setSelect(position);
                // The cast holds while the adapter's items come from ActivityRangBean data, as
                // loaded in the success callback.
                ActivityRangBean.Range range = (ActivityRangBean.Range) data;
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(range.getKey(), range.getValue());
                }
            }
        });
    }

    private void requestRangeList() {
        // The includeAll=true query string follows the path, and the request goes out as a POST.
        String url = UrlConstant.getUrl("/course-center/activity/scope") + "?includeAll=true";
        HttpUtils.post(url).execute(new StringCallback() {
            @Override
            public void onError(Exception e, String result, String message) {
                super.onError(e, result, message);
                // Failures only show the message as a toast; the adapter keeps whatever it held,
                // empty on the first load.
                ToastManager.showMsg(message);
            }

            @Override
            public void onSuccess(String s) {
                ActivityRangBean activityRangBean = HttpUtils.gson.fromJson(s, ActivityRangBean.class);
                mRangeListAdapter.setData(activityRangBean.getData());
                // Row zero becomes the default selection without notifying the listener, so the
                // caller hears of a choice only after a tap.
                mRangeListAdapter.setSelect(0);
                mRangeListAdapter.notifyDataSetChanged();
            }
        });
    }
}

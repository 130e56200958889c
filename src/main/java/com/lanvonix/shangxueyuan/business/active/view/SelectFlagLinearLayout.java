/*
 * Shows a vertical list of activity tags fetched from the server and passes the tapped tag to an
 * OnSelectListener. Each constructor inflates select_flag, attaches a FlagListAdapter, starts the
 * tag request and then sets the item click handler. The request's success callback fills the
 * adapter, and an error shows the server message in a toast.
 */
package com.lanvonix.shangxueyuan.business.active.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.adapter.FlagListAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.FlagBean;
import com.lanvonix.shangxueyuan.business.active.interfaces.IFilterView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class SelectFlagLinearLayout extends LinearLayout implements IFilterView{

    private Context mContext;
    private RecyclerView recycle_view;
    private FlagListAdapter mFlagListAdapter;
    private OnSelectListener mOnSelectListener;
    public SelectFlagLinearLayout(Context context) {
        super(context);
        mContext = context;
        initView();
        initListener();
    }

    public SelectFlagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
    }

    public SelectFlagLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    private void initView(){
        // Inflated into this view, so the inflated root is this layout.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.select_flag,this,true);
        recycle_view = contentView.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycle_view.setLayoutManager(linearLayoutManager);
        mFlagListAdapter = new FlagListAdapter(mContext);
        recycle_view.setAdapter(mFlagListAdapter);
        // The request starts during construction, before initListener runs and before any
        // OnSelectListener can be set. The list fills in whenever the response arrives.
        requestActivityTagList();
    }

    private void initListener(){
        mFlagListAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object data, int position) {
                // The cast requires the adapter to hand over each item as a String tag name.
                String flag = (String) data;
                if(null != mOnSelectListener){
                    mOnSelectListener.onSelect(flag);
                }
                // Every row is refreshed after the callback, so any state the adapter or the
                // listener changed is redrawn.
                mFlagListAdapter.notifyDataSetChanged();
            }
        });
    }

    public interface OnSelectListener{
        public void onSelect(String name);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener){
        mOnSelectListener = onSelectListener;
    }

    private void requestActivityTagList(){
        // The includeAll flag is sent as a query parameter on the POST URL.
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/tag") + "?includeAll=" + true)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Exception e, String error, String msg) {
                        super.onError(e, error, msg);
                        // Only a toast is shown; the list keeps what it held before, which is
                        // empty on the first load.
                        ToastManager.showMsg(msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Parsed with the shared Gson instance from HttpUtils. The adapter
                        // receives the bean's data list and is then refreshed.
                        FlagBean flagBean = HttpUtils.gson.fromJson(s, FlagBean.class);
                        mFlagListAdapter.setData(flagBean.getData());
                        mFlagListAdapter.notifyDataSetChanged();
                    }
                });
    }
}

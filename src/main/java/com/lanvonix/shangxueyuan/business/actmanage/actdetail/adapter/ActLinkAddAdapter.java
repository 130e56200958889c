/*
 * Shows a list of sections, each with a title and a three-column grid of child items built by
 * ActLinkAddChildAdapter. The dialog and activity bean passed to the constructor are handed on to
 * every child adapter. selectResult forwards a chosen name and a list of materials to the child
 * adapter created by the most recent bind.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActLinkAddBean;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;

import java.util.ArrayList;

public class ActLinkAddAdapter extends BaseAdapter<ActLinkAddBean, ActLinkAddAdapter.ViewHolder> {

    public Context context;
    /**
     * Passed on unchanged to each child adapter created in ViewHolder.setData.
     */
    RoundCornerDialog mRoundCornerDialog;
    ActDetailBean.DataBean dataBean;
    public ActLinkAddAdapter(Context context, RoundCornerDialog mRoundCornerDialog, ActDetailBean.DataBean dataBean) {
        super(context);
        this.context = context;
        this.mRoundCornerDialog = mRoundCornerDialog;
        this.dataBean=dataBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_link, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mDatas is the base adapter's item list, and the item at position is bound to the holder.
        holder.setData(mDatas.get(position),position);

    }

    /**
     * Replaced each time any row is bound, so it holds the child adapter of the last row bound,
     * not that of a particular section.
     */
    ActLinkAddChildAdapter mAdapter;
    public class ViewHolder extends BaseViewHolder {
        private TextView tv_title;
        private RecyclerView recycler;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            recycler = (RecyclerView) itemView.findViewById(R.id.recycler);
            // The nested grid does not scroll on its own, so scrolling is left to the outer list.
            recycler.setHasFixedSize(true);
            recycler.setNestedScrollingEnabled(false);

        }

        void setData(ActLinkAddBean bean,int position) {
            tv_title.setText(bean.getTitle());
            // A new child adapter and layout manager are made on every bind, so a recycled row
            // drops its previous child data.
            mAdapter = new ActLinkAddChildAdapter(context, mRoundCornerDialog,dataBean);
            GridLayoutManager manager=new GridLayoutManager(context,3);
            recycler.setLayoutManager(manager);
            recycler.setAdapter(mAdapter);
            mAdapter.setData(bean.getChildBeans());
        }


    }

    public void selectResult(String name, ArrayList<MaterialBean> materialBeanArrayList) {
        mAdapter.selectResult(name,materialBeanArrayList);
    }
}

/*
 * Shows a list of schools, one row per SchoolListBean, with a select marker visible on rows whose
 * checked flag is 1. replaceData swaps in a new list and updateNewChoice moves the check mark;
 * both refresh the whole list. Each bind attaches the row's click to the listener held by the base
 * adapter, so clicks report the bean and position from that bind.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;

import java.util.List;

public class MySchoolListAdapter extends BaseAdapter<SchoolListBean, MySchoolListAdapter.ViewHolder> {

    public MySchoolListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SchoolListBean data = mDatas.get(position);
        holder.textView.setText(data.getSchoolName());
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // when the selection moves.
        holder.iv_select.setVisibility(data.getChecked()==1?View.VISIBLE:View.INVISIBLE);
        // The click handler is attached at bind time, so a listener set after rows are bound takes
        // effect only on rows bound later.
        onItemClick(holder,data,position);
    }

    /**
     * Unchecks every checked row, then checks the first row whose id equals
     * newBean's. The list is refreshed only when a match is found.
     */
    public void updateNewChoice(SchoolListBean newBean) {
        for (SchoolListBean data : mDatas) {
            if (data.getChecked() == 1) {
                data.setChecked(0);
            }
        }
        for (SchoolListBean data : mDatas) {
            if (data.getId().equals(newBean.getId())) {
                data.setChecked(1);
                notifyDataSetChanged();
                break;
            }
        }
    }


    public void replaceData(List<SchoolListBean> schoolListBean) {
        // A null list is ignored and the current rows stay; an empty list clears every row.
        if (schoolListBean == null) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(schoolListBean);
        notifyDataSetChanged();
    }

    @Override
    public SchoolListBean getData(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    protected void onItemClick(ViewHolder holder, SchoolListBean item, int position) {
        if (mOnItemClickListener != null) {
            // The lambda captures this bind's item and position, so rebinding the holder replaces
            // it.
            holder.layout.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, item, position));
        }
    }


    static class ViewHolder extends BaseViewHolder {
        View layout;
        TextView textView;
        ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            textView = (TextView) itemView.findViewById(R.id.tv);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever replaceData reorders the list.
        return position;
    }


}

/*
 * Shows a list of schools, one row per school with its name and address. It keeps the list
 * reference passed to its constructor, and refreshData replaces that list's contents in place
 * before redrawing. A null list gives a count of zero.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SchoolBean;

import java.util.ArrayList;
import java.util.List;

public class SelectSchoolListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so refreshData also changes the caller's list.
     */
    private ArrayList<SchoolBean> mList;

    public SelectSchoolListAdapter(ArrayList<SchoolBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (mList != null && mList.size() > position)
            return mList.get(position);
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        // Any exception while binding is printed, and the row view is returned as it stands.
        try {
            ViewHolder holder;
            if (convertView == null) {
                // 第一次加载Inflater一下
                holder = new ViewHolder();
                contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_school_item, parent, false);
                holder.schoolName = contentView.findViewById(R.id.school_name);
                holder.SchoolDetail = contentView.findViewById(R.id.school_detail);


                contentView.setTag(holder);
            } else {
                // 直接从缓冲区取出来用
                contentView = convertView;
                holder = (ViewHolder) contentView.getTag();
            }
            // The school name and address are written on every bind, so recycled rows show current
            // data.
            SchoolBean schoolBean = mList.get(position);
            holder.schoolName.setText(schoolBean.schoolName);
            holder.SchoolDetail.setText(schoolBean.address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }
    public void refreshData( List<SchoolBean> data){
        // Requires a non-null list from the constructor and non-null data; the old entries are
        // cleared before the new ones are added.
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder {
        //学校名
        TextView schoolName;
        //学校详细信息
        TextView SchoolDetail;
    }
}

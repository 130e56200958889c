/*
 * Lists SchoolBean entries in an AdapterView, each row from fragment_school_item showing the
 * school name and its address. The adapter keeps the caller's ArrayList rather than a copy.
 * refreshData clears that list, refills it and notifies the view.
 */
package com.lanvonix.shangxueyuan.business.login.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SchoolBean;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseAdapter {
    private ArrayList<SchoolBean> mList;

    public SchoolAdapter(ArrayList<SchoolBean> list) {
        // The reference is stored as given, so refreshData also changes the caller's list.
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList != null && mList.size() > position)
            return mList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        View view = null;
        // Any exception while inflating or binding is printed. The method then returns whatever
        // view had been assigned, which can still be null.
        try {
            if (convertView == null) {
                h = new ViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_school_item, parent, false);
                h.schoolName = (TextView) view.findViewById(R.id.school_name);
                h.SchoolDetail = (TextView) view.findViewById(R.id.school_detail);
                view.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            SchoolBean bean = mList.get(position);
            h.schoolName.setText(bean.schoolName);
            h.SchoolDetail.setText(bean.address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void refreshData(List<SchoolBean> data) {
        // Needs the list passed to the constructor to be non-null.
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView schoolName;
        TextView SchoolDetail;
    }
}

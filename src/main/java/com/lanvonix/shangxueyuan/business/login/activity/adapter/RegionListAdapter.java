/*
 * Backs an AdapterView with a sorted list of Region entries, each row showing the region name and,
 * for the first entry of each letter group, that letter as an index label. updateData replaces the
 * contents, sorts them, marks which rows start a group through Region.show, then refreshes.
 * getView reads show to choose between the letter and a blank.
 */
package com.lanvonix.shangxueyuan.business.login.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class RegionListAdapter extends BaseAdapter {
    private List<Region> mData=new ArrayList<>();

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        View view = null;
        // A new row is inflated only when there is no recycled view. The ViewHolder is stored as
        // the view tag so that later calls can reuse its two TextViews without new lookups.
        if (convertView == null) {
            h = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_item_text, parent, false);
            h.textView = (TextView)view.findViewById(R.id.tv);
            h.initials = (TextView)view.findViewById(R.id.initials_tv);
            view.setTag(h);
        } else {
            h = (ViewHolder)convertView.getTag();
            view = convertView;
        }

        final Region region = mData.get(position);
        h.textView.setText(region.name);
        if (region.show){
            // Takes the first character of letter, so a row with show set needs a non-empty
            // letter.
            h.initials.setText(region.letter.substring(0,1));
        }else {
            h.initials.setText(" ");
        }
        return view;
    }

    public void updateData(List<Region> list) {
        // A null list is ignored and the current rows stay as they are.
        if (list==null){
            return;
        }
        mData.clear();
        mData.addAll(list);
        Timber.d("RegionListAdapter::1:;%s",new Gson().toJson(mData));
        // Sorting relies on Region's own natural ordering.
        Collections.sort(mData);
        // Sets show on the first row and on every row whose letter differs from the row before.
        // For example, letters A, A, B mark rows 0 and 2. The loop only ever sets show to true;
        // other rows keep the show value they arrived with.
        for (int i = 0; i < mData.size(); i++) {
            if (i==0){
                mData.get(i).show=true;
            }else if(mData.get(i).letter.equals(mData.get(i-1).letter)){
                continue;
            }else{
                mData.get(i).show=true;
            }
        }
        Timber.d("RegionListAdapter::1:;%s",new Gson().toJson(mData));
        notifyDataSetChanged();
    }

    public Region getData(int position) {
        // Positions at or past the end return null instead of throwing.
        if (position>=mData.size()){
            return null;
        }
        return mData.get(position);
    }

    private static class ViewHolder {
        TextView textView;

        TextView initials;
    }
}

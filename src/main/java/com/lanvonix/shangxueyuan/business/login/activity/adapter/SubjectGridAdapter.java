/*
 * Feeds a grid of SubjectBean items, each cell showing getName and styled as selected or
 * unselected by the item's selected flag. The list is held by reference, and getAdapterList hands
 * the same list back, so callers can change selected flags through it and see them on the next
 * draw. Cells reuse their TextView through a ViewHolder kept in the view tag.
 */
package com.lanvonix.shangxueyuan.business.login.activity.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SubjectBean;

import java.util.List;

/**
 * The bound type lets callers keep a subtype list and get it back from getItem and getAdapterList
 * with that type.
 */
public class SubjectGridAdapter<T extends SubjectBean> extends BaseAdapter {
    private List<T> mList;
    public SubjectGridAdapter(List<T> list){
        mList=list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return mList==null?0:mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        View view = null;
        if (convertView == null) {
            h = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_text, parent, false);
            h.textView = (TextView)view.findViewById(R.id.tv);
            view.setTag(h);
        } else {
            h = (ViewHolder)convertView.getTag();
            view = convertView;
        }
        SubjectBean bean = mList.get(position);
        // Both branches set the text colour and the background, so a recycled cell never keeps the
        // style of its previous item.
        if (bean.selected){
            h.textView.setTextColor(ContextCompat.getColor(h.textView.getContext(), R.color.color_5293f5));
            h.textView.setBackgroundResource(R.drawable.round_corner_border_selected);
        }else {
            h.textView.setTextColor(ContextCompat.getColor(h.textView.getContext(), R.color.color_111a38));
            h.textView.setBackgroundResource(R.drawable.round_corner_border_unselected);
        }
        h.textView.setText(bean.getName());
        return view;
    }

    static class ViewHolder {
        TextView textView;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<T> getAdapterList(){
        return mList;
    }
}

/*
 * Lists Stage entries as plain text rows, colouring each name by the entry's selected flag. The
 * list is held as passed in, so changes to selected take effect on the next redraw.
 */
package com.lanvonix.shangxueyuan.business.login.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.Stage;

import java.util.List;

public class StageListAdapter extends BaseAdapter {

    /**
     * ARGB values with full alpha, passed directly to setTextColor as colour ints, not resource
     * ids.
     */
    private static final int selectedColor = 0xff3677da;
    private static final int defaultColor = 0xff111a38;

    private List<Stage> mList;
    public StageListAdapter(List<Stage> list){
        mList=list;
    }

    @Override
    public int getCount() {
        // Unlike the grid adapters, a null list here throws instead of giving zero rows.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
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
        if (convertView == null) {
            h = new ViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
            h.textView = (TextView)view.findViewById(R.id.tv);
            view.setTag(h);
        } else {
            h = (ViewHolder)convertView.getTag();
            view = convertView;
        }
        Stage stage = mList.get(position);
        h.textView.setText(stage.name);
        // Sets the colour on every bind, so a recycled row cannot keep its previous item's colour.
        h.textView.setTextColor(stage.selected ? selectedColor: defaultColor);
        return view;
    }

    class ViewHolder {
        TextView textView;
    }
}

/*
 * Adapts a list of regions for a list view, one text row per region name. The row at the selected
 * index is drawn in the highlight color and every other row in the default color. Rows are
 * recycled through a holder kept in the view's tag.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.Region;

import java.util.ArrayList;
import java.util.List;

public class CountyListAdapter extends BaseAdapter {

    /**
     * Both colors are ARGB with alpha 0xFF, so they are fully opaque.
     */
    private static final int selectedColor = 0xFF3677DA;
    private static final int defaultColor = 0xFF111A38;


    private List<Region> mList = new ArrayList<>();
    /**
     * -1 matches no position, so nothing is highlighted. The List-only constructor keeps this
     * value.
     */
    private int mSelectIndex = -1;

    public CountyListAdapter(ArrayList<Region> list, int selectIndex) {
        // The caller's list itself is kept, not a copy. A null list would make getCount throw.
        mList = list;
        mSelectIndex = selectIndex;
    }

    public CountyListAdapter(List<Region> list) {
        mList = list;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only new rows are inflated; a recycled row reuses the TextView stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
            holder.textView = convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        Region region = mList.get(position);
        holder.textView.setText(region.name);
        // The color is set on every bind because a recycled view keeps its old color. With
        // selectIndex 2, only the third row is blue.
        holder.textView.setTextColor(position == mSelectIndex ? selectedColor : defaultColor);
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}

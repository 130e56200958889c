/*
 * Shows subject resource rows, or a single centered "没数据" placeholder when there is nothing to
 * show. getItemCount and getItemViewType agree on the empty case: a null or empty list gives one
 * row of type EMPTY_DATA_TYPE, and any other list gives one ITEM_DATA_TYPE row per entry.
 * onCreateViewHolder builds either a plain TextView or the inflated course layout based on that
 * type. setDataList replaces the rows and addDataList appends pages; neither notifies the view.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.adapters.viewholders.SubjectResViewHolder;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectListResponse;

import java.util.ArrayList;

public final class SubjectResListAdapter extends RecyclerView.Adapter<SubjectResViewHolder> {

    public static final int ITEM_DATA_TYPE = 1;
    public static final int EMPTY_DATA_TYPE = 2;

    private ArrayList<SubjectListResponse.SubjectEntity> dataList;

    private OnItemClickListener<SubjectListResponse.SubjectEntity> mOnItemClickListener;
    public void setDataList(ArrayList dataList){
        this.dataList = dataList;
    }
    /**
     * Creates the list on first use so appending works before any setDataList call. For example, a
     * null list plus three items gives three rows.
     */
    public void addDataList(ArrayList dataList){
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        this.dataList .addAll(dataList);
    }

    @Override
    public SubjectResViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The placeholder is created in code and fills the parent, so the single empty row takes
        // the whole list area.
        if(viewType == EMPTY_DATA_TYPE){
            TextView textView = new TextView(parent.getContext());
            textView.setText("没数据");
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new SubjectResViewHolder(textView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_courseres_layout, parent,false);
            return new SubjectResViewHolder(itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null list and an empty list are treated the same, which matches the single placeholder
        // row that getItemCount reports.
        if(dataList == null || dataList.size() == 0){
            return EMPTY_DATA_TYPE;
        } else {
            return ITEM_DATA_TYPE;
        }
    }

    @Override
    public void onBindViewHolder( SubjectResViewHolder holder,  int position) {
        // the empty placeholder row has no data to bind
        if (getItemViewType(position) == EMPTY_DATA_TYPE) {
            return;
        }
        holder.setData(dataList.get(position));

        // The entity is looked up again from the list at click time using the bind-time position.
        holder.itemView.setOnClickListener(v -> {
            if(mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(holder.itemView, dataList.get(position), position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<SubjectListResponse.SubjectEntity> itemClickListener){
        this.mOnItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports 1, for the placeholder row. For example, 0 entries gives a
        // count of 1 and 5 entries gives 5.
        boolean showEmptyView = dataList == null || dataList.size() == 0;
        if(showEmptyView){
            return  1;
        } else {
            return dataList.size();
        }
    }
}

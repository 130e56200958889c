/*
 * Lists courses for the discovery screen and has an empty-placeholder mode. The list can be
 * replaced with setDataList, or appended to or cleared and refilled with addDataList. When the
 * first element is marked as an empty item, every position is drawn with the no-data layout and
 * left unbound. Otherwise each row is filled by CourseListResViewHolder, and taps are forwarded to
 * the base adapter's mOnItemClickListener.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.adapters.viewholders.CourseListResViewHolder;
import com.lanvonix.shangxueyuan.business.discover.adapters.viewholders.EmptyViewHoder;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public final class DiscoverCourseListAdapter extends BaseAdapter<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean, BaseViewHolder> {
    public static final int ITEM_DATA_TYPE = 0x0001;
    public static final int EMPTY_DATA_TYPE = 0x0002;
    /**
     * May be null; getItemCount then reports 0.
     */
    private List<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> dataList;
    public DiscoverCourseListAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the reference without copying; later changes to the caller's list show up here.
     */
    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    /**
     * refresh == 1 clears the list before adding, and any other value appends. With 10 items held,
     * adding 5 with refresh 1 leaves 5, while refresh 0 leaves 15. The argument must be non-null,
     * because addAll throws on null.
     */
    public void addDataList(List dataList,int refresh) {
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        if (refresh == 1) {
            this.dataList.clear();
        }
        this.dataList.addAll(dataList);
    }

    /**
     * Always appends, creating the list first if none exists.
     */
    public void addDataList(ArrayList dataList) {
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        this.dataList.addAll(dataList);
    }



    @Override
    public int getItemViewType(int position) {
        // Only the first element decides the type for every position, so a single marker item puts
        // the whole list into empty mode. This is called only for positions below getItemCount, so
        // the list is non-empty here.
        if(dataList.get(0).isEmptyItem()) {
            return EMPTY_DATA_TYPE;
        } else {
            return ITEM_DATA_TYPE;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == EMPTY_DATA_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_view, parent, false);
            return new EmptyViewHoder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_courselist_layout, parent, false);
            return new CourseListResViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Placeholder rows have no data to bind.
        if(getItemViewType(position) == EMPTY_DATA_TYPE) {
            return;
        }
        // The cast holds because onCreateViewHolder builds CourseListResViewHolder for every
        // non-empty type.
        CourseListResViewHolder courseListResViewHolder = (CourseListResViewHolder) holder;
        DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean dataBean = dataList.get(position);
        courseListResViewHolder.setData(dataBean);
        courseListResViewHolder.itemView.setOnClickListener(view -> {
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(holder.itemView, dataBean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(dataList != null){
            return dataList.size();
        }
        return 0;
    }
}

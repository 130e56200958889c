/*
 * Shows cooperation documents as a RecyclerView list, each row giving the publish date, report
 * type name and title of one row bean. The adapter keeps its own dataList, which setDataList and
 * addDataList fill and then hand to the base class through setData, while binding reads the base
 * class's mDatas. A tap on a row goes to the listener held by the base class, along with the row
 * view, its bean and its position.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationDocumentBean;

import java.util.ArrayList;

public final class CooperationDocumentAdapter extends BaseAdapter<CooperationDocumentBean.DataBean.RowsBean, CooperationDocumentAdapter.MyViewHolder> {

    /**
     * Backing list handed to setData. After setDataList it is the caller's own list object, not a
     * copy, so later addDataList calls append into that same object.
     */
    private ArrayList<CooperationDocumentBean.DataBean.RowsBean> dataList;

    public CooperationDocumentAdapter( Context context) {
        super(context);
    }

    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
        setData(this.dataList);
    }

    /**
     * Paging append: page 1 clears the earlier rows first, so loading page 1 again replaces the
     * list, while pages 2, 3 and later add to the end.
     */
    public void addDataList(ArrayList dataList, int pageIndex) {
        if (this.dataList == null) this.dataList = new ArrayList<>();

        if (pageIndex == 1) this.dataList.clear();

        this.dataList.addAll(dataList);
        setData(this.dataList);
    }

    /**
     * Appends with no regard to page, and creates the list lazily when neither setter has run yet.
     */
    public void addDataList(ArrayList dataList) {
        if (this.dataList == null) this.dataList = new ArrayList<>();

        this.dataList.addAll(dataList);
        setData(this.dataList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cooperation_document, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CooperationDocumentBean.DataBean.RowsBean itemData = mDatas.get(position);
        holder.setData(itemData);

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.itemView, itemData, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    class MyViewHolder extends BaseViewHolder {

        private TextView tv_gmtCreate, tv_reportTypeName, tv_Title;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            tv_gmtCreate = itemView.findViewById(R.id.tv_gmtCreate);
            tv_reportTypeName = itemView.findViewById(R.id.tv_reportTypeName);
            tv_Title = itemView.findViewById(R.id.tv_Title);
        }

        public void setData(CooperationDocumentBean.DataBean.RowsBean data) {
            // The date text is the "发布时间：" label followed by the creation timestamp in a year,
            // month and day pattern.
            tv_gmtCreate.setText(String.format("发布时间：%s",
                    YXDateFormatUtil.timeStampToDate(data.getGmtCreate(), "yyyy年MM月dd日")));
            tv_Title.setText(data.getTitle());
            tv_reportTypeName.setText(data.getReportTypeName());
        }


    }
}

/*
 * Shows cooperation topic rows in a RecyclerView, each with a title, a start-to-end date range and
 * counts of activities, resources and courses. Binding reads the base class's mDatas. A row tap
 * passes the view, bean and position to the base class listener when one is set.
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
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationKeTiBean;

public final class CooperationKeTiAdapter extends BaseAdapter<CooperationKeTiBean.DataBean.RowsBean, CooperationKeTiAdapter.MyViewHolder> {

    public CooperationKeTiAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cooperation_keti, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CooperationKeTiBean.DataBean.RowsBean itemData = mDatas.get(position);
        holder.setData(itemData);

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.itemView, itemData, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any data has been set, so the list renders empty instead of failing on
        // a null list.
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    class MyViewHolder extends BaseViewHolder {

        private TextView tv_gmtCreate, tv_Title, tv_activityCount,
                tv_assetCount, tv_courseCount;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            tv_gmtCreate = itemView.findViewById(R.id.tv_gmtCreate);
            tv_Title = itemView.findViewById(R.id.tv_Title);
            tv_activityCount = itemView.findViewById(R.id.tv_activityCount);
            tv_assetCount = itemView.findViewById(R.id.tv_assetCount);
            tv_courseCount = itemView.findViewById(R.id.tv_courseCount);
        }

        public void setData(CooperationKeTiBean.DataBean.RowsBean data) {
            // Both ends of the range use the same year-month-day pattern and are joined by a tilde
            // after the "日期：" label.
            tv_gmtCreate.setText(String.format("日期：%s～%s",
                    YXDateFormatUtil.timeStampToDate(data.getStartTime(), "yyyy年MM月dd日"),
                    YXDateFormatUtil.timeStampToDate(data.getEndTime(), "yyyy年MM月dd日")));
            tv_Title.setText(data.getTitle());
            // Each count goes through getNum, so the labels stay short however large the numbers
            // get.
            tv_activityCount.setText(String.format("活动  %s", getNum(data.getActivityCount())));
            tv_assetCount.setText(String.format("资源  %s", getNum(data.getAssetCount())));
            tv_courseCount.setText(String.format("课程  %s", getNum(data.getCourseCount())));
        }

        /**
         * Caps the shown count. 1200 gives "999+", while 999 and smaller values such as 0 or 42
         * print as they are, and negative values also print unchanged.
         */
        String getNum(int num) {
            return num > 999 ? "999+" : String.valueOf(num);
        }
    }
}

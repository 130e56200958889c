/*
 * Shows the courses the user subscribed to, one row each with a cover, a subscribed marker, the
 * title, a publisher line, a stage tag and subject names. setDataList supplies the rows.
 * onBindViewHolder passes each row's bean to the inner holder and wires a row click to the
 * listener inherited from BaseAdapter. The holder writes each view on both branches of each
 * condition, so recycled rows never carry over a previous course's state.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;

import java.util.ArrayList;

/**
 * 发现 我订阅的课程列表 列表项
 */

public final class MySubscribedCourseListAdapter extends BaseAdapter<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean, MySubscribedCourseListAdapter.MySubscribedCourseListViewHolder> {
    public static final int ITEM_DATA_TYPE = 1;

    /**
     * Counting and binding use only this list, not the data kept by BaseAdapter.
     */
    private ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> dataList;

    public MySubscribedCourseListAdapter(Context context) {
        super(context);
    }

    /**
     * Assigns the raw list as given without notifying the view; the caller must refresh
     * afterwards, and null yields zero rows.
     */
    public void setDataList(ArrayList dataList){
        this.dataList = dataList;
    }

    @Override
    public MySubscribedCourseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_scubscribed_courselist_layout, parent,false);
        return new MySubscribedCourseListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( MySubscribedCourseListViewHolder holder,  int position) {
        // Skipped when the list is null, which getItemCount already prevents by reporting 0 rows.
        if (dataList != null) {
            DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean bean = dataList.get(position);
            holder.setData(bean);

            // Captures this row's bean and bind-time position for the click callback.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, bean, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    /**
     * All rows report type 1, so onCreateViewHolder always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_DATA_TYPE;
    }

    public class MySubscribedCourseListViewHolder extends BaseViewHolder {
        private ImageView courseIconIv;
        private TextView iconFlagTopIv;
        private TextView iconFlagIv;
        private TextView courseTitle;
        private TextView stageTv;
        private TextView subjectTv;
        private TextView publisherTv;

        public MySubscribedCourseListViewHolder(View itemView) {
            super(itemView);

            courseIconIv = (ImageView)itemView.findViewById(R.id.iv_course_icon);
            iconFlagTopIv = (TextView)itemView.findViewById(R.id.tv_top_icon_flag);
            iconFlagIv = (TextView)itemView.findViewById(R.id.icon_flag);
            courseTitle = (TextView)itemView.findViewById(R.id.tv_course_title);
            stageTv = (TextView)itemView.findViewById(R.id.course_stage_tv);
            subjectTv = (TextView)itemView.findViewById(R.id.course_subject_tv);
            publisherTv = (TextView)itemView.findViewById(R.id.tv_course_publisher);
        }

        /**
         * Writes every view from one course bean in a fixed order: image, marker, title,
         * publisher, stage, subjects.
         */
        public void setData(DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean bean) {
            YXImageLoaderUtil.loadCornerImage(courseIconIv, bean.getCoverImagePath(), 8);
            // The marker is INVISIBLE rather than GONE for courses that are not subscribed, so the
            // title and cover keep the same positions in every row.
            iconFlagIv.setVisibility(bean.isIsSubscribe() ? View.VISIBLE : View.INVISIBLE);
            courseTitle.setText(bean.getTitle());

            // Shows the production unit when present, otherwise the author. For example, unit "U"
            // shows "出品单位：U" even if an author exists. When both are empty the line is INVISIBLE
            // and keeps its space.
            if(TextUtils.isEmpty(bean.getProductionUnitName())){
                if(TextUtils.isEmpty(bean.getAuthorName())){
                    publisherTv.setVisibility(View.INVISIBLE);
                }else{
                    publisherTv.setVisibility(View.VISIBLE);
                    publisherTv.setText(String.format("作者：%s", bean.getAuthorName()));
                }
            } else {
                publisherTv.setVisibility(View.VISIBLE);
                publisherTv.setText(String.format("出品单位：%s", bean.getProductionUnitName()));
            }
            setStageInfo(bean.getStageName());
            setSubjectInfo(bean.getSubjectNames());
        }


        /**
         * An empty stage hides the tag but keeps its space. A non-empty stage gets its text plus
         * the fixed tag background and text color, reapplied on every bind.
         */
        private void setStageInfo(String stageName) {
            if (TextUtils.isEmpty(stageName)) {
                stageTv.setVisibility(View.INVISIBLE);
            } else {
                stageTv.setVisibility(View.VISIBLE);
                stageTv.setText(stageName);
                stageTv.setBackgroundResource(R.drawable.discover_primary_tag_bg);
                stageTv.setTextColor(itemView.getContext().getResources().getColor(R.color.discover_stage_primary_color));
            }

        }
        /**
         * Shows the subject names string unchanged; an empty value hides the view but keeps its
         * layout space.
         */
        private void setSubjectInfo(String subjectNames) {
            if (TextUtils.isEmpty(subjectNames)) {
                subjectTv.setVisibility(View.INVISIBLE);
            } else {
                subjectTv.setVisibility(View.VISIBLE);
                subjectTv.setText(subjectNames);
            }

        }
    }
}

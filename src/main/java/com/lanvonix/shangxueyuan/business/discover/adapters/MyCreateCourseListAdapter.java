/*
 * Shows the courses the user created, one row each with a cover, title, publish-status badge,
 * publisher line, stage tag and subject names. setDataList supplies the rows. onBindViewHolder
 * hands each row's bean to the inner view holder, which writes every field, then attaches a click
 * that reports the bean and position to the listener inherited from BaseAdapter. Each row uses the
 * same view type. The holder sets its views on both branches of each condition, because a recycled
 * row would otherwise keep the previous course's color, text or visibility.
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
 * 发现 我创建的课程列表 列表项
 */

public final class MyCreateCourseListAdapter extends BaseAdapter<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean, MyCreateCourseListAdapter.MyCreatedCourseListViewHolder> {
    public static final int ITEM_DATA_TYPE = 1;

    /**
     * Counting and binding read only this list, not the data kept by BaseAdapter.
     */
    private ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> dataList;

    public MyCreateCourseListAdapter(Context context) {
        super(context);
    }

    /**
     * Assigns the raw list without type checks or notifying the view, so the caller refreshes the
     * RecyclerView afterwards; null gives an empty list.
     */
    public void setDataList(ArrayList dataList){
        this.dataList = dataList;
    }

    @Override
    public MyCreatedCourseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_created_courselist_layout, parent,false);
        return new MyCreatedCourseListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( MyCreatedCourseListViewHolder holder,  int position) {
        // getItemCount already returns 0 for a null list, so this guard only matters if binding is
        // asked for anyway.
        if (dataList != null) {
            DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean bean = dataList.get(position);
            holder.setData(bean);

            // The bean and position are captured when the row is bound, so a click reports the
            // course shown at that moment.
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
     * All rows share the single type 1, so the type is never used to pick a different layout.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_DATA_TYPE;
    }

    public class MyCreatedCourseListViewHolder extends BaseViewHolder {
        private ImageView courseIconIv;
        private TextView iconFlagTopIv;
        private TextView iconFlagIv;
        private TextView courseTitle;
        private TextView stageTv;
        private TextView subjectTv;
        private TextView publisherTv;

        public MyCreatedCourseListViewHolder(View itemView) {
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
         * Fills every view of the row from one course bean: the badge text and color, the cover
         * image, the title, the publisher line, and the stage and subject tags.
         */
        public void setData(DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean bean) {
            iconFlagTopIv.setText(bean.getPublishStatusName());
            // The badge turns red (color_FF5C67) only for an unpublished course whose audit was
            // rejected. For example, "to_publish" with "reject" or "reject_again" gives red, while
            // "to_publish" with a null audit status, or any other publish status, gives white. The
            // null checks keep equals from being called on a missing value.
            if (bean.getPublishStatus() != null && bean.getPublishStatus().equals("to_publish") && (bean.getAuditingStatus() != null && bean.getAuditingStatus().equals("reject")
                    || bean.getAuditingStatus() != null && bean.getAuditingStatus().equals("reject_again"))) {
                iconFlagTopIv.setTextColor(MyCreateCourseListAdapter.this.mContext.getResources().getColor(R.color.color_FF5C67));
            } else {
                iconFlagTopIv.setTextColor(MyCreateCourseListAdapter.this.mContext.getResources().getColor(R.color.white));
            }
            YXImageLoaderUtil.loadCornerImage(courseIconIv, bean.getCoverImagePath(), 8);
            courseTitle.setText(bean.getTitle());

            // The production unit wins over the author, and the author is shown only when the unit
            // is empty. For example, unit "" and author "A" shows "作者：A". When both are empty the
            // line is INVISIBLE rather than GONE, so the row keeps its height and alignment.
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
         * An empty stage hides the tag but keeps its space. A non-empty stage sets the text and
         * reapplies the fixed tag background and color each time.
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
         * The subject names string is shown exactly as the bean gives it; null or empty hides the
         * tag but keeps its space.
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

/*
 * Shows course rows in a RecyclerView as cards with a cover, title, publish-status badge,
 * publisher line, stage and subject tags. The list comes from setDataList and is read by
 * getItemCount and onBindViewHolder. Each bind hands display to the holder's setData and sets a
 * click listener that forwards the row bean and position to the base adapter's
 * mOnItemClickListener. Every row uses the same view type.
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

public final class CooperateToMeCourseListAdapter extends BaseAdapter<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean, CooperateToMeCourseListAdapter.CooperateToMeCourseListViewHolder> {

    /**
     * The single view type, returned for every position.
     */
    public static final int ITEM_DATA_TYPE = 0x0001;
    /**
     * Null until setDataList is called; getItemCount then reports 0 and nothing is bound.
     */
    private ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> dataList;

    public CooperateToMeCourseListAdapter(Context context) {
        super(context);
    }

    /**
     * Takes a raw ArrayList, so element types are not checked here; a wrong element fails with
     * ClassCastException at bind time. The adapter is not notified, so the caller must refresh it.
     */
    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    @Override
    public CooperateToMeCourseListAdapter.CooperateToMeCourseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_created_courselist_layout, parent, false);
        return new CooperateToMeCourseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CooperateToMeCourseListViewHolder holder, int position) {
        // Guards the case where no list was set; getItemCount is 0 then, so this bind is not
        // expected to run.
        if(dataList != null){
            DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean dataBean = dataList.get(position);
            holder.setData(dataBean);
            // The listener is rebuilt on every bind, so a recycled holder reports its current bean
            // rather than the one it showed before.
            holder.itemView.setOnClickListener(view -> {
                // Checked at click time, so a listener set after binding still receives clicks.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(holder.itemView, dataBean,position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        if(dataList != null){
            return dataList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_DATA_TYPE;
    }


    public class CooperateToMeCourseListViewHolder extends BaseViewHolder{

        private ImageView courseIconIv;
        private TextView courseTitle;
        private TextView stageTv;
        private TextView subjectTv;
        private TextView iconFlagTopIv;
        private TextView iconFlagIv;
        private TextView publisherTv;

        public CooperateToMeCourseListViewHolder(View itemView) {
            super(itemView);
            courseIconIv = (ImageView) itemView.findViewById(R.id.iv_course_icon);
            iconFlagTopIv = (TextView) itemView.findViewById(R.id.tv_top_icon_flag);
            iconFlagIv = (TextView) itemView.findViewById(R.id.icon_flag);
            courseTitle = (TextView) itemView.findViewById(R.id.tv_course_title);
            stageTv = (TextView) itemView.findViewById(R.id.course_stage_tv);
            subjectTv = (TextView) itemView.findViewById(R.id.course_subject_tv);
            publisherTv = (TextView)itemView.findViewById(R.id.tv_course_publisher);
        }

        public void setData(DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean data){
            iconFlagTopIv.setText(data.getPublishStatusName());
            YXImageLoaderUtil.loadCornerImage(courseIconIv,data.getCoverImagePath(),8);
            // The badge turns red only when the publish status is "to_publish" and the auditing
            // status is "reject" or "reject_again". For example, "to_publish" with "reject_again"
            // gives red, while any other publish status with "reject" gives white. Null statuses
            // also give white.
            if(data.getPublishStatus()!=null && data.getPublishStatus().equals("to_publish") &&
                    ((data.getAuditingStatus()!=null && data.getAuditingStatus().equals("reject"))||
                            (data.getAuditingStatus()!=null && data.getAuditingStatus().equals("reject_again")))) {
                iconFlagTopIv.setTextColor(mContext.getResources().getColor(R.color.color_FF5C67));
            }else {
                iconFlagTopIv.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            courseTitle.setText(data.getTitle());
            // The production unit name takes precedence over the author. When both are set the
            // line reads "出品单位：" followed by the unit name; the author is shown only when the unit
            // name is null or empty.
            if(TextUtils.isEmpty(data.getProductionUnitName())){
                if(TextUtils.isEmpty(data.getAuthorName())){
                    // INVISIBLE rather than GONE keeps the line's space, so cards keep the same
                    // layout whether or not a publisher is shown.
                    publisherTv.setVisibility(View.INVISIBLE);
                } else {
                    publisherTv.setVisibility(View.VISIBLE);
                    publisherTv.setText(String.format("作者：%s",data.getAuthorName()));
                }
            } else {
                publisherTv.setVisibility(View.VISIBLE);
                publisherTv.setText(String.format("出品单位：%s",data.getProductionUnitName()));
            }
            setStageInfo(data.getStageName());
            setSubjectInfo(data.getSubjectNames());
        }

        /**
         * Both branches set visibility explicitly because a recycled holder may have been hidden
         * by an earlier row.
         */
        private void setStageInfo(String stage) {
            if(TextUtils.isEmpty(stage)){
                stageTv.setVisibility(View.INVISIBLE);
            } else {
                stageTv.setVisibility(View.VISIBLE);
                stageTv.setText(stage);
                stageTv.setBackgroundResource(R.drawable.discover_primary_tag_bg);
                // The primary tag background and text colour are applied on every bind, whatever
                // the stage text is.
                stageTv.setTextColor(itemView.getContext().getResources().getColor(R.color.discover_stage_primary_color));
            }
        }

        /**
         * Works like setStageInfo but sets only the text, keeping whatever background the layout
         * gives.
         */
        private void setSubjectInfo(String subject){
            if(TextUtils.isEmpty(subject)){
                subjectTv.setVisibility(View.INVISIBLE);
            } else {
                subjectTv.setVisibility(View.VISIBLE);
                subjectTv.setText(subject);
            }
        }
    }
}

/*
 * Recycler adapter that renders one lesson card per AttendClassPageBean. Each card shows the
 * cover, type label, start time, name, stage and subject, a one-character list tag, publisher and
 * organization, underlined visit code and score. convert sets the visibility of every optional
 * view in each branch, so a recycled holder does not show the previous item's label, time or tag.
 * A DP12 spacing decoration is added whenever the adapter is attached to a RecyclerView.
 */
package com.lanvonix.shangxueyuan.business.attend_class.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassPageBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;

public class AttendClassPageAdapter extends YXRecyclerAdapter<AttendClassPageBean, AttendClassPageAdapter.ViewHolder> {

    public AttendClassPageAdapter() {
        super(R.layout.item_attend_class_page);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Dimen.DP12));
    }

    @Override
    protected void convert(ViewHolder helper, AttendClassPageBean item) {
        YXImageLoaderUtil.loadCornerImage(helper.group_avatar, item.getCoverUrl(), 4, R.drawable.shape_rectangle_4dp_ffd8d8d8);
        String lessonType = item.getLessonType();
        // A null or empty lesson type hides the label rather than showing a blank one.
        if (TextUtils.isEmpty(lessonType)) {
            helper.type_ex.setVisibility(View.GONE);
        } else {
            helper.type_ex.setText(lessonType);
            helper.type_ex.setVisibility(View.VISIBLE);
        }
        // Start time is shown only when the type code is 102 and the status is notStarted. Every
        // other case hides state_ex.
        if (item.getLessonTypeCode() == 102) {
            String lessonStatus = item.getLessonStatus();
            if ("notStarted".equals(lessonStatus)) {//未开始
                helper.state_ex.setVisibility(View.VISIBLE);
                // The timestamp is formatted as month-day hour:minute, for example 03-15 09:30,
                // then shown as 时间: 03-15 09:30.
                String date = YXDateFormatUtil.timeStampToDate(item.getStartLessonTimeTimestamp(), "MM-dd HH:mm");
                helper.state_ex.setText("时间: " + date);
            } else {
                helper.state_ex.setVisibility(View.GONE);
            }
        } else {
            helper.state_ex.setVisibility(View.GONE);
        }

        helper.group_name.setText(item.getLessonName());
        helper.stage_subject.setText(item.getStage_subject());


        String listType = item.getListType();
        // create tags the card 创 and discuss tags it 评. Null or any other list type hides the tag.
        if ("create".equals(listType)) {
            helper.tag.setVisibility(View.VISIBLE);
            helper.tag.setText("创");
        } else if ("discuss".equals(listType)) {
            helper.tag.setVisibility(View.VISIBLE);
            helper.tag.setText("评");
        } else {
            helper.tag.setVisibility(View.GONE);
        }

        String publicName = item.getPublicName();
        String lectureTeacherOrganization = item.getLectureTeacherOrganization(); //授课教师单位
        // A null field becomes an empty string, not a prefix. For example, publisher A with
        // organization B gives 发布者:  A   B, and a null organization gives just 发布者:  A. An empty
        // but non-null publisher still gets the prefix.
        String leader = publicName == null ? "" : "发布者:  " + publicName;
        String organ = lectureTeacherOrganization == null ? "" : "   " + lectureTeacherOrganization;
        helper.leader_name.setText(leader + organ);


        // setFlags replaces the paint's flags with the underline flag rather than adding it.
        helper.invite_code.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helper.invite_code.setText(String.valueOf(item.getVisitCode()));


        float lessonScore = item.getLessonScore();
        helper.ratingBar.setRating(lessonScore);
        // A zero score prints 0分, not 0.0分. Other scores print the float as is, so 4.5 gives 4.5分
        // and 4 gives 4.0分.
        if (lessonScore == 0.0f) {
            helper.ratingBarText.setText("0分");
        } else {
            helper.ratingBarText.setText(lessonScore + "分");
        }
    }


    /**
     * Holds the ten card views, found by id once per holder.
     */
    public static class ViewHolder extends BaseViewHolder {
        ImageView group_avatar;
        TextView type_ex;
        TextView state_ex;
        TextView group_name;
        TextView stage_subject;
        TextView tag;
        TextView leader_name;
        TextView invite_code;
        RatingBar ratingBar;
        TextView ratingBarText;

        public ViewHolder(View itemView) {
            super(itemView);
            group_avatar = itemView.findViewById(R.id.group_avatar);
            type_ex = itemView.findViewById(R.id.type_ex);
            state_ex = itemView.findViewById(R.id.state_ex);
            group_name = itemView.findViewById(R.id.group_name);
            stage_subject = itemView.findViewById(R.id.stage_subject);
            tag = itemView.findViewById(R.id.tag);
            leader_name = itemView.findViewById(R.id.leader_name);
            invite_code = itemView.findViewById(R.id.invite_code);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            ratingBarText = itemView.findViewById(R.id.ratingBarText);
        }
    }

}

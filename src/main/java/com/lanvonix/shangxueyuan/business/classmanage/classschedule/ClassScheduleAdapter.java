/*
 * Binds CourseCenterBean rows into the item_course_center layout: time, subject, title and a live
 * badge. It adds fixed spacing between items when attached.
 */
package com.lanvonix.shangxueyuan.business.classmanage.classschedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCenterBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;

public class ClassScheduleAdapter extends YXRecyclerAdapter<CourseCenterBean, ClassScheduleAdapter.ViewHolder> {

    ClassScheduleAdapter() {
        super(R.layout.item_course_center);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Uses 11dp gaps between rows. This is added on every attach.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Dimen.DP11));
    }

    @Override
    protected void convert(ViewHolder helper, CourseCenterBean item) {
        helper.time.setText(item.getTime());
        helper.subject.setText(item.getSubject());
        helper.title.setText(item.getTitle());

        // Only a teachingWay equal to "live" shows the badge, and null counts as not live.
        // INVISIBLE keeps the badge's space, so rows do not shift between live and other courses.
        if (!"live".equals(item.getTeachingWay())) {
            helper.iv_corner_mark_live.setVisibility(View.INVISIBLE);
        } else {
            helper.iv_corner_mark_live.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        private ImageView iv_corner_mark_live;

        private TextView time;
        private TextView subject;
        private TextView title;

        /**
         * The child views are looked up once when the holder is made and reused on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_corner_mark_live = itemView.findViewById(R.id.iv_corner_mark_live);
            time = itemView.findViewById(R.id.time);
            subject = itemView.findViewById(R.id.subject);
            title = itemView.findViewById(R.id.title);
        }
    }
}

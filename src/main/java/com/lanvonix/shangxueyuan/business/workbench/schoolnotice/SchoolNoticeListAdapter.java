/*
 * Renders each ClassNoticeBean as a card with an unread red dot, title, school name, formatted
 * creation time and content, using view references cached in its ViewHolder. The school name is
 * the same for every row and is taken once from the stored chosen school.
 */
package com.lanvonix.shangxueyuan.business.workbench.schoolnotice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.util.Dimen;

public class SchoolNoticeListAdapter extends YXRecyclerAdapter<ClassNoticeBean ,SchoolNoticeListAdapter.ViewHolder> {

    /**
     * Stays empty when no chosen school is stored, so rows then show a blank school line.
     */
    private String mSchoolName = "";

    SchoolNoticeListAdapter() {
        super(R.layout.item_school_notice_list);
        SchoolListBean choiceSchoolListBean = SpManager.getChoiceSchoolListBean();
        if(choiceSchoolListBean != null) {
            mSchoolName = choiceSchoolListBean.getName();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Adds DP10 spacing between cards each time the adapter is attached to a RecyclerView.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Dimen.DP10));
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, ClassNoticeBean item) {

        // Only hasRead 0 shows the dot; any other value, such as the 1 the list sets once a notice
        // is read, hides it. Both branches are needed because recycled holders keep the previous
        // row's visibility.
        if(item.getHasRead() == 0) {
            helper.red_dot.setVisibility(View.VISIBLE);
        } else {
            helper.red_dot.setVisibility(View.GONE);
        }

        helper.tv_title.setText(item.getTitle());
        helper.tv_school.setText(mSchoolName);
        // The pattern renders year, month, day and hours:minutes, with Chinese date markers.
        helper.tv_time.setText(YXDateFormatUtil.timeStampToDate(item.getCreateTime(), "yyyy年MM月dd日 HH:mm"));
        helper.tv_content.setText(item.getContext());

    }



    public static class ViewHolder extends BaseViewHolder {
        View red_dot;
        TextView tv_title;
        TextView tv_school;
        TextView tv_time;
        TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looking the views up once here saves a findViewById call on every bind in convert.
            red_dot = itemView.findViewById(R.id.red_dot);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_school = itemView.findViewById(R.id.tv_school);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}

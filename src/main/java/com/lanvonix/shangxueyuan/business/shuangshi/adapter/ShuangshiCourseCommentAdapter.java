/*
 * Shows course comments in a list, where each row has the commenter's avatar, name, comment text
 * and a formatted creation time. The adapter inflates one row layout and binds the bean at each
 * position. It adds a spacing decoration when it is attached to a RecyclerView.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCommentBean;
import com.lanvonix.shangxueyuan.customerviews.UserInfoAvatarView;
import com.lanvonix.shangxueyuan.util.Dimen;

/**
 * 课程评论adapter
 */
public class ShuangshiCourseCommentAdapter extends BaseAdapter<CourseCommentBean, ShuangshiCourseCommentAdapter.ViewHolder> {

    public ShuangshiCourseCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach adds a SpaceItemDecoration of Dimen.DP1 to the RecyclerView that hosts the
        // comments.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Dimen.DP1));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the row view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.shuangshi_item_course_comment,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binds the comment bean held at this adapter position in mDatas.
        holder.setData(mDatas.get(position),position);
    }

    public class ViewHolder extends BaseViewHolder {

        private UserInfoAvatarView avatar;
        private TextView name;
        private TextView content;
        private TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
        }

        public void setData(CourseCommentBean courseCommentBean, int position) {
            // A null or empty avatar URL falls back to the default head image, which also replaces
            // any avatar left on a recycled row.
            if (!TextUtils.isEmpty(courseCommentBean.getCreatorAvator())) {
                avatar.setData(1, courseCommentBean.getCreatorAvator());
            }else{
                avatar.setImage(R.mipmap.icon_default_head);
            }
            name.setText(courseCommentBean.getCreatorName());
            content.setText(courseCommentBean.getContent());
            // gmtCreate is a numeric string; it is parsed to a long before getActiveTime formats
            // it for display.
            time.setText(YXDateFormatUtil.getActiveTime(Long.parseLong(courseCommentBean.getGmtCreate())));
        }
    }
}

/*
 * Binds CourseCommentBean items to rows of item_course_comment. Each ViewHolder looks up its four
 * views once, and convert fills them with the avatar, the creator name, the content and the
 * creation time text. When attached, the adapter adds a one-dp spacing decoration to its
 * RecyclerView.
 */
package com.lanvonix.shangxueyuan.business.course.detail.comment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCommentBean;
import com.lanvonix.shangxueyuan.customerviews.UserInfoAvatarView;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;

public class CourseCommentAdapter extends YXRecyclerAdapter<CourseCommentBean, CourseCommentAdapter.ViewHolder> {

    CourseCommentAdapter() {
        super(R.layout.item_course_comment);
    }


    @Override
    public void onAttachedToRecyclerView(@android.support.annotation.NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This decoration is added on every attach, giving the one-dp gap between comment rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Dimen.DP1));
    }

    @Override
    protected void convert(CourseCommentAdapter.ViewHolder holder, CourseCommentBean item) {

        // A null or empty avatar URL falls back to the bundled default head image.
        if (!TextUtils.isEmpty(item.getCreatorAvator())) {
            holder.avatar.setData(1, item.getCreatorAvator());
        } else {
            holder.avatar.setImage(R.mipmap.icon_default_head);
        }
        holder.name.setText(item.getCreatorName());
        holder.content.setText(item.getContent());
        holder.time.setText(item.getGmtCreateStr());
    }

    /**
     * Caches the row's views so that convert only sets values and never searches the view tree.
     */
    public static class ViewHolder extends BaseViewHolder {
        private UserInfoAvatarView avatar;
        private TextView name;
        private TextView content;
        private TextView time;

        //创建ViewHolder，构造方法
        public ViewHolder(View view) {
            super(view);

            avatar = (UserInfoAvatarView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);

        }
    }
}

/*
 * Binds each row to a student's avatar and name, plus a label set from the row's isRead flag. When
 * student info is missing, the avatar path stays empty and the name is null, so the row still
 * binds without failing.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskListInfo;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;

public class ReleaseTaskDetailUndoneAdapter extends YXRecyclerAdapter<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean, ReleaseTaskDetailUndoneAdapter.ViewHolder> {
    public ReleaseTaskDetailUndoneAdapter() {
        super(R.layout.item_release_task_detail_undone);
    }

    @Override
    protected void convert(ViewHolder holder, TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean item) {
        TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean.StudentInfoBean studentInfo = item.getStudentInfo();
        String avatar = "";
        String name = null;
        // Both fields keep their defaults unless student info is present. The image loader
        // therefore receives an empty string rather than null.
        if(studentInfo != null){
            avatar = studentInfo.getHeadImage();
            name = studentInfo.getUserName();
        }
        // The flag picks between the two fixed labels. No other state affects the text.
        String readText = item.isRead() ? "已读" : "未读";
        YXImageLoaderUtil.loadCirclImage(holder.mAvatarView, avatar);
        holder.mNameView.setText(name);
        holder.mReadFlagView.setText(readText);
    }

    public static class ViewHolder extends BaseViewHolder {
        ImageView mAvatarView;
        TextView mNameView;
        TextView mReadFlagView;
        public ViewHolder(View itemView) {
            super(itemView);
            mAvatarView = itemView.findViewById(R.id.iv_avatar);
            mNameView = itemView.findViewById(R.id.tv_user_name);
            mReadFlagView = itemView.findViewById(R.id.readFlag);
        }
    }
}

/*
 * Binds course resource records to list rows, each showing an icon chosen by resource type and the
 * resource name. The package-private constructor fixes the item_course_resource layout, so only
 * code in this package creates the adapter.
 */
package com.lanvonix.shangxueyuan.business.course.detail.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;

public class CourseResourceAdapter extends YXRecyclerAdapter<CourseDetailHomeBean.DataBean.CourseResourceVOListBean, CourseResourceAdapter.ViewHolder> {

    CourseResourceAdapter() {
        super(R.layout.item_course_resource);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CourseDetailHomeBean.DataBean.CourseResourceVOListBean courseResourceVOListBean) {
        // Type matching is exact and case-sensitive: "live" and "link" get their own icons, and
        // any other value, null included, falls back to the attachment document icon.
        if ("live".equals(courseResourceVOListBean.getResourceType())) {
            viewHolder.preview.setImageResource(R.mipmap.ic_res_live);
        } else if ("link".equals(courseResourceVOListBean.getResourceType())) {
            viewHolder.preview.setImageResource(R.mipmap.ic_res_link);
        } else {
            viewHolder.preview.setImageResource(R.drawable.active_icon_attachment_word);
        }
        viewHolder.name.setText(courseResourceVOListBean.getResourceName());
    }

    /**
     * Holds the preview and name views, found once per inflated row.
     */
    public static class ViewHolder extends BaseViewHolder {
        private ImageView preview;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.preview);
            name = itemView.findViewById(R.id.name);
        }
    }
}

/*
 * Recycler adapter that shows each course-ware item as a cover image, a file-type icon and a
 * formatted size, inflated from the item layout given to the base class. convert fills a
 * ViewHolder whose three views are found once when the holder is built. Attaching the adapter to a
 * RecyclerView also adds a DP6 spacing decoration.
 */
package com.lanvonix.shangxueyuan.business.attend_class.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassCourseWareBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.ResUtils;

public class AttendClassCourseWareAdapter extends YXRecyclerAdapter<AttendClassCourseWareBean, AttendClassCourseWareAdapter.ViewHolder> {

    public AttendClassCourseWareAdapter() {
        super(R.layout.item_attend_class_course_ware);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs on every attach, so each attach adds one more spacing decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Dimen.DP6));
    }


    @Override
    protected void convert(ViewHolder helper, AttendClassCourseWareBean item) {
        String coverUrl = item.getCoverUrl();
        // A null or empty URL falls back to the default banner drawable instead of loading.
        if (TextUtils.isEmpty(coverUrl)) {
            helper.iv_cover.setImageResource(R.drawable.ic_banner_default);
        } else {
            try {
                // Strips the query only when it carries the OSS resize parameter, so the image is
                // requested without resizing. For example, a.jpg?x-oss-process=image/resize,w_100
                // becomes a.jpg, while other query strings are kept.
                if (coverUrl.contains("?") && coverUrl.contains("x-oss-process=image/resize")) {
                    coverUrl = coverUrl.substring(0, coverUrl.indexOf("?"));
                }
            } catch (Exception e) {
                // On any exception the error is logged and the URL, as far as it was changed, is
                // still loaded.
                YXLogger.e(e);
            }
            YXImageLoaderUtil.loadImage(helper.iv_cover, coverUrl);
        }
        String resourceExt = item.getResourceExt();
        // Picks the icon from the resource extension, for any file type, not only PDF.
        ResUtils.getIconByMaterialType(helper.iv_pdf_size, resourceExt);
        helper.tv_pdf_size.setText(item.getResourceSizeFormat());

    }


    /**
     * Caches the three views found by id so convert does no lookups.
     */
    public static class ViewHolder extends BaseViewHolder {
        ImageView iv_cover;
        ImageView iv_pdf_size;
        TextView  tv_pdf_size;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            iv_pdf_size = itemView.findViewById(R.id.iv_pdf_size);
            tv_pdf_size = itemView.findViewById(R.id.tv_pdf_size);
        }
    }

}

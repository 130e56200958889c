/*
 * Lists a course's resources, where each row is a cloud resource, a homework item or a plan item,
 * told apart with instanceof. convert first resets the shared row views, then fills the name and
 * any extras by type. Cloud resources are named by segment and title, or by segment and first file
 * name, and a selected audio or video file is highlighted with a playing mark. Homework shows its
 * state text when there is one.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.shuangshi.bean.ShuangshiCourseDetailBean;
import com.lanvonix.shangxueyuan.business.shuangshi.bean.ShuangshiResourceBaseBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.ResUtils;

/**
 * 课程资源列表adapter
 */
public class ShuangshiCourseResourceAdapter extends YXRecyclerAdapter<ShuangshiResourceBaseBean,ShuangshiCourseResourceAdapter.ViewHolder> {
    public ShuangshiCourseResourceAdapter() {
        super(R.layout.shuangshi_item_course_resource);
    }

    @Override
    protected void convert(ViewHolder helper, ShuangshiResourceBaseBean item) {
        // Rows are recycled, so the name text, the color, the playing mark and the homework state
        // are reset first. Only the branches below highlight a row again or show those views.
        helper.name.setText("");
        helper.name.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_111a38));
        helper.ll_playing.setVisibility(View.GONE);
        helper.tv_homework_state.setVisibility(View.GONE);
        // The bean's runtime type picks the branch; any other subclass keeps the reset row with an
        // empty name.
        if(item instanceof ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO) {
            ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO courseCloudResourceVO=(ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO) item;
            // 富文本和文本文件显示标题，文件显示第一个资源的名称，音视频选中时高亮并显示播放标识
            switch (courseCloudResourceVO.getElementType()) {
                case "richText":
                case "textFile":
                    // For example, segment Intro with a null title gives 【Intro】 followed by a
                    // single space and no title.
                    helper.name.setText("【" + courseCloudResourceVO.getSegmentName() + "】 " + (YXStringUtil.isEmpty(courseCloudResourceVO.getTitle()) ? "" : courseCloudResourceVO.getTitle()));
                    break;
                case "file":
                    // Only the first entry of the resource list names the row and decides whether
                    // it counts as playable.
                    helper.name.setText("【" + courseCloudResourceVO.getSegmentName() + "】 " + (YXStringUtil.isEmpty(courseCloudResourceVO.getResourceInfoDTOList().get(0).getResourceName()) ? "" : courseCloudResourceVO.getResourceInfoDTOList().get(0).getResourceName()));
                    // The highlight colour and the playing mark need both the select flag and an
                    // audio or video first resource, so a selected document stays plain.
                    if(courseCloudResourceVO.isSelect && ResUtils.isAudioOrVideo(courseCloudResourceVO.getResourceInfoDTOList().get(0).getResourceType())) {
                        helper.name.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.c5293F5));
                        helper.ll_playing.setVisibility(View.VISIBLE);
                    }
                    break;
                // abCourse rows, like any element type not listed here, add nothing, so their name
                // stays the empty text set above.
                case "abCourse":
                    break;
            }
        }else if(item instanceof ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.HomeWorkVO) {
            ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.HomeWorkVO homeWorkVO = (ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.HomeWorkVO) item;
            helper.name.setText("【作业】 "+homeWorkVO.getName());
            // An empty state name hides the badge; setText still runs, so the view always holds
            // the current value.
            helper.tv_homework_state.setVisibility(TextUtils.isEmpty(homeWorkVO.getStateName()) ? View.GONE : View.VISIBLE);
            helper.tv_homework_state.setText(homeWorkVO.getStateName());
        }else if( item instanceof ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.PlanSimpleVO){
            // 教案条目不做额外处理
        }
    }

    /**
     * Being static, the holder keeps no reference to the adapter. The adapter's convert can still
     * reach its private views because both are nested in the same outer class.
     */
    public static class ViewHolder extends BaseViewHolder {
        private TextView name;
        private View ll_playing;
        private TextView tv_homework_state;
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            ll_playing = itemView.findViewById(R.id.ll_playing);
            tv_homework_state = itemView.findViewById(R.id.tv_homework_state);
        }
    }
}

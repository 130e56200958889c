/*
 * Binds course rows for the course center list. Each row shows time, subject, title and a grid of
 * class-name tags. It then shows either a start/stop/ended course button or, for live teaching, a
 * start-live button. convert does the full bind from a CourseCenterBean, while onBindViewHolder
 * with a CourseButtonBean payload redraws only the course button after a start or end action.
 * Button taps pass a no-fast-click guard and go to the OnCourseButtonListener set by the owner;
 * the live button first checks camera, audio and storage permissions against the owning activity
 * before opening LiveActivity. Because holders are recycled, each bind resets the visibility and
 * listeners of the views it changes.
 */
package com.lanvonix.shangxueyuan.business.course;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.course.bean.CourseButtonBean;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCenterBean;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;
import com.lanvonix.shangxueyuan.business.live.LiveActivity;
import com.lanvonix.shangxueyuan.business.live.bean.LiveResqBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.Iterator;
import java.util.List;

public class CourseCenterAdapter extends YXRecyclerAdapter<CourseCenterBean, CourseCenterAdapter.ViewHolder> {
    /** 每个班级标签的宽度 */
    private int itemWidth;

    /**
     * Used as the activity that permission requests and LiveActivity launches run against.
     */
    private CourseCenterActivity mActivity;
    /**
     * May stay null; each click checks it before calling.
     */
    private OnCourseButtonListener mListener;

    CourseCenterAdapter(CourseCenterActivity mActivity) {
        super(R.layout.item_course_center);
        this.mActivity = mActivity;
        // A third of the screen width; on a 1080 px wide screen each class tag is 360 px wide.
        itemWidth = YXScreenUtil.getScreenWidth(mActivity) / 3;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Adds a DP11 spacing decoration each time the adapter is attached to a RecyclerView.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Dimen.DP11));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads the base class does the full bind; otherwise only the first payload is
        // looked at, and only the course button is redrawn.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object payload = payloads.get(0);
            if (payload instanceof CourseButtonBean) {
                CourseButtonBean bean = (CourseButtonBean) payload;
                // Payload states are numbered differently from item states: payload 1 puts the
                // button in its stop look with a click that sends type 2, and payload 2 shows the
                // ended look with no click. The bound CourseCenterBean is not changed here, so a
                // later full bind redraws from the item's own state.
                if (bean.getState() == 1) {
                    showCourseButtonStop(holder);
                    holder.course_button.setOnClickListener(v -> {
                        if (NoFastClickUtils.isFastDoubleClick()) return;
                        if (mListener != null) {
                            mListener.onClick(2, bean.getId(), holder.getAdapterPosition());
                        }
                    });
                } else if (bean.getState() == 2) {
                    showCourseButtonEnd(holder);
                    holder.course_button.setOnClickListener(null);
                } else {
                    // Any other payload state keeps the current look but removes the click
                    // handler.
                    holder.course_button.setOnClickListener(null);
                }


            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, CourseCenterBean itemData) {
        holder.time.setText(itemData.getTime());
        holder.subject.setText(itemData.getSubject());
        holder.title.setText(itemData.getTitle());
        // Always shown, since the class section is present on every row, live or not.
        holder.line_vertical.setVisibility(View.VISIBLE);
        holder.class_list_tip.setVisibility(View.VISIBLE);
        // A recycled holder still holds the previous row's tags, so they must be cleared first or
        // tags would pile up across binds.
        holder.class_list.removeAllViews();
        List<CourseCenterBean.KclassDTOListBean> kclassDTOList = itemData.getClassList();
        if (kclassDTOList != null && !kclassDTOList.isEmpty()) {
            holder.class_list.setVisibility(View.VISIBLE);
            holder.no_class_list.setVisibility(View.GONE);
            for (CourseCenterBean.KclassDTOListBean bean : kclassDTOList) {
                String className = bean.getClassName();
                // Blank names are skipped; if every name is blank the grid is shown empty and the
                // no-class text stays hidden.
                if (TextUtils.isEmpty(className)) continue;
                TextView tv = new TextView(mContext);
                // Each tag has a fixed itemWidth and wrap-content height, wrapped in GridLayout
                // params so the 6 dp top and bottom margins apply.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(layoutParams);
                gridLayoutParams.topMargin = Dimen.DP6;
                gridLayoutParams.bottomMargin = Dimen.DP6;
                tv.setLayoutParams(gridLayoutParams);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_111a38));
                tv.setTextSize(14);
                tv.setText(className);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                holder.class_list.addView(tv);
            }
        } else {
            // A null or empty class list hides the grid and shows the no-class text instead.
            holder.class_list.setVisibility(View.GONE);
            holder.no_class_list.setVisibility(View.VISIBLE);
            holder.no_class_list.setText("暂无关联班级");
        }
        // Only the exact teaching way "live" takes the live branch; null or any other value is
        // handled as a normal course.
        boolean isLive = "live".equals(itemData.getTeachingWay());
        if (!isLive) {
            // Live-only views are hidden here because the holder may come from a live row.
            holder.iv_corner_mark_live.setVisibility(View.INVISIBLE);
            holder.start_live.setVisibility(View.GONE);
            int state = itemData.getState();
            // Item states: 1 shows the start look and a click sends type 1, 2 shows the stop look
            // and a click sends type 2, 3 shows the ended look with no click, and any other value
            // hides the button.
            switch (state) {
                case 1:
                    showCourseButtonStart(holder);
                    holder.course_button.setOnClickListener(v -> {
                        if (NoFastClickUtils.isFastDoubleClick()) return;
                        if (mListener != null) {
                            // The position is read at click time rather than bind time, so it
                            // follows later moves of the row; it can be RecyclerView.NO_POSITION
                            // (-1) if the row is no longer bound.
                            mListener.onClick(1, itemData.getId(), holder.getAdapterPosition());
                        }
                    });
                    break;
                case 2:
                    showCourseButtonStop(holder);
                    holder.course_button.setOnClickListener(v -> {
                        if (NoFastClickUtils.isFastDoubleClick()) return;
                        if (mListener != null) {
                            mListener.onClick(2, itemData.getId(), holder.getAdapterPosition());
                        }
                    });
                    break;
                case 3:
                    showCourseButtonEnd(holder);
                    holder.course_button.setOnClickListener(null);
                    break;
                default:
                    holder.course_button.setVisibility(View.GONE);
            }
        } else {
            holder.iv_corner_mark_live.setVisibility(View.VISIBLE);
            // The course button is hidden because the holder may come from a non-live row.
            holder.course_button.setVisibility(View.GONE);
            holder.start_live.setVisibility(View.VISIBLE);
            // Starts in the grey look with no listener. The early returns below leave it like this
            // when there are no resources, no live resource, or the live has ended.
            holder.start_live.setBackgroundResource(R.drawable.shape_oval_ffe1e0e5);
            holder.start_live.setOnClickListener(null);
            List<CourseDetailHomeBean.DataBean.CourseResourceVOListBean> courseResourceVOList = itemData.getCourseResourceVOList();
            if (courseResourceVOList == null || courseResourceVOList.isEmpty()) return;
            CourseDetailHomeBean.DataBean.CourseResourceVOListBean selectResource = null;
            CourseDetailHomeBean.DataBean.CourseResourceVOListBean.ResourceDetailDTOBean sourceDetailDTO = null;
            // Only the first resource whose type is "live" is used.
            for (CourseDetailHomeBean.DataBean.CourseResourceVOListBean resource : courseResourceVOList) {
                String resourceType = resource.getResourceType();
                if ("live".equals(resourceType)) {
                    selectResource = resource;
                    sourceDetailDTO = resource.getResourceDetailDTO();
                    break;
                }
            }
            if (selectResource == null) return;
            String liveState = selectResource.getLiveState();
            if ("end".equals(liveState)) {
                return;
            }
            holder.start_live.setVisibility(View.VISIBLE);
            holder.start_live.setBackgroundResource(R.drawable.shape_oval_ff5293f5);
            // Copied into effectively final locals so the click lambda can capture them.
            CourseDetailHomeBean.DataBean.CourseResourceVOListBean finalSelectResource = selectResource;
            CourseDetailHomeBean.DataBean.CourseResourceVOListBean.ResourceDetailDTOBean finalSourceDetailDTO = sourceDetailDTO;
            holder.start_live.setOnClickListener(v -> {
                // A null detail is only reported at click time, because both the sid and the push
                // address come from it.
                if (finalSourceDetailDTO == null) {
                    YXToastUtil.showToast("数据异常");
                    return;
                }
                LiveResqBean bean = new LiveResqBean();
                bean.setCourseId(finalSelectResource.getCourseId());
                bean.setSid(finalSourceDetailDTO.getSid());
                bean.setCreatorId(itemData.getCreatorId());
                bean.setDtTenant(finalSelectResource.getDtTenant());
                bean.setDtBrand(finalSelectResource.getDtBrand());
                String rtmpPushAddrPrimary = finalSourceDetailDTO.getRtmpPushAddrPrimary();
                // Falls back to the first backup push address when the primary is empty; the
                // result can still be empty.
                if (TextUtils.isEmpty(rtmpPushAddrPrimary)) {
                    rtmpPushAddrPrimary = finalSourceDetailDTO.getRtmpPushAddrBackup1();
                }
                String reqJson = new Gson().toJson(bean);
                // All three permissions must be granted. If any is missing, all three are
                // requested with request code 100 through the activity and nothing is launched, so
                // the user taps again after granting.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    return;
                }
                // Passes the push address, the request JSON, the item's state and the chosen live
                // resource as JSON.
                LiveActivity.invoke(mActivity, rtmpPushAddrPrimary, reqJson, itemData.getState(), new Gson().toJson(finalSelectResource));
            });
        }
    }

    /**
     * Start look, used for item state 1.
     */
    private void showCourseButtonStart(ViewHolder holder) {
        holder.course_button.setVisibility(View.VISIBLE);
        holder.course_button.setText("开启");
        holder.course_button.setBackgroundResource(R.drawable.shape_rectangle_18dp_fff5a623);
    }

    /**
     * Stop look, used for item state 2 and payload state 1.
     */
    private void showCourseButtonStop(ViewHolder holder) {
        holder.course_button.setVisibility(View.VISIBLE);
        holder.course_button.setText("结束");
        holder.course_button.setBackgroundResource(R.drawable.shape_rectangle_18dp_ff20c18c);
    }

    /**
     * Ended look, used for item state 3 and payload state 2; callers also clear the click
     * listener.
     */
    private void showCourseButtonEnd(ViewHolder holder) {
        holder.course_button.setVisibility(View.VISIBLE);
        holder.course_button.setText("已结束");
        holder.course_button.setBackgroundResource(R.drawable.shape_rectangle_18dp_ffe1e0e5);
    }

    /**
     * Looks up each row view once when the holder is created, so binds only set values.
     */
    public static class ViewHolder extends BaseViewHolder {
        private ImageView iv_corner_mark_live;
        private TextView time;
        private TextView subject;
        private TextView title;
        private View line_vertical;
        private Button start_live;
        private TextView class_list_tip;
        private GridLayout class_list;
        private TextView no_class_list;
        private Button course_button;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_corner_mark_live = itemView.findViewById(R.id.iv_corner_mark_live);
            time = itemView.findViewById(R.id.time);
            subject = itemView.findViewById(R.id.subject);
            title = itemView.findViewById(R.id.title);
            class_list_tip = itemView.findViewById(R.id.class_list_tip);
            class_list = itemView.findViewById(R.id.class_list);
            no_class_list = itemView.findViewById(R.id.no_class_list);
            start_live = itemView.findViewById(R.id.start_live);
            course_button = itemView.findViewById(R.id.course_button);
            line_vertical = itemView.findViewById(R.id.line_vertical);
        }
    }

    /**
     * Clicks made while no listener is set are ignored.
     */
    void setOnCourseButtonListener(OnCourseButtonListener listener) {
        mListener = listener;
    }

    /**
     * type is 1 from the start look and 2 from the stop look; id is the row's or payload's id, and
     * position is the adapter position read at click time.
     */
    public interface OnCourseButtonListener {
        void onClick(int type, String id, int position);
    }
}

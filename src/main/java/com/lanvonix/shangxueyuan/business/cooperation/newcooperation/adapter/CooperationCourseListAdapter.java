/*
 * Shows cooperation courses with a cover, title, stage, subject, publisher and date, and can
 * switch into a multi-select mode. In normal mode a tap forwards the row to the item-click
 * listener. In select mode a tap flips the bean's selected flag and its check icon, then fires
 * onSelectedChangeListener. The selection is stored on the beans, and updateViews collects the
 * selected beans from mDatas. Titles, publisher and subject text are highlighted against the
 * holder's keyword.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationCourseBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CooperationCourseListAdapter extends BaseAdapter<CooperationCourseBean.DataBean.RowsBean, CooperationCourseListAdapter.CooperationCourseListResViewHolder> {

    /**
     * When true, the check icon is shown and taps toggle selection instead of opening the course.
     */
    boolean isShowSelect;
    /**
     * In select mode this is called with a null View after each toggle.
     */
    public View.OnClickListener onSelectedChangeListener;

    public CooperationCourseListAdapter(Context context) {
        super(context);
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public void setOnSelectedChangeListener(View.OnClickListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    @Override
    public CooperationCourseListResViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_courselist_layout, parent, false);
        return new CooperationCourseListResViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CooperationCourseListResViewHolder holder, final int position) {
        // Rows whose view type is 2 are left unbound.
        if (getItemViewType(position) == 2) {
            return;
        }
        CooperationCourseBean.DataBean.RowsBean bean = mDatas.get(position);
        holder.setData(bean);
        // Both the icon's visibility and its image are set on every bind, so reused holders
        // reflect the current bean and mode.
        if (isShowSelect) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
        if (bean.isSelected()) {
            holder.iv_select.setImageResource(R.mipmap.ic_check_class);
        } else {
            holder.iv_select.setImageResource(R.mipmap.ic_check_no);
        }
        holder.itemView.setOnClickListener(v -> {
            // Nothing happens on a tap unless mOnItemClickListener is set, even in select mode.
            if (mOnItemClickListener != null) {
                if (isShowSelect) {
                    // The icon is updated directly, without a notify call. An unselected bean gets
                    // the checked icon, and its flag becomes true.
                    boolean selected = bean.isSelected();
                    if (!selected) {
                        holder.iv_select.setImageResource(R.mipmap.ic_check_class);
                    } else {
                        holder.iv_select.setImageResource(R.mipmap.ic_check_no);
                    }
                    bean.setSelected(!selected);
                    // The returned list is not used here. The new selection is reported through
                    // onSelectedChangeListener instead.
                    updateViews();
                    if (onSelectedChangeListener != null) {
                        onSelectedChangeListener.onClick(null);
                    }
                } else {
                    mOnItemClickListener.onItemClick(holder.itemView, bean, position);
                }
            }
        });

    }

    /**
     * Returns the selected beans in list order. For 3 rows with only the second selected, the
     * result holds that one bean. It returns null when mDatas is null or empty, and an empty list
     * when no bean is selected.
     */
    public List<CooperationCourseBean.DataBean.RowsBean> updateViews() {
        List<CooperationCourseBean.DataBean.RowsBean> result = null;
        if (mDatas != null && mDatas.size() > 0) {
            result = new ArrayList<>();
            for (CooperationCourseBean.DataBean.RowsBean bean :
                    mDatas) {
                if (bean.isSelected()) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    class CooperationCourseListResViewHolder extends BaseViewHolder {

        private ImageView courseIconIv;
        private TextView iconFlagTopIv;
        private TextView iconFlagIv;
        private TextView courseTitle;
        private TextView stageTv;
        private TextView subjectTv;
        private TextView publisherTv;
        private TextView dateTv;

        /**
         * The keyword is null until setKeyword is called. It is passed to every highlight call
         * together with the colour #5293f5.
         */
        private String keyword;
        ImageView iv_select;

        public CooperationCourseListResViewHolder(View itemView) {
            super(itemView);
            courseIconIv = itemView.findViewById(R.id.iv_course_icon);
            iconFlagTopIv = itemView.findViewById(R.id.tv_top_icon_flag);
            iconFlagIv = itemView.findViewById(R.id.icon_flag);
            courseTitle = itemView.findViewById(R.id.tv_course_title);
            stageTv = itemView.findViewById(R.id.course_stage_tv);
            subjectTv = itemView.findViewById(R.id.course_subject_tv);
            publisherTv = itemView.findViewById(R.id.tv_course_publisher);
            dateTv = itemView.findViewById(R.id.tv_course_date);

            iv_select = itemView.findViewById(R.id.iv_select);
        }


        public void setData(CooperationCourseBean.DataBean.RowsBean bean) {
            // Unpublished courses show the top flag and their creation time with hours and
            // minutes. A null publish status throws here, because equals is called on it.
            if (bean.getPublishStatus().equals("to_publish")) {
                iconFlagTopIv.setVisibility(View.VISIBLE);
                dateTv.setText(YXDateFormatUtil.getTimeFormatCurrentYear(new Date(bean.getGmtCreate()), "MM月dd日 HH:mm", "yyyy年MM月dd日 HH:mm"));
            } else {
                iconFlagTopIv.setVisibility(View.GONE);
                // An auditing time of 0 counts as absent, so the creation time is used instead. A
                // real auditing time is shown as a date only.
                if (bean.getAuditingTime() != 0) {
                    dateTv.setText(YXDateFormatUtil.getTimeFormatCurrentYear(new Date(bean.getAuditingTime()), "MM月dd日", "yyyy年MM月dd日"));
                } else {
                    dateTv.setText(YXDateFormatUtil.getTimeFormatCurrentYear(new Date(bean.getGmtCreate()), "MM月dd日 HH:mm", "yyyy年MM月dd日 HH:mm"));
                }
            }
            YXImageLoaderUtil.loadCornerImage(courseIconIv, bean.getCoverImagePath(), 8);
            iconFlagIv.setVisibility(bean.isIsSubscribe() ? View.VISIBLE : View.INVISIBLE);
            // The highlight helper may return null, and then the plain text is shown.
            String originalTitle = bean.getTitle();
            Spanned tempText = YXStringUtil.convertHtmlSpanned("#5293f5", originalTitle, keyword);
            courseTitle.setText(tempText != null ? tempText : originalTitle);
            // The production unit takes precedence over the author. With neither present, the
            // publisher view is hidden but keeps its space.
            if (TextUtils.isEmpty(bean.getProductionUnitName())) {
                if (TextUtils.isEmpty(bean.getAuthorName())) {
                    publisherTv.setVisibility(View.INVISIBLE);
                } else {
                    publisherTv.setVisibility(View.VISIBLE);
                    String author = String.format("作者：%s", bean.getAuthorName());
                    tempText = YXStringUtil.convertHtmlSpanned("#5293f5", author, keyword);
                    publisherTv.setText(tempText != null ? tempText : author);
                }
            } else {
                publisherTv.setVisibility(View.VISIBLE);
                String unit = String.format("出品单位：%s", bean.getProductionUnitName());
                tempText = YXStringUtil.convertHtmlSpanned("#5293f5", unit, keyword);
                publisherTv.setText(tempText != null ? tempText : unit);
            }

            setStageInfo(bean.getStageName());
            setSubjectInfo(bean.getSubjectNames());
        }

        /**
         * An empty stage hides the view but keeps its space. The background and text colour are
         * set on each bind, so reused holders get the same style.
         */
        private void setStageInfo(String stage) {
            if (TextUtils.isEmpty(stage)) {
                stageTv.setVisibility(View.INVISIBLE);
            } else {
                stageTv.setVisibility(View.VISIBLE);
                stageTv.setText(stage);
                stageTv.setBackgroundResource(R.drawable.discover_primary_tag_bg);
                stageTv.setTextColor(itemView.getContext().getResources().getColor(R.color.discover_stage_primary_color));
            }

        }

        /**
         * The subject text is highlighted the same way as the title. An empty subject hides the
         * view but keeps its space.
         */
        private void setSubjectInfo(String subject) {
            if (TextUtils.isEmpty(subject)) {
                subjectTv.setVisibility(View.INVISIBLE);
            } else {
                subjectTv.setVisibility(View.VISIBLE);
                Spanned tempText = YXStringUtil.convertHtmlSpanned("#5293f5", subject, keyword);
                subjectTv.setText(tempText != null ? tempText : subject);
            }
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}

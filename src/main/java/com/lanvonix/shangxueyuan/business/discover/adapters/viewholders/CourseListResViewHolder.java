/*
 * Binds one course row from a DiscoverCourseResRowsBean. setData chooses which timestamp to show
 * and how to format it, loads the rounded cover, and fills the title, publisher, stage and
 * subject. It passes most texts through YXStringUtil.convertHtmlSpanned with the stored keyword
 * and falls back to the plain text when that returns null. setKeyword must run before setData for
 * a new keyword to reach that bind, and the keyword stays set for later binds of the reused
 * holder.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters.viewholders;

import android.support.v7.widget.CardView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemCheckView;

import java.util.Date;

public class CourseListResViewHolder extends BaseViewHolder {

    private ImageView courseIconIv;
    private TextView iconFlagTopIv;
    private TextView iconFlagIv;
    private TextView courseTitle;
    private TextView stageTv;
    private TextView subjectTv;
    private TextView publisherTv;
    private TextView dateTv;
    private MembersItemCheckView check_view;
    /**
     * Search term handed to every convertHtmlSpanned call in this holder; null until setKeyword is
     * called.
     */
    private String keyword;
    private CardView card_view;

    public CourseListResViewHolder(View itemView) {
        super(itemView);
        card_view= itemView.findViewById(R.id.card_view);
        courseIconIv = (ImageView) itemView.findViewById(R.id.iv_course_icon);
        iconFlagTopIv = (TextView) itemView.findViewById(R.id.tv_top_icon_flag);
        iconFlagIv = (TextView) itemView.findViewById(R.id.icon_flag);
        courseTitle = (TextView) itemView.findViewById(R.id.tv_course_title);
        stageTv = (TextView) itemView.findViewById(R.id.course_stage_tv);
        subjectTv = (TextView) itemView.findViewById(R.id.course_subject_tv);
        publisherTv = (TextView) itemView.findViewById(R.id.tv_course_publisher);
        dateTv = (TextView) itemView.findViewById(R.id.tv_course_date);
        check_view=itemView.findViewById(R.id.check_view);
    }

    /**
     * publishStatus must be non-null and the timestamp strings used must parse with
     * Long.parseLong, or the bind throws; Date reads the parsed value as epoch milliseconds.
     */
    public void setData(DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean data) {
        // Unpublished rows show the top flag and the creation time with hour and minute. Otherwise
        // the audit time is preferred with date-only patterns and creation time is the fallback,
        // e.g. a published row with null auditingTime still shows gmtCreate with the time.
        if (data.getPublishStatus().equals("to_publish")) {//未发布
            iconFlagTopIv.setVisibility(View.VISIBLE);
            dateTv.setText(YXDateFormatUtil.getTimeFormatCurrentYear(new Date(Long.parseLong(data.getGmtCreate())), "MM月dd日 HH:mm", "yyyy年MM月dd日 HH:mm"));
        } else {
            iconFlagTopIv.setVisibility(View.GONE);
            if(data.getAuditingTime() != null) {
                dateTv.setText(YXDateFormatUtil.getTimeFormatCurrentYear(new Date(Long.parseLong(data.getAuditingTime())), "MM月dd日", "yyyy年MM月dd日"));
            } else {
                dateTv.setText(YXDateFormatUtil.getTimeFormatCurrentYear(new Date(Long.parseLong(data.getGmtCreate())), "MM月dd日 HH:mm", "yyyy年MM月dd日 HH:mm"));
            }
        }

        YXImageLoaderUtil.loadCornerImage(courseIconIv, data.getCoverImagePath(), 8);
        // INVISIBLE rather than GONE keeps the flag's space, so the row layout does not shift
        // between subscribed and unsubscribed items.
        iconFlagIv.setVisibility(data.isIsSubscribe() ? View.VISIBLE : View.INVISIBLE);
        String title = data.getTitle();
        Spanned spannedTitle;
        spannedTitle = YXStringUtil.convertHtmlSpanned("#5293f5", title, keyword);
        courseTitle.setText(spannedTitle == null ? title : spannedTitle);

        // The production unit wins over the author. An empty unit with a non-empty author gives
        // "作者：" plus the author, both empty hides the line, and a non-empty unit gives "出品单位："
        // plus the unit whatever the author is.
        if (TextUtils.isEmpty(data.getProductionUnitName())) {
            if (TextUtils.isEmpty(data.getAuthorName())) {
                publisherTv.setVisibility(View.INVISIBLE);
            } else {
                publisherTv.setVisibility(View.VISIBLE);
                String publisher = String.format("作者：%s", data.getAuthorName());
                Spanned spannedPublisher = YXStringUtil.convertHtmlSpanned("#5293f5", publisher, keyword);
                publisherTv.setText(spannedPublisher == null ? publisher : spannedPublisher);
            }
        } else {
            publisherTv.setVisibility(View.VISIBLE);
            String publisher = String.format("出品单位：%s", data.getProductionUnitName());
            Spanned spannedPublisher = YXStringUtil.convertHtmlSpanned("#5293f5", publisher, keyword);
            publisherTv.setText(spannedPublisher == null ? publisher : spannedPublisher);
        }

        setStageInfo(data.getStageName());
        setSubjectInfo(data.getSubjectNames());
    }


    /**
     * Every branch sets visibility explicitly because a recycled holder keeps whatever the
     * previous row left. The stage text gets a fixed tag background and color but, unlike the
     * subject, no convertHtmlSpanned pass.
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

    private void setSubjectInfo(String subject) {
        if (TextUtils.isEmpty(subject)) {
            subjectTv.setVisibility(View.INVISIBLE);
        } else {
            subjectTv.setVisibility(View.VISIBLE);
            Spanned spannedTitle = YXStringUtil.convertHtmlSpanned("#5293f5", subject, keyword);
            subjectTv.setText(spannedTitle == null ? subject : spannedTitle);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * These getters return the card and check views that the constructor looked up once, for use
     * outside setData.
     */
    public CardView getCardView(){
        return card_view;
    }

    public MembersItemCheckView getChecked() {
        return check_view;
    }
}

/*
 * Binds course search results into a recycler list. Each row's view holder receives the search
 * keyword and the course bean, and tapping a row opens the course detail screen for that course.
 * The keyword is fixed when the adapter is built and is shared by every row.
 */
package com.lanvonix.shangxueyuan.business.search.course;

import android.widget.LinearLayout;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.adapters.viewholders.CourseListResViewHolder;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;
import com.lanvonix.shangxueyuan.customerviews.PayloadsRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;

public class CourseGlobalSearchAdapter extends PayloadsRecyclerAdapter<CourseBean, CourseListResViewHolder> {
    private String keyword;

    public CourseGlobalSearchAdapter(int layoutId, String keyword) {
        super(layoutId);
        this.keyword = keyword;
        // Registers the row click handler once, while the adapter is built, so binding a row never
        // has to attach a listener.
        onClickItem();
    }

    @Override
    protected void convert(CourseListResViewHolder helper, CourseBean item) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getCardView().getLayoutParams();
            // The first row gets no top margin and every later row gets Dimen.DP12. If the card's
            // layout params are not LinearLayout params, the failed cast is only logged and the
            // row is still bound.
            if (helper.getAdapterPosition() == 0) {
                params.topMargin = 0;
            } else {
                params.topMargin = Dimen.DP12;
            }
        } catch (Exception e) {
            YXLogger.e(e);
        }
        helper.setKeyword(keyword);
        helper.setData(item);
    }

    /**
     * 点击条目打开课程详情
     */
    protected void onClickItem() {
        setOnItemClickListener((adapter, view, position) -> {
            // position indexes mData directly, so the clicked row maps to the matching bean; the
            // numeric course id is passed on as a string.
            CourseBean itemBean = mData.get(position);
            NewCourseDetailActivity.invoke(mContext, String.valueOf(itemBean.getCourseId()), itemBean.getViewMemberType());
        });
    }
}

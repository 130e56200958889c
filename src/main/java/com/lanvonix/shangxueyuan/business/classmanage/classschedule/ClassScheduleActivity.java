/*
 * Shows one class's course list for one selected day. The day is kept in classDate, and it changes
 * through the date picker or the previous/next-day buttons. Each change goes through
 * setSelectTime, which updates the label, passes a formatted date to the presenter and starts a
 * refresh. The presenter returns refresh and load-more results through LiveData observed here.
 * Views and click handlers are injected by the matching ViewBinding class, and tapping a row opens
 * either the double-teacher or the regular course detail screen.
 */
package com.lanvonix.shangxueyuan.business.classmanage.classschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCenterBean;
import com.lanvonix.shangxueyuan.business.course.detail.CourseDetailActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.dialog.TimePicker1;
import com.lanvonix.shangxueyuan.business.shuangshi.activity.ShuangshiCourseDetailActivity;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 班级课表
 *
 */
@YXCreatePresenter(presenter = ClassSchedulePresenter.class)
public class ClassScheduleActivity extends YXBaseMvpActivity
        implements ClassScheduleContract.IView {

    /**
     * Starts at the current time in milliseconds. Every later change is followed by setSelectTime,
     * so the label and the presenter's date stay in step with this value.
     */
    private long classDate = System.currentTimeMillis();
    Toolbar mToolbar;
    TextView mTitle;
    AppCompatTextView mSelectTimeView;
    YXRecyclerView<CourseCenterBean, ClassScheduleAdapter.ViewHolder> mRecyclerView;

    @YXPresenterVariable
    ClassSchedulePresenter mPresenter;

    /**
     * Repeated fast taps are ignored. The "id" and "name" extras set here are the keys that
     * onCreate reads back.
     */
    public static void invoke(Context context, long id, String name) {
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, ClassScheduleActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_center);
        // Binding has to follow setContentView, because it looks views up in the window's decor
        // view. Before this call the view fields are still null.
        ButterKnife.bind(this);
        mPresenter.getRefreshDataLive().observe(this, this::showRefreshListData);
        mPresenter.getLoadMoreDataLive().observe(this, this::showLoadMoreListData);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // A missing extra gives class id 0. The id is handed to the presenter before the first
        // refresh is started.
        long id = getIntent().getLongExtra("id", 0);
        mPresenter.setClazzId(id);
        String name = getIntent().getStringExtra("name");
        // A class name gets "课表" appended. A null name shows "课表" alone.
        name = name != null ? name + "课表" : "课表";
        mTitle.setText(name);

        mSelectTimeView.setCompoundDrawablePadding(Dimen.DP5);
        mSelectTimeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_select_time, 0);
        // Both callbacks only ask the presenter for data. The results come back through the
        // LiveData observers registered above.
        mRecyclerView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMoreDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshDataList();
            }
        });

        ClassScheduleAdapter adapter = new ClassScheduleAdapter();
        adapter.setEmptyView(new EmptyView.Builder(this)
                .setTextContent("暂无课程列表")
                .build());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CourseCenterBean itemBean = adapter.getData().get(position);
            String courseId = itemBean.getId();
            // Opens the double-teacher screen only when courseSource is "quote" and sourceBusiness
            // is "doubleTeacher". TextUtils.equals treats null as a mismatch, so missing fields
            // fall through to the regular detail screen.
            if (TextUtils.equals(itemBean.getCourseSource(), "quote") &&
                    TextUtils.equals(itemBean.getSourceBusiness(), "doubleTeacher")) {
                //双师课程
                ShuangshiCourseDetailActivity.invoke(view.getContext(),
                        itemBean.getId(), itemBean.getSourceId());
            } else {
                // Passes the course id together with the class id read from the intent.
                CourseDetailActivity.invoke(this, courseId, id);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Performs the first load. autoRefresh triggers onRefresh, which calls refreshDataList for
        // the starting date.
        setSelectTime(classDate);
    }

    /**
     * The same timestamp is formatted twice: "MM月dd日" for the label and "yyyy-MM-dd" for the
     * presenter. It then calls autoRefresh, so each date change reloads the list from the refresh
     * path.
     */
    private void setSelectTime(long time) {
        String beforeTime = YXDateFormatUtil.timeStampToDate(time, "MM月dd日");
        mSelectTimeView.setText(beforeTime);
        mPresenter.setSelectTime(YXDateFormatUtil.timeStampToDate(time, "yyyy-MM-dd"));
        mRecyclerView.autoRefresh();
    }

    void clickSelectTime() {
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        // classDate is updated before reloading, so the previous/next buttons later step from the
        // picked day.
        TimePicker1 mTimePicker = new TimePicker1(this, date -> {
            classDate = date;
            setSelectTime(date);
        }, "选择日期");

        //默认当前时间
        Calendar selectCalendar = Calendar.getInstance();
        // The picker opens on the day currently shown rather than on today.
        if (classDate >= 0)
            selectCalendar.setTimeInMillis(classDate);
        //起始时间
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here and 11 below mean the first and last month of
        // the range's start and end years.
        startCalendar.set(1900, 0, 1);
        //最大时间
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2100, 11, 31);

        mTimePicker
                .setSelectedDate(selectCalendar)
                .setStartEndDate(startCalendar, endCalendar)
                .show();
    }

    void clickYesterday() {
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        // Moves one day back from the shown date, stores it, and reloads.
        classDate = YXDateFormatUtil.getSpecifiedDayBefore(classDate);
        setSelectTime(classDate);
    }

    void clickTomorrow() {
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        // Moves one day forward from the shown date, stores it, and reloads.
        classDate = YXDateFormatUtil.getSpecifiedDayAfter(classDate);
        setSelectTime(classDate);
    }

    /**
     * A null or empty result is passed as null, which replaces the list so the adapter's "暂无课程列表"
     * empty view can show.
     */
    protected void showRefreshListData(List<CourseCenterBean> list) {
        if (list == null || list.isEmpty()) {
            mRecyclerView.setAll(null);
        } else {
            mRecyclerView.setAll(list);
        }
    }

    /**
     * An empty page ends loading with finish(true) instead of appending. A non-empty page is added
     * after the existing rows.
     */
    private void showLoadMoreListData(List<CourseCenterBean> list) {
        if (list == null || list.isEmpty()) {
            mRecyclerView.finish(true);
        } else {
            mRecyclerView.addAll(list);
        }
    }

}

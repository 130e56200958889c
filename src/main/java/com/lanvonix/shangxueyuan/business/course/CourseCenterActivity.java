/*
 * Shows the course schedule for one chosen day as a list the user can refresh and page through.
 * The classDate field holds that day in milliseconds. The date picker and the previous-day and
 * next-day buttons change it, then call setSelectTime, which updates the label, passes the date to
 * the presenter and refreshes. The presenter delivers pages through two LiveData streams observed
 * here. Start and end actions on a row report back through onCourseButtonResult, which redraws
 * only that row. An EventBus subscription reloads the list from the top when a live session ends.
 */
package com.lanvonix.shangxueyuan.business.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.course.bean.CourseButtonBean;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCenterBean;
import com.lanvonix.shangxueyuan.business.course.detail.CourseDetailActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.dialog.TimePicker1;
import com.lanvonix.shangxueyuan.business.live.bean.LiveEndEvent;
import com.lanvonix.shangxueyuan.business.shuangshi.activity.ShuangshiCourseDetailActivity;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YXCreatePresenter(presenter = CourseCenterPresenter.class)
public class CourseCenterActivity extends YXBaseMvpActivity implements CourseCenterContract.IView {

    /**
     * Passes no extras, so the screen always opens on the current day, the default of classDate.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, CourseCenterActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    AppCompatTextView mSelectTimeView;
    @OnClick(R.id.time)
    void clickSelectTime() {
        // Drops taps that NoFastClickUtils reports as a fast double click, so one burst of taps
        // cannot open two pickers.
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        // The picker's callback stores the chosen day and reloads the list for it.
        final TimePicker1 timePicker = new TimePicker1(this, date -> {
            classDate = date;
            setSelectTime(date);
        }, "选择日期");

        Calendar calendar = Calendar.getInstance();
        // Preselects the day already shown. classDate starts at the current time, so the check
        // normally passes.
        if (classDate >= 0) {
            calendar.setTimeInMillis(classDate);
        }
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based: 0 is January and 11 is December, so the picker range runs
        // from 1 January 1900 to 31 December 2100.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);
        timePicker.setSelectedDate(calendar).
                setStartEndDate(startDate, endDate).show();
    }
    @BindView(R.id.yesterday)
    TextView mYesterdayView;
    @OnClick(R.id.yesterday)
    void clickYesterday() {
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        // Moves back one day from the day shown, then reloads through setSelectTime. The next-day
        // handler mirrors this.
        classDate = YXDateFormatUtil.getSpecifiedDayBefore(classDate);
        setSelectTime(classDate);
    }
    @BindView(R.id.tomorrow)
    TextView mTomorrowView;
    @OnClick(R.id.tomorrow)
    void clickTomorrow() {
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        classDate = YXDateFormatUtil.getSpecifiedDayAfter(classDate);
        setSelectTime(classDate);
    }
    @BindView(R.id.course_list)
    YXRecyclerView<CourseCenterBean, CourseCenterAdapter.ViewHolder> mRecyclerView;
    private CourseCenterAdapter mAdapter;
    /**
     * The day currently shown, in epoch milliseconds; every date change writes here before calling
     * setSelectTime.
     */
    private long classDate = System.currentTimeMillis();
    @YXPresenterVariable
    CourseCenterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onLiveEnd is delivered only while the
        // activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_course_center);
        ButterKnife.bind(this);
        // Both observers are bound to this activity's lifecycle. Refresh results replace the list;
        // load-more results are appended to it.
        mPresenter.getRefreshDataLive().observe(this, this::showRefreshListData);
        mPresenter.getLoadMoreDataLive().observe(this, this::showLoadMoreListData);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> finish());
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }
        mTitle.setText("课表");
        mSelectTimeView.setCompoundDrawablePadding(Dimen.DP5);
        mSelectTimeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_select_time, 0);
        // Pull-to-refresh and scroll-to-end both go to the presenter, which uses the date last
        // given to it by setSelectTime.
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
        mAdapter = new CourseCenterAdapter(this);
        EmptyView emptyView = new EmptyView.Builder(this).setTextContent("暂无课程列表").build();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String id = mAdapter.getData().get(position).getId();
            // Quoted rows whose source business is doubleTeacher open the dedicated detail screen
            // with the row id and its source id. Every other row opens the normal course detail.
            if (TextUtils.equals(mAdapter.getData().get(position).getCourseSource(), "quote") && TextUtils.equals(mAdapter.getData().get(position).getSourceBusiness(), "doubleTeacher")){
                ShuangshiCourseDetailActivity.invoke(view.getContext(), id, mAdapter.getData().get(position).getSourceId());
            } else {
                CourseDetailActivity.invoke(this, id);
            }
        });
        // operateType: 1-开始课程，2-结束课程
        mAdapter.setOnCourseButtonListener((operateType, courseId, position) -> {
            if (operateType == 1) {
                // The dialog stays up until onCourseButtonResult dismisses it. Any operateType
                // other than 1 or 2 does nothing and shows no dialog.
                showLoadingDialog();
                mPresenter.requestStartCourse(courseId, position);
            } else if (operateType == 2) {
                showLoadingDialog();
                mPresenter.requestEndCourse(courseId, position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Runs last, after the adapter and listeners exist, because it starts the first refresh
        // for today.
        setSelectTime(classDate);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(LiveEndEvent liveEndEvent) {
        // Only an ended session triggers a reload. Scrolling to the top first keeps the refreshed
        // list from opening partway down.
        if (liveEndEvent.isEnd()) {
            mRecyclerView.getListView().scrollToPosition(0);
            mRecyclerView.autoRefresh();
        }
    }

    /**
     * Keeps the label and the presenter's query date in step. The label uses the MM月dd日 format and
     * the request uses yyyy-MM-dd. Each call starts a fresh refresh.
     */
    private void setSelectTime(long timeStamp) {
        String content = YXDateFormatUtil.timeStampToDate(timeStamp, "MM月dd日");
        mSelectTimeView.setText(content);
        mPresenter.setSelectTime(YXDateFormatUtil.timeStampToDate(timeStamp, "yyyy-MM-dd"));
        mRecyclerView.autoRefresh();
    }

    protected void showRefreshListData(List<CourseCenterBean> list) {
        // A null or empty page is passed on as null, so the list is cleared and the adapter's
        // empty view can show.
        if (list == null || list.isEmpty()) {
            mRecyclerView.setAll(null);
        } else {
            mRecyclerView.setAll(list);
        }
    }

    private void showLoadMoreListData(List<CourseCenterBean> list) {
        // An empty page calls finish(true) instead of appending nothing.
        if(list == null || list.isEmpty()){
            mRecyclerView.finish(true);
        }else{
            mRecyclerView.addAll(list);
        }
    }

    @Override
    public void onCourseButtonResult(int operateType, String courseId, boolean isSuccess, int pos) {
        // Dismisses the dialog from the button tap on both success and failure; a failure changes
        // nothing else.
        dismissDialog();
        if (isSuccess) {
            // Only starting a course shows a toast; ending one just updates the row.
            if (operateType == 1) {
                YXToastUtil.showToast("老师，您的课程已经开放，您的学生可以学习啦！");
            }
            if (mAdapter != null) {
                // The payload carries the operation and course id, so only that one row is
                // notified of the change.
                mAdapter.notifyItemChanged(pos, new CourseButtonBean(operateType, courseId));
            }
        }
    }
}

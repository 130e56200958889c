/*
 * Loads the online users for one course and keeps reloading on a delay that each reply supplies.
 * requestData fetches from remoteDataSource and flattens the reply into one list: online teachers
 * first, then online students, then offline students. It passes that list to the view and posts
 * itself again after the reply's heartbeat time. The Handler and the isEnd flag are the shared
 * state: setHeartbeatEnd(true) clears the queued poll and blocks new ones, and initParams must
 * supply the course id before the first request.
 */
package com.lanvonix.shangxueyuan.business.course.detail.list;

import android.os.Handler;
import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.business.course.bean.CourseUserOnlineVO;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class OnlineUserListPresenter extends BaseRxJavaPresenter<OnlineUserListContract.IView> implements OnlineUserListContract.IPresenter {

    private String courseId;
    /**
     * The no-argument constructor ties it to the looper of the thread that builds the presenter;
     * it holds at most one pending poll because each post is preceded by a clear.
     */
    private Handler mHandler = new Handler();
    /**
     * Once true, successful replies stop queuing the next poll; only a later
     * setHeartbeatEnd(false) sets it back.
     */
    private boolean isEnd;

    public OnlineUserListPresenter() {
    }

    @Override
    public void initParams(String id) {
        courseId = id;
    }

    @Override
    public void requestData() {
        // A null or empty id skips the network call and shows an empty list; no poll is queued, so
        // nothing repeats until requestData is called again.
        if (TextUtils.isEmpty(courseId)) {
            if (null != mView) {
                mView.showUserList(null);
            }
            return;
        }

        // Results are observed on the main thread so the view is updated there, and the
        // subscription is handed to addDisposable.
        addDisposable(remoteDataSource.toolkitsCenterGetOnlineUser(courseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(courseUserOnlineBean -> {
                    CourseUserOnlineVO.DataBean data = courseUserOnlineBean.getData();
                    // A reply without data shows an empty list and also queues no next poll.
                    if (data == null) {
                        if (null != mView) {
                            mView.showUserList(null);
                        }
                        return;
                    }

                    List<CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO> detailList = new ArrayList<>();
                    //老师，在线判断
                    List<CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO> teacherOnlineDetailList = data.getTeacherOnlineDetailList();
                    // Offline teachers are dropped entirely, while offline students are kept after
                    // the online ones.
                    if (null != teacherOnlineDetailList && !teacherOnlineDetailList.isEmpty()) {
                        for (CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO item : teacherOnlineDetailList) {
                            if ("1".equals(item.getOnLintState())) {
                                detailList.add(item);
                            }
                        }
                    }

                    //学生数据处理，在线在前、离线在后
                    List<CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO> onlineStudentList = new ArrayList<>();
                    List<CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO> offlineStudentList = new ArrayList<>();

                    List<CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO> studentOnlineDetailList = data.getStudentOnlineDetailList();
                    // Example: teachers [A online, B offline] and students [C offline, D online, E
                    // online] give [A, D, E, C]; each group keeps the reply's order.
                    if (null != studentOnlineDetailList && !studentOnlineDetailList.isEmpty()) {
                        for (CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO item : studentOnlineDetailList) {
                            if ("1".equals(item.getOnLintState())) {
                                onlineStudentList.add(item);
                            } else {
                                offlineStudentList.add(item);
                            }
                        }
                        detailList.addAll(onlineStudentList);
                        detailList.addAll(offlineStudentList);
                    }

                    if (null != mView) {
                        mView.showUserList(detailList);
                    }

                    if (!isEnd) {
                        // Clearing first keeps a single pending poll: a pull refresh can start a
                        // second request while one is queued, and without the clear each would
                        // schedule its own repeat. getHeartbeatTime() is the postDelayed delay, in
                        // milliseconds.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(this::requestData, data.getHeartbeatTime());
                    }
                }, throwable -> {
                    // An error shows an empty list and is logged, but no next poll is queued, so
                    // polling stops until requestData runs again, for example from a pull refresh.
                    if (null != mView) {
                        mView.showUserList(null);
                    }
                    YXLogger.e(throwable);
                }));
    }

    @Override
    public void setHeartbeatEnd(boolean isEnd) {
        this.isEnd = isEnd;
        // A poll already posted is removed, and with isEnd set no further poll is scheduled.
        if (isEnd) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

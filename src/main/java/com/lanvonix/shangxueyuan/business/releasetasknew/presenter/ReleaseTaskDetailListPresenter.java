/*
 * Pages through the submitted-task rows of one task and publishes them through LiveData for a list
 * screen. initParams must run first, because requestTaskList sends the stored commentType,
 * receiverId and taskId. refreshDataList clears lastResp and asks for page 1, and loadMoreDataList
 * uses lastResp to pick the next page or to report the end. A response with data also posts its
 * whole bean to readDataLive. Its rows go to refreshLive or loadMoreLive, depending on which call
 * started the request, and null or an empty list marks the absence of rows.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.presenter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskListInfo;
import com.lanvonix.shangxueyuan.business.releasetasknew.interfaces.ReleaseTaskDetailListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

public class ReleaseTaskDetailListPresenter extends BaseRxJavaPresenter<ReleaseTaskDetailListContract.IView>
        implements ReleaseTaskDetailListContract.IPresenter {

    private String host;
    private int commentType;
    private long receiverId;
    private String taskId;

    public void initParams(String host, int commentType, long receiverId, String taskId) {
        this.host = host;
        this.commentType = commentType;
        this.receiverId = receiverId;
        this.taskId = taskId;
    }

    public String getHost() {
        return host;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getTaskId() {
        // Returns "" in place of null, so callers can use the id without a null check.
        return taskId == null ? "" : taskId;
    }

    /**
     * Last page whose rows were published. It is the basis for the next load-more page, and null
     * means that page is 1.
     */
    private TaskListInfo.DataBean.StudentSubmitTaskInfoBean lastResp;

    public LiveData<TaskListInfo.DataBean> getReadDataLive() {
        return readDataLive;
    }

    /**
     * Receives the full data bean of every response whose data is not null, for both refresh and
     * load-more.
     */
    private MutableLiveData<TaskListInfo.DataBean> readDataLive = new MutableLiveData<>();

    private MutableLiveData<List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean>> refreshLive = new MutableLiveData<>();

    private void setRefreshDataLive(TaskListInfo.DataBean.StudentSubmitTaskInfoBean data) {
        // A null response, null rows or an empty first page posts null and leaves lastResp alone.
        // An empty later page still becomes lastResp and posts its empty list.
        if (null == data || null == data.getRows() || (data.getRows().isEmpty() && data.getPageIndex() == 1)) {
            refreshLive.postValue(null);
        } else {
            this.lastResp = data;
            refreshLive.postValue(data.getRows());
        }
    }

    public LiveData<List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean>> getRefreshDataLive() {
        return refreshLive;
    }

    /**
     * lastResp is cleared so that a load-more following a failed refresh starts again at page 1.
     */
    public void refreshDataList() {
        lastResp = null;
        requestTaskList(1, true);
    }

    private MutableLiveData<List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean>> loadMoreLive = new MutableLiveData<>();

    private void setLoadMoreDataLive(TaskListInfo.DataBean.StudentSubmitTaskInfoBean data) {
        if (null == data || null == data.getRows() || (data.getRows().isEmpty() && data.getPageIndex() == 1)) {
            loadMoreLive.postValue(null);
        } else {
            this.lastResp = data;
            loadMoreLive.postValue(data.getRows());
        }
    }

    public LiveData<List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean>> getLoadMoreDataLive() {
        return loadMoreLive;
    }

    public void loadMoreDataList() {
        int page = 1;
        if (null != lastResp) {
            // For example, a lastResp at page 3 of 3 posts null to loadMoreLive without a request,
            // while page 2 of 3 requests page 3.
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                YXLogger.d("到底啦。");
                setLoadMoreDataLive(null);
                return;
            } else {
                page = lastResp.getPageIndex() + 1;
            }
        }
        requestTaskList(page, false);
    }

    /**
     * isRefresh chooses which LiveData gets the rows. Results are observed on the main thread,
     * which is what allows readDataLive.setValue to be used below.
     */
    private void requestTaskList(int page, boolean isRefresh) {
        addDisposable(remoteDataSource.interationCenterSubmitTaskList(page, commentType, receiverId, taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskListInfo -> {
                    TaskListInfo.DataBean data = taskListInfo.getData();
                    // With no data, a refresh posts an empty list while a load-more posts null.
                    if(null == data){
                        if (isRefresh) {
                            refreshLive.postValue(Collections.emptyList());
                        } else {
                            setLoadMoreDataLive(null);
                        }
                        return;
                    }
                    readDataLive.setValue(data);
                    if (isRefresh) {
                        TaskListInfo.DataBean.StudentSubmitTaskInfoBean studentSubmitTaskInfo = data.getStudentSubmitTaskInfo();
                        if(null == studentSubmitTaskInfo){
                            refreshLive.postValue(Collections.emptyList());
                            return;
                        }
                        List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> rows = studentSubmitTaskInfo.getRows();
                        // Empty or null rows are caught here and sent as an empty list, so
                        // setRefreshDataLive only ever gets non-empty rows from this path.
                        if(null == rows || rows.isEmpty()){
                            refreshLive.postValue(Collections.emptyList());
                        }else {
                            setRefreshDataLive(data.getStudentSubmitTaskInfo());
                        }
                    } else {
                        // The bean is passed through unchecked, because setLoadMoreDataLive turns
                        // null or an empty first page into null.
                        setLoadMoreDataLive(data.getStudentSubmitTaskInfo());
                    }
                }, throwable -> {
                    // On the refresh path this is the only place refreshLive receives null, so
                    // observers can tell a failure (null) from no rows (empty list).
                    if (isRefresh) {
                        setRefreshDataLive(null);
                    } else {
                        setLoadMoreDataLive(null);
                    }
                    YXLogger.e(throwable);
                }));
    }

}

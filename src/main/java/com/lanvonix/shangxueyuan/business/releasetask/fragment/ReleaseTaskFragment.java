/*
 * Shows the student submissions for one task in one class, split into three comment-type tabs,
 * with the class and task taken from the fragment arguments. Each load POSTs for one page of rows.
 * A non-empty page first has its media paths resolved by the upload manager and then its voice
 * durations fetched, before the rows are appended to data and the list adapter is rebuilt. An
 * empty page is shown at once. The paging counters, the selected commentType and the accumulated
 * data are shared by refresh, the tab listener, the RxBus task event and the load-more footer, and
 * each of these resets or advances them before asking for a page.
 */
package com.lanvonix.shangxueyuan.business.releasetask.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.PathsBean;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshTaskMessage;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasenotice.bean.TaskInfo;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ReleaseTaskAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskListInfo;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * A lazily initialised fragment that is its own tab listener and its own click listener for the
 * remind-all button.
 */
public class ReleaseTaskFragment extends LazyFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.commentType1)
    RadioButton commentType1;
    @BindView(R.id.commentType2)
    RadioButton commentType2;
    @BindView(R.id.commentType3)
    RadioButton commentType3;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ReadCount)
    TextView ReadCount;
    @BindView(R.id.unReadCount)
    TextView unReadCount;
    @BindView(R.id.allSend)
    TextView allSend;
    @BindView(R.id.ly_allSend)
    LinearLayout ly_allSend;

    /**
     * Replaced by a new ReleaseTaskAdapter after every finished load, so other code must not keep
     * a reference to an older instance.
     */
    private ReleaseTaskAdapter adapter;
    String classId;
    /**
     * Selected tab type; the code treats 1, 2 and 3 as the first, second and third tab, and only
     * type 3 shows the read counts and the remind-all row.
     */
    int commentType = 1;
    /**
     * Last page requested. It is 0 before the first request and is incremented before each POST,
     * so the first request asks for page 1.
     */
    int pageIndex = 0;
    /**
     * Page count reported by the server. Starting at 1 with pageIndex 0 lets exactly one first
     * request through the pageIndex < totalPage guard.
     */
    int totalPage = 1;
    /**
     * Holds the rows of the last non-empty page. onMoreShow checks it to decide whether to drop or
     * add the loading footer.
     */
    List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> dataList = new ArrayList<>();//请求回来的数据
    /**
     * Every row loaded so far for the current tab; the adapter is always filled from this list. It
     * is replaced by a new empty list on refresh and on each tab switch.
     */
    List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> data = new ArrayList<>();


    public static ReleaseTaskFragment getInstance() {
        return new ReleaseTaskFragment();
    }

    String taskId;
    /**
     * Class entry passed in under "data". Its teacherCommentCounts entries 0 to 2 supply the
     * names, counts and comment types of the three tabs.
     */
    TaskInfo.DataBean.TeacherTaskDetailClassInfoBean currentClassInfo = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments currentClassInfo stays null, so refresh and onEvent do nothing and no
        // list is ever requested.
        if (getArguments() != null) {
            currentClassInfo = (TaskInfo.DataBean.TeacherTaskDetailClassInfoBean) getArguments().getSerializable("data");
            taskId = getArguments().getString("taskId");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initData() {
        // The isRegistered check keeps repeated initData calls from registering twice; onDestroy
        // unregisters.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }


    }

    /**
     * 获取作业列表
     */
    private void getTaskTeacherSubmitTaskList(String classId, final int commentType, String taskId) {
        // Stored in the field because the callbacks below read
        // ReleaseTaskFragment.this.commentType rather than the parameter.
        this.commentType = commentType;
        // No request once every page is loaded. For example, pageIndex 2 with totalPage 2 skips
        // the call, and the load-more footer then does nothing.
        if (pageIndex < totalPage) {

            // Advanced before sending; the onFailure handlers of the media steps step it back so
            // the same page can be asked for again.
            pageIndex = pageIndex + 1;
            JSONObject object = new JSONObject();
            try {
                object.put("receiverId", classId);
                object.put("commentType", this.commentType);
                object.put("pageIndex", pageIndex);
                object.put("taskId", taskId);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            showLoadingDialog();
            // The JSON body is sent as a raw string. Tagging with requestTag groups the call with
            // the fragment's other requests.
            PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/interation-center/task/teacher/submit/task/list/v2")).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON);
            request.tag(requestTag).execute(new StringCallback() {
                @Override
                public void onSuccess(String s) {
                    final TaskListInfo info = HttpUtils.gson.fromJson(s, TaskListInfo.class);
                    final TaskListInfo.DataBean taskInfoBean = info.data;
                    // With no data object the empty view is shown and the paging counters are left
                    // unchanged.
                    if (taskInfoBean == null) {
                        dismissDialog();
                        tv_empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    // The server's page values overwrite the local ones, so the next guard check
                    // uses what the server reported.
                    totalPage = taskInfoBean.studentSubmitTaskInfo.totalPage;
                    pageIndex = taskInfoBean.studentSubmitTaskInfo.pageIndex;
                    // Only the third tab shows read and unread counts and the remind-all row. The
                    // button colour reflects allowConfirmAllReceiver from this response.
                    if (ReleaseTaskFragment.this.commentType == 3) {
                        if (taskInfoBean != null && taskInfoBean.readCount != null) {
                            unReadCount.setText(taskInfoBean.readCount.unReadCount + "人未读");
                            ReadCount.setText(taskInfoBean.readCount.readCount + "人已读");
                            if (taskInfoBean.allowConfirmAllReceiver) {
                                allSend.setTextColor(getResources().getColor(R.color.c3677DA));
                            } else {
                                allSend.setTextColor(getResources().getColor(R.color.c999FA7));
                            }
                        }
                        ly_allSend.setVisibility(View.VISIBLE);
                    } else {
                        ly_allSend.setVisibility(View.GONE);
                    }
                    final List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> rows = taskInfoBean.studentSubmitTaskInfo.rows;
                    // A non-empty page goes through two asynchronous steps before it is shown; an
                    // empty or null page goes to the else branch and the list is shown straight
                    // away.
                    if (rows != null && rows.size() > 0) {
                        dataList.clear();
                        dataList = rows;

                        // One PathsBean is built per row in row order. The index of each path is
                        // later used to match the resolved result back to its row.
                        List<PathsBean> paths = new ArrayList<>();
                        final List<String> videosUlls = new ArrayList<>();
                        for (TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean rowsBean : rows) {
                            // Each row is stamped with the tab type it was loaded under.
                            rowsBean.commentType = ReleaseTaskFragment.this.commentType;
                            PathsBean path = new PathsBean();
                            if (rowsBean.taskInfo != null) {
                                path.imageList = rowsBean.taskInfo.imageList;
                                path.voiceList = rowsBean.taskInfo.voiceList;
                                path.videoList = rowsBean.taskInfo.videoList;
                                if (rowsBean.taskInfo.videoList != null && rowsBean.taskInfo.videoList.size() > 0) {
                                    String video = rowsBean.taskInfo.videoList.get(0);
                                    videosUlls.add(video);
                                } else {
                                    videosUlls.add(null);
                                }
                            } else {
                                videosUlls.add(null);
                            }
                            if (rowsBean.taskComment != null) {
                                // The single comment voice URL is wrapped in a one-element list so
                                // it can be resolved alongside the submission media.
                                List<String> taskComment = new ArrayList<>();
                                taskComment.add(rowsBean.taskComment.voiceUrl);
                                path.commentsVoiceList = taskComment;
                            }
                            paths.add(path);

                        }


                        // Once a page arrives, the selected tab label shows its commentName and
                        // the server's total. Tab type 1 uses teacherCommentCounts entry 0, type 2
                        // uses entry 1 and type 3 uses entry 2.
                        if (taskInfoBean != null && taskInfoBean.studentSubmitTaskInfo != null) {
                            if (ReleaseTaskFragment.this.commentType == 1) {
                                commentType1.setText(currentClassInfo.teacherCommentCounts.get(0).commentName + "(" + taskInfoBean.studentSubmitTaskInfo.total + ")");
                            } else if (ReleaseTaskFragment.this.commentType == 2) {
                                commentType2.setText(currentClassInfo.teacherCommentCounts.get(1).commentName + "(" + taskInfoBean.studentSubmitTaskInfo.total + ")");
                            } else if (ReleaseTaskFragment.this.commentType == 3) {
                                commentType3.setText(currentClassInfo.teacherCommentCounts.get(2).commentName + "(" + taskInfoBean.studentSubmitTaskInfo.total + ")");
                            }
                        }


                        // The resolved list is read with get(i) for the i-th row, so it is
                        // expected to come back in the same order and length as paths.
                        UploadAliyunManager.getManager().getUrl(ReleaseTaskFragment.this.getActivity(), paths, "task", false, new DealCallBack<List<PathsBean>>() {
                            @Override
                            public void onSuccess(List<PathsBean> pathsBeans) {
                                // One map per row. "voice1" holds the first submission voice and
                                // "voice2" holds the comment voice; a row with neither still adds
                                // an empty map, so indexes stay aligned.
                                List<HashMap<String, String>> voiceParams = new ArrayList<>();
                                int i = 0;
                                for (TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean rows1 : rows) {
                                    if (i < rows.size()) {
                                        HashMap<String, String> voiceParam = new HashMap<>();

                                        if (rows1.taskInfo != null) {

                                            // The row's media lists are replaced by the resolved
                                            // ones at the same index.
                                            rows1.taskInfo.imageList = pathsBeans.get(i).imageList;
                                            rows1.taskInfo.voiceList = pathsBeans.get(i).voiceList;
                                            rows1.taskInfo.videoList = pathsBeans.get(i).videoList;
                                            if (rows1.taskInfo.voiceList != null && rows1.taskInfo.voiceList.size() > 0) {
                                                voiceParam.put("voice1", rows1.taskInfo.voiceList.get(0));
                                            }
                                        }
                                        // The comment voice URL is replaced only when the row has
                                        // a comment and the resolved list has an entry.
                                        if (rows1.taskComment != null && pathsBeans.get(i).commentsVoiceList.size() > 0) {
                                            rows1.taskComment.voiceUrl = pathsBeans.get(i).commentsVoiceList.get(0);
                                            voiceParam.put("voice2", rows1.taskComment.voiceUrl);
                                        }
                                        voiceParams.add(voiceParam);
                                    }
                                    i++;
                                }
                                // The rows are not shown yet; setVoiceDuration appends them to
                                // data and rebuilds the adapter once the durations arrive.
                                setVoiceDuration(voiceParams, rows);
                            }


                            @Override
                            public void onFailure(String message) {
                                ToastManager.showMsg(message);
                                // Undoes the earlier increment. For example, a failed page 3
                                // leaves pageIndex at 2, so the next load asks for page 3 again.
                                pageIndex = pageIndex - 1;
                            }
                        });
                        // This runs right after the asynchronous path step has started, not when
                        // it finishes; setVoiceDuration dismisses the dialog again after it
                        // renders.
                        dismissDialog();

                    } else {
                        // For an empty page, anything already loaded for this tab stays visible
                        // and the tab label gets the server total. If nothing was ever loaded, a
                        // tab-specific empty text is shown instead.
                        if (rows != null) {
                            ReleaseTaskFragment.this.data.addAll(rows);
                        }
                        if (ReleaseTaskFragment.this.data.size() > 0) {
                            tv_empty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (ReleaseTaskFragment.this.commentType == 1) {
                                commentType1.setText(currentClassInfo.teacherCommentCounts.get(0).commentName + "(" + taskInfoBean.studentSubmitTaskInfo.total + ")");
                            } else if (ReleaseTaskFragment.this.commentType == 2) {
                                commentType2.setText(currentClassInfo.teacherCommentCounts.get(1).commentName + "(" + taskInfoBean.studentSubmitTaskInfo.total + ")");
                            } else if (ReleaseTaskFragment.this.commentType == 3) {
                                commentType3.setText(currentClassInfo.teacherCommentCounts.get(2).commentName + "(" + taskInfoBean.studentSubmitTaskInfo.total + ")");
                            }
                        } else {
                            // The remind-all row is hidden whenever the tab has nothing to show,
                            // even on the third tab.
                            ly_allSend.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            if (ReleaseTaskFragment.this.commentType == 1) {
                                tv_empty.setText("没有待点评");
                            } else if (ReleaseTaskFragment.this.commentType == 2) {
                                tv_empty.setText("没有已点评");
                            } else if (ReleaseTaskFragment.this.commentType == 3) {
                                tv_empty.setText("没有未完成");
                            }
                            recyclerView.setVisibility(View.GONE);
                        }
                        // The list is rebuilt rather than appended to: the old adapter is cleared,
                        // a new one is made for the current tab type and filled with all of data.
                        adapter.clear();
                        adapter = new ReleaseTaskAdapter(mActivity, ReleaseTaskFragment.this.commentType);
                        recyclerView.setAdapter(adapter);
                        adapter.addAll(ReleaseTaskFragment.this.data);
                        adapter.notifyDataSetChanged();
                        dismissDialog();

                    }
                }

                @Override
                public void onError(Exception e, String s, String msg) {
                    dismissDialog();
                    tv_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Asks the upload manager for the voice lengths of each row's "voice1" and "voice2" URLs. The
     * result is read back as one map per row, in row order, with Integer values under the same
     * keys.
     */
    private void setVoiceDuration(List<HashMap<String, String>> voidceParams, final List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> rows) {
        UploadAliyunManager.getManager().getDuration(voidceParams, new DealCallBack<List<HashMap<String, Integer>>>() {


            @Override
            public void onSuccess(List<HashMap<String, Integer>> pathsBeans) {
                int i = 0;
                for (TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean rows1 : rows) {
                    if (i < rows.size()) {

                        // A duration is read only for voices the row actually has. A missing key
                        // yields null from the map lookup.
                        if (rows1.taskInfo != null && rows1.taskInfo.voiceList != null && rows1.taskInfo.voiceList.size() > 0) {
                            rows1.taskInfo.voiceDuration = pathsBeans.get(i).get("voice1");

                        }
                        if (rows1.taskComment != null && !TextUtils.isEmpty(rows1.taskComment.voiceUrl)) {
                            rows1.taskComment.voiceDuration = pathsBeans.get(i).get("voice2");

                        }
                    }
                    i++;
                }
                // Only here is the page added to data. A page that fails in either media step is
                // never appended.
                ReleaseTaskFragment.this.data.addAll(rows);
                if (ReleaseTaskFragment.this.data.size() > 0) {
                    tv_empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // The same rebuild as for an empty page: clear, new adapter for the current type,
                // setAdapter, then fill it with all accumulated rows.
                adapter.clear();
                adapter = new ReleaseTaskAdapter(mActivity, ReleaseTaskFragment.this.commentType);
                recyclerView.setAdapter(adapter);
                adapter.addAll(ReleaseTaskFragment.this.data);
                adapter.notifyDataSetChanged();
                dismissDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastManager.showMsg(message);
                // Rolls back the page counter so the failed page is asked for again on the next
                // load.
                pageIndex = pageIndex - 1;
            }
        });


    }


    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ReleaseTaskAdapter(mActivity, 1);
        allSend.setOnClickListener(this);

        recyclerView.setAdapter(adapter);
        adapter.addAll(data);
        //设置footView
        adapter.setNoMore(R.layout.view_no_more);
        //设置item点击事件
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            //点击无效
            @Override
            public void onItemClick(int position) {

            }
        });
        //设置加载更多
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {

            @Override
            public void onMoreShow() {
                // After a non-empty page the footers are removed; otherwise a loading footer is
                // added. The next page is requested either way.
                if (dataList != null && dataList.size() > 0) {

                    adapter.removeAllFooter();
                } else {
                    final LayoutInflater inflater = LayoutInflater.from(getContext());
                    adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            return inflater.inflate(R.layout.view_more, parent, false);
                        }

                        @Override
                        public void onBindView(View headerView) {
                        }
                    });

                }
                // Asks for the next page of the current tab. Once pageIndex reaches totalPage, the
                // guard inside makes this a no-op.
                getTaskTeacherSubmitTaskList(classId, ReleaseTaskFragment.this.commentType, taskId);
            }


            @Override
            public void onMoreClick() {
            }


        });
        recyclerView.setAdapter(adapter);
        // The first load happens here rather than in initData because the bound views must exist
        // first.
        refresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskInfo object) {
        // Events that arrive before the arguments supplied a class are ignored.
        if (currentClassInfo == null) {
            return;
        }
        if (object != null) {

            if (object.getData() != null) {
                List<TaskInfo.DataBean.TeacherTaskDetailClassInfoBean> teacherTaskDetailGroupInfo = object.getData().getTeacherTaskDetailGroupInfo();

                if (teacherTaskDetailGroupInfo != null) {
                    for (TaskInfo.DataBean.TeacherTaskDetailClassInfoBean teacherTaskDetailClassInfoBean : teacherTaskDetailGroupInfo) {
                        if (teacherTaskDetailClassInfoBean.receiverId.equals(currentClassInfo.receiverId)) {
                            this.currentClassInfo = teacherTaskDetailClassInfoBean;
                            // refresh resets only pageIndex, so totalPage is set back to 1 here to
                            // let the first request pass the guard.
                            totalPage = 1;
                            refresh();
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * 刷新
     */
    private void refresh() {
        if (currentClassInfo != null) {
            commentType1.setText(currentClassInfo.teacherCommentCounts.get(0).commentName + "(" + currentClassInfo.teacherCommentCounts.get(0).count + ")");
            commentType2.setText(currentClassInfo.teacherCommentCounts.get(1).commentName + "(" + currentClassInfo.teacherCommentCounts.get(1).count + ")");
            commentType3.setText(currentClassInfo.teacherCommentCounts.get(2).commentName + "(" + currentClassInfo.teacherCommentCounts.get(2).count + ")");
            radioGroup.setOnCheckedChangeListener(this);
            classId = currentClassInfo.receiverId;
            pageIndex = 0; //每次刷新的时候归零
            data = new ArrayList<>();
            if (commentType == 1) {
                if (currentClassInfo.teacherCommentCounts.get(0).count == 0) {
                    RxBus.getDefault().post(new RefreshTaskMessage(0));
                } else {
                    RxBus.getDefault().post(new RefreshTaskMessage(1));
                }
            } else if (commentType == 2) {
                if (currentClassInfo.teacherCommentCounts.get(1).count == 0) {
                    RxBus.getDefault().post(new RefreshTaskMessage(0));
                } else {
                    RxBus.getDefault().post(new RefreshTaskMessage(1));
                }
            } else {
                if (currentClassInfo.teacherCommentCounts.get(2).count == 0) {
                    RxBus.getDefault().post(new RefreshTaskMessage(0));
                } else {
                    RxBus.getDefault().post(new RefreshTaskMessage(1));
                }
            }
            getTaskTeacherSubmitTaskList(classId, commentType, taskId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case resets paging and data and posts the same zero/non-zero message as refresh. It
        // then loads page 1 using the commentType stored in that tab's teacherCommentCounts entry,
        // which becomes the new value of the commentType field.
        switch (checkedId) {
            case R.id.commentType1:
                pageIndex = 0;
                totalPage = 1;
                data = new ArrayList<>();
                data.clear();
                if (currentClassInfo.teacherCommentCounts.get(0).count == 0) {
                    RxBus.getDefault().post(new RefreshTaskMessage(0));
                } else {
                    RxBus.getDefault().post(new RefreshTaskMessage(1));
                }
                getTaskTeacherSubmitTaskList(classId, currentClassInfo.teacherCommentCounts.get(0).commentType, taskId);
                break;
            case R.id.commentType2:
                pageIndex = 0;
                totalPage = 1;
                data = new ArrayList<>();
                data.clear();
                if (currentClassInfo.teacherCommentCounts.get(1).count == 0) {
                    RxBus.getDefault().post(new RefreshTaskMessage(0));
                } else {
                    RxBus.getDefault().post(new RefreshTaskMessage(1));
                }
                getTaskTeacherSubmitTaskList(classId, currentClassInfo.teacherCommentCounts.get(1).commentType, taskId);
                break;
            case R.id.commentType3:
                pageIndex = 0;
                totalPage = 1;
                data = new ArrayList<>();
                data.clear();
                if (currentClassInfo.teacherCommentCounts.get(2).count == 0) {
                    RxBus.getDefault().post(new RefreshTaskMessage(0));
                } else {
                    RxBus.getDefault().post(new RefreshTaskMessage(1));
                }
                getTaskTeacherSubmitTaskList(classId, currentClassInfo.teacherCommentCounts.get(2).commentType, taskId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the remind-all button is handled: a click event is recorded and then the reminder
        // is sent.
        switch (v.getId()) {
            case R.id.allSend:
                AppUtils.getButtonClick("taskdetail_taskRemind", "t_app/pages/taskdetail");
                getCommonMessageAllSend();
                break;
        }
    }

    /**
     * POSTs a reminder for the whole class: receiverId is classId, messageType is "1" and
     * messageId is taskId. On success the button turns grey and a toast confirms the send; on
     * error the server message is shown.
     */
    private void getCommonMessageAllSend() {
        JSONObject object = new JSONObject();
        try {
            object.put("receiverId", classId);
            object.put("messageType", "1");
            object.put("messageId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/interation-center/common/message/all/send/v2")).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON);
        request.tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {

                allSend.setTextColor(getResources().getColor(R.color.c999FA7));
                ToastManager.showMsg("已发送提醒");
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                ToastManager.showMsg(msg);
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            View itemView = recyclerView.getLayoutManager().findViewByPosition(adapter.prePosition);
            if (itemView == null) {
                return;
            }
            VoiceView voiceView = itemView.findViewById(R.id.voiceView);
            VoiceView voiceView1 = itemView.findViewById(R.id.voiceView1);
            if (voiceView == null) {
                return;
            }
            voiceView.setReset();
            if (voiceView1 == null) {
                return;
            }
            voiceView1.setReset();
        }
    }
}

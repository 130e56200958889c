/*
 * Shows one student's submitted task, its media and the teacher's comment, and routes to the
 * review screen. The invoke method passes an id, a host prefix and the student's row bean as
 * intent extras. onCreate reads those extras, binds the views and fills every section from the row
 * bean. Each time the activity resumes, it posts the student and task ids to the server and
 * redraws the comment area from the reply. The review label's text decides whether tapping opens
 * TaskReviewActivity or only shows a toast.
 */
package com.lanvonix.shangxueyuan.business.releasetask.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.PathsBean;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasenotice.bean.VoiceWithTimeDTOBean;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ImageListAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskDetailBean;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskListInfo;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.VideoWithSnapshotListBean;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailActivity extends LanvonixBaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.taskStartAt)
    TextView taskStartAt;
    @BindView(R.id.taskEndAt)
    TextView taskEndAt;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.headImage)
    ImageView headImage;
    @BindView(R.id.videoList)
    ImageView videoList;
    @BindView(R.id.playLayout)
    RelativeLayout playLayout;
    @BindView(R.id.voiceView)
    VoiceView voiceView;
    @BindView(R.id.user)
    TextView user;
    @BindView(R.id.iv_rank)
    ImageView iv_rank;
    @BindView(R.id.contentView)
    TextView contentView;
    @BindView(R.id.voiceView1)
    VoiceView voiceView1;
    @BindView(R.id.tv_task_review)
    TextView tv_task_review;
    @BindView(R.id.ly_task_review)
    LinearLayout ly_task_review;
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;
    private TextView mLeftView;
    private TextView mMiddleView;
    private TextView mRightView;
    private ImageListAdapter mImageListAdapter;
    /**
     * Prefix joined with "/" to the relative paths of images, the video and the task voice. The
     * comment's voice URL is used without it.
     */
    private String host;
    /**
     * Read from the "id" extra and sent as taskId in the resume request. The guard before that
     * request checks data.taskInfo.taskId instead.
     */
    private String taskId;
    /**
     * Row bean taken from the intent. It is assigned only in onCreate and drives initData, the
     * click handlers and the resume request.
     */
    private TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean data;
    /**
     * Holds the resolved comment voice address from the last successful server lookup. The comment
     * voice click handler installed after each fetch reads its first entry.
     */
    private List<String> mVoiceList = new ArrayList<>();


    /**
     * Returns without starting anything if the context is null, the id is empty or
     * NoFastClickUtils reports a double tap. The row bean travels as a Serializable extra,
     * matching how onCreate reads it.
     */
    public static void invoke(Context context, String id, String host, TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean dataBean) {
        if (context == null || TextUtils.isEmpty(id) || NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("host", host);
        intent.putExtra("TASK_COMMENT_DETAIL", dataBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before initView, listener and initData, because initData dereferences
        // data at once. The activity therefore needs the TASK_COMMENT_DETAIL extra to be present.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
        taskId = getIntent().getStringExtra("id");
        host = getIntent().getStringExtra("host");
        data = (TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean) getIntent().getSerializableExtra("TASK_COMMENT_DETAIL");
        // initView has to run before listener, since listener attaches handlers to the title views
        // that initView looks up.
        initView();
        listener();
        initData();
    }

    public void initView() {
        mLeftView = findViewById(R.id.title_default_left);
        mMiddleView = findViewById(R.id.title_default_middle);
        mRightView = findViewById(R.id.title_default_right);

        // The right title view is only recoloured here. onClick has no case for it, so tapping it
        // does nothing.
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);

        mMiddleView.setText("详情");
    }

    public void listener() {
        mRightView.setOnClickListener(this);
        mLeftView.setOnClickListener(this);
        ly_task_review.setOnClickListener(this);
    }

    /**
     * Fills the screen from the intent's row bean in fixed sections: task text and status,
     * student, video, task voice, teacher comment, then the image grid. A null taskInfo hides the
     * task-dependent views and leaves an empty grid.
     */
    private void initData() {
        String statusText = "";
        if (data.taskInfo != null) {
            taskStartAt.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            content.setText(data.taskInfo.content);
            if (TextUtils.isEmpty(data.taskInfo.taskStatus)) {
                statusText = "";
            } else {
                statusText = data.taskInfo.taskStatus;
                // taskStatus must be a numeric string at this point. Code 3 becomes "提交" and 4
                // becomes "逾期提交". Any other number, such as "7", is shown as the raw digits after
                // the start date.
                switch (Integer.parseInt(statusText)) {
                    case 3:
                        statusText = "提交";
                        break;
                    case 4:
                        statusText = "逾期提交";
                        break;
                }
            }
            // With an empty status, the start time is followed by a single trailing space.
            taskStartAt.setText(YXDateFormatUtil.formatDateTime(data.taskInfo.taskStartAt) + " " + statusText);
        } else {
            taskStartAt.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }


        // When studentInfo is null, the name and avatar keep whatever the layout supplies.
        if (data.studentInfo != null) {
            userName.setText(data.studentInfo.userName);
            Glide.with(TaskDetailActivity.this).load(data.studentInfo.headImage).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImage);

        }
        String snapshotUrl;
        String videoUrl;
        if (data.taskInfo != null) {
            List<VideoWithSnapshotListBean> videoWithSnapshotList = data.taskInfo.getVideoWithSnapshotList();
            if (videoWithSnapshotList != null && !videoWithSnapshotList.isEmpty()) {
                // Both values are reset before the scan. If no entry qualifies, the play layout is
                // still shown, and a tap raises the "无视频地址" toast.
                snapshotUrl = null;
                videoUrl = null;
                for (VideoWithSnapshotListBean bean : videoWithSnapshotList) {
                    String url = bean.getVideoUrl();
                    // The URL is split on every dot and its final segment is checked. For
                    // "clip/a.b.mp4" the test sees "mp4". Each qualifying entry overwrites the
                    // previous one, so the last audio or video entry in the list is the one
                    // played.
                    if (!TextUtils.isEmpty(url) && url.contains(".")) {
                        String[] urls = url.split("\\.");
                        if (urls.length > 0) {
                            boolean audioOrVideo = ResUtils.isAudioOrVideo(urls[urls.length - 1]);
                            if (audioOrVideo) {
                                videoUrl = url;
                                snapshotUrl = bean.getSnapshotUrl(); //取最后一段
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(snapshotUrl)) {
                    GlideApp.with(this).load(snapshotUrl).centerCrop().error(R.mipmap.ic_videolist).placeholder(R.mipmap.ic_videolist).into(videoList);
                }
                // Final copies are needed for the lambda. The video address gets the host prefix
                // when played, while the cover URL is passed as is.
                final String playUrl = videoUrl;
                final String coverUrl = snapshotUrl;
                playLayout.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(playUrl)) {
                        YXToastUtil.showToast("无视频地址。");
                    } else {
                        VideoBean bean = new VideoBean();
                        bean.setContentUrl(host + "/" + playUrl);
                        bean.setCoverUrl(coverUrl);
                        FullVideoActivity.invoke(this, bean, false);
                    }
                });
                playLayout.setVisibility(View.VISIBLE);
            } else {
                playLayout.setVisibility(View.GONE);
            }
        } else {
            playLayout.setVisibility(View.GONE);
        }

        if (data.taskInfo != null) {
            List<VoiceWithTimeDTOBean> voiceWithTimeList = data.taskInfo.getVoiceWithTimeList();
            if (voiceWithTimeList != null && !voiceWithTimeList.isEmpty()) {
                // Only the first voice entry is used. A stored time of 0 falls back to the task's
                // voiceDuration, which is given in milliseconds, whereas voiceTime is given in
                // seconds.
                int timeSeconds = voiceWithTimeList.get(0).getVoiceTime();
                String voicePath = voiceWithTimeList.get(0).getVoicePatch();
                if (timeSeconds == 0) {
                    int voiceDuration = data.taskInfo.voiceDuration;
                    voiceView.setMilliSeconds(voiceDuration);
                } else {
                    voiceView.setSeconds(timeSeconds);
                }
                voiceView.setOnClickListener(v -> {
                    String mTotalPath = host + "/" + voicePath;
                    voiceView.startPlaying(mTotalPath);
                });
                voiceView.setVisibility(View.VISIBLE);
            } else {
                voiceView.setVisibility(View.GONE);
            }

        } else {
            voiceView.setVisibility(View.GONE);
        }

        // A present taskComment switches the label to "已点评", which also makes onClick show a toast
        // instead of opening the review screen.
        if (data.taskComment != null) {
            tv_task_review.setText("已点评");
            tv_task_review.setTextColor(getResources().getColor(R.color.c999FA7));
            tv_task_review.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            commentLayout.setVisibility(View.VISIBLE);
            user.setText((TextUtils.isEmpty(data.taskComment.commentUserName) ? "" : data.taskComment.commentUserName) + ":");
            // Ratings 1 to 5 pick the matching image. Any other value, including 0, shows
            // no_homework.
            switch (data.taskComment.commentRate) {
                case 1:
                    iv_rank.setImageResource(R.mipmap.ic_look_11);
                    break;
                case 2:
                    iv_rank.setImageResource(R.mipmap.ic_look_12);
                    break;
                case 3:
                    iv_rank.setImageResource(R.mipmap.ic_look_13);
                    break;
                case 4:
                    iv_rank.setImageResource(R.mipmap.ic_look_14);
                    break;
                case 5:
                    iv_rank.setImageResource(R.mipmap.ic_look_15);
                    break;
                default:
                    iv_rank.setImageResource(R.drawable.no_homework);
                    break;

            }
            // The rating name goes into the HTML as is, while the comment text is HTML-encoded, so
            // markup typed by a teacher such as "<b>" shows literally.
            contentView.setText(YXStringUtil.fromHtml("<font color=\"#5293f5\">" + data.taskComment.commentRateName + "</font>" + "  " + TextUtils.htmlEncode(data.taskComment.commentContent)));
            // The comment voice view appears only for a value YXStringUtil accepts as a URL. Its
            // seconds field is preferred, and voiceDuration in milliseconds is used when voiceTime
            // is 0.
            if (YXStringUtil.isUrl(data.taskComment.voiceUrl)) {
                voiceView1.setVisibility(View.VISIBLE);
                if (data.taskComment.voiceTime != 0) {
                    int voiceTime = data.taskComment.voiceTime;
                    voiceView1.setSeconds(voiceTime);
                } else {
                    int voiceDuration = data.taskComment.voiceDuration;
                    voiceView1.setMilliSeconds(voiceDuration);
                }
            } else {
                voiceView1.setVisibility(View.GONE);
            }
        } else {
            tv_task_review.setText("去点评");
            tv_task_review.setTextColor(getResources().getColor(R.color.c111A38));
            tv_task_review.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_task_review, 0, 0, 0);
            commentLayout.setVisibility(View.GONE);
        }
        // This handler plays the comment's voice URL directly. After each successful resume fetch
        // it is replaced by one that plays the resolved address from mVoiceList.
        voiceView1.setOnClickListener(v -> {
            String mTotalPath = data.taskComment.voiceUrl;
            voiceView1.startPlaying(mTotalPath);
        });
        // Tapping the end time sends the same event as the review row, but only when taskInfo
        // exists.
        taskEndAt.setOnClickListener(v -> {
            if (data.taskInfo != null) {
                onClick(ly_task_review);
            }
        });
        // The grid has three columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        mImageListAdapter = new ImageListAdapter(this);
        // Each image path gets the host prefix. With host "H" and path "img/a.jpg", the adapter
        // shows "H/img/a.jpg".
        if (data.taskInfo != null) {
            List<String> strings = new ArrayList<>();
            List<String> imageList = data.taskInfo.imageList;
            if (imageList != null && !imageList.isEmpty()) {
                for (String s : imageList) {
                    strings.add(host + "/" + s);
                }
            }
            mImageListAdapter.setList(strings);
            recycler.setAdapter(mImageListAdapter);
            mImageListAdapter.notifyDataSetChanged();
            // The adapter and the preview share the same list, so position indexes directly into
            // the LocalMedia list built from it.
            mImageListAdapter.setOnItemClickListener((position, view) -> {
                if (strings.size() > 0) {
                    List<LocalMedia> l = new ArrayList<>();
                    for (int i = 0; i < strings.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(strings.get(i));
                        l.add(localMedia);
                    }
                    PictureSelector.create(TaskDetailActivity.this)
                            .themeStyle(R.style.picture_QQ_style)
                            .compress(true)
                            .minimumCompressSize(100)
                            .openExternalPreview(position, l);
                }
            });
        } else {
            // Without taskInfo, an empty list is still attached so the recycler has an adapter.
            ArrayList<String> strings = new ArrayList<>();
            mImageListAdapter.setList(strings);
            recycler.setAdapter(mImageListAdapter);
            mImageListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                finish();
                break;
            case R.id.ly_task_review:
                // The choice depends on the label text set by initData or by the resume response,
                // not on a stored flag.
                if (tv_task_review.getText().toString().equals("去点评")) {
                    TaskReviewActivity.invoke(this, data.taskInfo.taskId);
                } else {
                    ToastManager.showMsg(this, "已点评");
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching on every resume refreshes the comment area after the user returns from
        // TaskReviewActivity.
        GetTaskTeacherSubmitGet();
    }

    private void GetTaskTeacherSubmitGet() {
        // All four ids must be present. Otherwise a toast is shown and no request is sent.
        if (data.studentInfo == null || data.studentInfo.userId == null || data.taskInfo == null || data.taskInfo.taskId == null) {
            ToastManager.showMsg(this, "Id不能为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("studentId", data.studentInfo.userId);
            jsonObject.put("taskId", taskId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts a JSON body with studentId and taskId. The reply is parsed with HttpUtils.gson
        // into TaskDetailBean.
        HttpUtils.post(UrlConstant.getUrl("/interation-center/task/teacher/submit/get")).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // dismissDialog runs in both onSuccess and onError.
                dismissDialog();
                TaskDetailBean taskDetailBean;
                // This local shadows the field, so the reply updates only the views and leaves the
                // field used by other handlers unchanged.
                TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean data;
                taskDetailBean = HttpUtils.gson.fromJson(s, TaskDetailBean.class);
                data = taskDetailBean.getData();
                if (data.taskComment != null) {
                    tv_task_review.setText("已点评");
                    tv_task_review.setTextColor(getResources().getColor(R.color.c999FA7));
                    tv_task_review.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    commentLayout.setVisibility(View.VISIBLE);
                    user.setText((TextUtils.isEmpty(data.taskComment.commentUserName) ? "" : data.taskComment.commentUserName) + ":");
                    switch (data.taskComment.commentRate) {
                        case 1:
                            iv_rank.setImageResource(R.mipmap.ic_look_11);
                            break;
                        case 2:
                            iv_rank.setImageResource(R.mipmap.ic_look_12);
                            break;
                        case 3:
                            iv_rank.setImageResource(R.mipmap.ic_look_13);
                            break;
                        case 4:
                            iv_rank.setImageResource(R.mipmap.ic_look_14);
                            break;
                        case 5:
                            iv_rank.setImageResource(R.mipmap.ic_look_15);
                            break;
                        default:
                            iv_rank.setImageResource(R.drawable.no_homework);
                            break;
                    }
                    contentView.setText(YXStringUtil.fromHtml("<font color=\"#5293f5\">" + data.taskComment.commentRateName + "</font>" + "  " + TextUtils.htmlEncode(data.taskComment.commentContent)));
                    if (data.taskComment.voiceUrl != null) {
                        if (data.taskComment.voiceUrl != null) {
                            // The comment's voice reference is wrapped in a one-element PathsBean
                            // list and passed to UploadAliyunManager.getUrl with the "task"
                            // category.
                            List<PathsBean> list = new ArrayList<>();
                            List<String> listVoice = new ArrayList<>();
                            listVoice.add(data.taskComment.voiceUrl);
                            PathsBean pathsBean = new PathsBean();
                            if (data.taskComment != null) {
                                pathsBean.voiceList = listVoice;
                            }
                            list.add(pathsBean);
                            UploadAliyunManager.getManager().getUrl(TaskDetailActivity.this, list, "task", false, new DealCallBack<List<PathsBean>>() {
                                @Override
                                public void onSuccess(List<PathsBean> data) {
                                    // Only the first returned PathsBean is read. Its voiceList
                                    // replaces mVoiceList only when it is non-null; otherwise the
                                    // earlier contents are kept.
                                    PathsBean path = data.get(0);
                                    if (path.voiceList != null) {
                                        mVoiceList.clear();
                                        mVoiceList.addAll(path.voiceList);
                                    }
                                    if (mVoiceList.size() > 0) {
                                        if (YXStringUtil.isUrl(mVoiceList.get(0))) {
                                            // The duration arrives in milliseconds, and the view
                                            // becomes visible only after it is known. On failure
                                            // the visibility is left unchanged.
                                            UploadAliyunManager.getManager().getSingleDuration(mVoiceList.get(0), new DealCallBack<Integer>() {
                                                @Override
                                                public void onSuccess(Integer data) {
                                                    voiceView1.setMilliSeconds(data);
                                                    voiceView1.setVisibility(View.VISIBLE);
                                                }

                                                @Override
                                                public void onFailure(String message) {
                                                }
                                            });

                                        } else {
                                            voiceView1.setVisibility(View.GONE);
                                        }
                                    } else {
                                        voiceView1.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(String message) {
                                    voiceView1.setVisibility(View.GONE);
                                }
                            });
                        }

                    }
                } else {
                    // The label text is not changed here, so it keeps the value initData gave it.
                    // Only its colour and icon are reset.
                    commentLayout.setVisibility(View.GONE);
                    tv_task_review.setTextColor(getResources().getColor(R.color.c111A38));
                    tv_task_review.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_task_review, 0, 0, 0);
                    commentLayout.setVisibility(View.GONE);
                }
                // Plays the first resolved address. Until the getUrl callback has filled
                // mVoiceList, taps do nothing.
                voiceView1.setOnClickListener(v -> {
                    if (mVoiceList.size() > 0) {
                        String voiceUrl = mVoiceList.get(0);
                        if (!TextUtils.isEmpty(voiceUrl)) {
                            voiceView1.startPlaying(voiceUrl);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception error, String code, String msg) {
                // The server's message is shown as a toast, and the views keep their current
                // state.
                dismissDialog();
                ToastManager.showMsg(TaskDetailActivity.this, msg);
            }
        });
    }
}

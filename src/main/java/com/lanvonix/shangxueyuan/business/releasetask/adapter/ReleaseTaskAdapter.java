/*
 * Lists students' task submissions in an EasyRecyclerView RecyclerArrayAdapter, using one of two
 * row layouts chosen by the type given to the constructor. Full rows show the task text and
 * status, the student's avatar, a video preview, the submission voice clip, the teacher's comment
 * with its own voice clip, and a nested three-column image grid backed by ImageListAdapter.
 * Compact rows show only the name, the avatar and the read state. The prePosition field is shared
 * by all rows, so starting a voice clip rebinds the row that last started one. Taps open
 * PictureSelector video or image previews, the review screen or the detail screen.
 */
package com.lanvonix.shangxueyuan.business.releasetask.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasetask.activity.TaskDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetask.activity.TaskReviewActivity;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskListInfo;
import com.lanvonix.shangxueyuan.customerviews.quanwen.ShowAllTextView;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ReleaseTaskAdapter extends RecyclerArrayAdapter<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> {

    public Context context;
    /**
     * Replaced with a new adapter on every full-row bind, so it refers only to the row that was
     * bound most recently.
     */
    private ImageListAdapter mImageListAdapter;
    /**
     * Shared by all rows; it is cleared and refilled each time an image is tapped, just before the
     * preview opens.
     */
    public List<LocalMedia> medias = new ArrayList<>();
    /**
     * Adapter position of the row whose voice clip was started last. It starts at 0.
     */
    public int prePosition;
    private int type;

    public ReleaseTaskAdapter(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public int getViewType(int position) {
        // The type is fixed per adapter, so every row uses the same layout: type 3 gives view type
        // 1 (compact rows), any other type gives 0 (full rows).
        if (type == 3) {
            return 1;
        }

        return 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 builds the compact holder. Both 0 and any other value fall back to the full
        // holder.
        switch (viewType) {
            case 1:
                return new QuestionViewHolderTwo(parent);
            case 0:
                return new QuestionViewHolder(parent);
            default:
                return new QuestionViewHolder(parent);
        }
    }

    public class QuestionViewHolder extends BaseViewHolder<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> {

        /**
         * Each view is looked up once from the inflated item_mine_article layout when the holder
         * is created.
         */
        TextView userName = $(R.id.userName);
        TextView user = $(R.id.user);
        ImageView headImage = $(R.id.headImage);
        ShowAllTextView content = $(R.id.content);
        TextView taskStartAt = $(R.id.created);
        VoiceView voiceView = $(R.id.voiceView);
        TextView taskEndAt = $(R.id.taskEndAt);
        ImageView videoList = $(R.id.videoList);
        RecyclerView recycler = $(R.id.recycler);
        RelativeLayout playLayout = $(R.id.playLayout);
        LinearLayout commentLayout = $(R.id.commentLayout);
        ShowAllTextView contentView = $(R.id.contentView);
        VoiceView voiceView1 = $(R.id.voiceView1);
        LinearLayout mineLayout = $(R.id.mineLayout);
        View itemView;
        ImageView iv_rank = $(R.id.iv_rank);

        public QuestionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mine_article);
        }

        @Override
        public void setData(TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean data) {
            super.setData(data);
            if (data.taskInfo != null) {
                taskStartAt.setVisibility(View.VISIBLE);
                content.setVisibility(View.VISIBLE);
                content.setMaxShowLines(5);
                content.setMyText(data.taskInfo.content);
                String statusText = "";
                // taskStatus is parsed as an integer: "3" shows the date followed by "提交", "4"
                // shows "逾期提交", and any other number, such as "2", is shown as the raw digits.
                // Text that is not a number makes parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(data.taskInfo.taskStatus)) {
                    statusText = data.taskInfo.taskStatus;
                    switch (Integer.parseInt(statusText)) {
                        case 3:
                            statusText = "提交";
                            break;
                        case 4:
                            statusText = "逾期提交";
                            break;
                    }
                }
                taskStartAt.setText(YXDateFormatUtil.formatDateTime(data.taskInfo.taskStartAt) + " " + statusText);
            } else {
                taskStartAt.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
            }


            // Without studentInfo, the name is cleared and the avatar is hidden, so a recycled
            // holder does not keep the previous student.
            if (data.studentInfo != null) {
                userName.setText(data.studentInfo.userName);
                if (YXStringUtil.isUrl(data.studentInfo.headImage)) {
                    headImage.setVisibility(View.VISIBLE);
                    RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                    Glide.with(getContext()).load(data.studentInfo.headImage).apply(mRequestOptions).into(headImage);
                } else {
                    headImage.setVisibility(View.GONE);
                }
            } else {
                userName.setText("");
                headImage.setVisibility(View.GONE);
            }

            // The video area is shown only when the first video entry is a URL. A non-empty
            // snapshot URL is preferred as the cover; otherwise the video URL itself is loaded,
            // with ic_videolist as the placeholder and error image.
            if (data.taskInfo != null && data.taskInfo.videoList != null && data.taskInfo.videoList.size() > 0 && YXStringUtil.isUrl(data.taskInfo.videoList.get(0))) {
                if (data.taskInfo.videoWithSnapshotList != null && data.taskInfo.videoWithSnapshotList.size() > 0
                        && !TextUtils.isEmpty(data.taskInfo.videoWithSnapshotList.get(0).snapshotUrl)) {
                    Glide.with(getContext())
                            .load(data.taskInfo.videoWithSnapshotList.get(0).snapshotUrl)
                            .into(videoList);
                } else {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_videolist)
                            .error(R.mipmap.ic_videolist);
                    Glide.with(getContext())
                            .load(data.taskInfo.videoList.get(0))
                            .apply(options)
                            .into(videoList);
                }
                playLayout.setVisibility(View.VISIBLE);
            } else {
                playLayout.setVisibility(View.GONE);
            }
            // Set on every bind, but it can only be tapped while playLayout is visible, and that
            // requires taskInfo and a first video URL.
            playLayout.setOnClickListener(v -> {
                PictureSelector.create((Activity) getContext())
                        .themeStyle(R.style.picture_QQ_style)
                        .openExternalVideoPreview(data.taskInfo.videoList.get(0), true);
            });


            // A non-zero voiceTime, in seconds, from the first voiceWithTimeList entry sets the
            // clip length. Otherwise voiceDuration is passed as milliseconds.
            if (data.taskInfo != null && data.taskInfo.voiceList != null && data.taskInfo.voiceList.size() > 0 && YXStringUtil.isUrl(data.taskInfo.voiceList.get(0))) {
                voiceView.setVisibility(View.VISIBLE);
                if (data.taskInfo.voiceWithTimeList != null && data.taskInfo.voiceWithTimeList.size() > 0 && data.taskInfo.voiceWithTimeList.get(0).voiceTime != 0) {
                    voiceView.setSeconds(data.taskInfo.voiceWithTimeList.get(0).voiceTime).setPath(data.taskInfo.voiceList.get(0)).setReset();
                } else {
                    voiceView.setMilliSeconds(data.taskInfo.voiceDuration).setPath(data.taskInfo.voiceList.get(0)).setReset();
                }
            } else {
                voiceView.setVisibility(View.GONE);
            }

            // Rebinding the previously playing row runs the setReset calls above on its voice
            // views. The comment clip in this row is also reset, so only one clip plays at a time.
            voiceView.setOnClickListener(v -> {
                if (prePosition != getAdapterPosition()) {
                    notifyItemChanged(prePosition);
                }
                prePosition = getAdapterPosition();
                if (voiceView1.isPlay()) {
                    voiceView1.setReset();
                }
                voiceView.startPlaying();
            });

            if (data.taskComment != null) {
                commentLayout.setVisibility(View.VISIBLE);
                user.setText((TextUtils.isEmpty(data.taskComment.commentUserName) ? "" : data.taskComment.commentUserName) + ":");
                // commentRate 1 to 5 selects icons ic_look_11 to ic_look_15; any other rate shows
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
                contentView.setMaxShowLines(5);
                // The rate name is shown in blue, followed by the comment text. The text is
                // HTML-encoded before fromHtml, so characters such as < and & appear literally.
                contentView.setMyText(YXStringUtil.fromHtml("<font color=\"#5293f5\">" + data.taskComment.commentRateName + "</font>  " + TextUtils.htmlEncode(data.taskComment.commentContent)));
                if (YXStringUtil.isUrl(data.taskComment.voiceUrl)) {
                    voiceView1.setVisibility(View.VISIBLE);
                    // Same rule as the submission clip: seconds when voiceTime is non-zero,
                    // otherwise milliseconds from voiceDuration.
                    if (data.taskComment.voiceTime != 0) {
                        voiceView1.setSeconds(data.taskComment.voiceTime).setPath(data.taskComment.voiceUrl).setReset();
                    } else {
                        voiceView1.setMilliSeconds(data.taskComment.voiceDuration).setPath(data.taskComment.voiceUrl).setReset();
                    }
                } else {
                    voiceView1.setVisibility(View.GONE);
                }
            } else {
                commentLayout.setVisibility(View.GONE);
            }

            // Mirror of the submission clip's handler: it rebinds the previous row, resets this
            // row's submission clip and then plays the comment clip.
            voiceView1.setOnClickListener(v -> {
                if (prePosition != getAdapterPosition()) {
                    notifyItemChanged(prePosition);
                }
                prePosition = getAdapterPosition();
                if (voiceView.isPlay()) {
                    voiceView.setReset();
                }
                voiceView1.startPlaying();
            });

            // Does nothing without taskInfo. Otherwise it records the button click through
            // AppUtils and then opens the review screen for the task id.
            taskEndAt.setOnClickListener(v -> {
                if (data.taskInfo == null) {
                    return;
                }
                AppUtils.getButtonClick("taskdetail_taskComment_taskdetail", "t_app/pages/taskdetail");
                TaskReviewActivity.invoke(context, data.taskInfo.taskId);

            });

            mineLayout.setOnClickListener(v -> {
                Intent intent = new Intent(context, TaskDetailActivity.class);
                // The whole row object is passed to the detail screen under the
                // TASK_COMMENT_DETAIL key.
                intent.putExtra("TASK_COMMENT_DETAIL", data);
                context.startActivity(intent);
            });
            // A new three-column vertical grid manager and a new image adapter are created on
            // every bind, so no image state carries over from the row this holder showed before.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3,
                    GridLayoutManager.VERTICAL, false);
            recycler.setLayoutManager(manager);

            mImageListAdapter = new ImageListAdapter(getContext());
            // The review link is shown only when commentType is 1.
            if(data.commentType == 1){
                taskEndAt.setVisibility(View.VISIBLE);
            }else{
                taskEndAt.setVisibility(View.GONE);
            }
            if (data.taskInfo != null) {
                List<String> imageList = data.taskInfo.imageList;
                // A null imageList is replaced by an empty list, so the grid shows no items
                // instead of failing on the null.
                if (imageList == null) {
                    imageList = new ArrayList<String>();
                }
                mImageListAdapter.setList(imageList);
                recycler.setAdapter(mImageListAdapter);
                mImageListAdapter.notifyDataSetChanged();
                // A final copy is needed so the lambda below can use the list.
                final List<String> finalImageList = imageList;
                // On a tap, medias is rebuilt from every image in this row, each tagged
                // "tag2-row-index"; for example, the third image in row 2 is tagged "tag2-2-2".
                // The preview then opens at the tapped position with compression enabled.
                mImageListAdapter.setOnItemClickListener((position, v) -> {
                    if (finalImageList.size() > 0) {
                        medias.clear();
                        for (int i = 0; i < finalImageList.size(); i++) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(finalImageList.get(i));
                            media.setTag("tag2-" + getAdapterPosition() + "-" + i);
                            medias.add(media);
                        }
                        PictureSelector.create((Activity) getContext())
                                .themeStyle(R.style.picture_QQ_style)
                                .compress(true)
                                .minimumCompressSize(100)
                                .openExternalPreview(position, v, medias);
                    }
                });
            } else {
                // Rows without taskInfo still get an adapter, with an empty list, so the grid does
                // not keep images from the row this holder showed before.
                ArrayList<String> imageList = new ArrayList<>();
                mImageListAdapter.setList(imageList);
                recycler.setAdapter(mImageListAdapter);
                mImageListAdapter.notifyDataSetChanged();
            }


        }


    }

    public class QuestionViewHolderTwo extends BaseViewHolder<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> {
        TextView userName = $(R.id.userName);
        ImageView headImage = $(R.id.headImage);
        /**
         * Shows the read state: "已读" when isRead is true, "未读" otherwise.
         */
        TextView readFlag = (TextView) $(R.id.readFlag);

        public QuestionViewHolderTwo(ViewGroup parent) {
            super(parent, R.layout.item_dynamic_article);
        }

        @Override
        public void setData(TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean data) {
            super.setData(data);
            // When studentInfo is null, none of the three views is updated, so they keep whatever
            // they showed last.
            if (data.studentInfo != null) {
                userName.setText(data.studentInfo.userName);
                if (data.isRead) {
                    readFlag.setText("已读");
                } else {
                    readFlag.setText("未读");
                }

                if (YXStringUtil.isUrl(data.studentInfo.headImage)) {
                    headImage.setVisibility(View.VISIBLE);
                    RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                    Glide.with(getContext()).load(data.studentInfo.headImage).apply(mRequestOptions).into(headImage);
                } else {
                    headImage.setVisibility(View.GONE);
                }
            }


        }
    }


}

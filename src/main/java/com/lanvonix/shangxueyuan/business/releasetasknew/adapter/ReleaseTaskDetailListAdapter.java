/*
 * Renders each submission row of a released task: the submitter header, text, first voice clip, a
 * video thumbnail, an image grid, the start time with a status label, and an action area chosen by
 * commentType. Voice playback goes through the activity's shared media player. currentPlayPosition
 * records which row last started a clip, so stopMediaPlayer can send a "pause" payload to that
 * row. convert treats that payload as a stop request instead of a full rebind. Tapping a row opens
 * the task detail screen for that item.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.bean.VoiceWithTimeDTOBean;
import com.lanvonix.shangxueyuan.business.releasetask.activity.TaskDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetask.activity.TaskReviewActivity;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskListInfo;
import com.lanvonix.shangxueyuan.business.releasetasknew.activity.ReleaseTaskDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.ImageWithSnapshotListBean;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.VideoWithSnapshotListBean;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.customerviews.PayloadsRecyclerAdapter;
import com.lanvonix.shangxueyuan.customerviews.StateVoiceView;
import com.lanvonix.shangxueyuan.customerviews.quanwen.ShowAllTextView;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class ReleaseTaskDetailListAdapter extends PayloadsRecyclerAdapter<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean, ReleaseTaskDetailListAdapter.ViewHolder> {
    private ReleaseTaskDetailActivity activity;
    private int commentType;

    /**
     * Side length in pixels of each square cell in the image grid. It is computed once in the
     * constructor and reused for every row.
     */
    private int imageLength;
    private String host;
    private String taskId;
    /**
     * Adapter position of the row whose own voice clip was last tapped, or -1 when none is
     * recorded.
     */
    private int currentPlayPosition = -1;

    public ReleaseTaskDetailListAdapter(ReleaseTaskDetailActivity activity, String host, String taskId, int commentType) {
        super(R.layout.item_release_task_detail);
        this.activity = activity;
        this.host = host;
        this.taskId = taskId;
        this.commentType = commentType;
        // The screen width minus 111dp is split among three columns, and the integer division
        // drops the remainder. For example, a 1080px screen at density 3 gives (1080 - 333) / 3 =
        // 249px per cell.
        imageLength = (YXScreenUtil.getScreenWidth(activity) - YXScreenUtil.dpToPx(111)) / 3;
    }

    /**
     * The bounds check skips the call when nothing is recorded (-1) or when the list has since
     * shrunk below that index. convert then handles the "pause" payload.
     */
    public void stopMediaPlayer(){
        if(currentPlayPosition >= 0 && currentPlayPosition < mData.size()){
            notifyItemChanged(currentPlayPosition, "pause");
        }
    }

    @Override
    protected void convert(ViewHolder holder, TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean item) {
        List<Object> payloads = holder.getPayloads();
        // Any non-empty payload is taken as a stop request. The row's voice view stops and the
        // position is cleared. The rest of the row keeps what it showed, because the full bind
        // below is skipped.
        if(payloads != null && !payloads.isEmpty()){
            holder.mVoiceView.stopMediaPlayer();
            currentPlayPosition = -1;
            return;
        }
        int adapterPosition = holder.getAdapterPosition();
        // Only the first row hides its divider.
        if(adapterPosition == 0){
            holder.lineView.setVisibility(View.GONE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }
        TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean.TaskInfoBean taskInfo = item.getTaskInfo();
        // A row with no task info collapses to the divider alone. A later bind of this holder to a
        // complete row makes it clickable again, because setOnClickListener at the end of convert
        // re-enables clicking.
        if(taskInfo == null){
            holder.itemView.setClickable(false);
            holder.mAvatarView.setVisibility(View.GONE);
            holder.mTitleView.setVisibility(View.GONE);
            holder.mContentView.setVisibility(View.GONE);
            holder.mVoiceView.setVisibility(View.GONE);
            holder.playLayout.setVisibility(View.GONE);
            holder.mImagesView.setVisibility(View.GONE);
            holder.mCreatedView.setVisibility(View.GONE);
            holder.mReviewView.setVisibility(View.GONE);
            holder.containerView.setVisibility(View.GONE);
            return;
        }

        holder.mAvatarView.setVisibility(View.VISIBLE);
        holder.mTitleView.setVisibility(View.VISIBLE);
        holder.mCreatedView.setVisibility(View.VISIBLE);
        YXImageLoaderUtil.loadCirclImage(holder.mAvatarView, taskInfo.getUserHeadImage());
        holder.mTitleView.setTextSize(15);
        holder.mTitleView.setText(taskInfo.getUserName());
        String content = taskInfo.getContent();
        if(TextUtils.isEmpty(content)){
            holder.mContentView.setVisibility(View.GONE);
        }else{
            holder.mContentView.setVisibility(View.VISIBLE);
            holder.mContentView.setMaxShowLines(5);
            holder.mContentView.setMyText(content);
        }
        // Only the first voice entry is shown. The listener captures adapterPosition at bind time,
        // so a tap records this row for stopMediaPlayer. The shared player is attached to the view
        // before playVoice starts the clip.
        List<VoiceWithTimeDTOBean> voiceList = taskInfo.getVoiceWithTimeList();
        List<ImageWithSnapshotListBean> imageList = taskInfo.getImageWithSnapshotList();
        List<VideoWithSnapshotListBean> videoWithSnapshotList = taskInfo.getVideoWithSnapshotList();
        if(voiceList != null && !voiceList.isEmpty()){
            holder.mVoiceView.setVisibility(View.VISIBLE);
            VoiceWithTimeDTOBean dto = voiceList.get(0);
            long voiceTime = dto.getVoiceTime();
            String voicePatch = dto.getVoicePatch();
            holder.mVoiceView.setVoiceText(voiceTime);
            holder.mVoiceView.setOnClickListener(v -> {
                currentPlayPosition = adapterPosition;
                holder.mVoiceView.setMediaPlayer(activity.getMediaPlayer());
                activity.playVoice(voicePatch);
            });
        }else{
            holder.mVoiceView.setVisibility(View.GONE);
        }
        if (videoWithSnapshotList != null && !videoWithSnapshotList.isEmpty()) {
            holder.playLayout.setVisibility(View.VISIBLE);
            String videoUrl = null;
            String coverUrl = null;
            String tempVideo;
            // The loop keeps the last entry whose text after the final dot passes
            // ResUtils.isAudioOrVideo. Entries with no dot are skipped. The length check matters
            // because ".".split("\\.") yields an empty array, while "a." yields ["a"].
            for (VideoWithSnapshotListBean videoReviewInfo : videoWithSnapshotList) {
                tempVideo = videoReviewInfo.getVideoUrl();
                if (!TextUtils.isEmpty(tempVideo) && tempVideo.contains(".")) {
                    String[] split = tempVideo.split("\\.");
                    if (split.length > 0) {
                        boolean audioOrVideo = ResUtils.isAudioOrVideo(split[split.length - 1]);
                        if (audioOrVideo) {
                            coverUrl = videoReviewInfo.getSnapshotUrl();
                            videoUrl = tempVideo;
                        }
                    }
                }
            }
            // When no cover URL was found, any pending Glide load is cleared first, so a recycled
            // view cannot later receive an older row's cover. The placeholder is then set
            // directly.
            if (!TextUtils.isEmpty(coverUrl)) {
                GlideApp.with(holder.videoList)
                        .load(coverUrl)
                        .centerCrop()
                        .error(R.mipmap.ic_videolist)
                        .placeholder(R.mipmap.ic_videolist)
                        .into(holder.videoList);
            } else {
                GlideApp.with(holder.videoList).clear(holder.videoList);
                holder.videoList.setImageResource(R.mipmap.ic_videolist);
            }
            // These effectively final copies let the click lambda capture the loop's results.
            String playVideoUrl = videoUrl;
            String finalCoverUrl = coverUrl;
            // A tap shows a toast when no accepted video was found. Otherwise it opens the
            // full-screen player with the host prefixed to the relative path, while the cover URL
            // is passed unchanged.
            holder.playLayout.setOnClickListener(v -> {
                if (TextUtils.isEmpty(playVideoUrl)) {
                    YXToastUtil.showToast("无视频地址。");
                } else {
                    VideoBean videoBean = new VideoBean();
                    videoBean.setContentUrl(host + "/" + playVideoUrl);
                    videoBean.setCoverUrl(finalCoverUrl);
                    FullVideoActivity.invoke(activity, videoBean, false);
                }
            });
        } else {
            holder.playLayout.setVisibility(View.GONE);
        }
        if(imageList != null && !imageList.isEmpty()){
            holder.mImagesView.setVisibility(View.VISIBLE);
            showTaskImages(holder.mImagesView, imageList);
        }else{
            holder.mImagesView.setVisibility(View.GONE);
        }
        // Status "3" and "4" map to labels with two leading spaces. Any other non-empty value is
        // appended as is, and a null or empty status appends nothing. For example, status "4"
        // gives the formatted start time followed by "  逾期提交".
        String status = taskInfo.getTaskStatus();
        String taskStatus = "";
        if(!TextUtils.isEmpty(status)){
            switch (status){
                case "3":
                    taskStatus = "  提交";
                    break;
                case "4":
                    taskStatus = "  逾期提交";
                    break;
                default:
                    taskStatus = status;
                    break;
            }
        }
        holder.mCreatedView.setText(YXDateFormatUtil.formatDateTime(taskInfo.getTaskStartAt()) + taskStatus);
        // Case 1 shows a comment link and case 2 shows the existing review inline. Any other value
        // hides both the link and the review container.
        switch (commentType){
            case 1:
                holder.mReviewView.setVisibility(View.VISIBLE);
                // The cast relies on a LinearLayout parent. Forcing wrap-content width and zero
                // weight makes the label take only its text width.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mReviewView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.weight = 0f;
                holder.mReviewView.setLayoutParams(params);
                holder.mReviewView.setTextColor(ContextCompat.getColor(mContext, R.color.color_3677da));
                holder.mReviewView.setText(R.string.comment);
                holder.mReviewView.setOnClickListener(v -> {
                    AppUtils.getButtonClick("taskdetail_taskComment_taskdetail", "t_app/pages/taskdetail");
                    // This passes the submission's own task id, not the adapter's taskId field.
                    TaskReviewActivity.invoke(mContext, item.taskInfo.taskId);
                });
                holder.containerView.setVisibility(View.GONE);
                break;
            case 2:
                holder.mReviewView.setVisibility(View.GONE);
                holder.containerView.setVisibility(View.VISIBLE);
                TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean.TaskCommentBean taskComment = item.getTaskComment();
                if(taskComment == null){
                    holder.containerView.setVisibility(View.GONE);
                }else {
                    // A view stored in the container's tag is reused. Otherwise the review layout
                    // is inflated without attaching, and it is added below.
                    Object tagObject = holder.containerView.getTag();
                    View view;
                    if(tagObject != null){
                        view = (View) tagObject;
                    }else {
                        view = LayoutInflater.from(mContext).inflate(R.layout.item_task_detail_review, holder.containerView, false);
                    }
                    TextView name = view.findViewById(R.id.tv_user_name);
                    ImageView rank = view.findViewById(R.id.iv_rank);
                    ShowAllTextView commentView = view.findViewById(R.id.tv_comment);
                    StateVoiceView voiceView = view.findViewById(R.id.ll_voice);
                    String commentUserName = taskComment.getCommentUserName();
                    // The full-width colon is appended only to a non-empty name. A null or empty
                    // name is passed through unchanged.
                    name.setText(TextUtils.isEmpty(commentUserName) ? commentUserName : commentUserName + "：");
                    int commentRate = taskComment.getCommentRate();
                    // Rates 1 to 5 each pick their own icon. Any other value, including 0, shows
                    // the no_homework drawable.
                    switch (commentRate) {
                        case 1:
                            rank.setImageResource(R.mipmap.ic_look_11);
                            break;
                        case 2:
                            rank.setImageResource(R.mipmap.ic_look_12);
                            break;
                        case 3:
                            rank.setImageResource(R.mipmap.ic_look_13);
                            break;
                        case 4:
                            rank.setImageResource(R.mipmap.ic_look_14);
                            break;
                        case 5:
                            rank.setImageResource(R.mipmap.ic_look_15);
                            break;
                        default:
                            rank.setImageResource(R.drawable.no_homework);
                    }
                    commentView.setMaxShowLines(5);
                    // Only the comment content is HTML-escaped, so markup inside it shows as text.
                    // The rate name is placed inside the font tag unescaped.
                    commentView.setMyText(Html.fromHtml("<font color='#5293f5'>" + taskComment.getCommentRateName() + "</font>"
                            + "  " + TextUtils.htmlEncode(taskComment.getCommentContent())));
                    // This listener does not set currentPlayPosition, and the payload branch stops
                    // only holder.mVoiceView. So stopMediaPlayer never reaches this review voice
                    // view.
                    String voiceUrl = taskComment.getVoiceUrl();
                    if(TextUtils.isEmpty(voiceUrl)){
                        voiceView.setVisibility(View.GONE);
                    }else{
                        voiceView.setVisibility(View.VISIBLE);
                        voiceView.setMediaPlayer(activity.getMediaPlayer());
                        voiceView.setVoiceText(taskComment.getVoiceTime());
                        voiceView.setOnClickListener(v -> activity.playVoice(voiceUrl));
                    }
                    // a recycled holder may still hold the review of an earlier item
                    holder.containerView.removeAllViews();
                    holder.containerView.addView(view);
                }
                break;
            default:
                holder.mReviewView.setVisibility(View.GONE);
                holder.containerView.setVisibility(View.GONE);
                break;
        }
        // The row tap passes the adapter's taskId and host together with the whole item.
        holder.itemView.setOnClickListener(v -> TaskDetailActivity.invoke(activity, taskId, host, item));
    }

    /**
     * Builds one square ImageView per entry in a three-column grid. When host is empty or the list
     * is empty, it returns early and leaves the grid as it is. Otherwise the old children are
     * removed first, so rebinding does not stack images.
     */
    private void showTaskImages(GridLayout gridLayout, List<ImageWithSnapshotListBean> taskImages) {
        if (TextUtils.isEmpty(host) || taskImages == null || taskImages.isEmpty()) {
            return;
        }
        // This list is shared by every image listener in this grid. Each tap clears and refills
        // it.
        List<LocalMedia> selectList = new ArrayList<>();
        gridLayout.removeAllViews();
        for (int i = 0, count = taskImages.size(); i < count; i++) {
            ImageWithSnapshotListBean taskImage = taskImages.get(i);
            ImageView imageView = new ImageView(activity);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    new ViewGroup.LayoutParams(imageLength, imageLength));
            // Every cell gets a 6dp bottom margin, and cells after the first row also get a 6dp
            // top margin. The middle column adds 12dp on both sides to form the gaps. For example,
            // i = 4 is in column 1 of the second row, giving margins 12, 6, 12, 6.
            int pos = i % 3;
            if(pos == 0){
                if(i > 2){
                    params.topMargin = Dimen.DP6;
                }
                params.bottomMargin = Dimen.DP6;
            }else if(pos == 2){
                if(i > 2){
                    params.topMargin = Dimen.DP6;
                }
                params.bottomMargin = Dimen.DP6;
            }else{
                if(i < 3){
                    params.setMargins(Dimen.DP12, 0, Dimen.DP12, Dimen.DP6);
                }else{
                    params.setMargins(Dimen.DP12, Dimen.DP6, Dimen.DP12, Dimen.DP6);
                }
            }
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f8f8f8));
            // The grid shows the snapshot and falls back to the full image when the snapshot URL
            // is empty.
            String imageUrl = taskImage.getSnapshotUrl();
            if(TextUtils.isEmpty(imageUrl)){
                imageUrl = taskImage.getImageUrl();
            }
            YXImageLoaderUtil.loadImage(imageView, host + "/" + imageUrl);
            // The index is copied so the lambda can open the preview at the tapped image.
            int position = i;
            imageView.setOnClickListener(v -> {
                selectList.clear();
                // The preview uses full image URLs, not snapshots. Each tag joins the URL and
                // index, for example host + "/a.jpg-2".
                for(int x = 0, len = taskImages.size(); x < len; x ++){
                    String url = host + "/" + taskImages.get(x).getImageUrl();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(url);
                    localMedia.setTag(url + "-" + x);
                    selectList.add(localMedia);
                }
                PictureSelector.create(activity)
                        .themeStyle(R.style.picture_QQ_style)
                        .openExternalPreview(position, selectList);
            });
            gridLayout.addView(imageView);
        }
    }

    /**
     * Holds the row's child views, looked up once per inflated item. The action label mReviewView
     * is the view with id taskEndAt.
     */
    public static class ViewHolder extends BaseViewHolder {

        View lineView;
        ImageView mAvatarView;
        TextView mTitleView;
        ShowAllTextView mContentView;
        StateVoiceView mVoiceView;
        FrameLayout playLayout;
        ImageView videoList;
        GridLayout mImagesView;
        TextView mCreatedView;
        TextView mReviewView;
        FrameLayout containerView;
        public ViewHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.line);
            mAvatarView = itemView.findViewById(R.id.iv_avatar);
            mTitleView = itemView.findViewById(R.id.tv_title);
            mContentView = itemView.findViewById(R.id.tv_content);
            mVoiceView = itemView.findViewById(R.id.ll_voice);
            playLayout = itemView.findViewById(R.id.playLayout);
            videoList = itemView.findViewById(R.id.videoList);
            mImagesView = itemView.findViewById(R.id.gl_images);
            mCreatedView = itemView.findViewById(R.id.created);
            mReviewView = itemView.findViewById(R.id.taskEndAt);
            containerView = itemView.findViewById(R.id.fl_container);
        }
    }
}

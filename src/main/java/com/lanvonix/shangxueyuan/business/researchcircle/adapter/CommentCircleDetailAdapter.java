/*
 * Binds comment rows for a circle moment into a list. The type given to the constructor sets one
 * view type for every row: 3 gives the comment holder and any other value gives the like holder.
 * The comment holder builds the sender's name, school, city, job and tags from sender.addition
 * according to userType and codes, loads the avatar and formats the comment time. It also wires
 * taps to the sender's home page or the comment detail screen. The "self" label hands the comment
 * id and position to an OnClickDeleteListener. momentId is copied from
 * ResearchCircleDetailActivity at construction and can be replaced with setMomentId before reply
 * counts are tapped.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleDetailCommentDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.LikeBean;

import java.util.Date;

public class CommentCircleDetailAdapter extends RecyclerArrayAdapter<CommentBean.DataBean.RowsBean> {
    /**
     * Fixed at construction and never tied to position, so every row in one adapter uses the same
     * layout.
     */
    private int type;
    private OnClickDeleteListener deleteListener;
    private Context myContext;
    /**
     * Read once from the activity's static field in the constructor, so a later change to that
     * field only reaches this adapter through setMomentId.
     */
    private String momentId;

    public CommentCircleDetailAdapter(Context context,int type) {
        super(context);
        this.type = type;
        myContext = context;
        momentId = ResearchCircleDetailActivity.momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    @Override
    public int getViewType(int position) {
        // Returns the same value for every position, for example type 3 gives 1 for all rows and
        // any other type gives 0.
        switch (type){
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 and any unknown value both produce a LikeDetailHolder, so only 1 yields the
        // comment layout.
        switch (viewType) {
            case 0:
                return new LikeDetailHolder(parent);
            case 1:
                return new CommentDetailHolder(parent);
            default:
                return new LikeDetailHolder(parent);
        }
    }

    public void setDeleteListener(OnClickDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * The comment holder passes item.commentId as the first argument and the holder's adapter
     * position as the second.
     */
    public interface OnClickDeleteListener {
        public void delete(String momentId, int position);
    }

    public class CommentDetailHolder extends BaseViewHolder<CommentBean.DataBean.RowsBean> {
        ImageView creatorAvatar;
        TextView creatorName;
        TextView comment;
        TextView tv_tag;
        TextView tv_time;
        TextView tv_school;
        TextView tv_cityName;
        TextView tv_job;
        TextView tv_self;
        TextView comment_count;
        TextView comment_count_tv;
        CommentDetailHolder(ViewGroup parent) {
            super(parent, R.layout.item_detail_comment_circle);
            comment = $(R.id.comment);
            creatorAvatar = $(R.id.creatorAvatar);
            creatorName = $(R.id.creatorName);
            tv_self = $(R.id.tv_self);
            tv_tag = $(R.id.tv_tag);
            tv_time = $(R.id.tv_time);
            tv_school = $(R.id.tv_school);
            tv_cityName = $(R.id.tv_cityName);
            tv_job = $(R.id.tv_job);
            comment_count = $(R.id.comment_count);
            comment_count_tv = $(R.id.comment_count_tv);
        }

        @Override
        public void setData(CommentBean.DataBean.RowsBean item) {
            super.setData(item);
            // item.sender is dereferenced without a check, so every row needs a non-null sender.
            // When addition is null, the tag, name, school, city and job views are left as they
            // were.
            if (item != null) {
                if (item.sender.addition != null){
                    //设置标签
                    if (item.sender.addition.tags != null && item.sender.addition.tags.size() > 0){
                        tv_tag.setVisibility(View.VISIBLE);
                        // Joins the tags with a comma placed before each tag after the first, so
                        // ["math","art"] becomes "math,art".
                        StringBuffer stringBuffer = new StringBuffer();
                        for (String tag : item.sender.addition.tags){
                            if (stringBuffer.length() > 0){
                                stringBuffer.append(",");
                            }
                            stringBuffer.append(tag);
                        }
                        tv_tag.setText(stringBuffer.toString());
                    }else {
                        tv_tag.setVisibility(View.GONE);
                    }
                    // Each field is normalised to "" when null or empty, so setText never receives
                    // null.
                    String school = !TextUtils.isEmpty(item.sender.addition.school) ? item.sender.addition.school : "";
                    String workPlace = !TextUtils.isEmpty(item.sender.addition.workPlace) ? item.sender.addition.workPlace : "";
                    String job = !TextUtils.isEmpty(item.sender.addition.job) ? item.sender.addition.job : "";
                    // The match is case-sensitive. Only "person" and "group" update the texts, and
                    // other userType values leave them unchanged.
                    if (item.sender.userType != null){
                        if (item.sender.userType.equals("person")){
                            // Codes 1 and 4 show workPlace and blank the city, and codes 2 and 3
                            // show school and city. Any other code sets none of these four views.
                            switch (item.sender.addition.jobCode){
                                case 1:
                                case 4:
                                    creatorName.setText(TextUtils.isEmpty(item.sender.name) ? "" : item.sender.name);
                                    tv_school.setText(workPlace);
                                    tv_cityName.setText("");
                                    tv_job.setText(TextUtils.isEmpty(item.sender.addition.job) ? "" : item.sender.addition.job);
                                    break;
                                case 2:
                                case 3:
                                    creatorName.setText(TextUtils.isEmpty(item.sender.name) ? "" : item.sender.name);
                                    tv_school.setText(school);
                                    tv_cityName.setText(TextUtils.isEmpty(item.sender.addition.cityName) ? "" : item.sender.addition.cityName);
                                    tv_job.setText(job);
                                    break;
                            }
                        }else if (item.sender.userType.equals("group")){
                            // Group rows blank the name. Code 1 shows school and city, code 2
                            // shows only a fixed cross-school group label in the job field, and
                            // other codes change nothing.
                            switch (item.sender.addition.groupRangeCode){
                                //本校
                                case 1:
                                    creatorName.setText("");
                                    tv_school.setText(TextUtils.isEmpty(item.sender.addition.school) ? "" : item.sender.addition.school);
                                    tv_cityName.setText(TextUtils.isEmpty(item.sender.addition.cityName) ? "" : item.sender.addition.cityName);
                                    tv_job.setText("");
                                    break;
                                //跨校
                                case 2:
                                    creatorName.setText("");
                                    tv_school.setText("");
                                    tv_cityName.setText("");
                                    tv_job.setText("跨校协作组");
                                    break;
                            }
                        }
                    }
                }
                comment.setText(TextUtils.isEmpty(item.comment) ? "" : item.comment);
                // The avatar loads only when avatarUrl passes isUrl; otherwise the ImageView is
                // cleared.
                if (YXStringUtil.isUrl(item.sender.avatarUrl)) {
                    Glide.with(getContext())
                            .load(item.sender.avatarUrl)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(creatorAvatar);
                } else {
                    // Clearing cancels any pending load on this recycled view, so an earlier row's
                    // avatar cannot arrive later; the drawable is then blanked.
                    Glide.with(getContext()).clear(creatorAvatar);
                    creatorAvatar.setImageDrawable(null);
                }
                // tv_self is shown only for the user's own comments, and it is also the delete
                // trigger wired below.
                if (item.selfMoment) {
                    tv_self.setVisibility(View.VISIBLE);
                } else {
                    tv_self.setVisibility(View.GONE);
                }
                // commentTime must be a decimal string of epoch milliseconds; a null or
                // non-numeric value makes parseLong throw NumberFormatException during binding.
                tv_time.setText(YXDateFormatUtil.getTimeFormatTextHHMM(new Date(Long.parseLong(item.commentTime))));
                // deleteListener and getAdapterPosition are read at click time, so a listener set
                // after binding is still used. The position reflects moves since binding and is
                // NO_POSITION (-1) if the row was removed.
                tv_self.setOnClickListener(view -> {
                    if (deleteListener != null) {
                        deleteListener.delete(item.commentId, getAdapterPosition());
                    }
                });
                // Concatenating with "" turns the reply count into text, so 5 shows as "5".
                comment_count.setText(item.commentReplyCount + "");
                // Six views open the same profile, each passing sender.id converted with
                // String.valueOf.
                creatorAvatar.setOnClickListener(v -> PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(item.sender.id)));
                creatorName.setOnClickListener(v -> PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(item.sender.id)));
                tv_job.setOnClickListener(v -> PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(item.sender.id)));
                tv_tag.setOnClickListener(view -> PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(item.sender.id)));
                tv_school.setOnClickListener(view -> PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(item.sender.id)));
                tv_cityName.setOnClickListener(view -> PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(item.sender.id)));
                // myContext is cast to Activity, so the adapter must be built with an Activity
                // context or this tap throws ClassCastException. The current momentId and the
                // whole row are passed.
                comment_count.setOnClickListener(view -> CircleDetailCommentDetailActivity.invoke((Activity)myContext, momentId, item));
                comment_count_tv.setOnClickListener(view -> CircleDetailCommentDetailActivity.invoke((Activity)myContext, momentId, item));
            }
        }
    }

    /**
     * Inflates item_detail_look and binds nothing beyond the base setData.
     */
    public class LikeDetailHolder extends BaseViewHolder<LikeBean.DataBean.RowsBean> {
        LikeDetailHolder(ViewGroup parent) {
            super(parent, R.layout.item_detail_look);
        }

        @Override
        public void setData(LikeBean.DataBean.RowsBean item) {
            super.setData(item);

        }
    }
}

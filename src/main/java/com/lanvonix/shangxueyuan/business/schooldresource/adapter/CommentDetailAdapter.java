/*
 * Shows the rows of a resource's comment detail list in a RecyclerArrayAdapter. The type passed at
 * construction picks the holder: type 3 binds each row with the comment holder, and any other type
 * uses the like holder. The comment holder fills in the tags, school, city, job, time, text,
 * avatar and an optional voice clip. Taps on the author's fields open that author's home page, and
 * taps on the self marker go to the delete listener. All holders share prePosition, so when a
 * voice clip starts in one row, the row that played before is refreshed.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.CommentBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.LikeBean;
import com.lanvonix.shangxueyuan.customerviews.ExpandableTextView;
import com.lanvonix.shangxueyuan.customerviews.VoicePlayView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentDetailAdapter extends RecyclerArrayAdapter<CommentBean.DataBean.RowsBean> {


    /**
     * Context is kept because comment rows with a voice clip cast it to ResourceDetailActivity, so
     * an adapter whose rows carry voicePath must be built with that activity.
     */
    public CommentDetailAdapter(Context context, boolean receiptFlag, int type) {
        super(context);
        this.receiptFlag = receiptFlag;
        this.type = type;
        this.context = context;
    }

    boolean receiptFlag;

    public void setReceiptFlag(boolean receiptFlag) {
        this.receiptFlag = receiptFlag;
    }

    int type;

    /**
     * setType does not notify the adapter; the new value is used the next time getViewType runs.
     */
    public void setType(int type) {
        this.type = type;
    }

    private Context context;
    int position;

    @Override
    public int getViewType(int position) {
        // Records the last position asked about. The result depends only on type, never on
        // position, so every row in the list gets the same holder kind.
        this.position = position;
        if (type != 3) {
            return 0;
        }
        if (type == 3) {
            return 1;
        }

        return -1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 builds the comment holder; 0 and any other value use the like holder.
        switch (viewType) {
            case 0:
                return new LikeDetailHolder(parent);
            case 1:
                return new CommentDetailHolder(parent);
            default:
                return new LikeDetailHolder(parent);

        }
    }

    private int etvWidth;

    /**
     * Binds a like row as an avatar plus a single line made of the name and the like time.
     */
    public class LikeDetailHolder extends BaseViewHolder<LikeBean.DataBean.RowsBean> {
        ImageView creatorAvatar;
        TextView creatorName;

        public LikeDetailHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_detail_look);
            creatorAvatar = $(R.id.creatorAvatar);
            creatorName = $(R.id.creatorName);
        }

        @Override
        public void setData(LikeBean.DataBean.RowsBean data) {
            super.setData(data);
            // An empty name gives empty text with no time. Otherwise the line is the name, three
            // spaces, then the text formatted from likeDate read as epoch milliseconds.
            creatorName.setText(TextUtils.isEmpty(data.creatorName) ? "" : data.creatorName + "   " + YXDateFormatUtil.getTimeFormatText(new Date(data.likeDate)));
            Glide.with(getContext()).load(data.creatorAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(creatorAvatar);
        }

    }

    /**
     * Adapter position of the row whose voice clip last started playing, shared by all comment
     * holders; it is 0 until the first play.
     */
    public int prePosition;
    public class CommentDetailHolder extends BaseViewHolder<CommentBean.DataBean.RowsBean> implements ExpandableTextView.OnExpandListener {
        List<String> mVoiceList = new ArrayList<>();
        ImageView creatorAvatar;
        TextView creatorName;
        TextView tv_self;
        TextView tv_time;
        VoicePlayView voicePlayView;

        TextView tv_tag;
        TextView tv_school;
        TextView tv_cityName;
        TextView tv_job;

        CustomExpandableTextView comment_expandable_view;

        public CommentDetailHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_detail_comment);
            creatorAvatar = $(R.id.creatorAvatar);
            creatorName = $(R.id.creatorName);
            tv_self = $(R.id.tv_self);
            tv_time = $(R.id.tv_time);
            voicePlayView = $(R.id.voicePlayView);

            tv_tag = $(R.id.tv_tag);
            tv_school = $(R.id.tv_school);
            tv_cityName = $(R.id.tv_cityName);
            tv_job = $(R.id.tv_job);
            comment_expandable_view = $(R.id.comment_expandable_view);
        }

        /**
         * Most views get both their visibility and their text set on each bind, because a recycled
         * holder still shows its previous row; the city view is the exception for job codes
         * outside 1 to 4.
         */
        @Override
        public void setData(CommentBean.DataBean.RowsBean data) {
            super.setData(data);
            // A null row leaves the holder exactly as its previous binding left it.
            if (data == null) {
                return;
            }

            if (!(data.tags != null && data.tags.size() > 0)) {
                tv_tag.setVisibility(View.GONE);
            } else {
                // Tags are joined with a comma only between items, so [a, b, c] becomes a,b,c with
                // no trailing comma.
                StringBuffer sb = new StringBuffer();
                for (String tag : data.tags) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(tag);
                }
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText(sb.toString());
            }

            if (!TextUtils.isEmpty(data.creatorSchoolName)) {
                tv_school.setVisibility(View.VISIBLE);
                tv_school.setText(TextUtils.isEmpty(data.creatorSchoolName) ? "" : data.creatorSchoolName);
            } else {
                tv_school.setVisibility(View.GONE);
            }
            // Job codes 1 and 4 hide the city, and 2 and 3 show it only when cityName is
            // non-empty. Any other code leaves the city view's visibility unchanged.
            switch (data.creatorJobCode) {
                case 1:
                    tv_cityName.setVisibility(View.GONE);
                    break;
                case 2:
                case 3:
                    if (!TextUtils.isEmpty(data.cityName)) {
                        tv_cityName.setVisibility(View.VISIBLE);
                        tv_cityName.setText(TextUtils.isEmpty(data.cityName) ? "" : data.cityName);
                    } else {
                        tv_cityName.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    tv_cityName.setVisibility(View.GONE);
                    break;
            }
            if (!TextUtils.isEmpty(data.creatorJobName)) {
                tv_job.setVisibility(View.VISIBLE);
                tv_job.setText(TextUtils.isEmpty(data.creatorJobName) ? "" : data.creatorJobName);
            } else {
                tv_job.setVisibility(View.GONE);
            }

            // The marker shows only when data.self is true, and tapping it fires the delete
            // listener below.
            if (data.self) {
                tv_self.setVisibility(View.VISIBLE);
            } else {
                tv_self.setVisibility(View.GONE);
            }

            creatorName.setText(TextUtils.isEmpty(data.creatorName) ? "" : data.creatorName);
            // Date reads commentDate as epoch milliseconds before it is formatted.
            tv_time.setText(YXDateFormatUtil.getTimeFormatText(new Date(data.commentDate)));

            if (!TextUtils.isEmpty(data.comment)) {
                comment_expandable_view.setVisibility(View.VISIBLE);
                comment_expandable_view.setText(TextUtils.isEmpty(data.comment) ? "" : data.comment);
            } else {
                comment_expandable_view.setVisibility(View.GONE);
            }
            // When creatorAvatar is not a URL, no load is started and the default head is shown.
            if (YXStringUtil.isUrl(data.creatorAvatar)) {
                GlideApp.with(getContext()).load(data.creatorAvatar).placeholder(R.mipmap.icon_default_head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(creatorAvatar);
            } else {
                // Clearing cancels any Glide request from an earlier binding of this recycled
                // view, so a late image cannot replace the default head.
                GlideApp.with(getContext()).clear(creatorAvatar);
                creatorAvatar.setImageResource(R.mipmap.icon_default_head);
            }
            if (!TextUtils.isEmpty(data.voicePath)) {
                // voiceTime is multiplied by 1000, so 15 gives 15000; isCanClicks from the hosting
                // activity decides whether the player accepts taps.
                voicePlayView.setTotalTimeL(data.voiceTime * 1000).setPath(data.voicePath).setClick(((ResourceDetailActivity) context).isCanClicks());
                // refresh the previously playing item when another item starts playing
                voicePlayView.setOnVoicePlayViewListener(() -> {
                    // When a different row starts playing, the previously recorded row is
                    // refreshed. For example, a clip playing at 2 followed by one started at 5
                    // rebinds row 2 and records 5, while replaying the same row refreshes nothing.
                    if (prePosition != getAdapterPosition()) {
                        notifyItemChanged(prePosition);
                    }
                    prePosition = getAdapterPosition();
                });
                voicePlayView.setVisibility(View.VISIBLE);
            } else {
                voicePlayView.setVisibility(View.GONE);
            }
            // Listeners are reassigned on every bind so they capture the current row's data rather
            // than a recycled row's.
            tv_self.setOnClickListener(v -> {
                if (deleteListener != null) {
                    // Without a delete listener nothing happens; the adapter passes the comment id
                    // and leaves the removal to the listener.
                    deleteListener.delete(data.assetCommentId);
                }
            });

            // The avatar, name, job, tags, school and city all open the same author home page,
            // with creatorId converted to a string.
            creatorAvatar.setOnClickListener(v -> {
                PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(data.creatorId));
            });

            creatorName.setOnClickListener(v -> {
                PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(data.creatorId));
            });

            tv_job.setOnClickListener(v -> {
                PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(data.creatorId));
            });

            tv_tag.setOnClickListener(v -> {
                PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(data.creatorId));
            });

            tv_school.setOnClickListener(v -> {
                PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(data.creatorId));
            });

            tv_cityName.setOnClickListener(v -> {
                PersonalHomePageActivity.invoke(itemView.getContext(), String.valueOf(data.creatorId));
            });

        }

        /**
         * Stores the view's expand state under its Integer tag; a view with no tag or a
         * non-Integer tag is ignored. onShrink below records its state the same way.
         */
        @Override
        public void onExpand(ExpandableTextView view) {
            Object object = view.getTag();
            if (object != null && object instanceof Integer) {
                mPositionsAndStates.put((Integer) object, view.getExpandState());
            }
        }

        @Override
        public void onShrink(ExpandableTextView view) {
            Object object = view.getTag();
            if (object != null && object instanceof Integer) {
                mPositionsAndStates.put((Integer) object, view.getExpandState());
            }
        }

    }

    /**
     * Callback for the self marker; it receives the tapped comment's assetCommentId.
     */
    public interface OnClickDeleteListener {
        void delete(String assetCommentId);
    }

    private OnClickDeleteListener deleteListener;

    public void setDeleteListener(OnClickDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Expand states keyed by the Integer tag of each expandable text view, written by onExpand and
     * onShrink.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray();
}

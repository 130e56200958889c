/*
 * Binds each lesson-review record to one row of a RecyclerView list: the avatar, the name with the
 * school in grey, a star rating with score text, labels, an expandable block of strengths and
 * suggestions, a grid of image thumbnails and the creation time. The constructor stores the
 * context and works out a fixed thumbnail size from the screen width. convert then fills a
 * recycled ViewHolder's cached views for one record. A thumbnail click reuses the shared medias
 * list to build a preview of all that record's media, then opens it through PictureSelector at the
 * tapped position.
 */
package com.lanvonix.shangxueyuan.business.attend_class.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassReviewLessonPageBean;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.UserInfoAvatarView;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendClassReviewLessonAdapter extends YXRecyclerAdapter<AttendClassReviewLessonPageBean, AttendClassReviewLessonAdapter.ViewHolder> {

    /**
     * Shared by all rows. Each thumbnail click clears and refills it, so it holds only the media
     * of the row tapped last.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * Side length in pixels of each square thumbnail, fixed once in the constructor.
     */
    private int imageLength;

    public AttendClassReviewLessonAdapter(Context mContext) {
        super(R.layout.item_attend_class_review_lesson);
        // Stored on the inherited mContext field, which convert uses to create ImageViews and
        // resolve colours.
        this.mContext = mContext;
        // Screen width minus 90dp, split over three columns by integer division. For example, a
        // 1080px screen where 90dp is 270px gives (1080 − 270) / 3 = 270px.
        this.imageLength = (YXScreenUtil.getScreenWidth(mContext) - YXScreenUtil.dpToPx(90.0F)) / 3;
    }

    @Override
    protected void convert(AttendClassReviewLessonAdapter.ViewHolder holder, AttendClassReviewLessonPageBean data) {
        //头像
        String creatorIcon = data.getCreatorIcon();
        // A null or empty icon URL shows the bundled default head image instead of loading a
        // remote one.
        if (!TextUtils.isEmpty(creatorIcon)) {
            holder.avatar.setData(1, creatorIcon);
        } else {
            holder.avatar.setImage(R.mipmap.icon_default_head);
        }

        //姓名 学校

        String creatorName = data.getCreatorName();
        // A null name or school becomes empty, so the concatenated HTML never contains the text
        // "null".
        if (creatorName == null) {
            creatorName = "";
        }
        String creatorSchool = data.getCreatorSchool();
        if (creatorSchool == null) {
            creatorSchool = "";
        }
        Spanned nameHtml = Html.fromHtml(creatorName + "&nbsp;&nbsp;" + "<font color='#999fa7'>" + creatorSchool + "</font>");
        holder.tv_name.setText(nameHtml);

        //评分
        float rate = data.getRate();
        // A zero rate shows "0分" instead of the "0.0分" that float concatenation would give. A rate
        // of 4.5 shows "4.5分", and 4 shows "4.0分".
        String score = "0分";
        if (rate != 0) {
            score = data.getRate() + "分";
        }
        holder.ratingBar.setRating(rate);
        holder.tv_score.setText(score);

        //标签
        holder.labels.setLabels(data.getLabelList());

        //内容
        String advantage = data.getAdvantage();
        String recommendation = data.getRecommendation();
        // If both texts are empty, the block is hidden. Otherwise one of three HTML layouts is
        // picked, with a bold heading only for each part that has text.
        if (TextUtils.isEmpty(advantage) && TextUtils.isEmpty(recommendation)) {
            holder.custom_expandable_view.setVisibility(View.GONE);
        } else {
            holder.custom_expandable_view.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(advantage) && !TextUtils.isEmpty(recommendation)) {
                // The empty paragraph puts the suggestion heading on its own line below the
                // strengths text.
                Spanned spanned = Html.fromHtml("<font color='#000000' size='18'><b>优点:</b></font>&nbsp;&nbsp;" + advantage + "<p></p><font color='#000000' size='18'><b>建议:</b></font>&nbsp;&nbsp;" + recommendation);
                holder.custom_expandable_view.setText(spanned);
            } else if (!TextUtils.isEmpty(advantage)) {
                Spanned spanned = Html.fromHtml("<font color='#000000' size='18'><b>优点:</b></font>&nbsp;&nbsp;" + advantage);
                holder.custom_expandable_view.setText(spanned);
            } else {
                Spanned spanned = Html.fromHtml("<font color='#000000' size='18'><b>建议:</b></font>&nbsp;&nbsp;" + recommendation);
                holder.custom_expandable_view.setText(spanned);
            }
        }

        List<AttendClassReviewLessonPageBean.MediaListBean> mediaList = data.getMediaList();
        //查看大图
        if (mediaList != null && !mediaList.isEmpty()) {
            holder.gl_images.setVisibility(View.VISIBLE);
            // Rows are recycled, so thumbnails from the record this holder showed before must be
            // removed, or they would pile up ahead of this record's images.
            holder.gl_images.removeAllViews();
            for (int i = 0; i < mediaList.size(); i++) {
                AttendClassReviewLessonPageBean.MediaListBean bean = mediaList.get(i);
                ImageView imageView = new ImageView(mContext);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imageLength, imageLength);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(layoutParams);
                // Column index in a three-wide grid. The outer columns get only 6dp top and bottom
                // margins, and the middle column also gets 12dp left and right. For example, image
                // 4 has j = 1, so it is spaced from both neighbours.
                int j = i % 3;
                if (j == 0) {
                    params.topMargin = Dimen.DP6;
                    params.bottomMargin = Dimen.DP6;
                } else if (j == 2) {
                    params.topMargin = Dimen.DP6;
                    params.bottomMargin = Dimen.DP6;
                } else {
                    params.setMargins(Dimen.DP12, Dimen.DP6, Dimen.DP12, Dimen.DP6);
                }
                imageView.setLayoutParams(params);
                imageView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f8f8f8));
                String snapshotCover = bean.getSnapshotCover();
                // With no snapshot cover, the full material URL itself is loaded as the thumbnail.
                if (TextUtils.isEmpty(snapshotCover)) {
                    snapshotCover = bean.getMaterialUrl();
                }
                YXImageLoaderUtil.loadImage(imageView, snapshotCover);
                // Copy of the loop index, because the lambda can only capture an effectively final
                // variable. It becomes the preview's start position.
                int finalI = i;
                imageView.setOnClickListener(v -> {
                    // The preview list is rebuilt on every click in grid order, from each item's
                    // material URL rather than its cover. Each tag joins the URL and its index,
                    // for example "x.jpg-2".
                    medias.clear();
                    for (int k = 0; k < mediaList.size(); k++) {
                        String materialUrl = mediaList.get(k).getMaterialUrl();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(materialUrl);
                        localMedia.setTag(materialUrl + "-" + k);
                        medias.add(localMedia);
                    }
                    // Casts the adapter's context to Activity, so the context passed to the
                    // constructor must be an Activity or this click throws.
                    PictureSelector.create((Activity) mContext)
                            .themeStyle(R.style.picture_QQ_style)
                            .openExternalPreview(finalI, medias);
                });
                holder.gl_images.addView(imageView);
            }
        } else {
            holder.gl_images.setVisibility(View.GONE);
        }

        //时间
        String formatDate = YXDateFormatUtil.getTimeFormatTextHHMM(new Date(data.getCreateDate()));
        holder.tv_time.setText(formatDate);

    }


    /**
     * Looks up each child view by id once when the holder is created, so convert only sets values
     * on cached references.
     */
    public static class ViewHolder extends BaseViewHolder {

        UserInfoAvatarView avatar;
        TextView tv_name;
        RatingBar ratingBar;
        TextView tv_score;
        LabelsView labels;
        CustomExpandableTextView custom_expandable_view;
        GridLayout gl_images;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            tv_score = itemView.findViewById(R.id.tv_score);
            labels = itemView.findViewById(R.id.labels);
            custom_expandable_view = itemView.findViewById(R.id.custom_expandable_view);
            gl_images = itemView.findViewById(R.id.gl_images);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}

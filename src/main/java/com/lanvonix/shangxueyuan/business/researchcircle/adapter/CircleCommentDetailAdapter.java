/*
 * Paged list adapter for the replies under one circle comment. Each holder fills the avatar, name,
 * school, city, job, tags, reply text and time from the reply's sender, choosing fields by sender
 * type and its numeric code. It shows a tap target only when selfMoment is set. That tap target
 * hands the reply and its data position to the delete listener, and deleteItemByDataId can then
 * drop the matching row by its reply id.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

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
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentReplyBean;

import java.util.Date;
import java.util.List;

public class CircleCommentDetailAdapter extends RecyclerArrayAdapter<CommentReplyBean.DataBean.RowsBean> {

    public CircleCommentDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder.
        return new CommentDetailHolder(parent);
    }

    /**
     * 删除数据
     */
    public void deleteItemByDataId(String itemId) {
        // Linear search that removes only the first row whose reply id equals itemId and then
        // stops; no match leaves the list unchanged, and a null itemId throws.
        List<CommentReplyBean.DataBean.RowsBean> allData = getAllData();
        for (int i = 0; i < allData.size(); i++) {
            if(itemId.equals(allData.get(i).getCommentReplyId())) {
                remove(i);
                return;
            }
        }
    }

    /**
     * Read when a tap happens, so it may be set after rows are bound; while it is null, taps on
     * the self marker do nothing.
     */
    private OnClickDeleteListener deleteListener;

    public void setDeleteListener(OnClickDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Views are looked up once with $ when the holder is built and are reused on each bind.
     */
    public class CommentDetailHolder extends BaseViewHolder<CommentReplyBean.DataBean.RowsBean> {
        TextView comment = $(R.id.comment);
        ImageView creatorAvatar = $(R.id.creatorAvatar);
        TextView creatorName = $(R.id.creatorName);
        TextView tv_self = $(R.id.tv_self);
        TextView tv_tag = $(R.id.tv_tag);
        TextView tv_time = $(R.id.tv_time);
        TextView tv_school = $(R.id.tv_school);
        TextView tv_cityName = $(R.id.tv_cityName);
        TextView tv_job = $(R.id.tv_job);

        CommentDetailHolder(ViewGroup parent) {
            super(parent, R.layout.item_circle_detail_comment_reply);
        }

        @Override
        public void setData(CommentReplyBean.DataBean.RowsBean data) {
            super.setData(data);

            if (data != null) {
                // Sender is dereferenced without a check, so it must be present. With no addition
                // data, the tags, name, school, city and job keep whatever a recycled holder
                // showed before.
                if (data.sender.addition != null) {
                    if (data.sender.addition.tags != null && data.sender.addition.tags.size() > 0) {
                        // Tags are joined with commas, e.g. [a, b, c] becomes "a,b,c"; an empty or
                        // missing list hides the tag view.
                        tv_tag.setVisibility(View.VISIBLE);
                        StringBuffer buffer = new StringBuffer();
                        for (String key : data.sender.addition.tags) {
                            if (buffer.length() > 0) {
                                buffer.append(",");
                            }
                            buffer.append(key);
                        }
                        tv_tag.setText(buffer.toString());
                    } else {
                        tv_tag.setVisibility(View.GONE);
                    }

                    // These three fall back to an empty string so the setters below never receive
                    // null.
                    String school = !TextUtils.isEmpty(data.sender.addition.school) ? data.sender.addition.school : "";
                    String workPlace = !TextUtils.isEmpty(data.sender.addition.workPlace) ? data.sender.addition.workPlace : "";
                    String job = !TextUtils.isEmpty(data.sender.addition.job) ? data.sender.addition.job : "";

                    if (data.sender.userType != null) {
                        if (data.sender.userType.equals("person")) {
                            // Job codes 1 and 4 show the work place with no city, and codes 2 and
                            // 3 show school and city; any other code sets nothing, leaving the
                            // earlier text in place.
                            switch (data.sender.addition.jobCode) {
                                case 1:
                                case 4:
                                    creatorName.setText(TextUtils.isEmpty(data.sender.name) ? "" : data.sender.name);
                                    tv_school.setText(workPlace);
                                    tv_cityName.setText("");
                                    tv_job.setText(TextUtils.isEmpty(data.sender.addition.job) ? "" : data.sender.addition.job);
                                    break;
                                case 2:
                                case 3:
                                    creatorName.setText(TextUtils.isEmpty(data.sender.name) ? "" : data.sender.name);
                                    tv_school.setText(school);
                                    tv_cityName.setText(TextUtils.isEmpty(data.sender.addition.cityName) ? "" : data.sender.addition.cityName);
                                    tv_job.setText(job);
                                    break;
                            }
                        } else if (data.sender.userType.equals("group")) {
                            // Range 1 shows the group's school and city without a name or job;
                            // range 2 blanks everything except a fixed label in the job slot.
                            switch (data.sender.addition.groupRangeCode) {
                                case 1:
                                    creatorName.setText("");
                                    tv_school.setText(TextUtils.isEmpty(data.sender.addition.school) ? "" : data.sender.addition.school);
                                    tv_cityName.setText(TextUtils.isEmpty(data.sender.addition.cityName) ? "" : data.sender.addition.cityName);
                                    tv_job.setText("");
                                    break;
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

                comment.setText(!TextUtils.isEmpty(data.commentReply) ? data.commentReply : "");
                // Only a URL starts a load; otherwise the avatar view is cleared.
                if (YXStringUtil.isUrl(data.sender.avatarUrl)) {
                    Glide.with(getContext()).load(data.sender.avatarUrl)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(creatorAvatar);
                } else {
                    Glide.with(getContext()).clear(creatorAvatar);
                    creatorAvatar.setImageDrawable(null);
                }
                // The self marker doubles as the delete control, so it is visible only when
                // selfMoment is set.
                if (data.selfMoment) {
                    tv_self.setVisibility(View.VISIBLE);
                } else {
                    tv_self.setVisibility(View.GONE);
                }

                // getDataPosition is read at tap time, so the reported position follows later
                // inserts or removals.
                tv_self.setOnClickListener(view -> {
                    if (deleteListener != null) {
                        deleteListener.delete(data, getDataPosition());
                    }
                });
                // commentReplyTime holds epoch milliseconds as text, so "0" gives the epoch start;
                // a null or non-numeric value makes parseLong throw NumberFormatException.
                Date date = new Date(Long.parseLong(data.commentReplyTime));
                tv_time.setText(YXDateFormatUtil.getTimeFormatTextHHMM(date));
            }

        }

    }

    public interface OnClickDeleteListener {

        void delete(CommentReplyBean.DataBean.RowsBean data, int position);
    }
}

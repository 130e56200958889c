/*
 * Binds like rows into a RecyclerArrayAdapter. Each row fills a UserInfoCardView with the liker's
 * avatar, name, job, tags, school and city, and shows the formatted like time beside it.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.LikeBean;

import java.util.Date;

/**
 * Items are like rows. Every type binds them with the like-row holder.
 */
public class LikeDetailAdapter extends RecyclerArrayAdapter<LikeBean.DataBean.RowsBean> {

    public LikeDetailAdapter(Context context, boolean receiptFlag, int type) {
        super(context);
        this.receiptFlag = receiptFlag;
    }

    boolean receiptFlag;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LikeDetailHolder(parent);
    }

    public class LikeDetailHolder extends BaseViewHolder<LikeBean.DataBean.RowsBean> {
        private UserInfoCardView user_info_card;
        TextView tv_time;

        public LikeDetailHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_detail_look);
            user_info_card = $(R.id.user_info_card);
            tv_time = $(R.id.tv_time);
        }


        @Override
        public void setData(LikeBean.DataBean.RowsBean data) {
            super.setData(data);
            // The avatar is set only when present, so for a row with a null creatorAvatar a
            // recycled card keeps the avatar it showed before.
            if(data != null && data.creatorAvatar != null) {
                user_info_card.setUserAvaral(data.creatorAvatar);
            }
            if (data != null) {
                String tag = null;
                StringBuffer sb = new StringBuffer();
                // tag stays null when the row has no tags; otherwise the tags are joined by
                // commas, so [a, b] gives a,b.
                if (data.tags != null && data.tags.size() > 0) {
                    for (String tag1 : data.tags) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(tag1);
                    }
                    tag = sb.toString();
                }

                String jobName = data.creatorJobName;
                CharSequence schoolName = data.creatorSchoolName;
                CharSequence cityName = null;
                // Codes 1 and 4 pass an empty city, and 2 and 3 pass cityName or an empty string
                // when it is empty. Any other code leaves cityName null.
                switch (data.creatorJobCode) {
                    case 1:
                        cityName = "";
                        break;
                    case 2:
                    case 3:
                        if (!(TextUtils.isEmpty(data.cityName) || TextUtils.isEmpty(data.cityName))) {
                            cityName = data.cityName;
                        } else {
                            cityName = "";
                        }
                        break;
                    case 4:
                        cityName = "";
                        break;
                }

                // The card takes two rows of info: index 0 gets the name, job and tags, and index
                // 1 gets the school and city.
                user_info_card.setUserInfo(0,TextUtils.isEmpty(data.creatorName)?"": data.creatorName,jobName,tag);
                user_info_card.setUserInfo(1,schoolName,cityName);
                // Date reads likeDate as epoch milliseconds.
                tv_time.setText(YXDateFormatUtil.getTimeFormatText(new Date(data.likeDate)));

                user_info_card.setClickArea(data.creatorId,"");
            }

        }
    }
}

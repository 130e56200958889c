/*
 * Binds a list of like records into RecyclerView rows through the easyrecyclerview array adapter.
 * The styleType given to the constructor picks one row layout for the whole list. getViewType
 * returns 1 for styleType 3 and 0 otherwise, and OnCreateViewHolder maps 1 to DetailCommentHolder
 * and any other value to LikeDetailHolder. LikeDetailHolder fills a UserInfoCardView from the
 * like's sender and shows the like time. DetailCommentHolder shows the sender's name and sets the
 * avatar's visibility.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.LikeBean;

import java.util.Date;

public class LikeCircleDetailAdapter extends RecyclerArrayAdapter<LikeBean.DataBean.RowsBean> {
    boolean receiptFlag;
    /**
     * Holds styleType, not the constructor's boolean parameter of the same name; getViewType
     * compares it with 3.
     */
    int type;


    /**
     * The boolean parameter goes to receiptFlag and styleType goes to the type field.
     */
    public LikeCircleDetailAdapter(Context context, boolean type, int styleType) {
        super(context);
        this.receiptFlag = type;
        this.type = styleType;
    }

    /**
     * Ignores position, so every row in the list shares one view type: styleType 3 gives 1 and any
     * other styleType gives 0, e.g. styleType 2 yields 0 and a LikeDetailHolder for every row.
     */
    @Override
    public int getViewType(int position) {
        int viewType = 0;
        if (type == 3) {
            viewType = type == 3 ? 1 : -1;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types fall back to the like-detail row, so only 1 selects the comment-style
        // row.
        switch (viewType) {
            case 0:
                return new LikeDetailHolder(parent);
            case 1:
                return new DetailCommentHolder(parent);
            default:
                return new LikeDetailHolder(parent);
        }
    }

    public class LikeDetailHolder extends BaseViewHolder<LikeBean.DataBean.RowsBean> {

        private UserInfoCardView user_info_card;
        private TextView tv_time;

        public LikeDetailHolder(ViewGroup parent) {
            super(parent, R.layout.item_detail_look);
            user_info_card = $(R.id.user_info_card);
            tv_time = $(R.id.tv_time);
        }

        @Override
        public void setData(LikeBean.DataBean.RowsBean data) {
            super.setData(data);
            if (null != data && data.sender.avatarUrl != null) {
                user_info_card.setUserAvaral(data.sender.avatarUrl);
            }

            String hotTag = "";
            String school = "";
            String job = "";
            String groupRange = "";
            String cityName = "";
            String workPlace = "";
            if (null != data && null != data.sender && null != data.sender.addition) {
                if (null != data.sender.addition.tags && data.sender.addition.tags.size() > 0) {
                    // Tags are joined with commas and no spaces, e.g. ["math", "grade 7"] becomes
                    // "math,grade 7"; a null or empty tag list leaves hotTag empty.
                    StringBuffer sb = new StringBuffer();
                    for (String porTag : data.sender.addition.tags) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(porTag);
                    }
                    hotTag = sb.toString();
                }
                if (null != data.sender.addition.school) {
                    school = data.sender.addition.school;
                }
                if (null != data.sender.addition.job) {
                    job = data.sender.addition.job;
                }
                if (null != data.sender.addition.cityName) {
                    cityName = data.sender.addition.cityName;
                }
                if (null != data.sender.addition.groupRange) {
                    groupRange = data.sender.addition.groupRange;
                }
                if (null != data.sender.addition.workPlace) {
                    workPlace = data.sender.addition.workPlace;
                }
            }

            if (null != data && data.sender != null) {
                if (data.sender.userType != null) {
                    // For a person, the first setUserInfo call gets name, job and tags. jobCode
                    // then chooses the call with 1: codes 1 or 4 show workPlace, codes 2 or 3 show
                    // school with cityName, and any other code makes no second call.
                    if (data.sender.userType.equals("person")) {
                        user_info_card.setUserInfo(0, TextUtils.isEmpty(data.sender.name) ? "" : data.sender.name, job, hotTag);
                        if (data.sender.addition != null) {
                            switch (data.sender.addition.jobCode) {
                                case 1:
                                    user_info_card.setUserInfo(1, workPlace, "");
                                    break;
                                case 2:
                                case 3:
                                    user_info_card.setUserInfo(1, school, cityName);
                                    break;
                                case 4:
                                    user_info_card.setUserInfo(1, workPlace, "");
                                    break;
                            }
                        }
                    } else if (data.sender.userType.equals("group")) {
                        user_info_card.setUserInfo(0, TextUtils.isEmpty(data.sender.name) ? "" : data.sender.name, "", "");
                        if (data.sender.addition != null) {
                            switch (data.sender.addition.groupRangeCode) {
                                case 0:
                                    break;
                                case 1:
                                    user_info_card.setUserInfo(1, school, cityName);
                                    break;
                                case 2:
                                    user_info_card.setUserInfo(1, groupRange, "");
                                    break;
                            }
                        }
                    }
                }
            }

            // likedTime must be a decimal string of epoch milliseconds, or Long.parseLong throws
            // NumberFormatException.
            tv_time.setText(YXDateFormatUtil.getTimeFormatText(new Date(Long.parseLong(data.likedTime))));
            user_info_card.setClickArea(data.sender.id, data.sender.userType);
        }
    }


    /**
     * Row used for view type 1 (styleType 3). It shows the liker's name and makes the avatar
     * visible only when avatarUrl passes isUrl.
     */
    public class DetailCommentHolder extends BaseViewHolder<LikeBean.DataBean.RowsBean> {
        TextView creatorName;
        ImageView creatorAvatar;
        TextView comment;

        DetailCommentHolder(ViewGroup parent) {
            super(parent, R.layout.item_detail_comment);
            comment = $(R.id.comment);
            creatorAvatar = $(R.id.creatorAvatar);
            creatorName = $(R.id.creatorName);
        }

        @Override
        public void setData(LikeBean.DataBean.RowsBean data) {
            super.setData(data);
            // With no sender the row keeps what the layout or an earlier bind left there.
            if (data.sender != null) {
                creatorName.setText(data.sender.name);
                if (YXStringUtil.isUrl(data.sender.avatarUrl)) {
                    creatorAvatar.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}

/*
 * Paged list adapter for the people on a circle post's forward list, with two row layouts chosen
 * by the type passed at construction. Type 3 uses a simple name-and-avatar row. Every other type
 * uses a user card whose first row shows name, job and tags and whose second row shows place
 * details picked by sender type and code. Each card bind ends by passing the user's id and type to
 * the card's setClickArea.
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
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.ForwardListBean;

public class CircleDetailForwardAdapter extends RecyclerArrayAdapter<ForwardListBean.DataBean.RowsBean> {

    /**
     * Fixed for the adapter's life, so every row gets the same view type.
     */
    int type;
    boolean receiptFlag;

    public CircleDetailForwardAdapter(Context context, boolean receiptFlag, int type) {
        super(context);
        this.receiptFlag = receiptFlag;
        this.type = type;

    }

    /**
     * Ignores position: type 3 maps to view type 1, and any other value maps to 0.
     */
    @Override
    public int getViewType(int position) {
        int type = this.type;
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
        // Unknown view types fall back to the card row.
        switch (viewType) {
            case 0:
                return new LikeDetailHolder(parent);
            case 1:
                return new DetailCommentHolder(parent);
            default:
                return new LikeDetailHolder(parent);
        }
    }


    /**
     * Shows the forwarder's name; a URL avatar only makes the avatar view visible, and no image is
     * loaded here.
     */
    public class DetailCommentHolder extends BaseViewHolder<ForwardListBean.DataBean.RowsBean> {
        TextView comment = $(R.id.comment);
        ImageView creatorAvatar = $(R.id.creatorAvatar);
        TextView creatorName = $(R.id.creatorName);

        DetailCommentHolder(ViewGroup parent) {
            super(parent, R.layout.item_detail_comment);
        }

        @Override
        public void setData(ForwardListBean.DataBean.RowsBean data) {
            super.setData(data);
            if (data != null) {
                // The name is set from getName directly, without the empty-string fallback that
                // the card row uses.
                creatorName.setText(data.getName());

                if (YXStringUtil.isUrl(data.getAvatarUrl())) {
                    creatorAvatar.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    /**
     * Card row, used for every type except 3.
     */
    public class LikeDetailHolder extends BaseViewHolder<ForwardListBean.DataBean.RowsBean> {
        private UserInfoCardView user_info_card = $(R.id.user_info_card);
        private TextView tv_time = $(R.id.tv_time);

        public LikeDetailHolder(ViewGroup parent) {
            super(parent, R.layout.item_detail_look);
        }

        @Override
        public void setData(ForwardListBean.DataBean.RowsBean data) {
            super.setData(data);

            // A null avatar URL skips the call, so a recycled card keeps its previous avatar.
            if (data != null && data.getAvatarUrl() != null) {
                user_info_card.setUserAvaral(data.getAvatarUrl());
            }

            // Each field defaults to empty so the card setters below never get null; tags are
            // comma-joined, e.g. [a, b] becomes "a,b".
            String tagStr = "";
            String schoolStr = "";
            String jobStr = "";
            String cityNameStr = "";
            String groupRangeStr = "";
            String workPlaceStr = "";
            if (data != null) {
                if (data.getAddition() != null) {
                    if (data.getAddition().getTags() != null && data.getAddition().getTags().size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (String key : data.getAddition().getTags()) {
                            if (buffer.length() > 0) {
                                buffer.append(",");
                            }
                            buffer.append(key);
                        }
                        tagStr = buffer.toString();
                    }
                    if (data.getAddition().getSchool() != null) {
                        schoolStr = data.getAddition().getSchool();
                    }
                    if (data.getAddition().getJob() != null) {
                        jobStr = data.getAddition().getJob();
                    }
                    if (data.getAddition().getCityName() != null) {
                        cityNameStr = data.getAddition().getCityName();
                    }
                    if (data.getAddition().getGroupRange() != null) {
                        groupRangeStr = data.getAddition().getGroupRange();
                    }
                    if (data.getAddition().getWorkPlace() != null) {
                        workPlaceStr = data.getAddition().getWorkPlace();
                    }
                }
            }
            if (data != null && data.getUserType() != null) {
                if (data.getUserType().equals("person")) {
                    // Row 0 takes name, job and tags. Row 1 is then set from the job code: codes 1
                    // and 4 show only the work place, 2 and 3 show school and city, and other
                    // codes leave row 1 as it was.
                    user_info_card.setUserInfo(0,TextUtils.isEmpty(data.getName())? "" : data.getName(),jobStr, tagStr);
                    if (data.getAddition() != null) {
                        switch (data.getAddition().getJobCode()) {
                            case 1:
                                user_info_card.setUserInfo(1,workPlaceStr,"");
                                break;
                            case 2:
                            case 3:
                                user_info_card.setUserInfo(1,schoolStr, cityNameStr);
                                break;
                            case 4:
                                user_info_card.setUserInfo(1,workPlaceStr,"");
                                break;
                        }
                    }
                } else if (data.getUserType().equals("group")) {
                    // Groups show only their name on row 0, with empty job and tag slots.
                    user_info_card.setUserInfo(0,TextUtils.isEmpty(data.getName())? "" : data.getName(),"","");
                    // As in the person branch, row 1 is set only when addition data is there.
                    if (data.getAddition() != null) {
                        // Range 1 shows school and city; range 2 shows the group range text alone.
                        switch (data.getAddition().getGroupRangeCode()) {
                            case 1:
                                user_info_card.setUserInfo(1,schoolStr, cityNameStr);
                                break;
                            case 2:
                                user_info_card.setUserInfo(1,groupRangeStr, "");
                                break;
                        }
                    }
                }

            }
            // Called on every bind, outside the null checks above, with this row's id and user
            // type.
            user_info_card.setClickArea(data.getId(),data.getUserType());
        }
    }
}

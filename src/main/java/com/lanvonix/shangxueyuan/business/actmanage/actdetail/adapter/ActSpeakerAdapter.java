/*
 * Shows an activity's speakers with one user card per row, using EasyRecyclerView's array adapter,
 * whose holders inflate their own layout and bind their own data. Only the row at adapter position
 * 0 shows the tv_act_speaker_user label, which acts as a title above the speakers.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SpeakerBean;

public class ActSpeakerAdapter extends RecyclerArrayAdapter<SpeakerBean.DataBean> {
    public ActSpeakerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActSpeakerHolder(parent);
    }

    class ActSpeakerHolder extends BaseViewHolder<SpeakerBean.DataBean> {
        /**
         * These lookups are field initializers, so they run after the super constructor has
         * inflated item_act_speaker_list; both ids must exist in that layout.
         */
        UserInfoCardView user_info_card = $(R.id.user_info_cards);
        TextView tv_act_speaker_user = $(R.id.tv_act_speaker_user);
        public ActSpeakerHolder(ViewGroup parent) {
            super(parent, R.layout.item_act_speaker_list);
        }

        @Override
        public void setData(SpeakerBean.DataBean itemBean) {
            super.setData(itemBean);
            UserInfoCardUtil.setUserInfoCardSpeaker(user_info_card,itemBean,false);
          // Visibility is set in both branches so a recycled holder does not keep the label at
          // another position.
          if(getAdapterPosition() == 0){
              tv_act_speaker_user.setVisibility(View.VISIBLE);
          }else {
              tv_act_speaker_user.setVisibility(View.GONE);
          }
        }
    }
}

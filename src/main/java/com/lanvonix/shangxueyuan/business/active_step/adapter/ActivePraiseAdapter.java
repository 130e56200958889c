/*
 * Binds a list of like records, each inflated from active_item_praise and showing the liker's user
 * card and a formatted time. onBindViewHolder hands each record to its holder's setData, the only
 * place the views are filled.
 */
package com.lanvonix.shangxueyuan.business.active_step.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveReplyLikeBean;

public class ActivePraiseAdapter extends BaseAdapter<ActiveReplyLikeBean, ActivePraiseAdapter.ViewHolder> {
    private LayoutInflater mInflater;

    public ActivePraiseAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while parent still supplies
        // the layout params.
        View convertView = mInflater.inflate(R.layout.active_item_praise, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDatas.get(position), position);
    }

    class ViewHolder extends BaseViewHolder {
        private UserInfoCardView user_info_card;
        private TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            user_info_card = itemView.findViewById(R.id.user_info_card);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        void setData(ActiveReplyLikeBean bean, int position) {
            // The time comes from gmtModified through getActiveTime, and the user card is filled
            // with the flag false, unlike the reply list, which passes true.
            tv_time.setText(YXDateFormatUtil.getActiveTime(bean.getGmtModified()));
            UserInfoCardUtil.setUserInfoCard(user_info_card, bean, false);
        }
    }
}

/*
 * Binds activity beans into rows for a personal activity list. The mIsEnd flag, fixed at
 * construction, chooses whether rows show the end or start time and stops the pending-review count
 * from being shown. The holder's setData fills the status tags, title, cover, location,
 * participant count and user card, then attaches the click listener when one is set.
 */
package com.lanvonix.shangxueyuan.business.active.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView_new;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil_new;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.util.AppUtils;

/**
 * 我的活动Adapter
 */
public class MyActiveAdapter extends BaseAdapter<ActiveBean, MyActiveAdapter.ViewHolder> {

    /**
     * Fixed per adapter instance; there is no setter, so a list for ended activities needs its own
     * adapter.
     */
    private boolean mIsEnd = false;

    public MyActiveAdapter(Context context, boolean isEnd) {
        super(context);
        this.mIsEnd = isEnd;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activite_my_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActiveBean bean = mDatas.get(position);
        holder.setData(bean, position);
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tv_time, tv_tag_going, tv_tag_not_start, tv_tag_my, tv_tag_square,
                tv_name, tv_location, tv_person_count, tv_review;
        private ImageView iv;
        private UserInfoCardView_new user_info_card;

        ViewHolder(View itemView) {
            super(itemView);

            tv_time = itemView.findViewById(R.id.tv_time);
            tv_tag_going = itemView.findViewById(R.id.tv_tag_going);
            tv_tag_not_start = itemView.findViewById(R.id.tv_tag_not_start);
            tv_tag_my = itemView.findViewById(R.id.tv_tag_my);
            tv_tag_square = itemView.findViewById(R.id.tv_tag_square);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_person_count = itemView.findViewById(R.id.tv_person_count);
            tv_review = itemView.findViewById(R.id.tv_review);
            iv = itemView.findViewById(R.id.iv);
            user_info_card = itemView.findViewById(R.id.user_info_card);
        }

        void setData(ActiveBean bean, int position) {
            // 已结束的显示结束时间，否则显示开始时间
            tv_time.setText(YXDateFormatUtil.getActiveTime(mIsEnd ? bean.getEndTime() : bean.getStartTime()) + (mIsEnd ? "结束" : "开始"));

            // 活动状态
            String status = bean.getStatusDescription();
            // Processing shows only the ongoing tag. End, wait and pending show the status
            // description in the other tag. Any other status hides both tags.
            switch (bean.getStatus()) {
                case end:
                case wait:
                case pending:
                    tv_tag_going.setVisibility(View.GONE);
                    tv_tag_not_start.setText(status);
                    tv_tag_not_start.setVisibility(View.VISIBLE);
                    break;
                case processing:
                    tv_tag_going.setVisibility(View.VISIBLE);
                    tv_tag_not_start.setVisibility(View.GONE);
                    break;
                default:
                    tv_tag_going.setVisibility(View.GONE);
                    tv_tag_not_start.setVisibility(View.GONE);
                    break;
            }

            // 我发起的 tag
            tv_tag_my.setVisibility(bean.isSelf() ? View.VISIBLE : View.GONE);
            // 大众广场 tag
            tv_tag_square.setVisibility(View.GONE);

            // 标题
            tv_name.setText(bean.getTitle());
            // 封面
            YXImageLoaderUtil.loadImage(iv, bean.getCoverImagePath(), R.drawable.avatar_def);
            // 活动地点
            String locationName = bean.getLocationName();
            if (TextUtils.isEmpty(locationName)) {
                tv_location.setVisibility(View.GONE);
            } else {
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(locationName);
            }
            // 参与人数
            tv_person_count.setText(bean.getAppliedCount() > 999 ? "999+" : (bean.getAppliedCount() + "人参与"));
            // 待审核人数
            if (!mIsEnd && bean.isSelf() && bean.getAuditCount() != 0) {
                tv_review.setText(" · " + bean.getAuditCount() + "人待审核");
                tv_review.setVisibility(View.VISIBLE);
            } else {
                tv_review.setVisibility(View.GONE);
            }

            //设置用户信息卡
            UserInfoCardUtil_new.setUserInfoCard(user_info_card, bean, true);

            // The analytics event is sent here during binding whenever a listener is set, not when
            // the row is tapped; the click then passes the bean and its bound position.
            if (null != mOnItemClickListener) {
                AppUtils.getButtonClick("yxactivity_my_view", "t_app/pages/yxactivity_myactivity");
                itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, bean, position));
            }
        }

    }

}

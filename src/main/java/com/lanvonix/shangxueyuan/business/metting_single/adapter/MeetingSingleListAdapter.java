/*
 * Binds MeetingSingleBean items to RecyclerView rows. onCreateViewHolder inflates
 * meeting_single_item, and ViewHolder finds its six views once. onBindViewHolder then passes the
 * item at the position to setData and wires a row click. setData turns bean fields into display
 * text: the cover image, a role label, a colored status prefix before the escaped room name, the
 * formatted start time, a sponsor line and the joined count.
 */
package com.lanvonix.shangxueyuan.business.metting_single.adapter;

import android.content.Context;
import android.text.Html;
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
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;

/**
 * 单个会议列表的适配器
 */
public class MeetingSingleListAdapter extends BaseAdapter<MeetingSingleBean, MeetingSingleListAdapter.ViewHolder> {

    public MeetingSingleListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets the parent's layout params while RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_single_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDatas.get(position), position);

        // Each bind replaces the row's listener, so a recycled row drops the previous item's
        // handler. mOnItemClickListener is checked when the click happens, so a listener set after
        // binding still works.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        private ImageView iv_meeting_single_cover;
        private TextView tv_meeting_single_type;
        private TextView tv_meeting_single_title;
        private TextView tv_meeting_single_start_time;
        private TextView tv_meeting_single_sponsor;
        private TextView tv_meeting_single_join_count;

        ViewHolder(View itemView) {
            super(itemView);
            iv_meeting_single_cover = itemView.findViewById(R.id.iv_meeting_single_cover);
            tv_meeting_single_type = itemView.findViewById(R.id.tv_meeting_single_type);
            tv_meeting_single_title = itemView.findViewById(R.id.tv_meeting_single_title);
            tv_meeting_single_start_time = itemView.findViewById(R.id.tv_meeting_single_start_time);
            tv_meeting_single_sponsor = itemView.findViewById(R.id.tv_meeting_single_sponsor);
            tv_meeting_single_join_count = itemView.findViewById(R.id.tv_meeting_single_join_count);
        }

        void setData(MeetingSingleBean dataBean, int position) {
            // 加载封面
            YXImageLoaderUtil.loadCornerImage(iv_meeting_single_cover, dataBean.getCoverImagePath(), 4);
            // 加载类型 是自己发起的会议还是别人发起的
            String type = dataBean.isSelf() ? "我发起的" : "我参与的";
            tv_meeting_single_type.setText(type);
            // 加载标题
            int status = dataBean.getRoomStatus();
            // Any roomStatus other than 1 or 3, including 2 and unknown codes, falls through to
            // this ended label and gray color; 3 changes only the label, and 1 changes both.
            String colorStr = "#999FA7";
            String statusStr = "【已结束】";
            if (status == 1) {
                statusStr = "【进行中】";
                colorStr = "#F5A623";
            } else if (status == 3) {
                statusStr = "【未开始】";
            }
            // htmlEncode makes < or & in the name show literally, and String.valueOf prints a null
            // name as null; status 1 with name A&B gives <font
            // color='#F5A623'>【进行中】</font>A&amp;B.
            String statusHtml = String.format("<font color='%s'>%s</font>%s", colorStr, statusStr, TextUtils.htmlEncode(String.valueOf(dataBean.getRoomName())));
            tv_meeting_single_title.setText(Html.fromHtml(statusHtml));
            // 加载会议开始时间
            String activeTime = YXDateFormatUtil.getActiveTime(dataBean.getMeetingStartTime());
            tv_meeting_single_start_time.setText(String.format("开始时间: %s", activeTime));
            // 加载发起人信息
            StringBuffer buffer = new StringBuffer(dataBean.getRoomCreatorName());
            if (!TextUtils.isEmpty(dataBean.getCreatorTitle())) {
                buffer.append(" ");
                buffer.append(dataBean.getCreatorTitle());
            }
            if (!TextUtils.isEmpty(dataBean.getCreatorDescription())) {
                buffer.append(" ");
                buffer.append(dataBean.getCreatorDescription());
            }
            String sponsorStr = dataBean.isSelf() ? "发起人" : "主持人";
            tv_meeting_single_sponsor.setText(String.format("%s :%s", sponsorStr, buffer.toString()));
            // 加载参与人数
            tv_meeting_single_join_count.setText(String.valueOf(dataBean.getJoinedCount()));
        }
    }
}

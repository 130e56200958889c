/*
 * Binds a list of meeting items to rows of the meeting_item_v3 layout. onCreateViewHolder inflates
 * a row and builds a ViewHolder that looks up its child views once. onBindViewHolder then passes
 * the item at that position to setData and attaches a click handler that forwards the view, item
 * and position to the listener held by the base adapter. setData sets every shown field on each
 * call because rows are reused for other items.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.adapter;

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
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;

public class MeetingListAdapter_v3 extends BaseAdapter<MeetingItemBean_v3, MeetingListAdapter_v3.ViewHolder> {


    public MeetingListAdapter_v3(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meeting_item_v3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Items come from the base adapter's data list. The listener is replaced on each bind, so
        // a reused row reports the position it was last bound with.
        holder.setData(mDatas.get(position), position);

        holder.itemView.setOnClickListener(view -> {
            // With no listener set, taps on the row do nothing.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDatas.get(position), position);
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

        /**
         * Child views are found once here, so each bind only sets values.
         */
        ViewHolder(View view) {
            super(view);

            iv_meeting_single_cover = view.findViewById(R.id.iv_meeting_single_cover);
            tv_meeting_single_type = view.findViewById(R.id.tv_meeting_single_type);
            tv_meeting_single_title = view.findViewById(R.id.tv_meeting_single_title);
            tv_meeting_single_start_time = view.findViewById(R.id.tv_meeting_single_start_time);
            tv_meeting_single_sponsor = view.findViewById(R.id.tv_meeting_single_sponsor);
            tv_meeting_single_join_count = view.findViewById(R.id.tv_meeting_single_join_count);
        }

        void setData(MeetingItemBean_v3 item, int position) {

            YXImageLoaderUtil.loadCornerImage(iv_meeting_single_cover, item.getCoverImagePath(), 4);
            // The type label is hidden for every item, whatever its data.
            tv_meeting_single_type.setVisibility(View.GONE);
            String tagColor;
            String tagStr;
            // Maps meetingStatus to a tag colour and bracketed label. 1 gives orange 进行中, 0 gives
            // grey 未开始, and 2 or any other value, such as 3, falls to grey 已结束.
            switch (item.getMeetingStatus()) {
                case MeetingItemBean_v3.进行中:
                    tagColor = "#F5A623";
                    tagStr = "【进行中】";
                    break;
                case MeetingItemBean_v3.未开始:
                    tagColor = "#999FA7";
                    tagStr = "【未开始】";
                    break;
                case MeetingItemBean_v3.已结束:
                default:
                    tagColor = "#999FA7";
                    tagStr = "【已结束】";
                    break;
            }
            // The tag goes inside a font tag, and the name is HTML-escaped before Html.fromHtml,
            // so markup in a name shows as text. For example, status 1 with name A<b> builds
            // "<font color='#F5A623'>【进行中】</font>A&lt;b&gt;" and displays an orange tag followed
            // by A<b>. A null name appears as the word null via String.valueOf.
            tv_meeting_single_title.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>%s", tagColor, tagStr, TextUtils.htmlEncode(String.valueOf(item.getMeetingName())))));
            tv_meeting_single_start_time.setText(String.format("开始时间: %s", YXDateFormatUtil.getActiveTime(item.getStartTime())));

            // Visibility is set on both branches because a reused row may have hidden the host
            // line for an earlier item that had no host.
            if (item.getHost() != null) {
                tv_meeting_single_sponsor.setVisibility(View.VISIBLE);
                tv_meeting_single_sponsor.setText(String.format("主持人 :%s", item.getHost().getUserName()));
            } else {
                tv_meeting_single_sponsor.setVisibility(View.GONE);
            }
            // The count is turned into a string first, because passing the int to setText would
            // pick the overload that treats it as a resource id.
            tv_meeting_single_join_count.setText(String.valueOf(item.getJoinedCount()));

        }
    }
}

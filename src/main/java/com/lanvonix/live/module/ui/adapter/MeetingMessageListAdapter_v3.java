/*
 * Renders a list of ChannelMsg items from one layout that holds two areas: a system line, used
 * when the message carries a CustomMsgContent, and a chat bubble for all other messages. For a
 * system message, the event code picks the enter or leave wording and ChannelContext picks how the
 * member is named. For a chat message, ChannelContext decides the role tag and text colour, and
 * the message type decides between plain text and an image loaded from a URL. Taps go to the base
 * adapter's item listener with the message and the position it was bound at.
 */
package com.lanvonix.live.module.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.glide.util.YXGlideAPP;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;

import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.CustomMsgContent;
import io.agora.education.classroom.strategy.ChannelContext;

public class MeetingMessageListAdapter_v3 extends
        BaseAdapter<ChannelMsg, BaseViewHolder> {

    /**
     * This may be null. In that case setData skips every role lookup, leaving the role tag, text
     * colour and system-line text as they were.
     */
    private ChannelContext mChannelContext;

    public MeetingMessageListAdapter_v3(Context context,
                                        ChannelContext channelContext) {
        super(context);
        mChannelContext = channelContext;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meeting_item_msg, parent, false);
        // Every position uses the same holder, because both the system line and the chat bubble
        // live in one layout and setData switches between them.
        return new OtherItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((OtherItemViewHolder) holder).setData(mDatas.get(position), position);
    }


    public class OtherItemViewHolder extends BaseViewHolder {

        private View     ll_msg;//聊天整体布局
        private TextView tv_name;
        private TextView tv_tag;
        private TextView tv_content;//文本内容
        private View rl_image;//图片内容
        private ImageView iv_image;
        private TextView tv_channel_msg;

        OtherItemViewHolder(View itemView) {
            super(itemView);
            ll_msg = itemView.findViewById(R.id.ll_msg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_content = itemView.findViewById(R.id.tv_content);
            rl_image = itemView.findViewById(R.id.rl_image);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_channel_msg = itemView.findViewById(R.id.tv_channel_msg);
        }

        void setData(ChannelMsg msg, int position) {
            CustomMsgContent customChannelMsg = msg.channelMsg;
            if (customChannelMsg != null) {
                String title = null;
                // Event 0 reads as entering and 1 as leaving; any other code leaves title null.
                switch (customChannelMsg.getEvent()) {
                    case 0:
                        title = "进入";
                        break;
                    case 1:
                        title = "离开";
                        break;
                }
                // Both areas are set on every bind because holders are recycled, so a holder that
                // last showed a chat message must hide its bubble here.
                ll_msg.setVisibility(View.GONE);
                tv_channel_msg.setVisibility(View.VISIBLE);
                if (mChannelContext != null) {
                    // The speaker check runs before the admin check, so a uid matching both is
                    // announced as the speaker. Anyone else is named by nickname plus the teacher
                    // suffix.
                    if (mChannelContext.isSpeakerUid(customChannelMsg.getMemberInfo().uid)) {
                        tv_channel_msg.setText("主讲人" + title + "会议室");
                    } else if (mChannelContext.isAdminUid(customChannelMsg.getMemberInfo().uid)) {
                        tv_channel_msg.setText("主持人" + title + "会议室");
                    } else {
                        tv_channel_msg.setText(
                                customChannelMsg.getMemberInfo().nickname + "老师" + title + "会议室");
                    }
                }
            } else {
                ll_msg.setVisibility(View.VISIBLE);
                tv_channel_msg.setVisibility(View.GONE);
                tv_name.setText(msg.account);

                // The same speaker-before-admin order applies here. Speaker and admin messages get
                // a tag and the accent text colour; all others drop the tag and use the plain
                // colour.
                if (mChannelContext != null) {
                    if (mChannelContext.isSpeakerUid(msg.agoraUid)) {
                        tv_tag.setVisibility(View.VISIBLE);
                        tv_tag.setText("主讲");
                        tv_content.setTextColor(itemView.getResources().getColor(R.color.color_ff53c2af));
                    } else if (mChannelContext
                            .isAdminUid(msg.agoraUid)) {
                        tv_tag.setVisibility(View.VISIBLE);
                        tv_tag.setText("主持");
                        tv_content.setTextColor(itemView.getResources().getColor(R.color.color_ff53c2af));
                    } else {
                        tv_tag.setVisibility(View.GONE);
                        tv_content.setTextColor(itemView.getResources().getColor(com.lzy.okgo.R.color.color_ffffff));
                    }
                }
                // type "1" is an image message
                if ("1".equals(msg.getType())) {
                    // An image message swaps the text view for the picture area, and the picture
                    // is loaded into iv_image from the message's image URL.
                    rl_image.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                    YXGlideAPP.with(itemView.getContext()).load(msg.getImageInfo().getUrl())
                            .into(iv_image);
                } else {
                    rl_image.setVisibility(View.GONE);
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(msg.content);
                }
            }

            // Row taps are forwarded only for non-image messages, while image messages are
            // reported through the picture area's listener below. Both listeners use the position
            // captured at bind time.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    if ("1".equals(msg.getType())) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            });
            rl_image.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            });
        }
    }
}

/*
 * Shows meeting members with a live name filter. mDatas holds the full list from setData, and
 * mFilterData holds the subset that the RecyclerView displays and counts. Both setData and
 * setFilterStr run the Filter, whose result replaces mFilterData, refreshes the list and is
 * reported to an optional FilterCallback, so new data is filtered by the last query. Each bind
 * sets the role label, then resets and reapplies the status icons from the user's flags and
 * ChannelContext. It also wires taps on the row and on the ignore and accept buttons to the base
 * adapter's item listener.
 */
package com.lanvonix.live.module.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;

import io.agora.education.classroom.bean.user.User;
import io.agora.education.classroom.strategy.ChannelContext;

import java.util.ArrayList;
import java.util.List;

public class MeetingUserListAdapter_v3 extends
        BaseAdapter<User, MeetingUserListAdapter_v3.ViewHolder> implements
        Filterable {

    /**
     * Holds the last query passed to setFilterStr, which setData reuses. It is null until the
     * first query, and the filter treats null as empty.
     */
    private CharSequence mFilterStr;
    private ChannelContext mChannelContext;
    /**
     * This is the displayed list. It is always refilled by copying and is never replaced by the
     * mDatas reference.
     */
    private List<User> mFilterData;

    Filter mFilter = new Filter() {
        // Runs on the Filter's worker thread and only builds a result. The displayed list changes
        // only in publishResults, on the main thread.
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<User> filterContacts = new ArrayList<>();
            if (TextUtils.isEmpty(charSequence)) {
                filterContacts = mDatas;
            } else {
                // The query is trimmed, then matched as a case-sensitive substring of the
                // nickname. For example, " Wang " keeps "Wang Lei" and "Xiao Wang" but not "wang".
                String charString = charSequence.toString().trim();
                for (User user : mDatas) {
                    String name = user.nickname;
                    if (name.contains(charString)) {
                        filterContacts.add(user);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filterContacts;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence,
                                      FilterResults filterResults) {
            // Clearing and then copying keeps mFilterData separate from mDatas, which matters
            // because an empty query returns mDatas itself as the result.
            mFilterData.clear();
            if (filterResults.values != null) {
                mFilterData.addAll((List<User>) filterResults.values);
            }
            notifyDataSetChanged();
            // The callback receives mFilterData itself, so a later filter run changes the list the
            // callback was given.
            if (mFilterCallback != null) {
                mFilterCallback.onFilterResult(mFilterData);
            }
        }
    };
    private FilterCallback mFilterCallback;

    public MeetingUserListAdapter_v3(Context context, ChannelContext channelContext) {
        super(context);
        mChannelContext = channelContext;
        mFilterData = new ArrayList<>();
    }

    public void setFilterStr(CharSequence charSequence) {
        mFilterStr = charSequence;
        getFilter().filter(charSequence);
    }

    public void setFilterCallback(FilterCallback callback) {
        mFilterCallback = callback;
    }

    @Override
    public void setData(List<User> data) {
        // Re-filtering after storing the data keeps the shown subset in line with the current
        // query. Until that run publishes, the previous subset stays on screen.
        super.setData(data);
        getFilter().filter(mFilterStr);
    }

    @Override
    public int getItemCount() {
        return mFilterData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.meeting_item_user_list_v3, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = mFilterData.get(position);
        setMemberInfo(holder, user);
        setUIStatus(holder, user);
        setOnClickListener(holder, user);
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private void setMemberInfo(ViewHolder holder, User user) {
        holder.tv_user_name.setText(user.nickname);
        // Admin is checked before speaker, and both before self, so an admin looking at their own
        // row sees the host label, not the self label.
        if (mChannelContext.isAdminUid(
                user.uid)) {
            holder.tv_user_identity.setVisibility(View.VISIBLE);
            holder.tv_user_identity.setText("主持人");
        } else if (mChannelContext.isSpeakerUid(
                user.uid)) {
            holder.tv_user_identity.setVisibility(View.VISIBLE);
            holder.tv_user_identity.setText("主讲人");
        } else if (mChannelContext.isSelfUid(user.uid)) {
            holder.tv_user_identity.setVisibility(View.VISIBLE);
            holder.tv_user_identity.setText("我");
        } else {
            holder.tv_user_identity.setVisibility(View.GONE);
        }
    }

    private void setUIStatus(ViewHolder holder, User user) {
        // Everything is hidden first because holders are recycled; the branches below only turn on
        // what applies to this user.
        holder.iv_hands_up.setVisibility(View.GONE);
        holder.tv_inviting.setVisibility(View.GONE);

        holder.iv_ignore.setVisibility(View.GONE);
        holder.iv_accept.setVisibility(View.GONE);

        holder.iv_audio_status.setVisibility(View.GONE);
        holder.iv_video_status.setVisibility(View.GONE);
        holder.iv_share_desktop_status.setVisibility(View.GONE);

        // When link is 1, the audio and video icons show, each selected when its flag is 1. A
        // desktop-sharing user also gets the share icon, and loses the video icon unless they are
        // the speaker.
        if (user.link == 1) {
            holder.iv_audio_status.setVisibility(View.VISIBLE);
            holder.iv_video_status.setVisibility(View.VISIBLE);
            holder.iv_audio_status.setSelected(user.audio == 1);
            holder.iv_video_status.setSelected(user.video == 1);
            if (mChannelContext.isShareDesktop(
                    user.uid)) {
                if (!mChannelContext.isSpeakerUid(
                        user.uid)) {
                    holder.iv_video_status.setVisibility(View.GONE);
                }
                holder.iv_share_desktop_status.setVisibility(View.VISIBLE);
            }
        } else {
            // When link is not 1, only a member who is neither speaker nor admin can show the
            // raised hand. An admin viewer then sees an inviting label for a pending application
            // or, failing that, ignore and accept buttons for a raised hand.
            if (!mChannelContext.isSpeakerUid(user.uid)
                    && !mChannelContext.isAdminUid(
                    user.uid)) {
                if (user.handup == 1) {
                    holder.iv_hands_up.setVisibility(View.VISIBLE);
                }
                if (mChannelContext.isSelfAdmin()) {
                    if (mChannelContext.isApplyWaiting(user.uid)) {
                        holder.tv_inviting.setVisibility(View.VISIBLE);
                    } else if (user.handup == 1) {
                        holder.iv_ignore.setVisibility(View.VISIBLE);
                        holder.iv_accept.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (mChannelContext.isSelfAdmin() || mChannelContext
                .isSelfUid(user.uid)) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.iv_arrow.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * All three listeners report to the same item listener, which can tell the ignore button, the
     * accept button and the row apart by the view passed in. The user is captured at bind time,
     * but the position is read at tap time and can be -1 for a row being removed.
     */
    private void setOnClickListener(ViewHolder holder, User user) {
        holder.iv_ignore.setOnClickListener(view -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, user, holder.getAdapterPosition());
            }
        });
        holder.iv_accept.setOnClickListener(view -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, user, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, user, holder.getAdapterPosition());
            }
        });
    }

    class ViewHolder extends BaseViewHolder {

        private ImageView iv_avatar;
        private TextView  tv_user_name;
        private TextView  tv_user_identity;
        private ImageView iv_hands_up;
        private TextView  iv_ignore;//忽略
        private TextView  iv_accept;//接受申请
        private TextView  tv_inviting;//邀请上课ing
        private ImageView iv_audio_status;//音频控制开关
        private ImageView iv_video_status;//视频控制开关
        private ImageView iv_arrow;//右箭头
        private ImageView iv_share_desktop_status;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_user_identity = itemView.findViewById(R.id.tv_user_identity);
            iv_hands_up = itemView.findViewById(R.id.iv_hands_up);
            iv_ignore = itemView.findViewById(R.id.iv_ignore);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            tv_inviting = itemView.findViewById(R.id.tv_inviting);
            iv_audio_status = itemView.findViewById(R.id.iv_audio_status);
            iv_video_status = itemView.findViewById(R.id.iv_video_status);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            iv_share_desktop_status = itemView.findViewById(R.id.iv_share_desktop_status);
        }
    }

    public interface FilterCallback {
        void onFilterResult(List<User> filterData);
    }
}

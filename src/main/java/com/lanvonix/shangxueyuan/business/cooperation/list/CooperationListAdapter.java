/*
 * An abstract RecyclerView adapter that binds cooperation group items to ViewHolder rows and opens
 * a group's home page when a row is tapped. Subclasses supply the concrete item and holder types
 * and pass the row layout id to the constructor. convert fills each row from its item. Most fields
 * go through protected show methods that subclasses can override to change text or styling. The
 * avatar strip and the optional name width are handled here only.
 */
package com.lanvonix.shangxueyuan.business.cooperation.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationListBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.customerviews.CircleCropWhite;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.util.List;
import java.util.Locale;

public abstract class CooperationListAdapter<T extends CooperationListBean, VM extends CooperationListAdapter.ViewHolder> extends YXRecyclerAdapter<T, VM> {

    /**
     * -1 means no limit has been set, and convert then leaves the name TextView's own max width.
     */
    private int groupNameMaxWidth = -1;

    public CooperationListAdapter(int layout) {
        super(layout);
        // The listener looks up mData by position at click time, so it opens whichever item is
        // bound there. groupId is turned into a string and false is passed as the last flag.
        setOnItemClickListener((adapter, view, position) -> CooperationHomePageActivity.invoke(mContext,String.valueOf(mData.get(position).getGroupId()),mData.get(position).getInviteCode(),false));

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The item spacing of Dimen.DP12 is added when the adapter attaches to a RecyclerView.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Dimen.DP12));
    }

    @Override
    protected void convert(VM helper, T item) {
        YXImageLoaderUtil.loadCornerImage(helper.group_avatar, item.getGroupLogo(), 4, item.getGroupAvatarHolder());
        if (groupNameMaxWidth != -1) {
            helper.group_name.setMaxWidth(groupNameMaxWidth);
        }
        showGroupName(helper.group_name, item.getGroupName());
        showTagName(helper.tag, item);
        // The label is formatted here, so showInviteCode receives the full text rather than the
        // bare code.
        showInviteCode(helper.invite_code, String.format("邀请码：%s", item.getInviteCode()));
        // showLeaderName only picks the colour from isManager; the text is set on the next line.
        showLeaderName(helper.leader_name,item.isManager());
        helper.leader_name.setText(String.format("组长：%s", item.getManagerCall()));
        showMemberAvatar(helper.member_avatar, item.getUserIcons());
        showMemberSize(helper.team_number, item.getCoopMemberSize());
    }

    void setGroupNameMaxWidth(int groupNameMaxWidth) {
        this.groupNameMaxWidth = groupNameMaxWidth;
    }

    protected void showGroupName(TextView textView, String name){
        textView.setText(name);
    }
    protected void showLeaderName(TextView textView, boolean isManager){
        //leaderName
        if(isManager){
            textView.setTextColor(mContext.getResources().getColor(R.color.color_111a38));
        }else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_999fa7));
        }
    }

    protected void showTagName(TextView textView, T item) {
        // A range of 1 or 2 gets one of two labels. Any other value clears the tag, so a recycled
        // row does not keep an old label.
        switch (item.getGroupRange()) {
            case 1:
                textView.setText("校内");
                break;
            case 2:
                textView.setText("跨校");
                break;
            default:
                textView.setText("");
                break;
        }
    }

    protected void showInviteCode(TextView textView, String code) {
        textView.setText(code);
    }

    private void showMemberAvatar(RelativeLayout relativeLayout, List<String> userIcons) {
        // Rows are recycled and each bind adds child views, so the old avatars are removed first.
        relativeLayout.removeAllViews();
        if (userIcons == null || userIcons.isEmpty()) {
            return;
        }
        // At most three avatars are drawn. subList returns a view over the item's list, and it is
        // only read here.
        if (userIcons.size() > 3) {
            userIcons = userIcons.subList(0, 3);
        }
        // Each Dimen.DP20 square aligns to the parent's end with an end margin of i times
        // Dimen.DP13, so for i = 2 the margin is 2×DP13. Later children are drawn on top of
        // earlier ones.
        for (int i = 0; i < userIcons.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            RelativeLayout.LayoutParams avatarLp = new RelativeLayout.LayoutParams(Dimen.DP20, Dimen.DP20);
            avatarLp.addRule(RelativeLayout.ALIGN_PARENT_END);
            avatarLp.setMarginEnd(i * Dimen.DP13);
            relativeLayout.addView(imageView, avatarLp);
            // While loading, and on failure, the default head icon is shown; after centerCrop the
            // CircleCropWhite transform is applied.
            GlideApp.with(imageView)
                    .load(userIcons.get(i))
                    .centerCrop()
                    .transforms(new CircleCropWhite())
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .into(imageView);
        }
    }

    protected void showMemberSize(TextView textView, int size) {
        // Formatting with the default locale renders the count in the user's locale.
        textView.setText(String.format(Locale.getDefault(), "%d位成员", size));
    }

    /**
     * Finds the row's views by id once per holder. The fields are package-private so the adapter
     * reads them directly, and three of them also have public getters.
     */
    public static class ViewHolder extends BaseViewHolder {

        ImageView group_avatar;
        TextView group_name;
        TextView invite_code;
        TextView team_number;
        RelativeLayout member_avatar;
        TextView tag;
        TextView leader_name;

        public TextView getTeam_number() {
            return team_number;
        }

        public TextView getTag() {
            return tag;
        }

        public TextView getInvite_code() {
            return invite_code;
        }

        public ViewHolder(View view) {
            super(view);
            group_avatar = view.findViewById(R.id.group_avatar);
            group_name = view.findViewById(R.id.group_name);
            tag = view.findViewById(R.id.tag);
            invite_code = view.findViewById(R.id.invite_code);
            team_number = view.findViewById(R.id.team_number);
            member_avatar = view.findViewById(R.id.member_avatar);
            leader_name = view.findViewById(R.id.leader_name);
        }
    }
}

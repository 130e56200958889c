/*
 * Binds chatroom members to rows showing avatar, nickname, role label, audio/video icons read from
 * MeetingPermissionCache, a raised-hand marker read from MeetingHandsupCache, and an arrow action.
 * For the creator, the arrow opens a bottom menu of commands; for other users, it opens a nickname
 * editor. Link commands record the member as waiting, clear the hand, send a P2P custom
 * notification, then re-sort and refresh the list. Kick and rename are posted on RxBus for another
 * component to carry out. Rows are reused, so every setter sets each view it controls in all
 * branches.
 */
package com.netease.nim.chatroom.lanvonix.business.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingChangeNicknameEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingKickMemberEvent;
import com.netease.nim.chatroom.lanvonix.business.fragment.MeetingOnlinePeopleFragment;
import com.netease.nim.chatroom.lanvonix.business.widget.ChatRoomImageView;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.netease.nim.chatroom.lanvonix.helper.MeetingCustomMsgHelper;
import com.netease.nim.chatroom.lanvonix.helper.MeetingHandsupCache;
import com.netease.nim.chatroom.lanvonix.helper.MeetingPermissionCache;
import com.netease.nim.chatroom.lanvonix.model.MeetingPermission;
import com.netease.nim.chatroom.lanvonix.util.MeetingUtils;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetingOnlinePeopleAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {
    /**
     * Fixed at construction; it decides which arrow icon is shown and what a tap on the arrow
     * does.
     */
    private boolean isCreator;

    public MeetingOnlinePeopleAdapter(RecyclerView view, List<ChatRoomMember> data, boolean isCreator) {
        super(view, R.layout.meeting_online_people_item, data);
        this.isCreator = isCreator;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ChatRoomMember member, int position, boolean isScrolling) {
        // Reset on every bind so a reused row always starts with the touch background.
        viewHolder.getConvertView().setBackgroundResource(R.drawable.nim_touch_bg);

        setMemberInfo(viewHolder, member);
        setVAStatus(viewHolder,member);
        setHandsUpStatus(viewHolder,member);
        setArrowStatus(viewHolder,member);
        setOnClickListener(viewHolder,member);
    }

    private void setMemberInfo(BaseViewHolder viewHolder, ChatRoomMember member) {
        ChatRoomImageView userHead = viewHolder.getView(R.id.user_head);
        userHead.loadAvatarByUrl(member.getAvatar());
        // A null or empty nickname is shown as "".
        viewHolder.setText(R.id.user_name, TextUtils.isEmpty(member.getNick()) ? "" : member.getNick());
        // The creator and admin types each get their own label. Other members have the label
        // hidden, so a reused row does not keep a stale one.
        if (member.getMemberType() == MemberType.CREATOR) {
            viewHolder.setText(R.id.user_identity, "管理员");
            viewHolder.setVisible(R.id.user_identity,true);
        } else if (member.getMemberType() == MemberType.ADMIN) {
            viewHolder.setText(R.id.user_identity, "主讲人");
            viewHolder.setVisible(R.id.user_identity,true);
        } else {
            viewHolder.setVisible(R.id.user_identity,false);
        }
    }

    private void setVAStatus(BaseViewHolder viewHolder, ChatRoomMember member) {
        // The permission must be non-null for the switch. Any value not listed, such as no link,
        // hides both icons.
        MeetingPermission userMeetingPermission = MeetingPermissionCache.getInstance().getMemberPermission(member.getRoomId(),member.getAccount());
        switch (userMeetingPermission) {
            case Mot_CloseVALink:
                viewHolder.setVisible(R.id.iv_video,true);
                viewHolder.setVisible(R.id.iv_audio,true);
                viewHolder.setImageResource(R.id.iv_video, R.drawable.icon_video_close);
                viewHolder.setImageResource(R.id.iv_audio, R.drawable.icon_audio_close);
                break;
            case Mot_VLink:
                viewHolder.setVisible(R.id.iv_video,true);
                viewHolder.setVisible(R.id.iv_audio,true);
                viewHolder.setImageResource(R.id.iv_video, R.drawable.icon_video_open);
                viewHolder.setImageResource(R.id.iv_audio, R.drawable.icon_audio_close);
                break;
            case Mot_ALink:
                viewHolder.setVisible(R.id.iv_video,true);
                viewHolder.setVisible(R.id.iv_audio,true);
                viewHolder.setImageResource(R.id.iv_video, R.drawable.icon_video_close);
                viewHolder.setImageResource(R.id.iv_audio, R.drawable.icon_audio_open);
                break;
            case Mot_VALink:
                viewHolder.setVisible(R.id.iv_video,true);
                viewHolder.setVisible(R.id.iv_audio,true);
                viewHolder.setImageResource(R.id.iv_video, R.drawable.icon_video_open);
                viewHolder.setImageResource(R.id.iv_audio, R.drawable.icon_audio_open);
                break;
            default:
                viewHolder.setVisible(R.id.iv_video,false);
                viewHolder.setVisible(R.id.iv_audio,false);
                break;
        }
    }

    private void setHandsUpStatus(BaseViewHolder viewHolder, ChatRoomMember member) {
        // Visibility is set in both branches because the row may be reused from a member with a
        // different hand state.
        boolean isHandsUp = MeetingHandsupCache.getInstance().isHansUp(member.getRoomId(),member.getAccount());
        if(isHandsUp) {
            viewHolder.setVisible(R.id.iv_hands_up,true);
        } else {
            viewHolder.setVisible(R.id.iv_hands_up,false);
        }
    }

    private void setArrowStatus(BaseViewHolder viewHolder, ChatRoomMember member) {
        // The creator sees the down arrow on every row, including their own. Other users see the
        // edit icon only on their own row.
        if(isCreator) {
            viewHolder.setVisible(R.id.iv_arrow,true);
            viewHolder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_down);
        } else if(MeetingUtils.isSeftAccount(member.getAccount())) {
            viewHolder.setVisible(R.id.iv_arrow,true);
            viewHolder.setImageResource(R.id.iv_arrow, R.drawable.icon_member_nick_edit);
        } else {
            viewHolder.setVisible(R.id.iv_arrow,false);
        }
    }

    private void setOnClickListener(BaseViewHolder viewHolder, ChatRoomMember member) {
        // Reattached on every bind and capturing the current member, so a reused row acts on the
        // member it now shows.
        viewHolder.getView(R.id.iv_arrow).setOnClickListener(v -> {
            if(isCreator) {
                showCommandsDialog(member);
            } else {
                changeNickname(member);
            }
        });
    }

    private void showCommandsDialog(ChatRoomMember member) {
        // Rename is always offered and always first.
        ArrayList<String> types = new ArrayList<>();
        types.add("更名");
        // On the creator's own row, the menu holds only rename.
        if(isCreator && !MeetingUtils.isSeftAccount(member.getAccount())) {
            // Link options appear only for a member whose hand is up and who holds no permission
            // yet.
            if(MeetingHandsupCache.getInstance().isHansUp(member.getRoomId(),member.getAccount())&&!MeetingPermissionCache.getInstance().hasPermission(member.getRoomId(),member.getAccount())) {
                types.add("音视频连线");
                types.add("语音连线");
                types.add("仅开启视频");
            }
            types.add("移出会议室");
        }

        CustomBottomDialog dialog = CustomBottomDialog.newInstance(types,true);
        dialog.show(((FragmentActivity)mContext).getSupportFragmentManager(),"CommandsDialog");
        // Dispatches on the item text, so each case label must match exactly the string added to
        // the list above.
        dialog.setOnItemClickListener((OnItemClickListener<String>) (view, data, index) -> {
                    switch (data) {
                        case "音视频连线":
                            // When hasWaitingAndPermissionMax reports the room full, the user only
                            // gets a toast and no cache changes.
                            if(MeetingPermissionCache.getInstance().hasWaitingAndPermissionMax(member.getRoomId())) {
                                ToastManager.showMsgSystem("互动人数已满");
                            } else {
                                // Order: mark as waiting, clear the hand, send the request, then
                                // re-sort with the fragment's comparator and refresh, because both
                                // caches feed the row icons and the sort. All three link options
                                // send VALinkAccept and differ only in the permission argument:
                                // Mot_VALink, Mot_ALink or Mot_VLink.
                                MeetingPermissionCache.getInstance().saveWaitingAccount(member.getRoomId(),member.getAccount());
                                MeetingHandsupCache.getInstance().removeMemberHandsUp(member.getRoomId(),member.getAccount());
                                //发送多人音视频连线指令
                                MeetingCustomMsgHelper.getInstance().sendP2PCustomNotification(member.getRoomId(), MeetingOptCommand.VALinkAccept.getValue(),member.getAccount(), MeetingPermission.Mot_VALink);
                                Collections.sort(mData, MeetingOnlinePeopleFragment.comp);
                                notifyDataSetChanged();
                            }
                            break;
                        case "语音连线":
                            if(MeetingPermissionCache.getInstance().hasWaitingAndPermissionMax(member.getRoomId())) {
                                ToastManager.showMsgSystem("互动人数已满");
                            } else {
                                MeetingPermissionCache.getInstance().saveWaitingAccount(member.getRoomId(),member.getAccount());
                                MeetingHandsupCache.getInstance().removeMemberHandsUp(member.getRoomId(),member.getAccount());
                                //发送语音连线指令
                                MeetingCustomMsgHelper.getInstance().sendP2PCustomNotification(member.getRoomId(), MeetingOptCommand.VALinkAccept.getValue(),member.getAccount(), MeetingPermission.Mot_ALink);
                                Collections.sort(mData, MeetingOnlinePeopleFragment.comp);
                                notifyDataSetChanged();
                            }
                            break;
                        case "仅开启视频":
                            if(MeetingPermissionCache.getInstance().hasWaitingAndPermissionMax(member.getRoomId())) {
                                ToastManager.showMsgSystem("互动人数已满");
                            } else {
                                MeetingPermissionCache.getInstance().saveWaitingAccount(member.getRoomId(),member.getAccount());
                                MeetingHandsupCache.getInstance().removeMemberHandsUp(member.getRoomId(),member.getAccount());

                                //发送仅开启视频互动指令
                                MeetingCustomMsgHelper.getInstance().sendP2PCustomNotification(member.getRoomId(), MeetingOptCommand.VALinkAccept.getValue(),member.getAccount(), MeetingPermission.Mot_VLink);
                                Collections.sort(mData, MeetingOnlinePeopleFragment.comp);
                                notifyDataSetChanged();
                            }
                            break;
                        case "移出会议室":
                            // Kicking happens only after confirmation, and only as an event for a
                            // subscriber to handle.
                            ConfirmDialog deleteDialog = ConfirmDialog.newInstance("","您确定要移出当前用户吗？","移出");
                            // This dialog uses the platform getFragmentManager, while the menu
                            // above uses the support manager. Both require mContext to be a
                            // FragmentActivity.
                            deleteDialog.show(((FragmentActivity)mContext).getFragmentManager(),"kickMember");
                            deleteDialog.setOnClickOkListener(() -> {
                                //踢人
                                RxBus.getDefault().post(new MeetingKickMemberEvent(member));
                            });
                            break;
                        case "更名":
                            changeNickname(member);
                            break;
                    }

        });
    }

    private void changeNickname(ChatRoomMember member) {
        // Inflated with no parent because the view is handed to ConfirmDialog2 as its content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.meeting_nick_edit, null);
        EditText et_nick = view.findViewById(R.id.et_nick);
        et_nick.setText(member.getNick());
        // Places the cursor after the current nickname.
        et_nick.setSelection(et_nick.getText().length());
        ConfirmDialog2 dialog2 = new ConfirmDialog2(mContext,"更名",view,"确定",false);
        dialog2.show();
        dialog2.setOnClickOkListener(() -> {
            // The text is trimmed before comparing. Example: nickname "Ann" with input " Ann "
            // trims to "Ann", so no event is posted. An empty result that differs from the old
            // nickname is still posted.
            String name =et_nick.getText().toString().trim();
            if(!name.equals(member.getNick())) {
                RxBus.getDefault().post(new MeetingChangeNicknameEvent(name,member));
            }
        });
        // Cancel only hides the soft keyboard; the nickname stays unchanged.
        dialog2.setOnClickCancleListener(() -> KeyboardUtils.hideSoftInput(et_nick));
    }
}

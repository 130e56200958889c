/*
 * Binds each chat-room member row of the meeting member list and turns taps on a row's arrow into
 * meeting commands. convert fills a row in a fixed pass: avatar, name and role badge, audio/video
 * link icons, raised-hand icon, the trailing arrow, and then the click handler. Roles come from
 * Meeting2Util checked against the shared meetingData, while link and hand state are read live
 * from the Meeting2Helper singleton. Tapping the arrow opens either the nickname editor on the
 * user's own row or a bottom sheet of host and speaker commands. Each choice calls Meeting2Helper
 * directly or posts an RxBus event for rename and removal.
 */
package com.netease.nim.chatroom.meeting2.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;
import com.netease.nim.chatroom.meeting2.helper.Meeting2Helper;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingChangeNicknameEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingKickMemberEvent;
import com.netease.nim.chatroom.lanvonix.business.widget.ChatRoomImageView;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class Meeting2OnlinePeopleAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {

    /**
     * Meeting data used for every creator and speaker check. The adapter keeps the reference, so
     * badges and menus reflect what it holds when a row is bound or tapped.
     */
    private MeetingData meetingData;

    public Meeting2OnlinePeopleAdapter(RecyclerView recyclerView, List<ChatRoomMember> data, MeetingData meetingData) {

        super(recyclerView, R.layout.meeting_online_people_item, data);

        this.meetingData = meetingData;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMember item, int position, boolean isScrolling) {
        // Set on every bind so that recycled rows keep the same touch feedback.
        helper.getConvertView().setBackgroundResource(R.drawable.nim_touch_bg);

        setMemberInfo(helper, item);

        setVAStatus(helper, item);

        setHandsUpStatus(helper, item);

        setArrowStatus(helper, item);

        // The click handler is attached last, and its lambda checks roles when the arrow is
        // tapped, not when the row is bound.
        setOnClickListener(helper, item);
    }

    /**
     * A null or empty nick is shown as an empty string. Only creator and speaker rows show a role
     * badge and an offline marker. The creator check runs first, so an account that is both gets
     * the creator label. Every other row hides both views, so an offline ordinary member gets no
     * offline marker.
     */
    private void setMemberInfo(BaseViewHolder helper, ChatRoomMember item) {
        ((ChatRoomImageView) helper.getView(R.id.user_head)).loadAvatarByUrl(item.getAvatar());
        helper.setText(R.id.user_name, TextUtils.isEmpty(item.getNick()) ? "" : item.getNick());
        if (Meeting2Util.isCreator(item.getAccount(), meetingData)) {
            helper.setText(R.id.user_identity, "主持人");
            helper.setVisible(R.id.user_identity, true);
            helper.setVisible(R.id.tv_offline, !item.isOnline());
        } else if (Meeting2Util.isSpeaker(item.getAccount(), meetingData)) {
            helper.setText(R.id.user_identity, "主讲人");
            helper.setVisible(R.id.user_identity, true);
            helper.setVisible(R.id.tv_offline, !item.isOnline());
        } else {
            helper.setVisible(R.id.user_identity, false);
            helper.setVisible(R.id.tv_offline, false);
        }
    }

    /**
     * Maps the member's current link state to the two media icons. Each listed state shows both
     * icons with open or closed art; for example, LINK_V gives open video and closed audio. Any
     * other state hides both icons.
     */
    private void setVAStatus(BaseViewHolder helper, ChatRoomMember item) {
        MeetingLinkState slinkState = Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkState(item.getAccount());
        switch (slinkState) {
            case LINK_VA:
                helper.setVisible(R.id.iv_video, true);
                helper.setVisible(R.id.iv_audio, true);
                helper.setImageResource(R.id.iv_video, R.drawable.icon_video_open);
                helper.setImageResource(R.id.iv_audio, R.drawable.icon_audio_open);
                break;
            case LINK_V:
                helper.setVisible(R.id.iv_video, true);
                helper.setVisible(R.id.iv_audio, true);
                helper.setImageResource(R.id.iv_video, R.drawable.icon_video_open);
                helper.setImageResource(R.id.iv_audio, R.drawable.icon_audio_close);
                break;
            case LINK_A:
                helper.setVisible(R.id.iv_video, true);
                helper.setVisible(R.id.iv_audio, true);
                helper.setImageResource(R.id.iv_video, R.drawable.icon_video_close);
                helper.setImageResource(R.id.iv_audio, R.drawable.icon_audio_open);
                break;
            case LINK_NO:
                helper.setVisible(R.id.iv_video, true);
                helper.setVisible(R.id.iv_audio, true);
                helper.setImageResource(R.id.iv_video, R.drawable.icon_video_close);
                helper.setImageResource(R.id.iv_audio, R.drawable.icon_audio_close);
                break;
            default:
                helper.setVisible(R.id.iv_video, false);
                helper.setVisible(R.id.iv_audio, false);
                break;
        }
    }


    /**
     * The arrow has three outcomes. On the user's own row it is an edit icon. On another row it is
     * a dropdown when the user is the creator, or when the user is a speaker and the row is not
     * the creator. Otherwise it is hidden, so a speaker gets no arrow on the creator's row.
     */
    private void setArrowStatus(BaseViewHolder helper, ChatRoomMember item) {
        if (Meeting2Util.isSelfAccount(item.getAccount())) {
            helper.setVisible(R.id.iv_arrow, true);
            helper.setImageResource(R.id.iv_arrow, R.drawable.icon_member_nick_edit);
        } else if (Meeting2Util.isSelfCreator(meetingData) || (Meeting2Util.isSelfSpeaker(meetingData) && !Meeting2Util.isCreator(item.getAccount(), meetingData))) {
            helper.setVisible(R.id.iv_arrow, true);
            helper.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_down);
        } else {
            helper.setVisible(R.id.iv_arrow, false);
        }

    }

    /**
     * Shows the raised-hand marker only while the interaction helper reports a raised hand for
     * this account.
     */
    private void setHandsUpStatus(BaseViewHolder helper, ChatRoomMember item) {
        if (Meeting2Helper.getInstance().getMeetingInteractionHelper().isHansUp(item.getAccount())) {
            helper.setVisible(R.id.iv_hands_up, true);
        } else {
            helper.setVisible(R.id.iv_hands_up, false);
        }
    }

    /**
     * On the user's own row a tap always opens the nickname editor. On other rows it opens the
     * command menu only when the user is the creator or a speaker.
     */
    private void setOnClickListener(BaseViewHolder helper, ChatRoomMember message) {
        helper.getView(R.id.iv_arrow).setOnClickListener(view -> {
            if (Meeting2Util.isSelfAccount(message.getAccount())) {
                changeNickname(message);
            } else {
                if (Meeting2Util.isSelfCreatorOrSpeaker(meetingData)) {
                    showCommandsDialog(message);
                }
            }
        });
    }


    /**
     * Builds the menu labels from the user's role and the target's state, then dispatches on those
     * same label strings. A label edited here must therefore be edited in both places. Example: a
     * creator tapping an ordinary, unlinked member gets set-speaker, start-link, rename and
     * remove. Tapping the speaker gives only cancel-speaker and rename, because link commands skip
     * creators and speakers and a speaker is never offered for removal.
     */
    private void showCommandsDialog(ChatRoomMember item) {
        ArrayList<String> boyList = new ArrayList<>();
        if (Meeting2Util.isSelfCreator(meetingData)) {
            if (Meeting2Util.isSpeaker(item.getAccount(), meetingData)) {
                boyList.add("撤销主讲人");
            } else {
                boyList.add("设为主讲人");
            }
        }
        if (!Meeting2Util.isCreatorOrSpeaker(item.getAccount(), meetingData)) {
            if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(item.getAccount())) {
                boyList.add("挂断连线");
            } else {
                boyList.add("连线互动");
            }
        }
        if (Meeting2Util.isSelfCreator(meetingData)) {
            boyList.add("更改昵称");
        }
        if (Meeting2Util.isSelfCreator(meetingData) && !Meeting2Util.isSpeaker(item.getAccount(), meetingData)) {
            boyList.add("移出会议室");
        }
        final CustomBottomDialog dialog = CustomBottomDialog.newInstance(boyList, true);
        // mContext is cast to FragmentActivity, so the adapter must be built with one as its
        // context.
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CommandsDialog");
        // item1 is the tapped label string. Labels not listed in the switch are ignored.
        dialog.setOnItemClickListener((OnItemClickListener<String>) (view, item1, position) -> {
            switch (item1) {
                case "设为主讲人":
                    Meeting2Helper.getInstance().setSpeaker(item.getAccount());
                    break;
                case "撤销主讲人":
                    Meeting2Helper.getInstance().cancelSpeaker(item.getAccount());
                    break;
                case "连线互动":
                    accept(item.getAccount());
                    break;
                case "挂断连线":
                    // Hang-up and removal both go through a confirmation dialog. Only its OK
                    // callback acts: it ends the link through the helper, or it posts a kick event
                    // that RxBus subscribers handle.
                    final ConfirmDialog hangUpDialog = ConfirmDialog.newInstance("", "您确定要挂断当前用户吗？", "确定");
                    hangUpDialog.show(((FragmentActivity) mContext).getFragmentManager(), "endLink");
                    hangUpDialog.setOnClickOkListener(() -> Meeting2Helper.getInstance().endLink(item.getAccount()));
                    break;
                case "更改昵称":
                    changeNickname(item);
                    break;
                case "移出会议室":
                    final ConfirmDialog kickDialog = ConfirmDialog.newInstance("", "您确定要移出当前用户吗？", "移出");
                    kickDialog.show(((FragmentActivity) mContext).getFragmentManager(), "kickMember");
                    kickDialog.setOnClickOkListener(() -> RxBus.getDefault().post(new MeetingKickMemberEvent(item)));
                    break;
            }

        });
    }

    /**
     * Shows a toast and stops when the helper reports the link limit reached. Otherwise it opens a
     * picker in which video and audio both start selected, so an unchanged choice means LINK_VA.
     */
    private void accept(String account) {
        if (Meeting2Helper.getInstance().getMeetingInteractionHelper().isLinkMax()) {
            ToastManager.showMsgSystem("互动人数已满");
        } else {
            View acceptLinkView = LayoutInflater.from(mContext).inflate(R.layout.meeting2_accept_link_dialog, null);
            final ImageView videoSwitch = acceptLinkView.findViewById(R.id.iv_video_switch);
            final ImageView audioSwitch = acceptLinkView.findViewById(R.id.iv_audio_switch);
            videoSwitch.setSelected(true);
            audioSwitch.setSelected(true);
            ConfirmDialog2 mAcceptLinkDialog = new ConfirmDialog2(mContext, "请选择互动连线方式", acceptLinkView, "确定", true);
            // Each toggle greys the OK button when both switches are off and restores the blue
            // color otherwise. The video and audio listeners apply the same rule.
            acceptLinkView.findViewById(R.id.ll_video).setOnClickListener(v -> {
                videoSwitch.setSelected(!videoSwitch.isSelected());
                if (!audioSwitch.isSelected() && !videoSwitch.isSelected()) {
                    mAcceptLinkDialog.setOkButtonColor(ContextCompat.getColor(mContext, com.lzy.okgo.R.color.c999FA7));
                } else {
                    mAcceptLinkDialog.setOkButtonColor(ContextCompat.getColor(mContext, R.color.c3677DA));
                }

            });

            acceptLinkView.findViewById(R.id.ll_audio).setOnClickListener(v -> {
                audioSwitch.setSelected(!audioSwitch.isSelected());
                if (!audioSwitch.isSelected() && !videoSwitch.isSelected()) {
                    mAcceptLinkDialog.setOkButtonColor(ContextCompat.getColor(mContext, com.lzy.okgo.R.color.c999FA7));
                } else {
                    mAcceptLinkDialog.setOkButtonColor(ContextCompat.getColor(mContext, R.color.c3677DA));
                }
            });

            // While both switches are off, OK only shows a toast. Otherwise the state is derived
            // as follows: video and audio give LINK_VA, video alone gives LINK_V, and audio alone
            // gives LINK_A. The last branch is reached only with audio on, because the none case
            // has already returned. The dialog is dismissed only after the helper call.
            mAcceptLinkDialog.setOnClickOkListener(() -> {
                if (!audioSwitch.isSelected() && !videoSwitch.isSelected()) {
                    YXToastUtil.showToast("摄像头和麦克风至少需要选中一个");
                    return;
                }
                MeetingLinkState linkState = videoSwitch.isSelected() && audioSwitch.isSelected() ? MeetingLinkState.LINK_VA :
                        videoSwitch.isSelected() ? MeetingLinkState.LINK_V : MeetingLinkState.LINK_A;
                Meeting2Helper.getInstance().adminAcceptlink(account, linkState);
                mAcceptLinkDialog.dismiss();
            }, false);
            mAcceptLinkDialog.show();
        }
    }

    /**
     * Prefills the current nick and puts the cursor at its end.
     */
    private void changeNickname(ChatRoomMember message) {
        View nickNameView = LayoutInflater.from(mContext).inflate(R.layout.meeting_nick_edit, null);
        final EditText nickName = nickNameView.findViewById(R.id.et_nick);
        nickName.setText(message.getNick());
        nickName.setSelection(nickName.getText().length());
        ConfirmDialog2 selectLinkDialog = new ConfirmDialog2(mContext, "更改昵称", nickNameView, "确定", false);
        selectLinkDialog.show();
        // The new name is trimmed, and the event is posted only when it differs from the current
        // nick. A null current nick never equals the text, so the event is posted in that case.
        // Applying the rename is left to the event's subscribers.
        selectLinkDialog.setOnClickOkListener(() -> {
            String mNewNickName = nickName.getText().toString().trim();
            if (!mNewNickName.equals(message.getNick())) {
                RxBus.getDefault().post(new MeetingChangeNicknameEvent(mNewNickName, message));
            }
        });
        // Cancel hides the soft keyboard opened for the edit field.
        selectLinkDialog.setOnClickCancleListener(() -> KeyboardUtils.hideSoftInput(nickName));
    }
}

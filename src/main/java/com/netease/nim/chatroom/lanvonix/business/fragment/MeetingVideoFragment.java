/*
 * Video tile for one meeting participant. A caller picks the account with onPreviewOn, which
 * attaches one reused SurfaceView renderer as local or remote video; onPreviewOff tears it down.
 * After each preview call, mute state and icons follow the member's permission from the permission
 * cache, and the info bar shows the creator or member layout. The room creator can tap the tile to
 * open a control overlay. From there they can toggle video or audio permission, switch camera or
 * revoke interaction, and each permission change is followed by an all-status message to the room.
 */
package com.netease.nim.chatroom.lanvonix.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingSwitchCameraEvent;
import com.netease.nim.chatroom.lanvonix.helper.MeetingCustomMsgHelper;
import com.netease.nim.chatroom.lanvonix.helper.MeetingPermissionCache;
import com.netease.nim.chatroom.lanvonix.model.MeetingPermission;
import com.netease.nim.chatroom.lanvonix.util.MeetingUtils;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class MeetingVideoFragment extends YXBaseMvpFragment {
    private RelativeLayout rl_admin_contrallor;

    private FrameLayout fl_video_layout;
    private LinearLayout ll_member_info;
    private FrameLayout fl_admin_info;

    private ImageView iv_admin_avatar;
    private ImageView iv_member_avatar;
    private TextView tv_admin_name;
    private TextView tv_member_name;
    private TextView tv_admin_identity;

    private ImageView iv_video_switch;
    private ImageView iv_audio_switch;
    private ImageView iv_switch_camera;
    private ImageView iv_video_full_screen;
    private ImageView iv_off;

    /**
     * Reused across preview calls while non-null; onPreviewOff drops it so the next preview
     * creates a new one.
     */
    private AVChatSurfaceViewRenderer mRender;
    /**
     * Set only after a successful render setup, and it stops a second setup while a preview is
     * showing.
     */
    private boolean hasPreviewOn; //是否开启视频

    /**
     * Supplies the room id for every cache lookup and message, so updateUserInfo must have been
     * called before previews or clicks.
     */
    private ChatRoomInfo mRoomInfo;
    private String mCurrentAccount;//当前的视屏用户account

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting_video_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
    }

    private void initViews() {
        fl_video_layout = (FrameLayout) findViewById(R.id.fl_video_layout);
        ll_member_info = (LinearLayout) findViewById(R.id.ll_member_info);
        fl_admin_info = (FrameLayout) findViewById(R.id.fl_admin_info);
        rl_admin_contrallor = (RelativeLayout) findViewById(R.id.rl_admin_contrallor);
        iv_admin_avatar = (ImageView) findViewById(R.id.iv_admin_avatar);
        iv_member_avatar = (ImageView) findViewById(R.id.iv_member_avatar);
        tv_admin_name = (TextView) findViewById(R.id.tv_admin_name);
        tv_member_name = (TextView) findViewById(R.id.tv_member_name);
        tv_admin_identity = (TextView) findViewById(R.id.tv_admin_identity);
        iv_video_switch = (ImageView) findViewById(R.id.iv_video_switch);
        iv_audio_switch = (ImageView) findViewById(R.id.iv_audio_switch);
        iv_switch_camera = (ImageView) findViewById(R.id.iv_switch_camera);
        iv_video_full_screen = (ImageView) findViewById(R.id.iv_video_full_screen);
        iv_off = (ImageView) findViewById(R.id.iv_off);
        hideContrallor();
    }

    private void initListeners() {
        // Every clickable view is routed to the single onClick switch.
        rl_admin_contrallor.setOnClickListener(v -> onClick(v));
        fl_video_layout.setOnClickListener(v -> onClick(v));
        iv_video_switch.setOnClickListener(v -> onClick(v));
        iv_audio_switch.setOnClickListener(v -> onClick(v));
        iv_switch_camera.setOnClickListener(v -> onClick(v));
        iv_video_full_screen.setOnClickListener(v -> onClick(v));
        iv_off.setOnClickListener(v -> onClick(v));
        // The tile stays inert until a preview decides whether the viewer is the creator.
        fl_video_layout.setClickable(false);
    }

    /**
     * Does nothing while no renderer exists.
     */
    public void setRenderVisibility(int visibility) {
        if (mRender != null)
            mRender.setVisibility(visibility);
    }

    public void updateUserInfo(ChatRoomInfo roomInfo) {
        this.mRoomInfo = roomInfo;
    }

    public void onPreviewOn(String accountId) {
        onPreviewOn(accountId, false);

    }

    /**
     * With straight set, the account is recorded and the tile cleared, but the clickability,
     * permission and info updates below still run. Otherwise a renderer is attached only when no
     * preview is on. A later call for another account keeps the existing video and only changes
     * the account the controls act on.
     */
    public void onPreviewOn(String accountId, boolean straight) {
        this.mCurrentAccount = accountId;
        if (straight) {
            onPreviewOff();
        } else if (!hasPreviewOn) {
            try {
                if (mRender == null) {
                    mRender = new AVChatSurfaceViewRenderer(getActivity());
                }
                boolean result;
                // The own account renders the local camera; any other account renders that
                // account's remote stream.
                if (MeetingUtils.isSeftAccount(accountId)) {
                    // 本地视频预览
                    result = AVChatManager.getInstance().setupLocalVideoRender(mRender, false, 2);
                } else {
                    // 对端视频
                    result = AVChatManager.getInstance().setupRemoteVideoRender(accountId, mRender, false, 2);
                }
                // Only a successful setup marks the preview on and moves the view into the tile;
                // after a failed one hasPreviewOn stays false, so the next call tries again.
                if (result && mRender != null) {
                    hasPreviewOn = true;
                    addIntoPreviewLayout(mRender);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the room creator can tap the tile to reach the controls.
        if (MeetingUtils.isSelfCreator(mRoomInfo)) {
            fl_video_layout.setClickable(true);
        } else {
            fl_video_layout.setClickable(false);
        }
        updateVideoAudio();
        updateUserInfo();
    }

    /**
     * Clears the tile, both info bars and the overlay; the current account and room are kept.
     */
    public void onPreviewOff() {
        hasPreviewOn = false;
        mRender = null;
        fl_video_layout.removeAllViews();
        fl_video_layout.setClickable(false);
        ll_member_info.setVisibility(View.GONE);
        fl_admin_info.setVisibility(View.GONE);
        hideContrallor();
    }

    /**
     * A view can have only one parent, so the renderer is detached from any earlier one before
     * being added here.
     */
    private void addIntoPreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            parent.removeView(surfaceView);
        }
        fl_video_layout.addView(surfaceView);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_video_layout:
                showContrallor();
                break;
            case R.id.iv_video_switch:
                // The toggle in the cache is followed by an all-status message to the room.
                MeetingPermissionCache.getInstance().swicthMemberPermissionById(mRoomInfo.getRoomId(),
                        mCurrentAccount, MeetingPermission.Mot_VLink);
                MeetingCustomMsgHelper.getInstance().sendCustomMsg(mRoomInfo.getRoomId(), MeetingOptCommand.ALL_STATUS);
                break;
            case R.id.iv_audio_switch:
                MeetingPermissionCache.getInstance().swicthMemberPermissionById(mRoomInfo.getRoomId(),
                        mCurrentAccount, MeetingPermission.Mot_ALink);
                MeetingCustomMsgHelper.getInstance().sendCustomMsg(mRoomInfo.getRoomId(), MeetingOptCommand.ALL_STATUS);
                break;
            case R.id.iv_switch_camera:
                RxBus.getDefault().post(new MeetingSwitchCameraEvent());
                break;
            case R.id.iv_video_full_screen:
                ToastManager.showMsg("full screen");
                break;
            case R.id.iv_off:
                // Revoking waits for confirmation. Then the target gets a point-to-point reject
                // notification, is removed from the permission cache, and the room gets an
                // all-status message.
                final ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", "确定撤销该用户的互动权限？", "确定");
                confirmDialog.show(getActivity().getFragmentManager(), "off");
                confirmDialog.setOnClickOkListener(() -> {
                    MeetingCustomMsgHelper.getInstance().sendP2PCustomNotification(mRoomInfo.getRoomId(), MeetingOptCommand.SPEAK_REJECT.getValue(), mCurrentAccount);
                    MeetingPermissionCache.getInstance().removePermissionMem(mRoomInfo.getRoomId(), mCurrentAccount);
                    MeetingCustomMsgHelper.getInstance().sendCustomMsg(mRoomInfo.getRoomId(), MeetingOptCommand.ALL_STATUS);
                });
                break;
            // Tapping the overlay itself hides it.
            case R.id.rl_admin_contrallor:
                hideContrallor();
                break;
        }
    }

    /**
     * Video and audio toggles are always shown and full-screen is hidden. Revoke appears only for
     * other accounts, and camera switching only when the creator views their own video.
     */
    private void showContrallor() {
        rl_admin_contrallor.setVisibility(View.VISIBLE);
        iv_video_switch.setVisibility(View.VISIBLE);
        iv_audio_switch.setVisibility(View.VISIBLE);
        iv_video_full_screen.setVisibility(View.GONE);
        iv_switch_camera.setVisibility(View.GONE);
        if (MeetingUtils.isSeftAccount(mCurrentAccount)) {
            iv_off.setVisibility(View.GONE);
            if (MeetingUtils.isSelfCreator(mRoomInfo)) {
                iv_switch_camera.setVisibility(View.VISIBLE);
            }
        } else {
            iv_off.setVisibility(View.VISIBLE);
        }
        // Name and admin label are filled only for the creator and only when the member is in the
        // member cache; otherwise the earlier text stays.
        ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(mRoomInfo.getRoomId(), mCurrentAccount);
        if (MeetingUtils.isSelfCreator(mRoomInfo) && chatRoomMember != null) {
            tv_admin_name.setText(chatRoomMember.getNick());
            if (MeetingUtils.isAdminOrSpeaker(mCurrentAccount)) {
                tv_admin_identity.setVisibility(View.VISIBLE);
                tv_admin_identity.setText("(管理员)");
            } else {
                tv_admin_identity.setVisibility(View.GONE);
            }
        }
    }

    private void hideContrallor() {
        rl_admin_contrallor.setVisibility(View.GONE);
    }

    private void updateVideoAudio() {
        // The four combined states map onto the two toggles: Mot_CloseVALink both off, Mot_VLink
        // video only, Mot_ALink audio only, Mot_VALink both. Any other value changes nothing.
        MeetingPermission permission = MeetingPermissionCache.getInstance().getMemberPermission(mRoomInfo.getRoomId(), mCurrentAccount);
        switch (permission) {
            case Mot_CloseVALink:
                updateVideoState(false);
                updateAudioState(false);
                break;
            case Mot_VLink:
                updateVideoState(true);
                updateAudioState(false);
                break;
            case Mot_ALink:
                updateVideoState(false);
                updateAudioState(true);
                break;
            case Mot_VALink:
                updateVideoState(true);
                updateAudioState(true);
                break;
        }
    }

    /**
     * The camera is muted or unmuted only when the tile shows the local account. For others only
     * the icon and renderer visibility change: for example, Mot_ALink on a remote member hides the
     * renderer without touching their stream.
     */
    private void updateVideoState(boolean videoState) {
        if (videoState) {
            if (MeetingUtils.isSeftAccount(mCurrentAccount)) {
                AVChatManager.getInstance().muteLocalVideo(false);
            }
            iv_video_switch.setImageResource(R.drawable.icon_video_on);
            setRenderVisibility(View.VISIBLE);
        } else {
            if (MeetingUtils.isSeftAccount(mCurrentAccount)) {
                AVChatManager.getInstance().muteLocalVideo(true);
            }
            iv_video_switch.setImageResource(R.drawable.icon_video_off);
            setRenderVisibility(View.GONE);
        }
    }

    /**
     * The creator sees the admin bar with only an avatar, others the member bar with avatar and
     * nickname. The bar is shown even when the member is not cached.
     */
    private void updateUserInfo() {
        ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(mRoomInfo.getRoomId(), mCurrentAccount);
        if (MeetingUtils.isSelfCreator(mRoomInfo)) {
            fl_admin_info.setVisibility(View.VISIBLE);
            ll_member_info.setVisibility(View.GONE);
            if (chatRoomMember != null) {
                YXImageLoaderUtil.loadCirclImage(iv_admin_avatar, chatRoomMember.getAvatar());
            }
        } else {
            fl_admin_info.setVisibility(View.GONE);
            ll_member_info.setVisibility(View.VISIBLE);
            if (chatRoomMember != null) {
                YXImageLoaderUtil.loadCirclImage(iv_member_avatar, chatRoomMember.getAvatar());
                tv_member_name.setText(chatRoomMember.getNick());
            }
        }
    }

    /**
     * As with video, the microphone is muted or unmuted only when the tile shows the local
     * account.
     */
    private void updateAudioState(boolean audioState) {
        if (audioState) {
            iv_audio_switch.setImageResource(R.drawable.icon_audio_on);
            if (MeetingUtils.isSeftAccount(mCurrentAccount)) {
                AVChatManager.getInstance().muteLocalAudio(false);
            }
        } else {
            iv_audio_switch.setImageResource(R.drawable.icon_audio_off);
            if (MeetingUtils.isSeftAccount(mCurrentAccount)) {
                AVChatManager.getInstance().muteLocalAudio(true);
            }
        }
    }
}

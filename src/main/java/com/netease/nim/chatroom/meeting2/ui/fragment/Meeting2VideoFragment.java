/*
 * Shows one meeting participant's video tile. onPreviewOn binds a surface renderer to the given
 * account (the local camera for the user's own account, a remote stream otherwise), then sets the
 * video and audio icons and mute states from that account's link state, then picks which name or
 * avatar overlay to show. onPreviewOff clears all of this. mCurrentAccount, mRender, hasPreviewOn,
 * needRender and currentVisibility carry the state between these calls. Tapping the video opens a
 * control bar whose buttons send link changes for the current account through Meeting2Helper.
 */
package com.netease.nim.chatroom.meeting2.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.chatroom.meeting2.helper.Meeting2Helper;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;

public class Meeting2VideoFragment extends YXBaseMvpFragment {

    /**
     * Account whose stream the tile shows, and the account every control button acts on; null
     * after onPreviewOff.
     */
    private String mCurrentAccount;
    /**
     * Set only after a renderer setup succeeds, and blocks any further setup until onPreviewOff
     * clears it.
     */
    private boolean hasPreviewOn;
    /**
     * When false, the renderer is kept GONE whatever visibility was last asked for; onPreviewOff
     * sets it back to true.
     */
    private boolean needRender = true;
    /**
     * Last visibility requested through setRenderVisibility, so setNeedRender can apply it again;
     * it starts at 0, which is View.VISIBLE.
     */
    private int currentVisibility;
    private MeetingData meetingData;
    private ViewGroup v_video_layout;
    private View rl_contrallor;
    private ImageView iv_video_switch, iv_audio_switch, iv_off;
    private AVChatSurfaceViewRenderer mRender;
    private LinearLayout ll_member_info;
    private FrameLayout fl_admin_info;
    private ImageView iv_admin_avatar, iv_member_avatar;
    private TextView tv_member_name, tv_nick_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting2_video_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first because initListeners attaches listeners to the views it looks
        // up.
        initViews();
        initListeners();
    }

    private void initViews(){
        v_video_layout = (ViewGroup) findViewById(R.id.v_video_layout);
        rl_contrallor = findViewById(R.id.rl_contrallor);
        ll_member_info = (LinearLayout) findViewById(R.id.ll_member_info);
        fl_admin_info = (FrameLayout) findViewById(R.id.fl_admin_info);
        iv_admin_avatar = (ImageView) findViewById(R.id.iv_admin_avatar);
        iv_member_avatar = (ImageView) findViewById(R.id.iv_member_avatar);
        tv_member_name = (TextView) findViewById(R.id.tv_member_name);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        iv_video_switch = (ImageView) findViewById(R.id.iv_video_switch);
        iv_audio_switch = (ImageView) findViewById(R.id.iv_audio_switch);
        iv_off = (ImageView) findViewById(R.id.iv_off);
        // The control bar starts hidden; only a tap on the video layout, once that layout is
        // clickable, shows it.
        hideContrallor();
    }

    private void initListeners() {
        rl_contrallor.setOnClickListener(v -> onClick(v));
        v_video_layout.setOnClickListener(v -> onClick(v));
        iv_audio_switch.setOnClickListener(v -> onClick(v));
        iv_video_switch.setOnClickListener(v -> onClick(v));
        iv_off.setOnClickListener(v -> onClick(v));
        // Starts non-clickable; onPreviewOn makes it clickable only for a creator or speaker who
        // is viewing another participant.
        v_video_layout.setClickable(false);
    }

    // Remembers the requested visibility; the renderer stays hidden while rendering is disabled
    private void setRenderVisibility(int visibility){
        // A request made before any renderer exists is dropped, and currentVisibility is not
        // updated either.
        if(null != mRender){
            this.currentVisibility = visibility;
            if(needRender){
                mRender.setVisibility(visibility);
            }else{
                mRender.setVisibility(View.GONE);
            }
        }
    }

    public boolean isNeedLandScape(){
        // Landscape when the renderer is wider than tall, e.g. 1280x720 gives true; with no
        // renderer, or before layout (0x0), it gives false.
        return null == mRender ? false :mRender.getWidth() > mRender.getHeight();
    }

    public void setNeedRender(boolean needRender) {
        this.needRender = needRender;
        // Re-applies the last requested visibility so the new flag takes effect at once; this does
        // nothing while mRender is null.
        setRenderVisibility(this.currentVisibility);
    }

    public void updateMeetingData(MeetingData meetingModel) {
        this.meetingData = meetingModel;
    }

    public void onPreviewOn(String account) {
        // The account is stored on every call, even when the renderer setup below is skipped.
        mCurrentAccount = account;
        // Renderer setup runs only when no preview is active and the account has joined the
        // channel; a failed setup or an exception leaves hasPreviewOn false, so a later call tries
        // again.
        if(!hasPreviewOn && Meeting2Helper.getInstance().hasJoinChannel(account)){
            try {
                // The renderer is reused across calls until onPreviewOff sets it to null.
                if (mRender == null) {
                    mRender = new AVChatSurfaceViewRenderer(getActivity());
                }
                boolean setupSuccess;
                if(Meeting2Util.isSelfAccount(account)){
                    setupSuccess = AVChatManager.getInstance().setupLocalVideoRender(mRender,  false, 0);
                }else{
                    setupSuccess = AVChatManager.getInstance().setupRemoteVideoRender(account, mRender,  false, 0);
                }

                if(setupSuccess && mRender != null){
                    hasPreviewOn = true;
                    addIntoPreviewLayout(mRender);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The tile becomes tappable only when the local user is a creator or speaker and the shown
        // account is neither, so only those users can reach the control bar for other
        // participants.
        if(Meeting2Util.isSelfCreatorOrSpeaker(meetingData) && !Meeting2Util.isCreatorOrSpeaker(account,meetingData)){
            v_video_layout.setClickable(true);
        }else{
            v_video_layout.setClickable(false);
        }
        // Order matters: updateUserInfo picks its overlay from the renderer's visibility, and
        // updateVideoAudio sets that visibility.
        updateVideoAudio();
        updateUserInfo();
    }


    public void onPreviewOff() {
        needRender = true;
        mCurrentAccount = null;
        hasPreviewOn = false;
        // Removing all child views detaches the old surface, so the next preview starts with an
        // empty layout.
        v_video_layout.removeAllViews();
        v_video_layout.setBackgroundResource(io.agora.education.R.color.transparent);
        v_video_layout.setClickable(false);
        ll_member_info.setVisibility(View.GONE);
        fl_admin_info.setVisibility(View.GONE);
        tv_nick_name.setVisibility(View.GONE);
        hideContrallor();
        // Dropping the reference makes the next onPreviewOn create a fresh renderer instead of
        // reusing this one.
        mRender = null;
    }

    private void addIntoPreviewLayout(SurfaceView surfaceView) {
        // A View can have only one parent, and addView throws if the surface is still attached
        // elsewhere, so it is detached first.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }

        v_video_layout.addView(surfaceView);
    }


    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_switch:
                Meeting2Helper.getInstance().switchLinkA(mCurrentAccount);
                break;
            case R.id.iv_off:
                // Revoking a user's interaction asks for confirmation first; endLink runs only on
                // OK and uses the account current at that moment.
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity(), "确定撤销该用户的互动权限？", "确定");
                confirmDialog.show();
                confirmDialog.setOnClickOkListener(() -> {
                    Meeting2Helper.getInstance().endLink(mCurrentAccount);
                });
                break;
            case R.id.iv_video_switch:
                Meeting2Helper.getInstance().switchLinkV(mCurrentAccount);
                break;
            case R.id.rl_contrallor:
                hideContrallor();
                break;
            case R.id.v_video_layout:
                showContrallor();
                break;
            default:
                break;

        }
    }

    private void showContrallor() {
        rl_contrallor.setVisibility(View.VISIBLE);
        iv_video_switch.setVisibility(View.VISIBLE);
        iv_audio_switch.setVisibility(View.VISIBLE);
        // On the user's own tile the revoke button is hidden, so the user cannot end their own
        // link from here.
        if (Meeting2Util.isSelfAccount(mCurrentAccount)) {
            iv_off.setVisibility(View.GONE);
        } else {
            iv_off.setVisibility(View.VISIBLE);
        }
    }

    private void hideContrallor() {
        // INVISIBLE keeps the bar's layout space; a tap on the bar itself hides it again.
        rl_contrallor.setVisibility(View.INVISIBLE);
    }

    private void updateVideoAudio(){
        // LINK_A means audio only, LINK_V video only, LINK_VA both and LINK_NO neither; any other
        // state leaves the icons and mute states unchanged.
        switch (Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkState(mCurrentAccount)){
            case LINK_A:
                updateVideoState(false);
                updateAudioState(true);
                break;
            case LINK_NO:
                updateVideoState(false);
                updateAudioState(false);
                break;
            case LINK_V:
                updateVideoState(true);
                updateAudioState(false);
                break;
            case LINK_VA:
                updateVideoState(true);
                updateAudioState(true);
                break;
            default:
                break;
        }
    }

    // Video of the account sharing its screen stays visible even without a video link
    private void updateVideoState(boolean isOn) {
        // When turned on, the user's own account unmutes the local camera, while a remote account
        // is set up again on the same renderer; when turned off, only the local video is muted,
        // and a remote stream is just hidden.
        if (isOn  || (Meeting2Helper.getInstance().isShareScreen() && TextUtils.equals(mCurrentAccount,Meeting2Helper.getInstance().getShareScreenAccount()))) {
            if (Meeting2Util.isSelfAccount(mCurrentAccount)) {
                AVChatManager.getInstance().muteLocalVideo(false);
            }else{
                try {
                    if(mRender != null){
                        AVChatManager.getInstance().setupRemoteVideoRender(mCurrentAccount, mRender, false, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            iv_video_switch.setImageResource(R.drawable.icon_video_on);
            v_video_layout.setBackgroundResource(io.agora.education.R.color.black);
            setRenderVisibility(View.VISIBLE);
        }else{
            if (Meeting2Util.isSelfAccount(mCurrentAccount)) {
                AVChatManager.getInstance().muteLocalVideo(true);
            }
            iv_video_switch.setImageResource(R.drawable.icon_video_off);
            v_video_layout.setBackgroundResource(io.agora.education.R.color.transparent);
            setRenderVisibility(View.GONE);
        }
    }

    private void updateUserInfo(){
        // A visible renderer gets only a nickname label, shown to a creator or speaker viewing a
        // plain participant; without a visible video, a creator or speaker sees the admin avatar
        // and nickname, and anyone else sees the member avatar and name panel.
        ChatRoomMember memberInfo = Meeting2Helper.getInstance().getMeetingMemberHelper().getMemberInfo(mCurrentAccount);
        if(null != mRender && mRender.getVisibility() == View.VISIBLE){
            fl_admin_info.setVisibility(View.GONE);
            ll_member_info.setVisibility(View.GONE);
            if(Meeting2Util.isSelfCreatorOrSpeaker(meetingData)) {
                if (Meeting2Util.isCreatorOrSpeaker(mCurrentAccount, meetingData)) {
                    tv_nick_name.setVisibility(View.GONE);
                } else {
                    // If no member info is found, the nickname is hidden instead of showing stale
                    // text.
                    if (memberInfo != null) {
                        tv_nick_name.setVisibility(View.VISIBLE);
                        tv_nick_name.setText(memberInfo.getNick());
                    }else{
                        tv_nick_name.setVisibility(View.GONE);
                    }
                }
            }else{
                tv_nick_name.setVisibility(View.GONE);
            }

        }else{
            if (Meeting2Util.isSelfCreatorOrSpeaker(meetingData)) {
                fl_admin_info.setVisibility(View.VISIBLE);
                ll_member_info.setVisibility(View.GONE);
                if (memberInfo != null) {
                    YXImageLoaderUtil.loadCirclImage(iv_admin_avatar, memberInfo.getAvatar());
                    tv_nick_name.setVisibility(View.VISIBLE);
                    tv_nick_name.setText(memberInfo.getNick());
                }else{
                    tv_nick_name.setVisibility(View.GONE);
                }
            } else {
                fl_admin_info.setVisibility(View.GONE);
                tv_nick_name.setVisibility(View.GONE);
                ll_member_info.setVisibility(View.VISIBLE);
                if (memberInfo != null) {
                    YXImageLoaderUtil.loadCirclImage(iv_member_avatar, memberInfo.getAvatar());
                    tv_member_name.setText(memberInfo.getNick());
                }

            }
        }
    }

    /**
     * The icon always follows the link state, but only the local microphone is muted or unmuted; a
     * remote participant's audio shows only in the icon.
     */
    private void updateAudioState(boolean isOn) {
        if (isOn) {
            iv_audio_switch.setImageResource(R.drawable.icon_audio_on);
            if (Meeting2Util.isSelfAccount(mCurrentAccount)) {
                AVChatManager.getInstance().muteLocalAudio(false);
            }
        } else {
            iv_audio_switch.setImageResource(R.drawable.icon_audio_off);
            if (Meeting2Util.isSelfAccount(mCurrentAccount)) {
                AVChatManager.getInstance().muteLocalAudio(true);
            }
        }
    }

}

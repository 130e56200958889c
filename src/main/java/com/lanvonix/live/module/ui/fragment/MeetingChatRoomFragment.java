/*
 * A meeting chat fragment that shows the message list and bottom input bar, and drives the meeting
 * control buttons, all through the shared channel context mChannelContext. Text goes through
 * sendMsg. A picture goes from the picker to onActivityResult, then uploadPic, then an EventBus
 * UploadEvent, then a URL lookup, and finally sendPicMsg. Both kinds end in
 * MsgMediator.sendMessage plus addMessage, which appends the message on the UI thread and scrolls
 * to it. Base-class callbacks (onLocalChanged, onChannelUsersChanged, onChannelMsgReceived,
 * onMuteChat) update button visibility, the hand-up dot, the list and the input lock. The settings
 * dialog and these callbacks share the mMuteChat and mShowSysMsg flags and the two setting beans.
 */
package com.lanvonix.live.module.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.live.module.ui.adapter.MeetingMessageListAdapter_v3;
import com.lanvonix.live.module.ui.bean.SettingItemBean;
import com.lanvonix.live.module.ui.util.ChannelMsgCreator;
import com.lanvonix.live.module.ui.widget.MeetingBottomInputLayout_v3;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.YXPictureUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.agora.education.MeetingPermissionManager;
import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.ImageMsgInfo;
import io.agora.education.classroom.bean.user.User;
import io.agora.education.classroom.mediator.MsgMediator;
import io.agora.education.classroom.util.ChannelUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Also acts as the adapter's item listener, so tapping an image message opens it full screen.
 */
public class MeetingChatRoomFragment extends MeetingLiveBaseFragment implements OnItemClickListener<ChannelMsg> {

    /**
     * Set in initView; addMessage checks it for null so messages arriving before the view is bound
     * are dropped rather than crashing.
     */
    protected RecyclerView rcv_msg;
    /**
     * These control buttons and their icons are looked up in the hosting activity's layout, not in
     * this fragment's own view.
     */
    private View btn_camera_switch;
    private View btn_video_switch;
    private View btn_audio_switch;
    private View btn_hand_up;
    private View btn_end_link;
    private View btn_online_members;
    private ImageView iv_video_switch;
    private ImageView iv_audio_switch;
    private ImageView iv_hand_up;
    private ImageView iv_hand_up_dot;
    private ImageView iv_small_videos_control;
    private MeetingBottomInputLayout_v3 bottom_input_layout;
    private MeetingMessageListAdapter_v3 adapter;
    private ConfirmDialog cancelDialog;
    /**
     * Created lazily by generateList, so both stay null until the settings dialog is first opened;
     * onMuteChat null-checks muteChatItem for that reason.
     */
    private SettingItemBean muteChatItem,showSysMsgItem;
    /**
     * Holds exactly the two toggle rows built by generateList; filled once and reused by every
     * later dialog.
     */
    private List<SettingItemBean> settingOptionsList = new ArrayList<SettingItemBean>(2);
    private boolean mMuteChat = false; // 当前全体禁言的状态
    /**
     * Read only on the admin branch of onChannelMsgReceived, at the moment a message arrives.
     */
    private boolean mShowSysMsg = true;  // 是否展示系统消息


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view registers once for
        // UploadEvent.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.meeting_fragment_chatroom_v3, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initListeners attaches to the button, input and adapter
        // fields assigned there; getView() is non-null here since onCreateView already returned
        // the inflated layout.
        initView(getView());
        initListeners();
    }

    private void initView(View view) {
        // The activity layout must contain these ids; a missing one leaves a null field and the
        // later calls in calculateSize and initListeners would throw.
        btn_camera_switch = getActivity().findViewById(R.id.btn_camera_switch);
        btn_video_switch = getActivity().findViewById(R.id.btn_video_switch);
        btn_audio_switch = getActivity().findViewById(R.id.btn_audio_switch);
        btn_hand_up = getActivity().findViewById(R.id.btn_hand_up);
        btn_end_link = getActivity().findViewById(R.id.btn_end_link);
        btn_online_members = getActivity().findViewById(R.id.btn_online_members);

        iv_video_switch = (ImageView) getActivity().findViewById(R.id.iv_video_switch);
        iv_audio_switch = (ImageView) getActivity().findViewById(R.id.iv_audio_switch);
        iv_hand_up = (ImageView) getActivity().findViewById(R.id.iv_hand_up);
        iv_hand_up_dot = (ImageView) getActivity().findViewById(R.id.iv_hand_up_dot);

        rcv_msg = (RecyclerView) view.findViewById(R.id.rcv_msg);
        // Only used to measure where the member dialog should start in onClick.
        iv_small_videos_control = (ImageView) mActivity.findViewById(R.id.iv_small_videos_control);
        bottom_input_layout = view.findViewById(R.id.bottom_input_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcv_msg.setLayoutManager(linearLayoutManager);
        adapter = new MeetingMessageListAdapter_v3(getContext(),mChannelContext);
        rcv_msg.setAdapter(adapter);
        MeetingBottomInputLayout_v3.InputConfig inputConfig = new MeetingBottomInputLayout_v3.InputConfig();
        inputConfig.setEditHint("请输入讨论内容...");
        inputConfig.setEditText("");
        // The settings entry in the input bar is offered only to the local admin.
        inputConfig.setShowSetting(mChannelContext.isSelfAdmin());
        bottom_input_layout.setInputConfig(inputConfig);
        // Runs after all button fields are assigned, since it edits their layout params.
        calculateSize();
    }

    private void calculateSize() {
        // 屏幕高度较小时缩小底部按钮
        int screenHeight = YXScreenUtil.getScreenHeight(getActivity());
        // At or below a screen height of 800, each of the six control buttons is shrunk to 38dp
        // square with a 10dp top margin.
        if(screenHeight<=800){
            // The cast requires each button to sit inside a RelativeLayout, otherwise a
            // ClassCastException is thrown.
            RelativeLayout.LayoutParams cameraSwitchParams = (RelativeLayout.LayoutParams)btn_camera_switch.getLayoutParams();  //取控件btn当前的布局参数
            cameraSwitchParams.topMargin= YXScreenUtil.dpToPx(10);  // 上边距
            cameraSwitchParams.width= YXScreenUtil.dpToPx(38);  // 宽
            cameraSwitchParams.height= YXScreenUtil.dpToPx(38);  // 高
            RelativeLayout.LayoutParams videoSwitchParams = (RelativeLayout.LayoutParams)btn_video_switch.getLayoutParams();  //取控件btn当前的布局参数
            videoSwitchParams.topMargin= YXScreenUtil.dpToPx(10);  // 上边距
            videoSwitchParams.width= YXScreenUtil.dpToPx(38);  // 宽
            videoSwitchParams.height= YXScreenUtil.dpToPx(38);  // 高
            RelativeLayout.LayoutParams audioSwitchParams = (RelativeLayout.LayoutParams)btn_audio_switch.getLayoutParams();  //取控件btn当前的布局参数
            audioSwitchParams.topMargin= YXScreenUtil.dpToPx(10);  // 上边距
            audioSwitchParams.width= YXScreenUtil.dpToPx(38);  // 宽
            audioSwitchParams.height= YXScreenUtil.dpToPx(38);  // 高
            RelativeLayout.LayoutParams handUpParams = (RelativeLayout.LayoutParams)btn_hand_up.getLayoutParams();  //取控件btn当前的布局参数
            handUpParams.topMargin= YXScreenUtil.dpToPx(10);  // 上边距
            handUpParams.width= YXScreenUtil.dpToPx(38);  // 宽
            handUpParams.height= YXScreenUtil.dpToPx(38);  // 高
            RelativeLayout.LayoutParams endLinkParams = (RelativeLayout.LayoutParams)btn_end_link.getLayoutParams();  //取控件btn当前的布局参数
            endLinkParams.topMargin= YXScreenUtil.dpToPx(10);  // 上边距
            endLinkParams.width= YXScreenUtil.dpToPx(38);  // 宽
            endLinkParams.height= YXScreenUtil.dpToPx(38);  // 高
            RelativeLayout.LayoutParams onlineMembersParams = (RelativeLayout.LayoutParams)btn_online_members.getLayoutParams();  //取控件btn当前的布局参数
            onlineMembersParams.topMargin= YXScreenUtil.dpToPx(10);  // 上边距
            onlineMembersParams.width= YXScreenUtil.dpToPx(38);  // 宽
            onlineMembersParams.height= YXScreenUtil.dpToPx(38);  // 高
        }
    }

    private void initListeners(){
        // All six buttons share one handler, which dispatches on the view id.
        btn_camera_switch.setOnClickListener(this::onClick);
        btn_video_switch.setOnClickListener(this::onClick);
        btn_audio_switch.setOnClickListener(this::onClick);
        btn_hand_up.setOnClickListener(this::onClick);
        btn_end_link.setOnClickListener(this::onClick);
        btn_online_members.setOnClickListener(this::onClick);

        bottom_input_layout.setFragmentManager(getFragmentManager());
        // With this on, touching the edit field hands input over to a dialog managed through the
        // fragment manager set above.
        bottom_input_layout.setEditTouchToDialog(true);
        bottom_input_layout.setOnBtnClickListener((view)->{
                    switch (view.getId()){
                        case R.id.tv_send:
                            // Sending text and picking a picture both require AC_CONTROL_IM; the
                            // settings entry is not checked here because the mute toggle is gated
                            // separately inside the dialog.
                            if (!MeetingPermissionManager.checkPermission(mChannelContext, "AC_CONTROL_IM")) {
                                YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_CONTROL_IM"));
                                return;
                            }
                            sendMsg(bottom_input_layout.getEditContent());
                            break;
                        case R.id.ll_select_pic:
                            if (!MeetingPermissionManager.checkPermission(mChannelContext, "AC_CONTROL_IM")) {
                                YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_CONTROL_IM"));
                                return;
                            }
                            selectPicture();
                            break;
                        case R.id.ll_setup:
                            showSettingDialog();
                            break;
                    }
        });
        adapter.setOnItemClickListener(this);

    }

    /**
     * Builds the two beans only while the list is empty, so later dialogs reuse the same beans and
     * keep their open state. Type "0" marks the mute-all row and "1" the system-message row; the
     * switch listener dispatches on these values.
     */
    private void generateList(){
        if (settingOptionsList.isEmpty()){
            muteChatItem = new SettingItemBean();
            muteChatItem.setTitle("全体禁言");
            muteChatItem.setOpen(mMuteChat);
            muteChatItem.setType("0");
            showSysMsgItem = new SettingItemBean();
            showSysMsgItem.setTitle("显示系统消息");
            showSysMsgItem.setOpen(mShowSysMsg);
            showSysMsgItem.setType("1");
            settingOptionsList.add(muteChatItem);
            settingOptionsList.add(showSysMsgItem);
        }
    }

    /**
     * A new dialog is created on each call, but it always binds the shared settingOptionsList.
     */
    private void showSettingDialog(){
        generateList();
        new CustomListDialog<SettingItemBean>(getActivity(),settingOptionsList) {
            @Override
            protected void setItemData(View convertView, int position, SettingItemBean bean, boolean isSelectPos) {
                TextView tvTitle = convertView.findViewById(R.id.iv_title);
                SwitchButton switchButton = convertView.findViewById(R.id.switchButton);
                View line =convertView.findViewById(cn.forward.androids.R.id.line);
                // A null bean leaves the row unbound and without listeners.
                if(bean==null){
                    return;
                }
                tvTitle.setText(bean.getTitle());
                // The switch state is applied before this call attaches its change listener below.
                switchButton.setChecked(bean.isOpen());
                // Hides the divider under the last row; with the two items that is position 1.
                if (position == settingOptionsList.size() - 1){
                    line.setVisibility(View.GONE);
                }
                if (bean.getType()=="0"){
                    // Consuming ACTION_DOWN when AC_FORBIT_IM is missing stops the switch from
                    // toggling at all; returning false otherwise lets the switch handle the touch
                    // normally.
                    switchButton.setOnTouchListener((view, motionEvent) -> {
                        if (MotionEvent.ACTION_DOWN==motionEvent.getAction()){
                            if (!MeetingPermissionManager.checkPermission(mChannelContext, "AC_FORBIT_IM")) {
                                YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_FORBIT_IM"));
                                return true;
                            }
                        }
                        return false;
                    });
                }
                switchButton.setOnCheckedChangeListener((button,value)->{
                    switch (bean.getType()){
                        case "0":
                            // Keeps the local flag, the channel's mute-all state and the bean in
                            // step, so reopening the dialog shows the current value.
                            mMuteChat = value;
                            mChannelContext.muteChat(value);
                            muteChatItem.setOpen(value);
                            break;
                        case "1":
                            // Only filters messages received from now on; messages already in the
                            // list are not removed or restored.
                            mShowSysMsg = value;
                            showSysMsgItem.setOpen(value);
                            break;
                        default:
                            break;
                    }
                });
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.meeting_dialog_setting_item;
            }

            // Left empty on purpose: rows change state only through their switch.
            @Override
            protected void onItemClick(View convertView, int position, SettingItemBean bean) {

            }

            @Override
            protected String setCancelText() {
                return "关闭";
            }

            @Override
            protected String setTitleText() {
                return "设置";
            }
        }.show();
    }


    /**
     * Handles the six activity control buttons; every branch acts on the local user through
     * mChannelContext.
     */
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera_switch:
                mChannelContext.switchCamera();
                break;
            case R.id.btn_video_switch:
                // When the check fails the click does nothing.
                if (!ChannelUtil.checkVideoEnable(mChannelContext, mChannelContext.getLocalUid()))
                    return;
                // Toggles: with video currently 1 (on) it passes true to mute, with video 0 it
                // passes false to unmute.
                mChannelContext.muteVideo(mChannelContext.getLocalUid(), mChannelContext.getLocal().video == 1);
                break;
            case R.id.btn_audio_switch:
                if (!ChannelUtil.checkAudioEnable(mChannelContext, mChannelContext.getLocalUid()))
                    return;
                // Same toggle as video: audio 1 mutes, audio 0 unmutes.
                mChannelContext.muteAudio(mChannelContext.getLocalUid(), mChannelContext.getLocal().audio == 1);
                break;
            case R.id.btn_hand_up:
                // Raises the hand when handup is 0 and lowers it otherwise.
                mChannelContext.handup(mChannelContext.getLocal().handup == 0);
                break;
            case R.id.btn_end_link:
                showEndDialog(mChannelContext.getLocalUid());
                break;
            case R.id.btn_online_members:
                MeetingOnlineMemberDialogFragment dialog = new MeetingOnlineMemberDialogFragment();
                dialog.setChannelContext(mChannelContext);
                // The dialog fills from the small-videos control down to the screen bottom; for
                // example a 1920 screen height with the control at y 600 gives a height of 1320.
                int location[] = new int[2];
                iv_small_videos_control.getLocationOnScreen(location);
                dialog.setDialogHeight(YXScreenUtil.getScreenHeight(mContext)-location[1]);
                dialog.show(getFragmentManager(),"member");
                break;
            default:
                break;
        }
    }



    @Override
    public void onItemClick(View view, ChannelMsg data, int position) {
        // Only type "1" messages, which carry image info, react to taps; the viewer gets a
        // one-item list opened at index 0.
        if ("1".equals(data.getType())) {
            ArrayList<String> list = new ArrayList<>();
            list.add(data.getImageInfo().getUrl());
            YXPictureUtil.seeBigPicture(getActivity(),list,0,false);
        }
    }

    private void sendMsg(String msgStr) {
        // Whitespace-only input is rejected the same way as empty input.
        if (TextUtils.isEmpty(msgStr.trim())) {
            YXToastUtil.showToast("请输入内容");
            return;
        }
        // The message is broadcast and then appended locally straight away, without waiting for it
        // to come back.
        ChannelMsg msg = ChannelMsgCreator.createChannelMsgText(mChannelContext, msgStr);
        MsgMediator.sendMessage(msg);
        addMessage(msg);
        bottom_input_layout.sendSuccess();
    }

    /**
     * Called with the first URL resolved after the upload; the URL is only checked for blank text
     * before sending.
     */
    private void sendPicMsg(final String urlPath) {
        if (TextUtils.isEmpty(urlPath.trim())) {
            YXToastUtil.showToast("发送图片失败");
            return;
        }
        ImageMsgInfo imageMsgInfo = new ImageMsgInfo();
        imageMsgInfo.setUrl(urlPath);
        ChannelMsg msg = ChannelMsgCreator.createChannelMsgImg(mChannelContext, imageMsgInfo);
        MsgMediator.sendMessage(msg);
        addMessage(msg);
        bottom_input_layout.sendSuccess();
    }

    private void selectPicture(){
        // Opens the gallery for exactly one image with compression on and no camera option;
        // request code 910 must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)
                .previewImage(true)// 是否可预览图片
                .compress(true)// 是否压缩
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .synOrAsy(true)//同步true或异步false 压缩
                .minimumCompressSize(100) // 最小压缩大小
                .forResult(910);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Both conditions are needed, so a cancelled picker or another request code is ignored.
        if (resultCode==Activity.RESULT_OK&&requestCode==910){
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            for(LocalMedia item:list){
                Timber.i("图片-----》"+item.getPath());
            }
            // The whole result list is uploaded, though the picker allows only one item.
            uploadPic(list);
        }
    }

    private void uploadPic(List<LocalMedia> list) {
        // The loading dialog shown here is dismissed in onEvent on the success callback, on the
        // failure callback and on status 4104; any other status leaves it showing.
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyun(getActivity(),"activity",true,list, 4096);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        switch (event.status) {
            case 4096://上传成功
                // Turns the uploaded object keys into URLs and sends only the first one as the
                // image message.
                UploadAliyunManager.getManager().getObjectKeysToUrls(getActivity(),"task",true, event.list, new DealCallBack<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        dismissDialog();
                        sendPicMsg(data.get(0));
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        dismissDialog();
                    }
                });
                break;
            case 4104://上传失败
                dismissDialog();
                ToastManager.showMsg("发送图片失败，请重试");
                break;
        }
    }

    private void showEndDialog(int uid){
        // Dismissing any earlier instance keeps at most one confirmation on screen.
        if(cancelDialog!=null){
            cancelDialog.dismiss();
        }
        cancelDialog=ConfirmDialog.newInstance(null,getString(R.string.ask_close_connection_sure),
                getString(R.string.close_connection_sure),getString(io.agora.education.R.string.cancel));
        cancelDialog.show(getActivity().getFragmentManager(),"cancel");
        // Only the OK button cancels the link for the given uid; cancelling the dialog does
        // nothing.
        cancelDialog.setOnClickOkListener(() -> mChannelContext.memberCancel(uid));
    }

    /**
     * Three layouts: an admin gets the camera, video and audio controls with the camera enabled
     * only while video is 1; a linked non-admin gets video and audio plus end-link unless they are
     * the speaker; an unlinked non-admin gets only hand-up, and any open end-link confirmation is
     * closed.
     */
    private void updateLocal(User user){
        btn_online_members.setVisibility(View.VISIBLE);
        if(mChannelContext.isAdminUid(user.uid)){
            btn_camera_switch.setVisibility(View.VISIBLE);
            btn_video_switch.setVisibility(View.VISIBLE);
            btn_audio_switch.setVisibility(View.VISIBLE);

            btn_hand_up.setVisibility(View.GONE);
            btn_end_link.setVisibility(View.GONE);

            // The selected state mirrors the current media state, so the icon shows on when the
            // value is 1.
            iv_video_switch.setSelected(user.video == 1);
            iv_audio_switch.setSelected(user.audio == 1);
            btn_camera_switch.setEnabled(user.video == 1);
        }else{
            btn_camera_switch.setVisibility(View.GONE);

            if(user.link==1){
                btn_video_switch.setVisibility(View.VISIBLE);
                btn_audio_switch.setVisibility(View.VISIBLE);

                btn_hand_up.setVisibility(View.GONE);

                if(mChannelContext.isSpeakerUid(user.uid)){
                    btn_end_link.setVisibility(View.GONE);
                }else{
                    btn_end_link.setVisibility(View.VISIBLE);
                }
                iv_video_switch.setSelected(user.video == 1);
                iv_audio_switch.setSelected(user.audio == 1);
            }else{
                btn_video_switch.setVisibility(View.GONE);
                btn_audio_switch.setVisibility(View.GONE);

                btn_hand_up.setVisibility(View.VISIBLE);
                btn_end_link.setVisibility(View.GONE);
                iv_hand_up.setSelected(user.handup == 1);

                // With no link left, an open end-link confirmation would have nothing to end.
                if(cancelDialog!=null)cancelDialog.dismiss();
            }
        }
    }

    private void setEditTextEnable(boolean enable){
        // Posted to the UI thread so callers on other threads can use it.
        runOnUiThread(()->{
            bottom_input_layout.setEditable(enable,null);
        });
    }


    public void addMessage(ChannelMsg channelMsg) {
        // Posted to the UI thread so callbacks from other threads can append. After the add it
        // scrolls to the last index, for example position 4 when the list holds 5 items.
        runOnUiThread(()->{
            if (rcv_msg != null) {
                adapter.addData(channelMsg);
                rcv_msg.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    @Override
    public void onLocalChanged(User localUser) {
        super.onLocalChanged(localUser);
        updateLocal(localUser);
    }

    @Override
    public void onChannelUsersChanged(List<User> allUsers) {
        super.onChannelUsersChanged(allUsers);
        // Only admins see the dot, which shows when at least one user has handup 1; the loop stops
        // at the first such user.
        if(mChannelContext.isSelfAdmin()){
            boolean handUp = false;
            for (User user : allUsers) {
                if(user.handup==1){
                    handUp = true;
                    break;
                }
            }
            iv_hand_up_dot.setVisibility(handUp?View.VISIBLE:View.GONE);
        }else{
            iv_hand_up_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChannelMsgReceived(ChannelMsg msg) {
        // Messages with no nested channelMsg are always shown; those carrying one are shown only
        // to an admin who has left the system-message toggle on, so non-admins never see them.
        if (msg.channelMsg == null) {
            addMessage(msg);
        } else {
            if(mChannelContext.isSelfAdmin() && mShowSysMsg){
                addMessage(msg);
            }
        }
    }

    @Override
    public void onMuteChat(boolean muteChat) {
        // Non-admins get a rebuilt input config that locks or unlocks typing and changes the hint.
        // Admins keep typing, and only the local flag and the cached mute setting are updated.
        if(!mChannelContext.isSelfAdmin()){
            MeetingBottomInputLayout_v3.InputConfig inputConfig = new MeetingBottomInputLayout_v3.InputConfig();
            if (!muteChat) {
                inputConfig.setEditHint("请输入讨论内容...");
            } else {
                inputConfig.setEditHint("全体禁言中，暂时无法输入~");
            }
            inputConfig.setEditText("");
            // Always false on this branch, so the rebuilt config keeps the settings entry hidden.
            inputConfig.setShowSetting(mChannelContext.isSelfAdmin());
            inputConfig.setMuteChat(muteChat);
            bottom_input_layout.setInputConfig(inputConfig);
        }else {
            // An admin's own input stays usable; only the state the dialog reads is refreshed.
            if(mMuteChat!=muteChat){
                mMuteChat = muteChat;
            }
            if (muteChatItem != null) {
                // Null until the dialog has been opened once; afterwards this keeps the switch in
                // step with mute changes coming from the channel.
                muteChatItem.setOpen(muteChat);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down so no UploadEvent reaches a fragment without
        // views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

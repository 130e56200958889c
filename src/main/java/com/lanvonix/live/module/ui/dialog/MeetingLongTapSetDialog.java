/*
 * Shows a bottom-anchored action sheet for one meeting participant, opened either from a long
 * press on a video or from the member list. The caller builds it with newInstance and must then
 * call setUserDataArgument, because onCreateView reads the user, stream type and origin from the
 * arguments and passes the user to setUser. setUser picks one of six layouts from the user's role
 * in the shared ChannelContext, and onChannelUsersChanged reruns it with fresh data or closes the
 * sheet once the user is gone. Taps go through onClick to ChannelContext actions, most of them
 * behind a permission check or a confirm dialog. Renaming oneself goes through the presenter
 * instead, whose onModifySuccess and onModifyFail callbacks close the loading dialog.
 */
package com.lanvonix.live.module.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.live.module.ui.fragment.MeetingLiveBaseDialogFragment;
import com.lanvonix.live.module.ui.presenter.MeetingModifyNameContract_v3;
import com.lanvonix.live.module.ui.presenter.MeetingModifyNamePresenter_v3;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomTipsOkCancelDialog;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;

import io.agora.base.Callback;
import io.agora.education.MeetingPermissionManager;
import io.agora.education.classroom.bean.user.User;
import io.agora.education.classroom.strategy.ChannelContext;
import io.agora.education.classroom.util.ChannelUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 会议中长按操作Dialog
 */
@YXCreatePresenter(presenter = MeetingModifyNamePresenter_v3.class)
public class MeetingLongTapSetDialog extends MeetingLiveBaseDialogFragment implements View.OnClickListener,
        MeetingModifyNameContract_v3.IView {

    /**
     * Not assigned anywhere in this class. It is used only by changeNickname, to send a rename
     * request when the user shown is the local user.
     */
    @YXPresenterVariable
    MeetingModifyNamePresenter_v3 mModifyNamePresenter;

    /**
     * Origins of the sheet, passed as the from argument. With SOURCE retention the annotation is
     * dropped from the compiled class, so only the int constants remain at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface From {
        int FROM_VIDEO_LONG_CLICK = 0;
        /**
         * Only this origin can reveal the admin row that takes back the speaker role (see host).
         */
        int FROM_MEMBER_LIST = 1;
    }

    /**
     * The participant the sheet acts on. It starts as the arguments copy and is replaced by
     * setUser whenever onChannelUsersChanged finds a newer object with the same uid.
     */
    private User user;
    private TextView userName;
    private TextView userRole;
    private LinearLayout setMainSpeakerLayout;
    private View setMainSpeakerLine;
    private TextView setMainSpeakerTextview;
    private View micLine;
    private View cameraLine;
    private LinearLayout closeConnectionLayout;
    private View closeConnectionLine;
    private TextView closeConnectionTextview;
    private LinearLayout changeNicknameLayout;
    private View changeNicknameLine;
    private LinearLayout moveOutMeetingLayout;
    private LinearLayout handUpingLayout;
    private TextView cancelInvitationConnecting;
    private TextView ignoreBut;
    private TextView sureConnectBut;
    private LinearLayout micLayout;
    private LinearLayout cameraLayout;
    private SwitchButton micSwitchButton;
    private SwitchButton cameraSwitchButton;
    private View handUpingLine;
    private TextView tv_close;
    /**
     * Read from the arguments. The mic and camera rows of an RTC user are shown only when this is
     * 1.
     */
    private int streamType;
    /**
     * One of the From constants, read from the arguments.
     */
    private int from;

    private LinearLayout ll_admin_cancel_speaker;
    private View line_admin_cancel_speaker;


    /**
     * Sets only the channel context and no arguments. setUserDataArgument must be called before
     * the dialog is shown, because onCreateView reads the bundle without a null check.
     */
    public static MeetingLongTapSetDialog newInstance(ChannelContext channelContext) {
        MeetingLongTapSetDialog fragment = new MeetingLongTapSetDialog();
        fragment.setChannelContext(channelContext);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The title feature is requested before the layout is inflated and attached, while the
        // window can still accept window features.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Slides the sheet in and out using an animation style taken from the picker library,
            // with gravity pinning it to the bottom edge.
            dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);
        View view = inflater.inflate(R.layout.dialog_meeting_long_tap_set, container, false);
        Bundle bundle = getArguments();
        // These keys must match the ones written in setUserDataArgument. A missing "user" leaves
        // user null, and setUser then fails on user.uid.
        user = (User) bundle.getSerializable("user");
        streamType = bundle.getInt("streamType");
        from = bundle.getInt("from");
        micLayout = view.findViewById(R.id.micLayout);
        cameraLayout = view.findViewById(R.id.cameraLayout);
        setMainSpeakerLayout = view.findViewById(R.id.setMainSpeakerLayout);
        closeConnectionLayout = view.findViewById(R.id.closeConnectionLayout);
        changeNicknameLayout = view.findViewById(R.id.changeNicknameLayout);
        moveOutMeetingLayout = view.findViewById(R.id.moveOutMeetingLayout);
        handUpingLayout = view.findViewById(R.id.handUpingLayout);

        ll_admin_cancel_speaker = view.findViewById(R.id.ll_admin_cancel_speaker);
        line_admin_cancel_speaker = view.findViewById(R.id.line_admin_cancel_speaker);
        micLine = view.findViewById(R.id.micLine);
        cameraLine = view.findViewById(R.id.cameraLine);
        setMainSpeakerLine = view.findViewById(R.id.setMainSpeakerLine);
        closeConnectionLine = view.findViewById(R.id.closeConnectionLine);
        changeNicknameLine = view.findViewById(R.id.changeNicknameLine);
        handUpingLine = view.findViewById(R.id.handUpingLine);
        userName = view.findViewById(R.id.userName);
        userRole = view.findViewById(R.id.userRole);
        tv_close = view.findViewById(R.id.tv_close);
        closeConnectionTextview = view.findViewById(R.id.closeConnectionTextview);
        cancelInvitationConnecting = view.findViewById(R.id.cancelInvitationConnecting);
        setMainSpeakerTextview = view.findViewById(R.id.setMainSpeakerTextview);
        ignoreBut = view.findViewById(R.id.ignoreBut);
        sureConnectBut = view.findViewById(R.id.sureConnectBut);
        micSwitchButton = view.findViewById(R.id.micSwitchButton);
        cameraSwitchButton = view.findViewById(R.id.cameraSwitchButton);

        // Returning true on ACTION_DOWN consumes the touch, so the switch cannot be toggled when
        // ChannelUtil reports audio as not enabled for this uid. Any other action, or an allowed
        // uid, falls through to the switch's own handling.
        micSwitchButton.setOnTouchListener((v, event) -> {
            return event.getAction() == MotionEvent.ACTION_DOWN && !ChannelUtil.checkAudioEnable(mChannelContext, user.uid);
        });
        // Same guard as the mic switch, but it uses the video check.
        cameraSwitchButton.setOnTouchListener((v, event) -> {
            return event.getAction() == MotionEvent.ACTION_DOWN && !ChannelUtil.checkVideoEnable(mChannelContext, user.uid);
        });
        micSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked means on, so the mute flag is the inverse. Switching the mic off gives
                // isChecked false, and the call becomes muteAudio(uid, true).
                mChannelContext.muteAudio(user.uid, !isChecked);
            }
        });
        cameraSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mChannelContext.muteVideo(user.uid, !isChecked);
            }
        });
        // Each action row and button shares one handler, onClick, which dispatches on the view id.
        tv_close.setOnClickListener(this);
        ignoreBut.setOnClickListener(this);
        sureConnectBut.setOnClickListener(this);
        ll_admin_cancel_speaker.setOnClickListener(this);
        setMainSpeakerLayout.setOnClickListener(this);
        changeNicknameLayout.setOnClickListener(this);
        moveOutMeetingLayout.setOnClickListener(this);
        closeConnectionLayout.setOnClickListener(this);
        cancelInvitationConnecting.setOnClickListener(this);


        // Runs after every view lookup and listener, because each layout method writes to these
        // fields.
        setUser(user);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs when the dialog starts. The width fills the screen and the height wraps the
        // content, which together with the bottom gravity gives a full-width bottom sheet.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Stores the user as a Serializable together with the two ints under the keys that
     * onCreateView reads back. Call this before the fragment is attached, because setArguments is
     * refused after that.
     */
    public void setUserDataArgument(User user, int streamType, int from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        bundle.putInt("streamType", streamType);
        bundle.putInt("from", from);
        setArguments(bundle);
    }


    /**
     * The checks run in a fixed order, and the first match wins. A user who is both speaker and
     * RTC user gets mainSpeaker, and the local user always gets host, even when speaker. A user
     * with no channel role gets handUpUser when handup is 1 and defaultUser for any other value.
     */
    private void setUser(User user) {
        this.user = user;
        if (mChannelContext.isSelfUid(user.uid) || mChannelContext.isAdminUid(user.uid)) {
            host(user);
        } else if (mChannelContext.isSpeakerUid(user.uid)) {
            mainSpeaker();
        } else if (mChannelContext.isRtcUser(user.uid)) {
            connectedUser();
        } else if (mChannelContext.isApplyWaiting(user.uid)) {
            invitationConnectingUser();
        } else {
            if (user.handup == 1) {
                handUpUser();
            } else {
                defaultUser();
            }
        }
    }

    /**
     * 展示user是自己或管理员的操作弹窗
     */
    private void host(User user) {
        // The label reads "me" even when the user shown is an admin other than the local user,
        // since both cases come here.
        userRole.setVisibility(View.VISIBLE);
        userName.setText(user.nickname);
        userRole.setText("（我）");
        // When link is 1 the mic and camera rows are shown first. For an RTC user the streamType
        // block below can then override that visibility.
        micLayout.setVisibility(user.link == 1 ? View.VISIBLE : View.GONE);
        micLine.setVisibility(user.link == 1 ? View.VISIBLE : View.GONE);
        micSwitchButton.setChecked(user.audio == 1 ? true : false);
        cameraLayout.setVisibility(user.link == 1 ? View.VISIBLE : View.GONE);
        cameraLine.setVisibility(user.link == 1 ? View.VISIBLE : View.GONE);
        cameraSwitchButton.setChecked(user.video == 1 ? true : false);
        setMainSpeakerLayout.setVisibility(View.GONE);
        setMainSpeakerLine.setVisibility(View.GONE);
        closeConnectionLayout.setVisibility(View.GONE);
        closeConnectionLine.setVisibility(View.GONE);
        // The disconnect row appears only for a linked user who is neither admin nor speaker,
        // which here means the local user as an ordinary linked member.
        if (user.link == 1 && !mChannelContext.isAdminUid(user.uid) && !mChannelContext.isSpeakerUid(user.uid)) {
            closeConnectionLayout.setVisibility(View.VISIBLE);
            closeConnectionLine.setVisibility(View.VISIBLE);
            closeConnectionTextview.setText(R.string.close_connection);
        }
        cancelInvitationConnecting.setVisibility(View.GONE);
        changeNicknameLayout.setVisibility(View.VISIBLE);
        changeNicknameLine.setVisibility(View.GONE);
        moveOutMeetingLayout.setVisibility(View.GONE);
        handUpingLayout.setVisibility(View.GONE);
        handUpingLine.setVisibility(View.GONE);
        // Rechecks RTC membership. With streamType 1 the mic and camera rows are forced visible.
        // Any other streamType hides them, even if link was 1.
        if (mChannelContext.isRtcUser(user.uid)) {
            if (streamType == 1) {
                micLayout.setVisibility(View.VISIBLE);
                micLine.setVisibility(View.VISIBLE);
                cameraLayout.setVisibility(View.VISIBLE);
                cameraLine.setVisibility(View.VISIBLE);
            } else {
                micLayout.setVisibility(View.GONE);
                micLine.setVisibility(View.GONE);
                cameraLayout.setVisibility(View.GONE);
                cameraLine.setVisibility(View.GONE);
            }
        }

        // The take-back-speaker row needs all three: the local user is admin, the sheet was opened
        // from the member list, and the channel currently has a speaker.
        if (mChannelContext.isSelfAdmin() && from == From.FROM_MEMBER_LIST&&mChannelContext.hasSpeaker()) {
            ll_admin_cancel_speaker.setVisibility(View.VISIBLE);
            line_admin_cancel_speaker.setVisibility(View.VISIBLE);
        } else {
            ll_admin_cancel_speaker.setVisibility(View.GONE);
            line_admin_cancel_speaker.setVisibility(View.GONE);
        }
    }

    /**
     * 展示user是主讲人的操作弹窗
     */
    private void mainSpeaker() {
        // Rows are hidden or shown explicitly, including the admin row. A switch to this layout
        // from another one therefore leaves nothing of the earlier layout visible.
        userRole.setVisibility(View.VISIBLE);
        userName.setText(user.nickname);
        userRole.setText("（主讲人）");
        micLayout.setVisibility(View.VISIBLE);
        micLine.setVisibility(View.VISIBLE);
        micSwitchButton.setChecked(user.audio == 1 ? true : false);
        cameraLayout.setVisibility(View.VISIBLE);
        cameraLine.setVisibility(View.VISIBLE);
        cameraSwitchButton.setChecked(user.video == 1 ? true : false);
        setMainSpeakerLayout.setVisibility(View.VISIBLE);
        setMainSpeakerLine.setVisibility(View.VISIBLE);
        // The speaker row now offers to remove the role. onClick chooses the confirm text from
        // isSpeakerUid at tap time, not from this label.
        setMainSpeakerTextview.setText(R.string.un_set_main_speaker);
        closeConnectionLayout.setVisibility(View.GONE);
        closeConnectionLine.setVisibility(View.GONE);
        cancelInvitationConnecting.setVisibility(View.GONE);
        changeNicknameLayout.setVisibility(View.VISIBLE);
        changeNicknameLine.setVisibility(View.GONE);
        moveOutMeetingLayout.setVisibility(View.GONE);
        handUpingLayout.setVisibility(View.GONE);
        handUpingLine.setVisibility(View.GONE);
        ll_admin_cancel_speaker.setVisibility(View.GONE);
        line_admin_cancel_speaker.setVisibility(View.GONE);
        // The mic and camera rows are already shown above. For an RTC user, streamType 1 keeps
        // them and any other value hides them.
        if (mChannelContext.isRtcUser(user.uid)) {
            if (streamType == 1) {
                micLayout.setVisibility(View.VISIBLE);
                micLine.setVisibility(View.VISIBLE);
                cameraLayout.setVisibility(View.VISIBLE);
                cameraLine.setVisibility(View.VISIBLE);
            } else {
                micLayout.setVisibility(View.GONE);
                micLine.setVisibility(View.GONE);
                cameraLayout.setVisibility(View.GONE);
                cameraLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示user是连麦用户的操作弹窗
     */
    private void connectedUser() {
        // INVISIBLE still takes up space, so the name line keeps its height even though no role
        // label is shown.
        userRole.setVisibility(View.INVISIBLE);
        userName.setText(user.nickname);
        micLayout.setVisibility(View.VISIBLE);
        micLine.setVisibility(View.VISIBLE);
        micSwitchButton.setChecked(user.audio == 1 ? true : false);
        cameraLayout.setVisibility(View.VISIBLE);
        cameraLine.setVisibility(View.VISIBLE);
        cameraSwitchButton.setChecked(user.video == 1 ? true : false);
        setMainSpeakerLayout.setVisibility(View.VISIBLE);
        setMainSpeakerLine.setVisibility(View.VISIBLE);
        setMainSpeakerTextview.setText(R.string.set_main_speaker);
        closeConnectionLayout.setVisibility(View.VISIBLE);
        closeConnectionLine.setVisibility(View.VISIBLE);
        // For an RTC user the close-connection row opens a confirm dialog and ends the link (see
        // onClick).
        closeConnectionTextview.setText(R.string.close_connection);
        cancelInvitationConnecting.setVisibility(View.GONE);
        changeNicknameLayout.setVisibility(View.VISIBLE);
        changeNicknameLine.setVisibility(View.VISIBLE);
        moveOutMeetingLayout.setVisibility(View.VISIBLE);
        handUpingLayout.setVisibility(View.GONE);
        handUpingLine.setVisibility(View.GONE);
        ll_admin_cancel_speaker.setVisibility(View.GONE);
        line_admin_cancel_speaker.setVisibility(View.GONE);
        if (mChannelContext.isRtcUser(user.uid)) {
            if (streamType == 1) {
                micLayout.setVisibility(View.VISIBLE);
                micLine.setVisibility(View.VISIBLE);
                cameraLayout.setVisibility(View.VISIBLE);
                cameraLine.setVisibility(View.VISIBLE);
            } else {
                micLayout.setVisibility(View.GONE);
                micLine.setVisibility(View.GONE);
                cameraLayout.setVisibility(View.GONE);
                cameraLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 被课手邀请连麦的用户
     */
    private void invitationConnectingUser() {
        // This layout is also drawn right after sureConnectBut accepts a request, without waiting
        // for a users-changed event.
        userRole.setVisibility(View.INVISIBLE);
        userName.setText(user.nickname);
        micLayout.setVisibility(View.GONE);
        micLine.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.GONE);
        cameraLine.setVisibility(View.GONE);
        setMainSpeakerLayout.setVisibility(View.VISIBLE);
        setMainSpeakerLine.setVisibility(View.VISIBLE);
        setMainSpeakerTextview.setText(R.string.set_main_speaker);
        closeConnectionLayout.setVisibility(View.VISIBLE);
        closeConnectionLine.setVisibility(View.VISIBLE);
        // The row now reads as an invitation in progress. In onClick a tap on it does nothing
        // while isApplyWaiting is true, and the separate cancelInvitationConnecting row withdraws
        // the invitation.
        closeConnectionTextview.setText(R.string.invitation_connecting);
        cancelInvitationConnecting.setVisibility(View.VISIBLE);
        changeNicknameLayout.setVisibility(View.VISIBLE);
        changeNicknameLine.setVisibility(View.VISIBLE);
        moveOutMeetingLayout.setVisibility(View.VISIBLE);
        handUpingLayout.setVisibility(View.GONE);
        handUpingLine.setVisibility(View.GONE);
        ll_admin_cancel_speaker.setVisibility(View.GONE);
        line_admin_cancel_speaker.setVisibility(View.GONE);
    }

    /**
     * 举手用户
     */
    private void handUpUser() {
        // Only this layout shows handUpingLayout with its line. setUser reaches it only for users
        // who have no channel role and have handup equal to 1.
        userRole.setVisibility(View.VISIBLE);
        userName.setText(user.nickname);
        userRole.setText("——举手中");
        micLayout.setVisibility(View.GONE);
        micLine.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.GONE);
        cameraLine.setVisibility(View.GONE);
        setMainSpeakerLayout.setVisibility(View.VISIBLE);
        setMainSpeakerLine.setVisibility(View.VISIBLE);
        setMainSpeakerTextview.setText(R.string.set_main_speaker);
        closeConnectionLayout.setVisibility(View.GONE);
        closeConnectionLine.setVisibility(View.GONE);
        cancelInvitationConnecting.setVisibility(View.GONE);
        changeNicknameLayout.setVisibility(View.VISIBLE);
        changeNicknameLine.setVisibility(View.VISIBLE);
        moveOutMeetingLayout.setVisibility(View.VISIBLE);
        // The hand-up row is shown here, and ignoreBut and sureConnectBut are handled in onClick.
        handUpingLayout.setVisibility(View.VISIBLE);
        handUpingLine.setVisibility(View.VISIBLE);
        ll_admin_cancel_speaker.setVisibility(View.GONE);
        line_admin_cancel_speaker.setVisibility(View.GONE);
    }

    /**
     * 视图初始状态
     */
    private void defaultUser() {
        // The fallback for a user with no role and no raised hand. It is also drawn right after an
        // admin ends another user's connection.
        userRole.setVisibility(View.INVISIBLE);
        userName.setText(user.nickname);
        micLayout.setVisibility(View.GONE);
        micLine.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.GONE);
        cameraLine.setVisibility(View.GONE);
        setMainSpeakerLayout.setVisibility(View.VISIBLE);
        setMainSpeakerLine.setVisibility(View.VISIBLE);
        setMainSpeakerTextview.setText(R.string.set_main_speaker);
        closeConnectionLayout.setVisibility(View.VISIBLE);
        closeConnectionLine.setVisibility(View.VISIBLE);
        // Here the close-connection row acts as an invite. Because the user is not an RTC user,
        // onClick sends adminApply.
        closeConnectionTextview.setText(R.string.interaction_connection);
        cancelInvitationConnecting.setVisibility(View.GONE);
        changeNicknameLayout.setVisibility(View.VISIBLE);
        changeNicknameLine.setVisibility(View.VISIBLE);
        moveOutMeetingLayout.setVisibility(View.VISIBLE);
        handUpingLayout.setVisibility(View.GONE);
        handUpingLine.setVisibility(View.GONE);
        ll_admin_cancel_speaker.setVisibility(View.GONE);
        line_admin_cancel_speaker.setVisibility(View.GONE);

    }

    /**
     * The parent handler runs first. The list is then searched by uid.
     */
    @Override
    public void onChannelUsersChanged(List<User> users) {
        super.onChannelUsersChanged(users);
        //监听用户的变化
        for (User user : users) {
            // Matched by uid, not by object, because each change delivers new User objects. The
            // first match replaces the field and redraws the sheet.
            if (user.uid == this.user.uid) {
                setUser(user);
                return;
            }
        }
        // Reached when the user is missing from the list, for example after leaving or being
        // kicked, so the sheet closes instead of acting on a user who is no longer there.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.ignoreBut:
                // Closes the sheet and then rejects this user's request by uid. The uid comes from
                // the field, which dismiss does not clear.
                dismiss();
                mChannelContext.adminReject(user.uid);
                break;
            case R.id.sureConnectBut:
                // Accepting needs the AC_LIGATURE permission key. Without it a hint toast is
                // shown, and the method returns, leaving the sheet open.
                if (!MeetingPermissionManager.checkPermission(mChannelContext, "AC_LIGATURE")) {
                    YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_LIGATURE"));
                    return;
                }
                mChannelContext.adminAccept(user.uid);
                // Switches to the invited layout at once, before the channel reports the new
                // state.
                invitationConnectingUser();
                break;
            case R.id.setMainSpeakerLayout:
                // Setting or removing the speaker needs the AC_SET_SPEAKER permission key.
                if (!MeetingPermissionManager.checkPermission(mChannelContext, "AC_SET_SPEAKER")) {
                    YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_SET_SPEAKER"));
                    return;
                }
                // The message is chosen from the speaker state at tap time and formatted with the
                // nickname. Removing uses the un_set text, and granting uses the set text.
                String message = mChannelContext.isSpeakerUid(user.uid) ? String.format(getString(R.string.un_set_main_speaker_dialog_content), user.nickname) :
                        String.format(getString(R.string.set_main_speaker_dialog_content), user.nickname);
                CustomTipsOkCancelDialog customTipsOkCancelDialog = CustomTipsOkCancelDialog.newInstance(getString(R.string.set_main_speaker_dialog_title), message,
                        getString(R.string.btn_resume), getString(io.agora.education.R.string.cancel));
                customTipsOkCancelDialog.setOnClickOkCancelListener(new CustomTipsOkCancelDialog.OnClickOkCancelListener() {
                    @Override
                    public void ok() {
                        // The label flips before the request returns, based on the speaker state
                        // at the moment ok is tapped. onFailure shows a toast and changes the
                        // label back.
                        final boolean setSpeaker = !mChannelContext.isSpeakerUid(user.uid);
                        if (mChannelContext.isSpeakerUid(user.uid)) {
                            setMainSpeakerTextview.setText(R.string.set_main_speaker);
                        } else {
                            setMainSpeakerTextview.setText(R.string.un_set_main_speaker);
                        }
                        // The second argument is true when the user is not yet speaker, so one
                        // call grants or revokes.
                        mChannelContext.changeSpeaker(user.uid, !mChannelContext.isSpeakerUid(user.uid), new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                if (setSpeaker) {
                                    // Only a grant redraws the whole sheet. After a revoke only
                                    // the label set above changes until a users-changed event
                                    // redraws it.
                                    mainSpeaker();
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                setMainSpeakerTextview.setText(setSpeaker ? R.string.set_main_speaker : R.string.un_set_main_speaker);
                                YXToastUtil.showToast(R.string.set_fail);
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                });
                customTipsOkCancelDialog.show(getChildFragmentManager(), "customTipsOkCancelDialog");
                break;
            case R.id.ll_admin_cancel_speaker:
                // Built with no title, a fixed question text and a single confirm label, and shown
                // through the activity's fragment manager.
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(null,
                        "是否确定收回主讲权限？", "确定");
                confirmDialog.show(mActivity.getFragmentManager(), "cancelSpeaker");
                confirmDialog.setOnClickOkListener(() -> {
                    // Revokes the channel's current speaker as read from getChannelInfo, not the
                    // user shown in this sheet, and passes no callback, so failures are not
                    // reported here.
                    mChannelContext.changeSpeaker(mChannelContext.getChannelInfo().speaker, false, null);
                });
                break;
            case R.id.changeNicknameLayout:
                changeNickname(user);
                break;
            case R.id.closeConnectionLayout:
                //连麦分为两个状态，一个连麦中，一个邀请连麦中
                if (mChannelContext.isApplyWaiting(user.uid)) {
                    break;
                }
                if (mChannelContext.isRtcUser(user.uid)) {
                    CustomTipsOkCancelDialog tipsOkCancelDialog = CustomTipsOkCancelDialog.newInstance(null, getString(R.string.ask_close_connection_sure),
                            getString(R.string.close_connection_sure), getString(io.agora.education.R.string.cancel));
                    tipsOkCancelDialog.setOnClickOkCancelListener(new CustomTipsOkCancelDialog.OnClickOkCancelListener() {
                        @Override
                        public void ok() {
                            // The local user ends their own link with memberCancel. For anyone
                            // else the admin call is used, and the sheet switches to the default
                            // layout without waiting for confirmation.
                            if (mChannelContext.isSelfUid(user.uid)) {
                                mChannelContext.memberCancel(user.uid);
                            } else {
                                mChannelContext.adminCancel(user.uid);
                                defaultUser();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    tipsOkCancelDialog.show(getChildFragmentManager(), "ask_close_connectionTipsOkCancelDialog");
                } else {
                    // A user who is neither pending nor connected is invited to connect.
                    mChannelContext.adminApply(user.uid);
                }
                break;
            case R.id.cancelInvitationConnecting:
                //课手直接取消申请
                mChannelContext.adminCancelApply(user.uid);
                break;
            case R.id.moveOutMeetingLayout:
                // Removing a member needs the AC_KICK_OUT permission key, which is checked before
                // the confirm dialog opens.
                if (!MeetingPermissionManager.checkPermission(mChannelContext, "AC_KICK_OUT")) {
                    YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_KICK_OUT"));
                    return;
                }
                CustomTipsOkCancelDialog tipsOkCancelDialog = CustomTipsOkCancelDialog.newInstance(getString(R.string.move_out_meeting_dialog_title), null,
                        getString(R.string.move_out_meeting_but), getString(io.agora.education.R.string.cancel));
                tipsOkCancelDialog.setOnClickOkCancelListener(new CustomTipsOkCancelDialog.OnClickOkCancelListener() {
                    @Override
                    public void ok() {
                        mChannelContext.kickOutMember(user.uid);
                        // Closes the sheet right after the request, because the user is about to
                        // leave the list anyway.
                        dismiss();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                tipsOkCancelDialog.show(getChildFragmentManager(), "moveOutMeetingLayout_customTipsOkCancelDialog");
                break;
        }
    }

    /**
     * Opens an edit dialog prefilled with the current nickname and the cursor at the end. The
     * trimmed text is used on confirm.
     */
    private void changeNickname(User user) {
        View customView = LayoutInflater.from(mContext).inflate(R.layout.meeting_nick_edit, null);
        EditText editText = customView.findViewById(R.id.et_nick);
        editText.setText(user.nickname);
        editText.setSelection(editText.getText().length());
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(mContext, getString(R.string.change_nickname)
                , customView, getString(R.string.ok), false);
        confirmDialog.show();
        confirmDialog.setOnClickOkListener(() -> {
            String nickName = editText.getText().toString().trim();
            // The local user's name goes through the presenter's request with the meeting id and
            // the app user id, behind a loading dialog. Another user's name is changed directly
            // through ChannelContext.
            if (mChannelContext.isSelfUid(user.uid)) {
                mActivity.showLoadingDialog();
                mModifyNamePresenter.modifyName(mChannelContext.getMeetingBean().getMeetingId(), nickName,
                        mChannelContext.getMeetingBean().getAppUserInfo().getUserId());
            } else {
                mChannelContext.modifyName(user.uid, nickName);
            }
        });
        // Cancel only hides the soft keyboard for the edit field.
        confirmDialog.setOnClickCancleListener(() -> KeyboardUtils.hideSoftInput(editText));
    }


    @Override
    public void onModifySuccess(String nickName) {
        mActivity.dismissDialog();
        mChannelContext.modifyName(user.uid, nickName);
    }

    @Override
    public void onModifyFail(String errorMessage) {
        mActivity.dismissDialog();
        YXToastUtil.showToast(errorMessage);
    }
}

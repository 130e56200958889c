/*
 * Takes the user into a live video meeting, starting from either a meeting list item or a segment
 * meeting detail. A static invoke call reuses or attaches a headless, retained fragment on the
 * activity. The fragment starts login and info requests through its presenters and merges their
 * results in checkSuccess. It then initialises Agora, logs into RTM and checks the member limit
 * before it starts the live activity for a result. Every failure ends in onEnterFail, which shows
 * a toast or offers the live stream, then clears the presenters and the cached beans. RTM
 * callbacks are posted to the fragment's Handler, so the UI work runs on the thread that attached
 * the fragment.
 */
package com.lanvonix.live.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.chatroom.lanvonix.business.widget.CustomTipsDialog2;
import com.lanvonix.lib.yx_basic_library.YXApplication;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.live.module.ui.activity.MeetingLiveActivity;
import com.lanvonix.live.module.ui.presenter.MeetingGetInfoContract_v3;
import com.lanvonix.live.module.ui.presenter.MeetingGetInfoPresenter_v3;
import com.lanvonix.live.module.ui.presenter.MeetingLoginContract_v3;
import com.lanvonix.live.module.ui.presenter.MeetingLoginPresenter_v3;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingLiveActivity_v3;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.presenter.MeetingIntroductionPresenter;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.LoginMeetingBean_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoDetailActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import io.agora.base.Callback;
import io.agora.education.MeetingBean_v3;
import io.agora.education.classroom.bean.channel.ChannelInfo;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.sdk.manager.RtmManager;

import java.util.List;

public class MeetingUtils_v3 {

    /**
     * Used when the template gives no member limit; then any member count below Integer.MAX_VALUE
     * passes the `memberCount < numLimit` check.
     */
    private static final int DEFAULT_MAX_LIMIT = Integer.MAX_VALUE;

    /**
     * Request code for the live activity; onActivityResult reacts only to results that carry it.
     */
    private static final int REQUEST = 100;
    /**
     * Result codes the live activity can return; onActivityResult turns each one into its own tip
     * dialog.
     */
    public static final int RESULT_MEETING_END = 101;
    public static final int RESULT_MEETING_NET_ERROR = 102;
    public static final int RESULT_MEETING_KICK_OUT = 103;


    /**
     * Segment-meeting entry: builds an AvoidOnResult, which finds or attaches the fragment, and
     * hands the detail bean on.
     */
    public static void invoke(LanvonixBaseActivity activity, MeetingDetailBean bean){
        new AvoidOnResult(activity).enterMeeting(bean);
    }

    /**
     * List-item entry: goes through the same fragment lookup, then takes the meetingType 0 path.
     */
    public static void invoke(LanvonixBaseActivity activity, MeetingItemBean_v3 bean){
        new AvoidOnResult(activity).enterMeeting(bean);
    }

    /**
     * Headless fragment that holds the entry state for one attempt at a time and receives the live
     * activity's result, so the host activity needs no onActivityResult of its own.
     */
    @YXCreatePresenter(presenter = {
            MeetingLoginPresenter_v3.class,
            MeetingIntroductionPresenter.class,
            MeetingGetInfoPresenter_v3.class
    })
    public static class AvoidOnResultFragment extends YXBaseMvpFragment
            implements MeetingLoginContract_v3.IView,
            MeetingGetInfoContract_v3.IView {



        @YXPresenterVariable
        MeetingLoginPresenter_v3 presenter;
        @YXPresenterVariable
        MeetingGetInfoPresenter_v3 getInfoPresenter;
        @YXPresenterVariable
        MeetingIntroductionPresenter introductionPresenter;

        private Handler mHandler;

        // Cached inputs for the current attempt. checkSuccess waits until both the login bean and
        // the item bean are non-null, and resetData clears all three after success or failure.
        private MeetingDetailBean meetingDetailBean;
        private MeetingItemBean_v3 meetingItemBean_v3;
        private LoginMeetingBean_v3 loginMeetingBean_v3;
        // 0 when entry starts from a list item, 1 when it starts from a segment detail; it picks
        // the activity to start and where the bean's name, id and status come from.
        private int meetingType;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // A Handler created without a looper binds to the looper of the thread that runs
            // onAttach, so posted callbacks run there and not on RTM callback threads.
            mHandler = new Handler();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops posted success or failure runnables, so none of them touches the views or
            // starts an activity after the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }

        private void runOnUiThread(Runnable runnable){
            mHandler.post(runnable);
        }

        private void resetData(){
            meetingDetailBean = null;
            loginMeetingBean_v3 = null;
            meetingItemBean_v3 = null;
        }

        // In list-item entry the item bean is stored before the login call, so meetingLoginSuccess
        // finds both beans and proceeds without an info request.
        public void enterMeeting(MeetingItemBean_v3 bean){
            showLoadingDialog();
            resetData();
            meetingType = 0;
            this.meetingItemBean_v3 = bean;
            // Passes no segment id, which separates this call from the segment login below.
            presenter.meetingLogin(bean.getMeetingId(), null, UserInfoManager.getManager().getUserId());
        }

        public void enterMeeting(MeetingDetailBean bean){
            showLoadingDialog();
            resetData();
            meetingType = 1;
            this.meetingDetailBean = bean;
            // Starts login, the info fetch and joinRoom together. Login and info may finish in
            // either order, and checkSuccess joins them.
            presenter.meetingLogin(bean.getData().getRoomId(), String.valueOf(bean.getData().getSegmentId()), UserInfoManager.getManager().getUserId());
            getInfoPresenter.getMeetingInfo(bean.getData().getRoomId());
            introductionPresenter.joinRoom(bean.getData().getSegmentId());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained instance survives configuration changes, so in-flight presenter callbacks
            // and the cached beans stay with the same fragment.
            setRetainInstance(true);
        }

        @Override
        public void meetingLoginFail(String failMsg) {
            // Login and info failures both use failType 0, which shows a toast with the server
            // message.
            onEnterFail(0, failMsg);
        }

        @Override
        public void meetingLoginSuccess(LoginMeetingBean_v3 bean) {
            // Pairs the new login bean with whatever item bean is stored; for segment entry that
            // is still null until the info arrives.
            checkSuccess(bean, meetingItemBean_v3);
        }

        @Override
        public void getMeetingInfoSuccess(MeetingItemBean_v3 bean) {
            checkSuccess(loginMeetingBean_v3, bean);
        }

        @Override
        public void getMeetingInfoFial(String msg) {
            onEnterFail(0, msg);
        }

        // Enters the meeting only once both the login result and the meeting info are present
        private synchronized void checkSuccess(LoginMeetingBean_v3 loginItemBean_v3, MeetingItemBean_v3 meetingItemBean_v3){
            this.loginMeetingBean_v3 = loginItemBean_v3;
            this.meetingItemBean_v3 = meetingItemBean_v3;
            if (loginItemBean_v3 != null && meetingItemBean_v3 != null) {
                // Agora is initialised with the app id from the login response before RTM login
                // and the activity start, both of which depend on it.
                MeetingHelper_v3.initAgora(YXApplication.getContext(), loginItemBean_v3.getAppid());
                enterMeeting(createMeetingBean());
            }
        }

        // failType 0 shows a toast, and -1 offers the live stream; any other value shows nothing.
        // Cleanup runs in every case.
        private synchronized void onEnterFail(int failType, String msg){
            runOnUiThread(()->{
                dismissDialog();
                if(failType == 0){
                    YXToastUtil.showToast("加入会议失败:" + msg);
                }else if(failType == -1){
                    // Copies the item into a local before resetData below clears the field,
                    // because the OK click that reads the live-stream URL comes later.
                    MeetingItemBean_v3 item = meetingItemBean_v3;
                    ConfirmDialog dialog = ConfirmDialog.newInstance(null, "会议室内人数已达上限，请通过直播观看会议", "进入直播");
                    dialog.show(getActivity().getFragmentManager(), "link");
                    dialog.setOnClickOkListener(()->{
                        YanZhiBoDetailActivity.invokeByUrl(getActivity(), item.getYzbUrl());
                    });
                }

                // Both beans are non-null only after checkSuccess has called initAgora, so Agora
                // is released only when it was initialised.
                if(loginMeetingBean_v3 != null && meetingItemBean_v3 != null){
                    MeetingHelper_v3.releaseAgora();
                }

                // Clears all three presenters so that late responses from this attempt are dropped
                // before the next attempt begins.
                presenter.clear();
                introductionPresenter.clear();
                getInfoPresenter.clear();
                resetData();
            });
        }

        private synchronized void onEnterSuccess(MeetingBean_v3 bean){
            runOnUiThread(()->{
                dismissDialog();
                // Segment meetings also pass their segment id to the segment activity; list items
                // pass null.
                if(meetingType == 1){
                    startLiveActivity(bean, String.valueOf(meetingDetailBean.getData().getSegmentId()));
                }else {
                    startLiveActivity(bean, null);
                }

                // Clears the cached beans once the activity is started, so the next enterMeeting
                // starts from a clean state.
                resetData();
            });
        }

        private void enterMeeting(MeetingBean_v3 liveBean){
            // Success depends on a chain of calls: RTM login, then template parsing, then either
            // direct entry for admins or a speaker check followed by a member count. Each failure
            // along the chain goes to onEnterFail.
            RtmManager.instance().login("", liveBean.getUserId(), new Callback<Void>() {
                @Override
                public void onSuccess(Void var) {
                    List<MeetingTemplateBean.TemplateData> infos = null;
                    try {
                        // A missing or malformed template is swallowed and leaves infos null,
                        // which is then handed to MeetingTemplateUtil together with the fallback
                        // values below.
                        infos =
                                new Gson().fromJson(meetingItemBean_v3.getTemplateJson(), new TypeToken<List<MeetingTemplateBean.TemplateData>>() {}.getType());
                    } catch (Exception e) {
                    }
                    int numLimit = MeetingTemplateUtil.getMeetingNumLimit(infos, DEFAULT_MAX_LIMIT);
                    // Falls back to 5 interactive participants when the template gives no limit.
                    int maxInteractLimit = MeetingTemplateUtil.getMeetingInteractLimit(infos, 5);

                    liveBean.setInteractLimit(maxInteractLimit);

                    // Admins skip both the speaker check and the member-count check.
                    if (liveBean.isAdmin()) {
                        onEnterSuccess(liveBean);
                    } else {
                        RtmManager.instance()
                                .getChannelAttributes(liveBean.getMeetingId(), new Callback<List<RtmChannelAttribute>>() {
                                    @Override
                                    public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributes) {
                                        ChannelInfo channelInfo = null;
                                        // Only the attribute keyed "channel" is parsed; if more
                                        // than one matches, the last one that parses wins, and
                                        // attributes that fail to parse are skipped.
                                        for (RtmChannelAttribute rtmChannelAttribute : rtmChannelAttributes) {
                                            try {
                                                if (TextUtils.equals("channel", rtmChannelAttribute.getKey())) {
                                                    channelInfo =
                                                            ChannelInfo.fromJson(rtmChannelAttribute.getValue(), ChannelInfo.class);
                                                }
                                            } catch (Exception e) {}
                                        }
                                        // The current speaker may always enter, everyone else is subject to the member limit
                                        if (channelInfo != null && channelInfo.speaker != 0 && liveBean.getUserId() == channelInfo.speaker) {
                                            onEnterSuccess(liveBean);
                                        } else {
                                            RtmManager.instance()
                                                    .getChannelMemberCount(liveBean.getMeetingId(), new Callback<Integer>() {
                                                        @Override
                                                        public void onSuccess(Integer memberCount) {
                                                            // Example: with numLimit 10, a count of 9 enters and
                                                            // a count of 10 fails. A null count also fails,
                                                            // through the same branch.
                                                            if (memberCount != null && memberCount < numLimit) {
                                                                onEnterSuccess(liveBean);
                                                            } else {
                                                                // failType -1 closes the loading dialog and offers
                                                                // the live stream instead of showing a toast.
                                                                onEnterFail(-1, "会议人数已达上限");
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Throwable throwable) {
                                                            onEnterFail(0,throwable.getMessage());
                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        onEnterFail(0,throwable.getMessage());
                                    }
                                });
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // The RTM error message is prefixed, so the toast shows that RTM login was the
                    // step that failed.
                    onEnterFail(0, String.format("RTM未登录 %s",throwable.getMessage()));

                }
            });
        }

        // Builds the bean passed to the live activity. Name, id and status come from the detail
        // bean when meetingType is 1, otherwise from the item bean; host, push, record and user
        // fields always come from the item and login beans.
        private MeetingBean_v3 createMeetingBean(){
            MeetingBean_v3 meetingBean_v3 = new MeetingBean_v3();
            meetingBean_v3.setMeetingType(meetingType);

            if(meetingType == 1){
                meetingBean_v3.setMeetingName(meetingDetailBean.getData().getTitle());
                meetingBean_v3.setMeetingId(meetingDetailBean.getData().getRoomId());
                // Maps room status text to 0, 1 or 2; any other text leaves the status at the
                // bean's default.
                switch (meetingDetailBean.getData().getRoomStatus()){
                    case "wait-start":
                        meetingBean_v3.setMeetingStatus(0);
                        break;
                    case "processing":
                        meetingBean_v3.setMeetingStatus(1);
                        break;
                    case "end":
                        meetingBean_v3.setMeetingStatus(2);
                        break;
                }
            }else {
                meetingBean_v3.setMeetingName(meetingItemBean_v3.getMeetingName());
                meetingBean_v3.setMeetingId(meetingItemBean_v3.getMeetingId());
                meetingBean_v3.setMeetingStatus(meetingItemBean_v3.getMeetingStatus());

            }

            // Integer.parseInt throws NumberFormatException when the host's user id is not a
            // decimal integer.
            meetingBean_v3.setAdminId(Integer.parseInt(meetingItemBean_v3.getHost().getNewUserId()));
            meetingBean_v3.setPushUrl(meetingItemBean_v3.getPushPullInfo().getRtmpPushAddrPrimary());
            meetingBean_v3.setResId(meetingItemBean_v3.getPushPullInfo().getSid());
            meetingBean_v3.setUserId(loginMeetingBean_v3.getNewUserId());
            if(loginMeetingBean_v3.getUserInfo() != null){
                meetingBean_v3.setUserName(loginMeetingBean_v3.getUserInfo().getUserName());
                meetingBean_v3.setUserAvatar(loginMeetingBean_v3.getUserInfo().getUserAvatar());
            }
            // Elapsed time is set only for status 1. Example: now 10,000 ms and real start 4,000
            // ms give 6,000; a start later than now is clamped to 0.
            if(meetingBean_v3.getMeetingStatus() == 1){
                long actualDuration = System.currentTimeMillis() - meetingItemBean_v3.getRealStartTime();
                actualDuration = actualDuration > 0 ? actualDuration : 0;
                meetingBean_v3.setActualDuration(actualDuration);
            }

            // Recording is flagged only when the record status equals 4.
            meetingBean_v3.setRecord(meetingItemBean_v3.getRecordStatus() == 4);

            MeetingBean_v3.AppUserInfo appUserInfo = new MeetingBean_v3.AppUserInfo();
            // Carries the app's own user id, apart from the meeting user id taken from the login
            // response.
            appUserInfo.setUserId(UserInfoManager.getManager().getUserId());

            meetingBean_v3.setAppUserInfo(appUserInfo);
            meetingBean_v3.setPermissions(loginMeetingBean_v3.getOperations());
            return meetingBean_v3;

        }

        // Type 0 opens MeetingLiveActivity and type 1 opens SegmentMeetingLiveActivity_v3 with the
        // segment id; both read the bean from the "liveData" extra.
        private void startLiveActivity(MeetingBean_v3 bean_v3, String segmentId){
            Intent intent = new Intent();
            if(bean_v3.getMeetingType() == 0){
                intent.setClass(mContext, MeetingLiveActivity.class);
                intent.putExtra("liveData", bean_v3);
            } else if(bean_v3.getMeetingType() == 1){
                intent.setClass(mContext, SegmentMeetingLiveActivity_v3.class);
                intent.putExtra("liveData", bean_v3);
                intent.putExtra("segmentId", segmentId);
            }
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(intent, REQUEST);

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if(requestCode == REQUEST ){
                // Only the three meeting result codes show a tip; any other result code, cancel
                // included, shows nothing.
                switch (resultCode){
                    case RESULT_MEETING_END:
                        showDialog("会议已结束");
                        break;
                    case RESULT_MEETING_NET_ERROR:
                        showDialog("网络异常导致视频会议连接失败");
                        break;
                    case RESULT_MEETING_KICK_OUT:
                        showDialog("您被踢出会议室");
                        break;
                }


            }
        }

        private void showDialog(String message){
            CustomTipsDialog2 customTipsDialog = new CustomTipsDialog2(mContext,message,"知道了");
            customTipsDialog.show();
        }
    }


    /**
     * Finds or creates the headless fragment on a FragmentActivity and forwards entry calls to it.
     */
    public static class AvoidOnResult{

        private static final String TAG = "AvoidOnResult";

        private AvoidOnResultFragment mAvoidOnResultFragment;

        public AvoidOnResult(FragmentActivity activity) {
            mAvoidOnResultFragment = getAvoidOnResultFragment(activity);
        }

        private AvoidOnResultFragment getAvoidOnResultFragment(FragmentActivity activity){
            AvoidOnResultFragment avoidOnResultFragment = findAvoidOnResultFragment(activity);
            if(avoidOnResultFragment == null){
                avoidOnResultFragment = new AvoidOnResultFragment();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // commitAllowingStateLoss lets the fragment be added even after the activity has
                // saved its state. executePendingTransactions attaches it at once, so mHandler
                // exists before enterMeeting runs.
                fragmentManager.beginTransaction().add(avoidOnResultFragment, TAG).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();

            }
            return avoidOnResultFragment;
        }

        private AvoidOnResultFragment findAvoidOnResultFragment(FragmentActivity activity){
            // Reuses the fragment already under TAG, so repeated invoke calls share a single
            // fragment and its state.
            return (AvoidOnResultFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        }

        public void enterMeeting(MeetingItemBean_v3 bean){
            mAvoidOnResultFragment.enterMeeting(bean);
        }

        public void enterMeeting(MeetingDetailBean bean){
            mAvoidOnResultFragment.enterMeeting(bean);
        }
    }
}

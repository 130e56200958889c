/*
 * Coordinates video sharing in a meeting room between the presenter's network results, remote
 * share commands from the meeting observer, and a bottom-sheet dialog. The dialog either lists
 * materials for the lecturer to pick or plays the shared one. The helper and its inner dialog
 * share mShareStatus, mMaterialBean, mMaterialList and mDialog, and each show re-renders from
 * them. Starting or stopping goes through the presenter; success or a remote event updates the
 * status, then the dialog is shown or hidden and the listener hears the new status. release must
 * be called to unregister the observer and free the player.
 */
package com.netease.nim.chatroom.meeting2.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.chatroom.meeting2.helper.Meeting2Helper;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.observers.MeetingShareVideoObserver;
import com.netease.nim.chatroom.meeting2.presenter.MeetingShareVideoContract;
import com.netease.nim.chatroom.meeting2.presenter.MeetingShareVideoPresenter;
import com.netease.nim.chatroom.meeting2.ui.adapter.MeetingShareVideoAdapter;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.myview.MyPlayerViewWithFullScreen;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

public class MeetingShareVideoHelper implements MeetingShareVideoContract.IView, MeetingShareVideoObserver {
    private Context mContext;
    private MeetingData mMeetingData;
    /**
     * True while a share is active; set by onShareVideo, onShareVideoSuccess and
     * onGetShareVideoDetailSuccess, and read by the dialog to choose list or playback mode.
     */
    private boolean mShareStatus;
    private ShareVideoDialog mDialog;
    private ConfirmDialog2 confirmDialog;
    /**
     * The material being shared, set from a list click or a fetched detail; resetData clears it.
     */
    private MaterialBean mMaterialBean;
    private List<MaterialBean> mMaterialList;
    /**
     * Zero, the default, makes the dialog use two thirds of the screen height instead.
     */
    private int mDialogHeight;
    private OnShareVideoStatusListener mStatusListener;
    private MeetingShareVideoPresenter mShareVideoPresenter;

    public interface OnShareVideoStatusListener {
        void onShareVideoStatusChange(boolean shareVideoStatus);
    }

    /**
     * Fetching the room's share detail here lets a share already running when this helper is built
     * be found; the observer registered here stays until release.
     */
    public MeetingShareVideoHelper(Context context, MeetingData meetingData, OnShareVideoStatusListener listener) {
        mContext = context;
        mMeetingData = meetingData;
        mStatusListener = listener;
        mShareVideoPresenter = new MeetingShareVideoPresenter();
        mShareVideoPresenter.attachView(mContext, this);
        mShareVideoPresenter.getShareVideoDetail(mMeetingData.getRoomId());
        Meeting2Helper.getInstance().getMeetingCommandHelper().observerMeetingShareVideo(this, true);
    }

    public void setDialogHeight(int dialogHeight) {
        mDialogHeight = dialogHeight;
    }

    /**
     * Returns true only when it actually closed the dialog, so the key listener consumes Back just
     * in that case.
     */
    private boolean onBackPress() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
            return true;
        }

        return false;
    }

    /**
     * When sharing, stopping sends a null material id with false; the outcome arrives through
     * onShareVideoSuccess or onShareVideoFail, not here.
     */
    public void switchShareVideoStatus() {
        mShareVideoPresenter.clear();

        if (mShareStatus) {
            //关闭共享
            if (null != mMeetingData) {
                mShareVideoPresenter.shareVideo(null, mMeetingData.getRoomId(), false);
            }
        } else {
            //打开选择视频列表对话框
            showShareDialog();
        }
    }

    /**
     * The dialog is built lazily and reused; notifyShareStatuChanged drops it after sharing ends,
     * so the next call builds a fresh one.
     */
    public void showShareDialog() {
        if (null == mDialog) {
            mDialog = new ShareVideoDialog(mContext);
            mDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return onBackPress();
                }
                return false;
            });
        }

        // A lecturer sees the playback dialog at once; anyone else without a material first
        // fetches the detail, whose success callback calls back in here with a dialog now present.
        if (mShareStatus) {
            //共享中
            if (Meeting2Util.isSelfLecturer(mMeetingData)) {
                mDialog.show();
                notifyShareStatuChanged();
            } else {
                //先重新获取一次共享视频内容信息
                if (mMaterialBean == null) {
                    // Nothing is shown on this path; onGetShareVideoDetailSuccess decides what to
                    // show once the detail arrives.
                    mShareVideoPresenter.getShareVideoDetail(mMeetingData.getRoomId());
                } else {
                    mDialog.show();
                    notifyShareStatuChanged();
                }
            }
        } else {
            // Only the lecturer gets the pick list; the dialog shows now and is shown again by
            // onGetMaterialListSuccess, which re-renders with the fetched list.
            if (Meeting2Util.isSelfLecturer(mMeetingData)) {
                //获取共享视频列表
                mShareVideoPresenter.getShareVideosList();
                mDialog.show();
            }
        }
    }

    public void onResume() {
        if (null != mDialog) {
            mDialog.onResume();
        }
    }

    public void onPause() {
        if (null != mDialog) {
            mDialog.onPause();
        }
    }

    /**
     * Any pending play prompt is dropped first. If a share is running and this user is the
     * creator, the share is stopped; otherwise an open dialog is simply dismissed.
     */
    public void speakerChange(String account) {
        if (null != confirmDialog) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (mShareStatus) {
            if (Meeting2Util.isSelfCreator(mMeetingData)) {
                switchShareVideoStatus();
            }
        } else {
            if (null != mDialog) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Reports the current status. When sharing has ended and the dialog is hidden, its player is
     * released and the dialog dropped so stale playback state does not carry over.
     */
    private void notifyShareStatuChanged() {
        if (null != mStatusListener) {
            mStatusListener.onShareVideoStatusChange(mShareStatus);
        }
        if (!mShareStatus && mDialog != null && !mDialog.isShowing()){
            try{
                mDialog.release();
            }catch (Exception e){}
            mDialog = null;
        }
    }

    private void resetData() {
        mMaterialBean = null;
        if (null != mMaterialList) {
            mMaterialList.clear();
        }
    }

    public void release() {
        // Unregistering first stops remote share events from reaching a helper being torn down.
        Meeting2Helper.getInstance().getMeetingCommandHelper().observerMeetingShareVideo(this, false);
        mMeetingData = null;

        resetData();

        if (null != confirmDialog) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (null != mDialog) {
            // dismiss runs notifyShareStatuChanged, which may already release and null mDialog,
            // hence the second null check before release.
            mDialog.dismiss();
            if (null != mDialog) {
                mDialog.release();
                mDialog = null;
            }
        }

        // The presenter is destroyed last, after the dialogs that could still trigger its calls
        // are gone.
        mShareVideoPresenter.onDestroyPresenter();
    }

    /**
     * 共享视频响应
     */
    @Override
    public void onShareVideo(boolean shareStatus) {
        // Remote share command. Any earlier prompt is dismissed so at most one confirm dialog is
        // open at a time.
        mShareVideoPresenter.clear();

        mShareStatus = shareStatus;

        if (null != confirmDialog) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (mShareStatus) {
            showShareConfirmDialg();
        } else {
            ToastManager.showMsgSystem("主讲人停止了视频共享");
            hideDialogAndNotify();
        }
    }

    private void showShareConfirmDialg() {
        // Clearing the material means a non-lecturer's OK goes through showShareDialog's fetch
        // branch and plays freshly fetched detail, not an old material.
        resetData();
        confirmDialog = new ConfirmDialog2(mContext, "", "主讲人给您推送了音视频，\n请点击播放", "播放");
        confirmDialog.show();
        // Declining or cancelling only reports the status; the playback dialog is not opened.
        confirmDialog.setOnClickCancleListener(() -> {
            notifyShareStatuChanged();
        });
        confirmDialog.setOnClickOkListener(() -> {
            showShareDialog();
        });
        confirmDialog.setOnCancelListener(dialog -> {
            notifyShareStatuChanged();
        });
    }

    @Override
    public void onShareVideoSuccess(boolean shareStatus) {
        // This user's own start or stop succeeded; the status is passed on to Meeting2Helper
        // before the dialog reacts.
        mShareStatus = shareStatus;

        Meeting2Helper.getInstance().shareVideo(mShareStatus);

        if (mShareStatus) {
            showShareDialog();
        } else {
            hideDialogAndNotify();
        }
    }

    /** Hides the share dialog, whose dismiss reports the status, or reports it when there is none. */
    private void hideDialogAndNotify() {
        if (null != mDialog) {
            mDialog.dismiss();
        } else {
            notifyShareStatuChanged();
        }
    }

    @Override
    public void onShareVideoFail(boolean shareStatus, String desc) {
        // shareStatus picks the start or stop wording of the message that precedes the server's
        // description.
        ToastManager.showMsgSystem(String.format("%s音视频失败 : %s", shareStatus ? "开启" : "停止", desc));
    }

    @Override
    public void onGetShareVideoDetailSuccess(MaterialBean materialBean) {
        // A null detail is silent when no dialog exists, such as the constructor's fetch when
        // nothing is shared, and shown as a toast otherwise.
        if (null == materialBean) {
            if (null == mDialog) {
                return;
            }

            ToastManager.showMsgSystem("播放共享音视频失败");

            return;
        }

        mMaterialBean = materialBean;
        // A non-null detail means a share is running, whatever the status was before.
        mShareStatus = true;

        // Without a dialog, a lecturer only gets the status reported and others get the play
        // prompt; with a dialog, showShareDialog now finds the material and shows playback.
        if (null == mDialog) {
            if (Meeting2Util.isSelfLecturer(mMeetingData)) {
                notifyShareStatuChanged();
            } else {
                showShareConfirmDialg();
            }
        } else {
            showShareDialog();
        }
    }

    @Override
    public void onGetShareVideoDetailFail(String desc) {
        // Failures are silent while not sharing, so the constructor's detail fetch fails quietly
        // when nothing is shared.
        if (!mShareStatus) {
            return;
        }

        ToastManager.showMsgSystem("播放共享音视频失败 : " + desc);
    }

    @Override
    public void onGetMaterialListSuccess(List<MaterialBean> data) {
        // The list is kept by reference; resetData later clears this same list object.
        mMaterialList = data;
        if (null != mDialog) {
            mDialog.show();
        }
    }

    @Override
    public void onGetMaterialListFail(String desc) {
        ToastManager.showMsgSystem(desc);
    }

    @Override
    public void showLoadingDialog() {
        // Requires mContext to be a LanvonixBaseActivity; any other context type fails the cast.
        if (mContext != null) {
            ((LanvonixBaseActivity) mContext).showLoadingDialog();
        }
    }

    @Override
    public void dismissDialog() {
        if (mContext != null) {
            ((LanvonixBaseActivity) mContext).dismissDialog();
        }
    }

    /**
     * Bottom sheet with two modes chosen from mShareStatus on every show: the material list, or
     * the player for the shared material.
     */
    class ShareVideoDialog extends Dialog {
        /**
         * Created on the thread that builds the dialog and used to defer UI updates until after
         * show returns.
         */
        private Handler mHandler = new Handler();
        private TextView tv_share_title;    //共享音视频/共享音视频中…
        private TextView tv_share_hint;     //提示字段/无
        private TextView tv_share_close;    //收起/停止共享
        private RecyclerView rv_videos_list;    //视频列表内容/无
        private MeetingShareVideoAdapter mShareVideoAdapter;

        private View v_video_detail;
        private TextView tv_share_video_desc;   //音视频标题
        private MyPlayerViewWithFullScreen player_share_video;  //视频播放View
        private CustomCommonErrorView v_share_error;   //没数据显示

        /**
         * Whether playback should resume; set true when a new material is loaded and recorded from
         * the player on pause.
         */
        private boolean mPlayerStatus;
        /**
         * Compared by reference with mMaterialBean so the player reloads only when the material
         * object changes.
         */
        private MaterialBean mCurPlayingMaterialBean;

        public ShareVideoDialog(Context context) {
            super(context, R.style.ActionSheetDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.meeting2_share_video_layout); //加载对话框的样式
            setCancelable(true);
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);//设置显示在底部
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Example: a 1920-pixel-high screen gives 1920 * 2 / 3 = 1280 pixels.
            if (mDialogHeight == 0) {
                params.height = YXScreenUtil.getScreenHeight(mContext) * 2 / 3;
            } else {
                params.height = mDialogHeight;
            }
            window.setAttributes(params);

            tv_share_title = findViewById(R.id.tv_share_title);
            tv_share_hint = findViewById(R.id.tv_share_hint);
            tv_share_close = findViewById(R.id.tv_share_close);
            rv_videos_list = findViewById(R.id.rv_videos_list);

            v_video_detail = findViewById(R.id.v_video_detail);
            tv_share_video_desc = findViewById(R.id.tv_share_video_desc);
            player_share_video = findViewById(R.id.player_share_video);
            v_share_error = findViewById(R.id.v_share_error);
            v_share_error.setVisibility(View.GONE);

            initVideoList();
            initPlayerConfig();

            tv_share_close.setOnClickListener(v -> {
                // A lecturer who is sharing stops the share here, and the dialog hides after the
                // success callback; anyone else just closes the dialog.
                if (mShareStatus && Meeting2Util.isSelfLecturer(mMeetingData)) {
                    //关闭共享
                    switchShareVideoStatus();
                } else {
                    dismiss();
                }
            });
        }

        private void initVideoList() {
            rv_videos_list.setLayoutManager(new LinearLayoutManager(mContext));
            mShareVideoAdapter = new MeetingShareVideoAdapter(mContext);
            mShareVideoAdapter.setOnItemClickListener((OnItemClickListener<MaterialBean>) (v, item, position) -> {
                // The picked item becomes the current material before the start request, so
                // onShareVideoSuccess can show playback for it.
                mMaterialBean = item;
                mShareVideoPresenter.shareVideo(String.valueOf(mMaterialBean.getMaterialId()), mMeetingData.getRoomId(), true);
            });
            rv_videos_list.setAdapter(mShareVideoAdapter);
        }

        private void initPlayerConfig() {
            VideoConfigBean configBean = new VideoConfigBean();
            configBean.setHaveCover(false);
            configBean.setHaveFullScreenButton(false);
            player_share_video.initConfig(configBean);
        }

        @Override
        public void show() {
            super.show();
            // Posting lets the first show finish onCreate, which binds the views this update uses.
            mHandler.post(() -> {
                updateDiaolgUI();
            });
        }

        private void updateDiaolgUI() {
            // While sharing, taps outside do not close the dialog; in list mode they do.
            mDialog.setCanceledOnTouchOutside(!(mShareStatus));
            if (mShareStatus) {
                //共享中…
                tv_share_title.setText("共享音视频中…  ");
                tv_share_hint.setVisibility(View.GONE);
                tv_share_close.setVisibility(View.VISIBLE);
                rv_videos_list.setVisibility(View.GONE);

                v_video_detail.setVisibility(View.VISIBLE);

                refreshCloseText();
                // Example: showing again for the same material object skips reloading and only
                // restarts if mPlayerStatus allows; a different object builds a new VideoBean and
                // loads it.
                if (mCurPlayingMaterialBean != mMaterialBean) {
                    mCurPlayingMaterialBean = mMaterialBean;
                    VideoBean videoBean = new VideoBean();
                    // Type "video" plays the transferred file URL, falling back to the material
                    // URL when there is none; any other type plays the material URL.
                    if ("video".equals(mCurPlayingMaterialBean.getMaterialType())
                            && !TextUtils.isEmpty(mCurPlayingMaterialBean.getTransferFileUrl())) {
                        videoBean.setContentUrl(mCurPlayingMaterialBean.getTransferFileUrl());
                    } else {
                        videoBean.setContentUrl(mCurPlayingMaterialBean.getMaterialUrl());
                    }
                    player_share_video.setData(videoBean);
                    mPlayerStatus = true;
                }
                tv_share_video_desc.setText(mCurPlayingMaterialBean.getMaterialName());
                if (mPlayerStatus) {
                    //音视频播放
                    player_share_video.start();
                }
            } else {
                // A null or empty list shows the error view with its message instead of an empty
                // list.
                if (null == mMaterialList || mMaterialList.size() == 0) {
                    tv_share_title.setText("共享音视频");
                    tv_share_hint.setVisibility(View.VISIBLE);
                    tv_share_close.setVisibility(View.GONE);
                    rv_videos_list.setVisibility(View.GONE);

                    v_video_detail.setVisibility(View.GONE);
                    v_share_error.setVisibility(View.VISIBLE);
                    v_share_error.setErrorContent("暂无共享音视频");

                    return;
                }

                //未共享(显示视频列表)
                tv_share_title.setText("共享音视频");
                tv_share_hint.setVisibility(View.VISIBLE);
                tv_share_close.setVisibility(View.GONE);
                rv_videos_list.setVisibility(View.VISIBLE);

                v_video_detail.setVisibility(View.GONE);

                v_share_error.setVisibility(View.GONE);
                // The adapter gets the current list on every show, so a list fetched after the
                // dialog opened appears on the next show.
                mShareVideoAdapter.setData(mMaterialList);
                mShareVideoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void dismiss() {
            //如果在共享视频，点击收起，需要onPause住
            onPause();

            // Pausing first records whether the player was running while the dialog still counts
            // as showing; notifying afterwards can release this dialog when sharing has ended.
            super.dismiss();

            notifyShareStatuChanged();
        }

        private void refreshCloseText() {
            // The lecturer's button stops the share; others can only collapse the dialog.
            if (Meeting2Util.isSelfLecturer(mMeetingData)) {
                tv_share_close.setText("停止共享");
            } else {
                tv_share_close.setText("收起");
            }
        }

        private void onPause() {
            // Acts only while sharing and visible; onResume restarts playback only if it was
            // running here.
            if (mShareStatus && isShowing()) {
                mPlayerStatus = player_share_video.getPlayStatus();
                if (mPlayerStatus) {
                    player_share_video.pause();
                }
            }
        }

        private void onResume() {
            if (mShareStatus && isShowing() && mPlayerStatus) {
                player_share_video.start();
            }
        }

        private void release() {
            // Clearing these makes the next playback show reload the material rather than reuse
            // the released player's state.
            mCurPlayingMaterialBean = null;
            mPlayerStatus = false;

            if (null != player_share_video) {
                player_share_video.release();
            }
        }
    }
}

/*
 * Extends the meeting segment screen with recording creation and a live-broadcast menu. A flag 0
 * load of the user's own meeting whose record status is not "completed" asks createRecPresenter to
 * create a recording. Success or failure both reload with flag 1, which only redraws. Entering
 * skips the parent's chat-room lookup and hands the detail to MeetingUtils_v3. Each load also
 * updates a second title button that opens a four-row dialog for visiting or copying the live
 * link.
 */
package com.lanvonix.shangxueyuan.business.active_step.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.live.module.MeetingUtils_v3;
import com.lanvonix.live.module.ui.presenter.MeetingCreateRecContract_v3;
import com.lanvonix.live.module.ui.presenter.MeetingCreateRecPresenter_v3;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoDetailActivity;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

@YXCreatePresenter(presenter = MeetingCreateRecPresenter_v3.class)
public class SegmentMeetingActivity_v3 extends SegmentMeetingActivity implements MeetingCreateRecContract_v3.IView {

    @YXPresenterVariable
    private MeetingCreateRecPresenter_v3 createRecPresenter;

    /**
     * Backing list for the dialog; only its size counts, since rows are labelled and handled by
     * position.
     */
    private List<Integer> mYanLiveList;

    public static void invoke(Activity activity, long segmentId) {
        Intent intent = new Intent(activity, SegmentMeetingActivity_v3.class);
        intent.putExtra(DATA_SEGMENT_ID, segmentId);
        activity.startActivity(intent);
    }

    @Override
    protected void loadMeetingFragment(MeetingDetailBean data) {
        super.loadMeetingFragment(data);
        // Runs after the parent has stored the detail, which updateYanLiveBtn reads.
        updateYanLiveBtn();
    }

    @Override
    public void requestDataSuccess(MeetingDetailBean data, int requestFlag) {
        switch (requestFlag) {
            case 0:
                loadMeetingFragment(data);
                // A recording is requested only for the user's own meeting whose record status is
                // anything but "completed", null included.
                if (data.getData().isSelf() &&
                        !"completed".equals(data.getData().getRecordStatus())) {
                    createRecPresenter.creatRec(data.getData().getRoomId());
                }
                break;
            // Flag 1 follows createRec and only redraws. With flag 0 here, creatRec would be
            // called again each time the recording was still not completed, in a loop.
            case 1:
                loadMeetingFragment(data);
                break;
            case 2:
                loadMeetingFragment(data);
                String status = mMeetingDetailBean.getData().getRoomStatus();
                if ("end".equals(status)) {
                    ToastManager.showMsgSystem("会议已结束!");
                } else {
                    if (YXNetWorkUtil.isNetworkAvailable()) {
                        enterMeeting(data);
                    } else {
                        ToastManager.showMsgSystem("网络连接已断开");
                    }
                }
                break;
        }
    }

    @Override
    protected void enterMeeting(MeetingDetailBean meetingDetailBean) {
        // Replaces the parent's chat-room lookup, so getChatRoomDetailSuccess and joinRoom are not
        // reached on this path.
        MeetingUtils_v3.invoke(this, meetingDetailBean);
    }
    @Override
    public void createRecSuccess() {
        // Reloads with flag 1 whether creation worked or not, so the screen shows the current
        // record status without retrying.
        mMeetingPresenter.requestData(mSegmentId, 1);
    }

    @Override
    public void createRecFail(String code) {
        mMeetingPresenter.requestData(mSegmentId, 1);
    }


    private void generateList() {
        // Built once and reused each time the dialog opens; four entries give four rows.
        if (mYanLiveList == null) {
            mYanLiveList = new ArrayList<>(4);
            mYanLiveList.add(1);
            mYanLiveList.add(1);
            mYanLiveList.add(1);
            mYanLiveList.add(1);
        }
    }

    private void showYanLiveDialog() {
        generateList();
        CustomListDialog<Integer> dialog = new CustomListDialog<Integer>(this, mYanLiveList) {
            @Override
            protected int bindItemLayout() {
                return R.layout.active_create_meeting_yanlive_dialog_item;
            }

            @Override
            protected void setItemData(View view, int position, Integer data, boolean isSelected) {
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_description = view.findViewById(R.id.tv_description);
                View view_line = view.findViewById(R.id.line);
                // Row 0 is a header ("会议直播", meeting live): its description is shown and the row
                // is disabled, and onItemClick has no case for it. Rows 1 to 3 are visit live,
                // copy live link and cancel.
                switch (position) {
                    case 0:
                        tv_title.setText("会议直播");
                        tv_description.setVisibility(View.VISIBLE);
                        view.setEnabled(false);
                        break;
                    case 1:
                        tv_title.setText("访问直播");
                        break;
                    case 2:
                        tv_title.setText("复制直播链接");
                        break;
                    case 3:
                        tv_title.setText("取消");
                        // The last row hides its divider line.
                        view_line.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            protected void onItemClick(View view, int position, Integer data) {
                // Positions match setItemData: 1 opens the app live URL, 2 copies the web live URL
                // with a "复制成功" toast, and 3 closes the dialog.
                switch (position){
                    case 1:
                        // The detail is read through the getter at click time, so the URLs come
                        // from the latest load.
                        YanZhiBoDetailActivity.invokeByUrl(SegmentMeetingActivity_v3.this, SegmentMeetingActivity_v3.this.getmMeetingDetailBean().getData().getYzbAppUrl());
                        break;
                    case 2:
                        AppUtils.setClipBoard(SegmentMeetingActivity_v3.this, SegmentMeetingActivity_v3.this.getmMeetingDetailBean().getData().getYzbUrl(), "复制成功");
                        break;
                    case 3:
                        dismiss();
                        break;
                }
            }
        };
        dialog.show();
    }

    private void updateYanLiveBtn() {
        // The second title button appears only for the user's own meeting with isTalkYzb true.
        if (getmMeetingDetailBean().getData().isTalkYzb() && getmMeetingDetailBean().getData().isSelf()) {
            iv_right_btn2.setVisibility(View.VISIBLE);
            iv_right_btn2.setImageResource(R.drawable.yan_live_icon);
        } else {
            iv_right_btn2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void rightBtn2Click() {
        showYanLiveDialog();
    }
}

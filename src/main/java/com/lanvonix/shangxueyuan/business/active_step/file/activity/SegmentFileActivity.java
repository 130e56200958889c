/*
 * Screen for one file segment. It reads the segment id from the launching Intent and asks the
 * presenter for the segment's detail. On success it either creates the content fragment or pushes
 * new data into the one it already made. The loaded bean then decides whether the edit button
 * shows and what that button opens. While alive it listens on the EventBus for file edit events
 * and fetches again when one names its segment.
 */
package com.lanvonix.shangxueyuan.business.active_step.file.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_step.file.bean.SegmentFileBean;
import com.lanvonix.shangxueyuan.business.active_step.file.event.SegmentFileEditEvent;
import com.lanvonix.shangxueyuan.business.active_step.file.fragment.SegmentFileFragment;
import com.lanvonix.shangxueyuan.business.active_step.file.interfaces.SegmentFileContract;
import com.lanvonix.shangxueyuan.business.active_step.file.presenter.SegmentFilePresenter;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.AddResourcesActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YXCreatePresenter(presenter = SegmentFilePresenter.class)
public class SegmentFileActivity extends SegmentBaseActivity implements SegmentFileContract.IView{

    /**
     * Intent extra key shared by invoke() and onCreate(); both must use it for the id to arrive.
     */
    private static final String DATA_SEGMENT_ID = "segmentId";

    @YXPresenterVariable
    SegmentFilePresenter mFilePresenter;

    private long mSegmentId;

    private SegmentFileFragment mFileFragment;

    private SegmentFileBean mDetailBean;

    public static void invoke(Activity activity, long segmentId){
        Intent intent = new Intent(activity,SegmentFileActivity.class);
        intent.putExtra(DATA_SEGMENT_ID,segmentId);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
            // With no extra present the id falls back to -1, and that value is still sent to the
            // presenter.
            mSegmentId = getIntent().getLongExtra(DATA_SEGMENT_ID,-1);
        }
        mFilePresenter.getFileDetail(mSegmentId);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tv_segment_title.setText("文件");
    }

    @Override
    protected void rightBtnClick() {
        super.rightBtnClick();
        // Depends on mDetailBean from a completed load, and on courseId being a decimal number
        // because Long.parseLong throws otherwise.
        AddResourcesActivity.invoke(this,mDetailBean.getSegmentType(),Long.parseLong(mDetailBean.getCourseId()),mDetailBean);
    }

    private void updateRightBtn() {
        if(isSegmentEditable()){
            v_right_btn.setVisibility(View.VISIBLE);
            iv_right_btn.setVisibility(View.VISIBLE);
            iv_right_btn.setImageResource(R.drawable.active_icon_edit);
        }else{
            v_right_btn.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        mFilePresenter.getFileDetail(mSegmentId);
    }

    /**
     * Editing needs a status other than "end" and isSelf() true. For example, an ended activity
     * owned by the viewer still returns false.
     */
    private boolean isSegmentEditable() {
        if("end".equals(mDetailBean.getActivityStatus())){//活动已结束，不可编辑
            return false;
        }
        if(!mDetailBean.isSelf()){//非本人，不可编辑
            return false;
        }
        return true;
    }

    private void loadFileFragment(SegmentFileBean detailBean) {
        mDetailBean = detailBean;
        updateRightBtn();
        // The first successful load creates and attaches the fragment. Later loads, such as one
        // after an edit event, update that fragment in place instead of adding another.
        if(mFileFragment==null){
            mFileFragment = SegmentFileFragment.getInstance(detailBean);
            loadContentFragment(mFileFragment);
        }else{
            mFileFragment.refreshData(detailBean);
        }
    }

    @Override
    public void getFileDetailSuccess(SegmentFileBean detailBean) {
        loadFileFragment(detailBean);
    }

    @Override
    public void getFileDetailFail(String msg) {
        ToastManager.showMsgSystem(msg);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(SegmentFileEditEvent event){
        if(event!=null) {
            // Events for other segments are ignored. ThreadMode.MAIN delivers this on the main
            // thread, whatever thread posted the event.
            if(event.getSegmentId()==mSegmentId){
                refresh();
            }
        }
    }

}

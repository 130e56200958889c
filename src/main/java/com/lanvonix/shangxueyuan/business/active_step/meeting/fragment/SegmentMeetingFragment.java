/*
 * Hosts a meeting segment page: it reads a MeetingDetailBean from its arguments and turns it into
 * the SegmentBaseBean that the base class works with. It also supplies the two tab titles and
 * builds the top collapsing fragment from the same bean. A refresh request is passed up to the
 * hosting SegmentMeetingActivity. New data comes back through refreshData, which rewrites the
 * shared segment bean, gives the bean to the top fragment, and then runs the base class refresh.
 */
package com.lanvonix.shangxueyuan.business.active_step.meeting.fragment;

import android.os.Bundle;

import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingActivity;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseBean;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseFragment;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;

/**
 * 实时Fragment
 */
public class SegmentMeetingFragment extends SegmentBaseFragment {

    private MeetingDetailBean mMeetingDetailBean;

    private SegmentMeetingTopFragment mTopFragment;

    /**
     * 静态的getInstance()方法，携带参数创建Fragment
     */
    public static SegmentMeetingFragment getInstance(MeetingDetailBean bean) {
        SegmentMeetingFragment fragment = new SegmentMeetingFragment();
        //封装Fragment需要用到的参数
        Bundle bundle = new Bundle();
        // The key "segmentData" must match the key that initArgumentsData reads back.
        bundle.putSerializable("segmentData", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化页面中的参数信息
     */
    @Override
    protected void initArgumentsData() {
        mMeetingDetailBean = (MeetingDetailBean) getArguments().getSerializable("segmentData");
    }

    @Override
    protected SegmentBaseBean initSegmentBean() {
        return updateSegmentBaseBean(mMeetingDetailBean);
    }

    @Override
    protected String[] initTabTitles() {
        // Each title holds a %d placeholder, so the text is a format string that needs a count
        // before it can be shown.
        return new String[]{"评论(%d)", "精品(%d)"};
    }

    @Override
    protected void initContent() {
        super.initContent();
        // The cast only succeeds if the base class stored the fragment returned by
        // initTopCollapsingFragment. This local field shadows the inherited one.
        mTopFragment = (SegmentMeetingTopFragment) super.mTopFragment;
    }

    @Override
    protected CollapsingBaseFragment initTopCollapsingFragment() {
        return SegmentMeetingTopFragment.getInstance(mMeetingDetailBean);
    }

    @Override
    public void refresh() {
        // If the fragment is no longer attached, getActivity() is null and the refresh request is
        // dropped.
        if (getActivity() != null) {
            ((SegmentMeetingActivity) getActivity()).refresh();
        }
    }

    public void refreshData(MeetingDetailBean mMeetingDetailBean) {
        this.mMeetingDetailBean = mMeetingDetailBean;
        updateSegmentBaseBean(mMeetingDetailBean);
        mTopFragment.setSegmentData(mMeetingDetailBean);
        // This calls super.refresh() and not this.refresh(), because the override would send the
        // request back to the activity again.
        super.refresh();
    }

    private SegmentBaseBean updateSegmentBaseBean(MeetingDetailBean bean) {
        // The existing bean is reused, so any code already holding mSegmentBean sees the updated
        // values. The bean is only created on the first call.
        if (mSegmentBean == null) {
            mSegmentBean = new SegmentBaseBean();
        }
        // bean.getData() must not be null, or any of these setters throws.
        mSegmentBean.setSegmentId(bean.getData().getSegmentId());
        mSegmentBean.setSegmentType(bean.getData().getSegmentType());
        mSegmentBean.setSegmentTypeIcon(bean.getData().getSegmentTypeIcon());
        mSegmentBean.setSegmentTypeName(bean.getData().getSegmentTypeName());
        mSegmentBean.setSelf(bean.getData().isSelf());
        mSegmentBean.setAllowReply(bean.getData().isAllowReply());
        mSegmentBean.setActiveStatus(bean.getData().getActivityStatus());
        return mSegmentBean;
    }


}

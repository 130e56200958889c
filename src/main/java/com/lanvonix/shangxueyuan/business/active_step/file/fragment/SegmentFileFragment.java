/*
 * Content fragment for a file segment, built from a SegmentFileBean kept in its arguments. It
 * copies that bean's fields into the shared SegmentBaseBean and supplies a SegmentFileTopFragment
 * as the collapsing top part. Refresh requests go up to SegmentFileActivity, which fetches again
 * and, on success, pushes the result back through refreshData.
 */
package com.lanvonix.shangxueyuan.business.active_step.file.fragment;

import android.os.Bundle;

import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.business.active_step.file.activity.SegmentFileActivity;
import com.lanvonix.shangxueyuan.business.active_step.file.bean.SegmentFileBean;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseBean;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseFragment;

/**
 *  描述：文件任务
 */

public class SegmentFileFragment extends SegmentBaseFragment {

    private SegmentFileTopFragment mTopFragment;

    private SegmentFileBean mDetailBean;

    public static SegmentFileFragment getInstance(SegmentFileBean detailBean) {
        SegmentFileFragment fragment = new SegmentFileFragment();
        Bundle bundle = new Bundle();
        // The key "segmentData" must match the one read in initArgumentsData.
        bundle.putSerializable("segmentData", detailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgumentsData() {
        mDetailBean = (SegmentFileBean) getArguments().getSerializable("segmentData");
    }

    @Override
    protected SegmentBaseBean initSegmentBean() {
        return updateSegmentBaseBean(mDetailBean);
    }

    @Override
    protected void initContent() {
        super.initContent();
        // The cast holds because initTopCollapsingFragment returns a SegmentFileTopFragment.
        mTopFragment = (SegmentFileTopFragment) super.mTopFragment;
    }

    @Override
    protected CollapsingBaseFragment initTopCollapsingFragment() {
        return SegmentFileTopFragment.getInstance(mDetailBean);
    }

    @Override
    public void refresh() {
        // Hands off to the activity so the detail is fetched again; does nothing once detached.
        if (getActivity() != null) {
            ((SegmentFileActivity) getActivity()).refresh();
        }
    }

    public void refreshData(SegmentFileBean detailBean) {
        mDetailBean = detailBean;
        updateSegmentBaseBean(detailBean);
        mTopFragment.setSegmentData(detailBean);
        // Calls the base refresh rather than this class's override, which would ask the activity
        // to fetch again and loop back here.
        super.refresh();
    }

    private SegmentBaseBean updateSegmentBaseBean(SegmentFileBean detailBean) {
        // Reuses one SegmentBaseBean, so repeated updates overwrite the same object rather than
        // replace it.
        if (mSegmentBean == null) {
            mSegmentBean = new SegmentBaseBean();
        }
        mSegmentBean.setSegmentId(detailBean.getSegmentId());
        mSegmentBean.setSegmentType(detailBean.getSegmentType());
        mSegmentBean.setSegmentTypeIcon(detailBean.getSegmentTypeIcon());
        mSegmentBean.setSegmentTypeName(detailBean.getSegmentTypeName());
        mSegmentBean.setSelf(detailBean.isSelf());
        mSegmentBean.setManager(detailBean.isManager());
        mSegmentBean.setAllowReply(detailBean.isAllowReply());
        mSegmentBean.setActiveStatus(detailBean.getActivityStatus());
        return mSegmentBean;
    }
}

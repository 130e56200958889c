/*
 * Bridges a rich-text segment's detail data into the shared segment screen. The detail bean is
 * passed in through the fragment arguments under "segmentData". It is copied into the inherited
 * mSegmentBean for the base class, and it is handed to a SegmentRichTextTopFragment that renders
 * the collapsing header. A user-triggered refresh is forwarded to the host activity. New data then
 * arrives through refreshData, which updates the base bean and the header before running the base
 * refresh.
 */
package com.lanvonix.shangxueyuan.business.active_step.richtext.fragment;

import android.os.Bundle;

import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.business.active_step.richtext.activity.SegmentRichTextActivity;
import com.lanvonix.shangxueyuan.business.active_step.richtext.bean.SegmentRichTextBean;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseBean;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseFragment;

public class SegmentRichTextFragment extends SegmentBaseFragment {
    private SegmentRichTextBean mDetailBean;
    private SegmentRichTextTopFragment mTopFragment;

    /**
     * Stores the bean as a Serializable argument, so it survives fragment re-creation and is read
     * back by initArgumentsData.
     */
    public static SegmentRichTextFragment getInstance(SegmentRichTextBean viewBean) {
        SegmentRichTextFragment fragment = new SegmentRichTextFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("segmentData", viewBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgumentsData() {
        mDetailBean = (SegmentRichTextBean) getArguments().getSerializable("segmentData");
    }

    @Override
    protected SegmentBaseBean initSegmentBean() {
        // Builds the base bean from the detail bean, so initArgumentsData must already have run.
        return updateSegmentBaseBean(mDetailBean);
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Read after super.initContent(); the cast only holds because initTopCollapsingFragment
        // returns a SegmentRichTextTopFragment.
        mTopFragment = (SegmentRichTextTopFragment) super.mTopFragment;
    }

    @Override
    protected CollapsingBaseFragment initTopCollapsingFragment() {
        return SegmentRichTextTopFragment.getInstance(mDetailBean);
    }

    @Override
    public void refresh() {
        // The cast assumes the host is a SegmentRichTextActivity; the null check skips the call
        // while the fragment is detached.
        if (getActivity() != null) {
            ((SegmentRichTextActivity) getActivity()).refresh();
        }
    }

    /**
     * Calls super.refresh() rather than refresh(), because this class's refresh() goes back to the
     * activity.
     */
    public void refreshData(SegmentRichTextBean data) {
        mDetailBean = data;

        updateSegmentBaseBean(data);
        // mTopFragment is assigned in initContent, so this needs initContent to have run first.
        mTopFragment.setSegmentData(data);
        super.refresh();
    }


    /**
     * Reuses the existing mSegmentBean so the base class keeps the same object; the self flag is
     * not copied and keeps its earlier value.
     */
    private SegmentBaseBean updateSegmentBaseBean(SegmentRichTextBean data) {
        if (mSegmentBean == null) {
            mSegmentBean = new SegmentBaseBean();
        }
        mSegmentBean.setSegmentId(data.getSegmentId());
        mSegmentBean.setSegmentType(data.getSegmentType());
        mSegmentBean.setSegmentTypeIcon(data.getSegmentTypeIcon());
        mSegmentBean.setSegmentTypeName(data.getSegmentTypeName());
        mSegmentBean.setManager(data.isManager());
        mSegmentBean.setAllowReply(data.isAllowReply());
        mSegmentBean.setActiveStatus(data.getActivityStatus());
        return mSegmentBean;
    }
}

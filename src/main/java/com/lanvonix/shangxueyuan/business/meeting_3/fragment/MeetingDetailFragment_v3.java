/*
 * Hosts a meeting's detail page as a collapsing layout whose only part is a top header fragment;
 * the bottom content and pinned parts are both null. The meeting bean and material list come in
 * through the arguments Bundle, are read in onCreate and handed to MeetingTopFragment_v3 when the
 * base class asks for its top fragment. A pull to refresh goes up to MeetingDetailActivity_v3, and
 * fresh data comes back down through refreshData, which stores it, passes it to the header and
 * then runs the base refresh.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.fragment;

import android.os.Bundle;

import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingRefreshFragment_v2;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingDetailActivity_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

import java.util.ArrayList;

public class MeetingDetailFragment_v3 extends CollapsingRefreshFragment_v2 {

    protected static final String DETAIL_DATA = "segmentData";

    private ArrayList<MaterialBean> mMaterialBeanList;
    private MeetingItemBean_v3 mMeetingDetailBean;

    public static MeetingDetailFragment_v3 getInstance(MeetingItemBean_v3 detailBean, ArrayList<MaterialBean> materialBeanList) {
        MeetingDetailFragment_v3 fragment_v3 = new MeetingDetailFragment_v3();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DETAIL_DATA, detailBean);
        bundle.putSerializable("materialBeanList", materialBeanList);
        fragment_v3.setArguments(bundle);
        return fragment_v3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgumentsData();
    }

    /**
     * Runs from onCreate, so both fields are set before initTopCollapsingFragment reads them;
     * either may be null if getInstance was given null.
     */
    protected void initArgumentsData() {
        mMeetingDetailBean = (MeetingItemBean_v3) getArguments().getSerializable(DETAIL_DATA);
        mMaterialBeanList = (ArrayList<MaterialBean>) getArguments().getSerializable("materialBeanList");
    }

    @Override
    protected void initContent() {
        super.initContent();
        // The cast holds because initTopCollapsingFragment returns a MeetingTopFragment_v3, and
        // the typed field lets refreshData call setData.
        mTopFragment = (MeetingTopFragment_v3) super.mTopFragment;
        setCollapsingEnable(false);
    }

    @Override
    protected CollapsingBaseFragment initTopCollapsingFragment() {
        return MeetingTopFragment_v3.getInstance(mMeetingDetailBean, mMaterialBeanList);
    }

    private MeetingTopFragment_v3 mTopFragment;

    @Override
    protected CollapsingBaseFragment initBottomContentFragment() {
        return null;
    }

    @Override
    protected CollapsingBaseFragment initPinFragment() {
        return null;
    }

    @Override
    public void refresh() {
        // Skipped when the fragment has no activity; the cast needs the host to be
        // MeetingDetailActivity_v3.
        if (getActivity() != null) {
            ((MeetingDetailActivity_v3) getActivity()).refresh();
        }
    }

    /**
     * The base refresh is called at the end rather than this class's override, which would only go
     * back to the activity.
     */
    public void refreshData(MeetingItemBean_v3 meetingDetailBean, ArrayList<MaterialBean> materialBeanArrayList) {
        mMeetingDetailBean = meetingDetailBean;
        mMaterialBeanList = materialBeanArrayList;
        // Needs initContent to have run first, or mTopFragment is still null here.
        mTopFragment.setData(meetingDetailBean, materialBeanArrayList);
        // 更新UI操作
        super.refresh();
    }
}

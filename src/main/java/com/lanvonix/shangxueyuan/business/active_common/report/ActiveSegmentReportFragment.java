/*
 * Builds one tab of the report as a list fragment that gets its data from
 * ActiveSegmentReportPresenter. getInstance stores segment, course, type and the joined flag in
 * the arguments. onCreateView hands them to the presenter before the base class builds the list.
 * The adapter draws member cards, and the empty state shows a hint chosen by segment type and
 * joined flag.
 */
package com.lanvonix.shangxueyuan.business.active_common.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;

/**
 * One tab of the segment report: the members who have (joined) or have not done the segment.
 */
@YXCreatePresenter(presenter = ActiveSegmentReportPresenter.class)
public class ActiveSegmentReportFragment extends YXBaseListFragment {
    private static final String SEGMENT_ID = "segmentId";
    private static final String COURSE_ID = "courseId";
    private static final String SEGMENT_TYPE = "segmentType";
    private static final String JOINED = "joined";

    @YXPresenterVariable
    ActiveSegmentReportPresenter mPresenter;

    private String mSegmentType;
    private boolean mJoined;

    /**
     * Arguments survive fragment recreation, unlike constructor fields, so the presenter can be
     * set up again after a restore.
     */
    public static ActiveSegmentReportFragment getInstance(long segmentId, long courseId, String segmentType, boolean joined) {
        ActiveSegmentReportFragment fragment = new ActiveSegmentReportFragment();
        Bundle args = new Bundle();
        args.putLong(SEGMENT_ID, segmentId);
        args.putLong(COURSE_ID, courseId);
        args.putString(SEGMENT_TYPE, segmentType);
        args.putBoolean(JOINED, joined);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Parameters are read and handed to the presenter before super.onCreateView, which builds
        // the list, so the presenter already knows which members to fetch.
        Bundle args = getArguments();
        mSegmentType = args.getString(SEGMENT_TYPE);
        mJoined = args.getBoolean(JOINED);
        mPresenter.setParameter(args.getLong(SEGMENT_ID), args.getLong(COURSE_ID), mSegmentType, mJoined);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new ActiveSegmentReportAdapter(getContext());
    }

    @Override
    protected void showEmptyView() {
        // The empty state reuses the error view with a hint from ActiveSegmentReportUtil, so done
        // and not-done tabs can show different texts.
        showErrorView(ActiveSegmentReportUtil.getReportEmptyHint(mSegmentType, mJoined));
    }
}

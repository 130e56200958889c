/*
 * Opens a two-tab screen for one segment's report, with the done members on the left and the
 * not-done members on the right. The invoke overloads funnel into one that packs segment id, type,
 * start tab and course id into the Intent. onCreate reads them back, builds one
 * ActiveSegmentReportFragment per tab with the joined flag set to true and then false, and wires
 * both into a ViewPager with a MagicIndicator. ActiveSegmentReportUtil supplies the title and tab
 * labels for the given segment type.
 */
package com.lanvonix.shangxueyuan.business.active_common.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.AIndicatorHelper;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Completion or participation report of one segment: the members who did it (left tab) and those
 * who did not (right tab), with titles and empty texts from {@link ActiveSegmentReportUtil}.
 */
public class ActiveSegmentReportActivity extends YXBaseMvpActivity {
    /**
     * Intent extra keys; onCreate must read back exactly the keys that invoke writes.
     */
    private static final String SEGMENT_ID = "segmentId";
    private static final String SEGMENT_TYPE = "segmentType";
    private static final String TAB_INDEX = "tabIndex";
    private static final String COURSE_ID = "courseId";

    /**
     * Tab label and fragment pairs in tab order, index 0 left and index 1 right; both the pager
     * adapter and the indicator read this list.
     */
    private final List<IndicatorDO> mFragments = new ArrayList<>();

    /**
     * Opens the report of a task or discussion segment on its left tab.
     */
    public static void invoke(Context context, long segmentId, ActiveTopicDetailBean.SegmentType segmentType) {
        // A null segment type is passed on as a null string, so the report util receives null
        // rather than a name.
        invoke(context, segmentId, segmentType == null ? null : segmentType.name(), 0);
    }

    /**
     * @param tabIndex 0 opens the left (done) tab, 1 the right (not done) tab
     */
    public static void invoke(Context context, long segmentId, String segmentType, int tabIndex) {
        // A courseId of -1 means no course; the presenter only sends a courseId that is greater
        // than zero.
        invoke(context, segmentId, segmentType, tabIndex, -1);
    }

    public static void invoke(Context context, long segmentId, String segmentType, int tabIndex, long courseId) {
        Intent intent = new Intent(context, ActiveSegmentReportActivity.class);
        intent.putExtra(SEGMENT_ID, segmentId);
        intent.putExtra(SEGMENT_TYPE, segmentType);
        intent.putExtra(TAB_INDEX, tabIndex);
        intent.putExtra(COURSE_ID, courseId);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_segment_report);
        // The defaults match the invoke overloads: -1 means no id, and a missing tab index opens
        // the left tab.
        long segmentId = getIntent().getLongExtra(SEGMENT_ID, -1);
        long courseId = getIntent().getLongExtra(COURSE_ID, -1);
        String segmentType = getIntent().getStringExtra(SEGMENT_TYPE);
        int tabIndex = getIntent().getIntExtra(TAB_INDEX, 0);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(ActiveSegmentReportUtil.getReportTitle(segmentType));

        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.indicator);
        // The left tab passes joined=true, listing the members who did the segment; the right tab
        // passes false.
        mFragments.add(new IndicatorDO(ActiveSegmentReportUtil.getReportLeftTab(segmentType),
                ActiveSegmentReportFragment.getInstance(segmentId, courseId, segmentType, true)));
        mFragments.add(new IndicatorDO(ActiveSegmentReportUtil.getReportRightTab(segmentType),
                ActiveSegmentReportFragment.getInstance(segmentId, courseId, segmentType, false)));
        viewpager.setAdapter(new MagicIndicatorPagerAdapter(getSupportFragmentManager(), mFragments));
        // The limit equals the tab count (2), so both fragments stay alive and switching tabs does
        // not rebuild the other list.
        viewpager.setOffscreenPageLimit(mFragments.size());
        AIndicatorHelper.initIndicator(this, indicator, viewpager, mFragments);
        // Any index other than 1 falls back to the left tab. For example, 5 or -1 both open tab 0.
        viewpager.setCurrentItem(tabIndex == 1 ? 1 : 0);
    }
}

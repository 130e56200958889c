/*
 * Hosts a segment detail page with collapsing header, two paged reply lists (comments and digest)
 * and a bottom bar for commenting. onCreate builds the segment bean, tab titles and one
 * SegmentReplyListFragment per tab in that order, then registers with EventBus until onDestroy.
 * onActivityCreated binds the bottom bar and calls updateUI, which shows or hides the bar from the
 * bean's reply flag and active status. Reply-count events rewrite tab titles and the bottom count,
 * and comment-success events reload the comment list.
 */
package com.lanvonix.shangxueyuan.business.active_step.segment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingViewPagerFragment;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorData;
import com.lanvonix.shangxueyuan.business.active_step.common.SegmentCommentActivity;
import com.lanvonix.shangxueyuan.business.active_step.common.SegmentCommentSuccessEvent;
import com.lanvonix.shangxueyuan.business.active_step.reply.SegmentReplyListFragment;
import com.lanvonix.shangxueyuan.business.active_step.reply.event.SegmentReplyCountEvent;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SegmentBaseFragment extends CollapsingViewPagerFragment {

    /**
     * Key under which subclasses may read the segment from the fragment arguments; it is not read
     * here.
     */
    protected static final String SEGMENT_DATA = "segmentData";

    /**
     * Tab positions; they index both mTabTitles and mIndicatorDatas, so the add order in
     * initIndicatorDatas must match them.
     */
    protected static final int TAB_INDEX_COMMENT = 0;
    protected static final int TAB_INDEX_DIGEST = 1;

    protected String[] mTabTitles;
    protected SegmentBaseBean mSegmentBean;
    /**
     * Filled once in onCreate and handed to the pager by getFragments, so later edits such as
     * setName show up in the tabs.
     */
    protected List<IndicatorData<CollapsingBaseFragment>> mIndicatorDatas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so subclasses can read their arguments before initSegmentBean builds the bean
        // from them.
        initArgumentsData();
        mSegmentBean = initSegmentBean();
        // Titles must exist before initIndicatorDatas, which formats them with an initial count of
        // 0.
        mTabTitles = initTabTitles();
        initIndicatorDatas();
        EventBus.getDefault().register(this);
    }

    protected abstract void initArgumentsData();

    protected abstract SegmentBaseBean initSegmentBean();

    /**
     * Each title is a format string with one %d for the reply count, e.g. "评论(%d)" with 12 becomes
     * "评论(12)".
     */
    protected String[] initTabTitles() {
        return new String[]{
                "评论(%d)",
                "精品(%d)"
        };
    }

    /**
     * Both pages get the same segment bean and their own tab index, so each list knows which kind
     * of replies it shows.
     */
    protected void initIndicatorDatas() {
        mIndicatorDatas.add(new IndicatorData<>(String.format(mTabTitles[TAB_INDEX_COMMENT], 0), SegmentReplyListFragment.getInstance(mSegmentBean, TAB_INDEX_COMMENT)));
        mIndicatorDatas.add(new IndicatorData<>(String.format(mTabTitles[TAB_INDEX_DIGEST], 0), SegmentReplyListFragment.getInstance(mSegmentBean, TAB_INDEX_DIGEST)));
    }

    private View v_bottom;
    /**
     * 底部评论数按钮，点击滚动至评论区顶部
     */
    private View v_bottom_comment_count_btn;
    private TextView tv_bottom_comment_count;
    /**
     * 底部状态显示：添加评论
     */
    private View tv_bottom_comment_btn;
    /**
     * 底部状态显示：活动未启动，暂无法编辑评论 / 活动已结束，无法进行评论
     */
    private TextView tv_bottom_comment_status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's collapsing view is nested inside this layout's container, so the bottom bar
        // views in segment_detail_fragment sit beside it in one root.
        View root = inflater.inflate(R.layout.segment_detail_fragment, container, false);
        ViewGroup fl_segment_container = (ViewGroup) root.findViewById(R.id.fl_segment_container);
        fl_segment_container.addView(super.onCreateView(inflater, container, savedInstanceState));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        v_bottom = findViewById(R.id.v_bottom);

        v_bottom_comment_count_btn = findViewById(R.id.v_bottom_comment_count_btn);
        tv_bottom_comment_count = (TextView) findViewById(R.id.tv_bottom_comment_count);

        tv_bottom_comment_btn = findViewById(R.id.tv_bottom_comment_btn);
        tv_bottom_comment_status = (TextView) findViewById(R.id.tv_bottom_comment_status);

        v_bottom_comment_count_btn.setOnClickListener(this::onClick);
        tv_bottom_comment_btn.setOnClickListener(this::onClick);

        // Everything starts hidden and updateUI then reveals parts only if the segment allows
        // replies.
        v_bottom.setVisibility(View.GONE);
        v_pin_container.setVisibility(View.GONE);
        v_bottom_container.setVisibility(View.GONE);

        updateUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final List<IndicatorData<CollapsingBaseFragment>> getFragments() {
        return mIndicatorDatas;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_bottom_comment_count_btn:
                scrollToCommentsTop();
                break;
            case R.id.tv_bottom_comment_btn:
                commentSegment();
                break;
        }
    }

    /**
     * 滚动至评论区的顶部
     */
    protected void scrollToCommentsTop() {
        // If the app bar is not yet fully collapsed, the first tap collapses it with animation;
        // once collapsed, a tap scrolls the current list back to its top. With a collapsing height
        // of 600 px, an offset of -200 collapses the bar, while -600 resets the list.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (Math.abs(topAndBottomOffset) < collapsing_layout.getHeight()) {
                app_bar_layout.setExpanded(false, true);
            } else {
                // The cast holds because initIndicatorDatas fills every page with a
                // SegmentReplyListFragment; the current pager item picks which one.
                SegmentReplyListFragment segmentReplyListFragment = (SegmentReplyListFragment) mIndicatorDatas.get(mBottomFragment.getCurrentItem()).getFragment();
                segmentReplyListFragment.resetRecyclerScroll();
            }
        }
    }

    /**
     * 评论段落
     */
    protected void commentSegment() {
        // Users whose teacher profile is not complete get a prompt dialog instead of the comment
        // screen.
        if (UserInfoManager.getManager().getTeacherInfo().isProfile()) {
            SegmentCommentActivity.invoke(getActivity(), mSegmentBean.getSegmentId());
        } else {
            DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
        }
    }

    protected void updateUI() {
        // Posted to the view's queue so it runs after layout, when the top fragment's height can
        // be read.
        getView().post(() -> {
            if (mSegmentBean.isAllowReply()) {
                v_bottom.setVisibility(View.VISIBLE);
                v_pin_container.setVisibility(View.VISIBLE);
                v_bottom_container.setVisibility(View.VISIBLE);
                setCollapsingEnable(true);
            }
            // 不允许回复，则隐藏底部
            else {
                v_bottom.setVisibility(View.GONE);
                v_pin_container.setVisibility(View.GONE);
                v_bottom_container.setVisibility(View.GONE);
                setCollapsingEnable(false);
            }
            // Status "pending" or "end" swaps the add-comment button for a status message; any
            // other value, including null, leaves commenting open.
            if ("pending".equals(mSegmentBean.getActiveStatus())) {
                tv_bottom_comment_btn.setVisibility(View.GONE);
                tv_bottom_comment_status.setVisibility(View.VISIBLE);
                tv_bottom_comment_status.setText("活动未启动，暂无法编辑评论");
            } else if ("end".equals(mSegmentBean.getActiveStatus())) {
                tv_bottom_comment_btn.setVisibility(View.GONE);
                tv_bottom_comment_status.setVisibility(View.VISIBLE);
                tv_bottom_comment_status.setText("活动已结束，无法进行评论");
            } else {
                tv_bottom_comment_btn.setVisibility(View.VISIBLE);
                tv_bottom_comment_status.setVisibility(View.GONE);
            }

            // The jump-to-comments button appears only when replies are allowed and the top
            // content is over two screens tall, e.g. 4000 px against a 1920 px screen.
            if (mSegmentBean.isAllowReply()
                    && mTopFragment.getView().getHeight() > YXScreenUtil.getScreenHeight(mContext) * 2) {
                v_bottom_comment_count_btn.setVisibility(View.VISIBLE);
            } else {
                v_bottom_comment_count_btn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void refresh() {
        // Refresh may change the bean's reply flag or status, so the bottom bar is recomputed
        // after the parent reloads.
        super.refresh();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SegmentReplyCountEvent replyCountEvent) {
        // The event's position picks the tab; any exception raised while updating is caught and
        // ignored, leaving the old title in place.
        if (replyCountEvent != null)
            try {
                int position = replyCountEvent.position;
                int count = replyCountEvent.count;
                updateTabTitles(position, count);
            } catch (Exception e) {
            }
    }

    /**
     * 更新tab title
     *
     * @param position
     * @param count
     */
    protected void updateTabTitles(int position, int count) {
        // For position 0 and count 5 the comment tab reads "评论(5)"; notifyIndicatorChange makes
        // the indicator redraw with the new name.
        mIndicatorDatas.get(position).setName(String.format(mTabTitles[position], count));
        mPinFragment.notifyIndicatorChange();
        // 如果是评论列表条目改变，则需要更新底部显示
        if (position == TAB_INDEX_COMMENT) {
            // Only the comment tab drives the bottom bar's count text.
            tv_bottom_comment_count.setText(String.valueOf(count));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SegmentCommentSuccessEvent commentSuccessEvent) {
        // A new comment only reloads the comment tab; the digest tab keeps its current data.
        if (commentSuccessEvent != null) {
            try {
                // 刷新评论列表
                mIndicatorDatas.get(TAB_INDEX_COMMENT).getFragment().refresh();
            } catch (Exception e) {
            }
        }

    }

}

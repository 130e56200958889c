/*
 * Shows one reply or homework submission as a collapsing header above two tabbed pages, one for
 * praises and one for replies or comments. getInstance stores the reply bean, segment type and
 * starting tab as arguments. onCreate reads them back, builds the starting tab labels and
 * registers on RxBus. The methods overridden from CollapsingRefreshFragment supply the header
 * view, the two pages, their titles and the starting page. Count events rewrite the labels in
 * mTab, which the navigator adapter reads by index, and scroll events split a drag between the app
 * bar offset and the comments list.
 */
package com.lanvonix.shangxueyuan.business.active_step.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshFragment;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveAttachmentAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsCountEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCommentsScroolEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveCoordinatorScroolEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActivePraiseCountEvent;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveRefreshTopicReplyEvent;
import com.lanvonix.shangxueyuan.business.active_step.util.ActiveAttachmentManager;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 回复详情、交作业详情
 */
public class ActiveReplyDetailFragment extends CollapsingRefreshFragment {
    private TextView tv_visible;//仅讨论组和上传人可见
    private UserInfoCardView user_info_card;//头像和讨论人的回复和学员身份
    private ImageView iv_avatar;//讨论人的头像
    private CustomExpandableTextView custom_expandable_view;//回复的文本内容
    private FrameLayout fl_attachment_container;//回复的资源 附件 只有一个 的情况
    private RecyclerView rv_attachments;//回复的资源 附件 多个 的情况
    private FrameLayout fl_images_container;//回复的资源 附件 图片截图 的情况
    private TextView tv_time;//时间
    private TextView tv_label;//标签（讲师）
    /**
     * Argument keys shared by getInstance and onCreate; each value must be read back under the
     * same key and as the same type it was stored with.
     */
    private static final String DATA = "data";
    private static final String INDEX = "selectedIndex";
    private static final String TYPE = "segmentType";

    /**
     * Current reply or comment tab label, rebuilt on each ActiveCommentsCountEvent; it stays null
     * until the first such event arrives.
     */
    private String CommentsCount;
    /**
     * Praise tab label; it starts at zero, is replaced by ActivePraiseCountEvent, and is always
     * the first entry of mTab.
     */
    private String PraiseCount = "赞 0";
    private ActiveTopicReplyBean mData;
    /**
     * Labels the navigator adapter reads: index 0 is praise and index 1 the reply or comment tab,
     * matching the page order from getFragments. Each count event replaces it with a new
     * two-element list.
     */
    private List<String> mTab;
    /**
     * Copy of the starting labels, returned by initIndicatorTitle; the count events change mTab,
     * not this list.
     */
    private List<String> mTabTitle = new ArrayList<>();
    /**
     * Kept from getFragments so refresh can look up a page by its position.
     */
    private List<Fragment> mFragments;
    private int mSelectedIndex;
    private ActiveTopicDetailBean.SegmentType mSegmentType;

    /**
     * Stores the reply, segment type and starting tab index as arguments, so onCreate can read
     * them back when the fragment is recreated.
     */
    public static ActiveReplyDetailFragment getInstance(ActiveTopicReplyBean data, ActiveTopicDetailBean.SegmentType type, int index) {
        ActiveReplyDetailFragment instance = new ActiveReplyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        bundle.putSerializable(TYPE, type);
        bundle.putInt(INDEX, index);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set through getInstance, and the segment type must be non-null,
        // because the switch below cannot take a null enum.
        mData = (ActiveTopicReplyBean) getArguments().getSerializable(DATA);
        mSelectedIndex = getArguments().getInt(INDEX, 0);
        mSegmentType = (ActiveTopicDetailBean.SegmentType) getArguments().getSerializable(TYPE);

        // Discussion segments label the second tab as replies, and every other segment type labels
        // it as comments; both counts start at zero.
        switch (mSegmentType) {
            case discussion:
                mTab = Arrays.asList(PraiseCount, "回复 0");
                break;
            default:
                mTab = Arrays.asList(PraiseCount, "评论 0");
                break;
        }

        // Cleared first so the list holds exactly the two starting labels.
        mTabTitle.clear();
        mTabTitle.addAll(mTab);
        // Lets the @Subscribe handlers below receive count and scroll events; onDestroy undoes
        // this registration.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the bus so that later events no longer reach handlers that
        // touch its views.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected View initCollapsingView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the header shown above the tabs and binds every view before setCollapsingData
        // fills them.
        View view = inflater.inflate(R.layout.active_reply_detail_collapsing_view, container, false);

        tv_visible = view.findViewById(R.id.tv_visible);
        user_info_card = view.findViewById(R.id.user_info_card);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        custom_expandable_view = view.findViewById(R.id.custom_expandable_view);
        fl_attachment_container = view.findViewById(R.id.fl_attachment_container);
        rv_attachments = view.findViewById(R.id.rv_attachments);
        fl_images_container = view.findViewById(R.id.fl_images_container);
        tv_time = view.findViewById(R.id.tv_time);
        tv_label = view.findViewById(R.id.tv_label);

        initMagicIndicator();
        setCollapsingData(mData);
        return view;
    }

    @Override
    protected int initCurrentItem() {
        // Starting tab taken from the arguments: 0 opens praises, 1 opens the reply or comment
        // list.
        return mSelectedIndex;
    }

    @Override
    protected List<Fragment> getFragments() {
        // Page order must match the label order in mTab, with praises at 0 and comments at 1. The
        // comments page receives the segment id, the segment type's enum name and the reply id.
        return mFragments = Arrays.asList(ActivePraiseFragment.getInstance(mData.getTopicReplyId()), ActiveCommentsFragment.getInstance(mData.getSegmentId(), mSegmentType.name(), mData.getTopicReplyId()));
    }

    @Override
    protected List<String> initIndicatorTitle() {
        return mTabTitle;
    }

    /**
     * Reloads the first page of the page at the given position; the cast requires each page from
     * getFragments to be a CollapsingRefreshChildListFragment.
     */
    @Override
    protected void refresh(int position) {
        ((CollapsingRefreshChildListFragment) mFragments.get(position)).mFetcher.fetchFirstPage();
    }

    /**
     * Fills the header from one reply, and setUpdateData calls it again with newer data. The
     * caller must pass a non-null bean, because its view scope is read first.
     */
    private void setCollapsingData(ActiveTopicReplyBean data) {
        // Only the self_and_publisher scope shows the visibility notice; any other value,
        // including null, hides it.
        if ("self_and_publisher".equals(data.getViewScope())) {
            tv_visible.setVisibility(View.VISIBLE);
        } else {
            tv_visible.setVisibility(View.GONE);
        }
        Glide.with(this).load(data.getCreatorAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_avatar);
        UserInfoCardUtil.setUserInfoCard(user_info_card, data, true);
        if (data != null) {
            // The lecturer label shows only when the activity module has its manager component and
            // the author is a lecturer. If the module itself is absent, the label's visibility is
            // left as it was.
            if (BrandUtils.isExistsModule("ACTIVITY_MODULE")) {
                if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "MANAGER_COMPONENT")) {
                    tv_label.setVisibility(data.isLecturer() ? View.VISIBLE : View.GONE);
                } else {
                    tv_label.setVisibility(View.GONE);
                }
            }
            //这里是通过自定义view来决定是否需要截取一点文字，如果不需要则全部放开不设置最大行数限制
            custom_expandable_view.setIsImg(data.isDigest());
        }
        // The body shows when there is text or the reply is a digest. Unlimited collapsed lines
        // keep the whole text open, and null content is shown as an empty string.
        if (!TextUtils.isEmpty(data.getContent()) || data.isDigest()) {
            custom_expandable_view.setVisibility(View.VISIBLE);
            custom_expandable_view.setMaxCollapsedLines(Integer.MAX_VALUE);
            custom_expandable_view.setText(data.getContent() == null ? "" : data.getContent());
        } else {
            custom_expandable_view.setVisibility(View.GONE);
        }
        // Each call redraws the attachments and images, so an update replaces whatever the
        // previous call showed.
        initAttachment(data.getFileList());
        initImages(data.getImageList());
        tv_time.setText(YXDateFormatUtil.getActiveTime(data.getGmtCreate()));

        // Tapping the avatar opens the creator's personal home page, passing the creator id as a
        // string.
        iv_avatar.setOnClickListener(v -> PersonalHomePageActivity.invoke(mContext, String.valueOf(data.getCreatorId())));
    }

    /**
     * Picks a layout by attachment count. No attachments hides both containers, exactly one puts a
     * preview fragment in the frame, and two or more are listed in the RecyclerView.
     */
    private void initAttachment(List<ActiveMaterialBean> list) {
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                rv_attachments.setVisibility(View.GONE);
                fl_attachment_container.setVisibility(View.VISIBLE);

                Fragment f = ActiveAttachmentManager.createAttachmentPreviewFragment(list.get(0));
                // replace swaps out any earlier preview instead of stacking a new one on it;
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // state has been saved.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_attachment_container, f).commitAllowingStateLoss();
            } else {
                fl_attachment_container.setVisibility(View.GONE);
                rv_attachments.setVisibility(View.VISIBLE);
                // Builds a new layout manager and adapter on each call; tapping a row opens that
                // attachment through ActiveAttachmentManager with the host activity.
                rv_attachments.setLayoutManager(new LinearLayoutManager(mContext));
                ActiveAttachmentAdapter adapter = new ActiveAttachmentAdapter(mContext);
                adapter.setData(list);
                rv_attachments.setAdapter(adapter);
                adapter.setOnItemClickListener((OnItemClickListener<ActiveMaterialBean>) (view, activeMaterialBean, position) -> ActiveAttachmentManager.invokeAttachment(getActivity(), activeMaterialBean));
            }
        } else {
            rv_attachments.setVisibility(View.GONE);
            fl_attachment_container.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty image list goes to a single ActiveImagesFragment in the image frame, replacing
     * any earlier one; an empty or null list hides the frame.
     */
    private void initImages(List<ActiveMaterialBean> list) {
        if (list != null && list.size() > 0) {
            fl_images_container.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().replace(R.id.fl_images_container, ActiveImagesFragment.getInstance(list)).commitAllowingStateLoss();
        } else {
            fl_images_container.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, so the tab views can be changed here. It first posts an
     * ActiveRefreshTopicReplyEvent carrying the like count and liked state from mData but the
     * comment count from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ActiveCommentsCountEvent event) {
        if (null != event) {
            RxBus.getDefault().post(new ActiveRefreshTopicReplyEvent(mData.getSegmentId(), mData.getTopicReplyId(), mData.getLikeCount(), event.count, mData.isLiked(), 74496));
            switch (mSegmentType) {
                case discussion:
                    // For example, a count of 3 on a discussion gives the reply label followed by
                    // the value YXStringUtil.getMaxString returns for 3.
                    CommentsCount = "回复 " + YXStringUtil.getMaxString(event.count);
                    break;
                default:
                    CommentsCount = "评论 " + YXStringUtil.getMaxString(event.count);
                    break;
            }

            // The praise label is kept as it is. The navigator is then told its data changed so
            // the adapter re-reads mTab, and the current page is selected again so the highlight
            // stays on it.
            mTab = Arrays.asList(PraiseCount, CommentsCount);
            initMagicIndicator();
            magic_indicator.getNavigator().notifyDataSetChanged();
            magic_indicator.onPageSelected(view_pager.getCurrentItem());
        }
    }

    /**
     * Same flow for praises: only the first label changes, and mTab.get(1) keeps the current reply
     * or comment label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ActivePraiseCountEvent event) {
        if (null != event) {
            PraiseCount = "赞 " + YXStringUtil.getMaxString(event.count);
            mTab = Arrays.asList(PraiseCount, mTab.get(1));
            initMagicIndicator();
            magic_indicator.getNavigator().notifyDataSetChanged();
            magic_indicator.onPageSelected(view_pager.getCurrentItem());
        }
    }

    /**
     * Redraws the header from a newer reply bean. mData itself is not replaced, so the tab pages
     * and count events keep using the original reply's ids.
     */
    public void setUpdateData(ActiveTopicReplyBean data) {
        setCollapsingData(data);
    }

    /**
     * Splits a scroll distance between collapsing the app bar and scrolling the comments. For
     * example, with a 300 px header and a bar offset of -100, 200 px remain to collapse. A 50 px
     * event moves the bar to -150, while a 250 px event collapses it fully to -300 and posts the
     * remaining 50 px as ActiveCommentsScroolEvent. Once the bar is already fully collapsed, the
     * whole height is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveCoordinatorScroolEvent event) {
        if (event != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams();
            CoordinatorLayout.Behavior layoutBehavior = params.getBehavior();
            // Only an AppBarLayout.Behavior has an offset to move; with any other behavior the
            // event is dropped.
            if (layoutBehavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutBehavior;
                int barTop = behavior.getTopAndBottomOffset();
                if (Math.abs(barTop) < collapsing_layout.getHeight()) {
                    int barOffSet = collapsing_layout.getHeight() - Math.abs(barTop);
                    if (barOffSet > event.height) {
                        behavior.setTopAndBottomOffset(0);
                        behavior.setTopAndBottomOffset(barTop - event.height);
                    } else {
                        behavior.setTopAndBottomOffset(-collapsing_layout.getHeight());
                        RxBus.getDefault().post(new ActiveCommentsScroolEvent(event.height - barOffSet));
                    }
                } else {
                    RxBus.getDefault().post(new ActiveCommentsScroolEvent(event.height));
                }
            }
        }
    }

    /**
     * Builds a navigator whose adapter reads mTab on every call, so label changes appear after
     * notifyDataSetChanged; adjust mode spreads the titles across the full width.
     */
    @Override
    protected CommonNavigator initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null mTab yields zero tabs.
                return mTab == null ? 0 : mTab.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTab.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_111a38));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.c5293F5));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title pages to its index with a smooth scroll.
                        view_pager.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Fixed-width line under the selected title: 19 dp wide, 4 dp high, with 2 dp
                // corners, each converted to pixels.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_5293f5));
                indicator.setLineWidth(UIUtil.dip2px(getContext(), 19));
                indicator.setLineHeight(UIUtil.dip2px(getContext(), 4));
                indicator.setRoundRadius(UIUtil.dip2px(getContext(), 2));
                return indicator;
            }
        });
        return commonNavigator;
    }
}

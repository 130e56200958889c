/*
 * Renders the header of a topic detail screen (title, type label and icon, status, task time
 * window, description, image attachments, voice clip and a completion counter) above a two-tab
 * pager of reply lists. The topic bean arrives as a Serializable argument, is read in onCreate,
 * and is kept in mTopicDetailBean, which the header setter, the counter and the counter's click
 * handler all read. initCollapsingView binds the views, builds the counter view and then fills
 * everything through setHeaderData. The host can later push a new bean through refreshHeadData or
 * refreshCompletionData. Tab labels carry reply counts that arrive as RxBus events while the view
 * exists.
 */
package com.lanvonix.shangxueyuan.business.active_step.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshFragment;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.business.active_common.report.ActiveSegmentReportActivity;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveTopicReplyAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.event.ActiveAlldigestCountEvent;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyDeleteContract;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyLikeContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyDeletePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyLikePresenter;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveReplyListPresenter;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.customerviews.VoicePlayView;
import com.lanvonix.shangxueyuan.util.AppUtils;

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
 * The three presenter classes listed here match the three fields marked YXPresenterVariable below.
 */
@YXCreatePresenter(presenter = {ActiveReplyListPresenter.class, ActiveReplyDeletePresenter.class, ActiveReplyLikePresenter.class})
public class ActiveTopicDetailHeadFragment extends CollapsingRefreshFragment implements ActiveReplyDeleteContract.IView, ActiveReplyLikeContract.IView {
    // Returned by initIndicatorTitle and filled once in onCreate with the two initial labels;
    // count events rebuild mTab instead, not this list.
    private List<String> mTabTitle = new ArrayList<>();

    // Bundle key shared by getInstance, which writes the bean, and onCreate, which reads it back.
    private static final String DATA = "data";

    @YXPresenterVariable
    ActiveReplyListPresenter mPresenter;
    @YXPresenterVariable
    ActiveReplyDeletePresenter mDeletePresenter;
    @YXPresenterVariable
    ActiveReplyLikePresenter mLikePresenter;
    private ActiveTopicReplyAdapter mAdapter;
    // Assigned only in getFragments, so refresh can index into it only after the pager fragments
    // have been requested.
    private List<Fragment> mFragments;
    // Replaced by both refresh methods; every later header fill and counter click reads the
    // current value.
    private ActiveTopicDetailBean mTopicDetailBean;
    private TextView tv_title, tv_start_time, tv_end_time,
            tv_status, tv_label, tv_complete_detail;
    private LinearLayout ll_time, ll_content, ly_voicePlayView;
    private ImageView iv_type_icon;
    private CustomExpandableTextView custom_expandable_view;
    private FrameLayout fl_images_container, fl_voicePlayView_15;
    // Created on the first fill that has image attachments and reused afterwards through
    // updateImages, so repeated header fills do not stack child fragments.
    private ActiveImagesFragment mImagesFragment;
    // Labels the navigator adapter reads, index 0 for the all tab and index 1 for the digest tab;
    // rebuilt on each count event.
    private List<String> mTab;
    VoicePlayView voicePlayView;
    // The spaces around the all label are part of the text; onEvent rebuilds it in the same shape
    // with the received count.
    private String mAll = " 全部(0)  ";
    private String mDigest = "精品(0)";

    // Stores the bean as a Serializable under DATA so it can be read back in onCreate.
    public static ActiveTopicDetailHeadFragment getInstance(ActiveTopicDetailBean topicDetailBean) {
        ActiveTopicDetailHeadFragment fragment = new ActiveTopicDetailHeadFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, topicDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected from getInstance; without them the bean stays null, and the
        // header fill in initCollapsingView reads it.
        if (getArguments() != null) {
            mTopicDetailBean = (ActiveTopicDetailBean) getArguments().getSerializable(DATA);
        }
        // Arrays.asList gives a fixed-size view, so its items are copied into the mutable title
        // list, which is cleared first so a repeated onCreate still leaves exactly two titles.
        mTab = Arrays.asList(mAll, mDigest);
        mTabTitle.clear();
        mTabTitle.addAll(mTab);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration lets onEvent receive count events; it is paired with the unregister in
        // onDestroyView so no event reaches views that have been torn down.
        RxBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The view reference is only set once initCollapsingView has run, hence the null check
        // before stopping playback.
        if (null != voicePlayView) {
            /* 停止播放音频 */
            voicePlayView.stopPlaying();
        }
    }

    @Override
    protected View initCollapsingView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without attaching to the container; the returned view is handed back to the
        // caller, which places it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.active_topic_detail_head, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        tv_status = view.findViewById(R.id.tv_status);
        iv_type_icon = view.findViewById(R.id.iv_type_icon);
        tv_label = view.findViewById(R.id.tv_label);

        ll_time = view.findViewById(R.id.ll_time);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);

        ll_content = view.findViewById(R.id.ll_content);
        custom_expandable_view = view.findViewById(R.id.custom_expandable_view);
        fl_images_container = view.findViewById(R.id.fl_images_container);
        fl_voicePlayView_15 = view.findViewById(R.id.fl_voicePlayView_15);
        ly_voicePlayView = view.findViewById(R.id.ly_voicePlayView);
        voicePlayView = view.findViewById(R.id.voicePlayView);
        // magic_indicator and rl_magic_indicator_title are inherited fields; the indicator height
        // is forced to 45dp here.
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) magic_indicator.getLayoutParams();
        indicatorParams.height = YXScreenUtil.dpToPxInt(getContext(), 45f);
        magic_indicator.setLayoutParams(indicatorParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The counter view is created in code and placed at the end of the indicator title row;
        // its text and visibility are set later by setHeaderData and refreshCompletionData.
        tv_complete_detail = new TextView(mContext);
        tv_complete_detail.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tv_complete_detail.setPadding(YXScreenUtil.dpToPxInt(getContext(), 12f), YXScreenUtil.dpToPxInt(getContext(), 12f),
                YXScreenUtil.dpToPxInt(getContext(), 15f), YXScreenUtil.dpToPxInt(getContext(), 12f));
        tv_complete_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.active_create_small_arrow, 0);
        tv_complete_detail.setCompoundDrawablePadding(YXScreenUtil.dpToPxInt(getContext(), 10f));
        tv_complete_detail.setLayoutParams(layoutParams);
        tv_complete_detail.setTextColor(mContext.getResources().getColor(R.color.c999FA7));
        tv_complete_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // The rule is added to the same params object that addView receives, so the end alignment
        // applies even though setLayoutParams ran earlier.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rl_magic_indicator_title.addView(tv_complete_detail, layoutParams);
        // Discussion and task types each report their own button event first; any other type skips
        // reporting and still opens the report screen with the segment id and type.
        tv_complete_detail.setOnClickListener(view1 -> {
            switch (mTopicDetailBean.getSegmentType()) {
                case discussion:
                    // 讨论事件上报
                    AppUtils.getButtonClick("activitylinkdetail_discusscomment", "t_app/pages/activitylinkdetail");
                    break;
                case task:
                    // 任务事件上报
                    AppUtils.getButtonClick("activitylinkdetail_taskreport", "t_app/pages/activitylinkdetail");
                    break;
            }
            ActiveSegmentReportActivity.invoke(getActivity(), mTopicDetailBean.getSegmentId(), mTopicDetailBean.getSegmentType());
        });
        // Runs only after tv_complete_detail exists, because the header fill sets its text and
        // visibility.
        setHeaderData(mTopicDetailBean);
        initMagicIndicator();
        return view;
    }

    @Override
    protected List<String> initIndicatorTitle() {
        return mTabTitle;
    }

    // Each call creates two new list fragments for the current bean, index 0 for the all tab and
    // index 1 for the digest tab.
    @Override
    protected List<Fragment> getFragments() {
        mFragments = Arrays.asList(ActiveTopicDetailsFragment.getInstance(mTopicDetailBean, 0),
                ActiveTopicDetailsFragment.getInstance(mTopicDetailBean, 1));
        return mFragments;
    }

    @Override
    protected void refresh(int index) {
        ((CollapsingRefreshChildListFragment) mFragments.get(index)).mFetcher.fetchFirstPage();
    }

    // Replaces the bean and repeats the full header fill, so it needs the views bound by
    // initCollapsingView.
    public void refreshHeadData(ActiveTopicDetailBean topicDetailBean) {
        this.mTopicDetailBean = topicDetailBean;
        setHeaderData(mTopicDetailBean);

    }

    // Updates only the counter, using the same rules as setHeaderData; for example 3 repliers out
    // of 10 applied shows "完成情况 3/10" for a task and "发言情况 3/10" for a discussion. Other segment
    // types leave the counter unchanged.
    public void refreshCompletionData(ActiveTopicDetailBean topicDetailBean) {
        this.mTopicDetailBean = topicDetailBean;
        switch (mTopicDetailBean.getSegmentType()) {
            case task:
                // The counter is shown only when the bean's self flag or manager flag is set;
                // otherwise it is removed from the layout.
                if (topicDetailBean.isSelf() || mTopicDetailBean.isManager()) {
                    tv_complete_detail.setVisibility(View.VISIBLE);
                    tv_complete_detail.setText(String.format("完成情况 %d/%d",
                            topicDetailBean.getReplyPeopleCount(), topicDetailBean.getAppliedCount()));
                } else {
                    tv_complete_detail.setVisibility(View.GONE);
                }
                break;
            case discussion:
                if (topicDetailBean.isSelf() || mTopicDetailBean.isManager()) {
                    tv_complete_detail.setVisibility(View.VISIBLE);
                    tv_complete_detail.setText(String.format("发言情况 %d/%d",
                            topicDetailBean.getReplyPeopleCount(), topicDetailBean.getAppliedCount()));
                } else {
                    tv_complete_detail.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void setHeaderData(ActiveTopicDetailBean topicDetailBean) {
        dismissDialog();
        this.tv_title.setText(topicDetailBean.getTitle());
        // Discussions hide the status and the time row; tasks show the time row when a time type
        // is set. Other types leave the status, the time row and the counter as they were.
        switch (topicDetailBean.getSegmentType()) {
            case discussion:
                tv_status.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                // The manager check reads the field rather than the parameter; both call sites
                // pass the field itself, so they are the same object.
                if (topicDetailBean.isSelf() || mTopicDetailBean.isManager()) {
                    tv_complete_detail.setVisibility(View.VISIBLE);
                    tv_complete_detail.setText(String.format("发言情况 %d/%d",
                            topicDetailBean.getReplyPeopleCount(), topicDetailBean.getAppliedCount()));
                } else {
                    tv_complete_detail.setVisibility(View.GONE);
                }
                break;
            case task:
                // A null time type hides the whole time row rather than showing empty dates.
                if (topicDetailBean.getTimeType() != null) {
                    ll_time.setVisibility(View.VISIBLE);
                    switch (topicDetailBean.getTimeType()) {
                        // Custom and only-in-progress windows show both dates; all_public shows
                        // the start date with a fixed "no deadline, always open" end text.
                        case custom:
                        case only_in_progress:
                            tv_start_time.setText(String.format("开始时间: %s", YXDateFormatUtil.getActiveTime(topicDetailBean.getStartTime())));
                            tv_end_time.setText(String.format("截止时间: %s", YXDateFormatUtil.getActiveTime(topicDetailBean.getEndTime())));
                            break;
                        case all_public:
                            tv_start_time.setText(String.format("开始时间: %s", YXDateFormatUtil.getActiveTime(topicDetailBean.getStartTime())));
                            tv_end_time.setText("截止时间: 未设定，始终开放");
                            break;
                    }
                } else {
                    ll_time.setVisibility(View.GONE);
                }
                if (topicDetailBean.isSelf() || mTopicDetailBean.isManager()) {
                    tv_complete_detail.setVisibility(View.VISIBLE);
                    tv_complete_detail.setText(String.format("完成情况 %d/%d",
                            topicDetailBean.getReplyPeopleCount(), topicDetailBean.getAppliedCount()));
                } else {
                    tv_complete_detail.setVisibility(View.GONE);
                }
                break;
        }
        this.tv_label.setText(topicDetailBean.getSegmentTypeName());
        GlideApp.with(this).load(topicDetailBean.getSegmentTypeIcon()).into(this.iv_type_icon);
        // The status name is wrapped in brackets, so a name X is shown as [X].
        this.tv_status.setText(String.format("[%s]", topicDetailBean.getStatusName()));
        // A null or empty description hides the expandable text entirely.
        if (TextUtils.isEmpty(topicDetailBean.getDescription())) {
            this.custom_expandable_view.setVisibility(View.GONE);
        } else {
            this.custom_expandable_view.setVisibility(View.VISIBLE);
            this.custom_expandable_view.setText(topicDetailBean.getDescription());
        }
        // Must run before the content visibility check below, which reads the image container's
        // visibility that this call sets.
        initImagesAttachment(topicDetailBean.getMaterialVOList());
        // Voice is shown only with a positive duration and a non-empty URL; the duration is
        // multiplied by 1000 before being passed, so 15 becomes 15000.
        if (topicDetailBean.getVoiceDuration() > 0 && !TextUtils.isEmpty(topicDetailBean.getVoiceUrl())) {
            ly_voicePlayView.setVisibility(View.VISIBLE);
            voicePlayView.setTotalTimeL(topicDetailBean.getVoiceDuration() * 1000).setPath(topicDetailBean.getVoiceUrl()).setClick(true);
        } else {
            ly_voicePlayView.setVisibility(View.GONE);
        }

        // The content block shows when text or images are visible. Only when it is hidden does the
        // separate voice wrapper follow the voice row's visibility; when content is visible that
        // wrapper keeps its previous state.
        if (this.custom_expandable_view.getVisibility() == View.VISIBLE || this.fl_images_container.getVisibility() == View.VISIBLE) {
            ll_content.setVisibility(View.VISIBLE);
        } else {
            ll_content.setVisibility(View.GONE);
            if (ly_voicePlayView.getVisibility() == View.VISIBLE) {
                fl_voicePlayView_15.setVisibility(View.VISIBLE);
            } else {
                fl_voicePlayView_15.setVisibility(View.GONE);
            }
        }

    }

    // Keeps only image-type materials; a null, empty or image-free list hides the container.
    private void initImagesAttachment(List<ActiveMaterialBean> mActiveMaterialBeans) {
        if (mActiveMaterialBeans != null && mActiveMaterialBeans.size() > 0) {
            List<ActiveMaterialBean> mImageMaterialBeans = new ArrayList<>();
            for (ActiveMaterialBean mActiveMaterialBean : mActiveMaterialBeans) {
                switch (mActiveMaterialBean.getMaterialType()) {
                    case img:
                        mImageMaterialBeans.add(mActiveMaterialBean);
                        break;
                }
            }
            if (mImageMaterialBeans.size() > 0) {
                fl_images_container.setVisibility(View.VISIBLE);
                if (mImagesFragment == null) {
                    mImagesFragment = ActiveImagesFragment.getInstance(mImageMaterialBeans);
                    // commitAllowingStateLoss lets the transaction go through even after the state
                    // has been saved, where a plain commit would throw.
                    getChildFragmentManager().beginTransaction().replace(R.id.fl_images_container, mImagesFragment).commitAllowingStateLoss();
                } else {
                    // Later fills hand the new image list to the existing fragment instead of
                    // replacing it.
                    mImagesFragment.updateImages(mImageMaterialBeans);
                }
            } else {
                fl_images_container.setVisibility(View.GONE);
            }
        } else {
            fl_images_container.setVisibility(View.GONE);
        }
    }

    @Override
    protected CommonNavigator initMagicIndicator() {
        CommonNavigator mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return null == mTab ? 0 : mTab.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorFlipPagerTitleView is used in the SimplePagerTitleView slot, so the color
                // setters below apply to it.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTab.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_111a38));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.c5293F5));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(v -> {
                    view_pager.setCurrentItem(index, true);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_5293f5));
                indicator.setLineWidth(UIUtil.dip2px(getContext(), 19));
                indicator.setLineHeight(UIUtil.dip2px(getContext(), 4));
                indicator.setRoundRadius(UIUtil.dip2px(getContext(), 2));
                return indicator;
            }
        });
        return mCommonNavigator;
    }

    // 接收全部/精品条数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveAlldigestCountEvent event) {
        // Delivered on the main thread, so the labels and navigator can be updated directly.
        if (null != event) {
            // Position 0 updates the all label and any other position updates the digest label; a
            // count c becomes " 全部(c)  " after passing through getMaxString.
            if (event.position == 0) {
                mAll = " 全部(" + YXStringUtil.getMaxString(event.count) + ")  ";
            } else {
                mDigest = "精品(" + YXStringUtil.getMaxString(event.count) + ")";
            }
            // Both labels are recombined, so the tab that did not change keeps its last count.
            mTab = Arrays.asList(mAll, mDigest);
            initMagicIndicator();
            // Makes the attached navigator read the titles again, picking up the new labels from
            // mTab.
            magic_indicator.getNavigator().notifyDataSetChanged();
        }
    }

    // ========================删除 start=========================//
    @Override
    public void deleteSuccess() {

    }

    @Override
    public void deleteFail(String msg) {

    }
    // ========================删除 end=========================//

    // ========================点赞 start=========================//

    @Override
    public void likeSuccess(long replyId, int position) {

    }

    @Override
    public void likeFail(String msg) {

    }
    // ========================点赞 end=========================//


}

/*
 * Shows the detail screen for one item passed in as a serialized bean: a collapsing header with
 * title, date range, group name, attachments and a comment, and a three-tab pager of activity,
 * resource and course child fragments. onCreate reads the bean, registers this fragment on RxBus
 * and queues a child web fragment that renders the comment's raw HTML. initCollapsingView fills
 * the header from that bean, and getFragments creates the child fragments that the manage toggle,
 * the list reloads and onEvent all use later. A host must call initBottomView before the manage
 * toggle, onEvent or setResearchLinkRemove run, because they write to the bottom bar and its
 * labels. Selection counts come in as RxBus events, and their total goes back out as a BOTTOM
 * event.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ScreenUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshFragment;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationKeTiDetailBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.CooperationMaterialListItemAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationCourseBean;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationHomePage;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationKeTiDetail;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshSelectCooperationKeTiDetail;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CooperationKeTiDetailFragment extends CollapsingRefreshFragment implements View.OnClickListener {
    /**
     * Per-tab counts of selected items. onEvent keeps them and posts their sum as the BOTTOM
     * total, and setResearchLinkRemove sets them back to zero.
     */
    int mActNum;
    int mCourseNum;
    int mResNum;
    /**
     * Bundle key under which getInstance stores the bean and onCreate reads it back.
     */
    private static final String DATA = "data";

    /**
     * Scope passed to the activity list when it is created, and to both the activity and the
     * resource list when setResearchLinkAdd reloads them.
     */
    private String mListScope = "all";
    /**
     * Scope used only when the resource list is first created in getFragments.
     */
    private String mListHotScope = "hotNum";

    /**
     * mTab holds the three fixed tab labels and sizes the indicator. mTabTitle is a copy of them,
     * returned as the indicator titles.
     */
    private List<Fragment> mFragments;
    private List<String> mTab;
    private List<String> mTabTitle = new ArrayList<>();

    /**
     * 底部管理、隐藏一些空间
     */
    private LinearLayout mBottomView;
    /**
     * 添加的列表
     */
    List<ActiveBean> selectActList = new ArrayList<>();
    /**
     * onEvent replaces these with whatever the matching child adapter reports, and
     * setResearchLinkRemove replaces them with new empty lists.
     */
    List<CooperationCourseBean.DataBean.RowsBean> selectCourseList = new ArrayList<>();
    List<AssetSearchBean> selectResList = new ArrayList<>();

    /**
     * Labels inside the host's bottom bar. They are bound in initBottomView and show each tab's
     * selected count.
     */
    private TextView tv_manageAct;
    private TextView tv_manageRes;
    private TextView tv_manageCourse;

    private TextView tv_title;
    private TextView tv_gmtCreate;
    private TextView tv_groupName;
    private TextView tv_expand;
    private TextView tv_manage;
    /**
     * Starts false, so the header first shows the plain-text preview rather than the attachment
     * list and web view.
     */
    boolean isExpand;

    private LinearLayout ll_rich_mode_space;
    private LinearLayout lL_rich_mode;
    /**
     * Created with the fragment and placed into lL_rich_mode by initWebView. It renders the
     * comment HTML from a local asset page.
     */
    PublishRichFragment publishRichFragment = new PublishRichFragment();
    /**
     * Created in onCreate and used for the delayed pushes of the rich content.
     */
    Handler handler;
    /**
     * True while manage mode is on. In that mode the toggle reads "完成" and the child lists are in
     * their manage state.
     */
    boolean isFinish;

    private CooperationActFragment mActFragment;
    private CooperationResFragment mResFragment;
    private CooperationCourseFragment mCourseFragment;
    private TextView tv_attachmentCount;
    private TextView tv_comment_text;
    private RecyclerView recyclerFiles;

    private CooperationMaterialListItemAdapter mFileListAdapter;

    /**
     * Stays null if the fragment was built without arguments. setCollapsingData then has no data,
     * so the header cannot be filled.
     */
    CooperationKeTiDetailBean.DataBean mData;

    public static CooperationKeTiDetailFragment getInstance(CooperationKeTiDetailBean.DataBean data) {
        CooperationKeTiDetailFragment fragment = new CooperationKeTiDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Id of the shown item, passed to every child list when it is created and again when it is
     * reloaded.
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives selection events for
        // the fragment's whole lifetime.
        RxBus.getDefault().register(this);
        if (getArguments() != null) {
            mData = (CooperationKeTiDetailBean.DataBean) getArguments().getSerializable(DATA);
        }
        if (null != mData) {
            id = mData.getId();
        }
        mTab = Arrays.asList("活动", "资源", "课程");
        mTabTitle.clear();
        mTabTitle.addAll(mTab);
        handler = new Handler();
        initWebView();
    }

    String mUrl;

    /**
     * commit() only schedules the transaction, so the rich fragment is attached to lL_rich_mode
     * later, after the header layout holding that container has been inflated.
     */
    private void initWebView() {
        mUrl = "file:///android_asset/js/designpublish/view.html";
        publishRichFragment.setUrl(mUrl);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.lL_rich_mode, publishRichFragment);
        transaction.commit();
        // The rich fragment reports its content height. That value is passed through
        // YXScreenUtil.dpToPxInt and becomes the container's layout height, so the container grows
        // with the rendered HTML.
        publishRichFragment.setRichHeightCallBack(height -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lL_rich_mode.getLayoutParams();
            layoutParams.height = YXScreenUtil.dpToPxInt(getActivity(), height);
            lL_rich_mode.setLayoutParams(layoutParams);
        });
        publishRichFragment.setWebViewPageLoad(new WebViewFragment.IWebViewPageLoad() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            // Only a finished load of mUrl itself triggers the content push. It sets
            // richTextChapter at once, even if it is still null, and also starts a loop that
            // checks every 500 ms.
            @Override
            public void onPageFinished(WebView webView, String url) {
                try {
                    if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                        return;
                    }
                    if (publishRichFragment != null && handler != null) {
                        if (mUrl.equals(url)) {
                            // retry until the rich text content has been set
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                                            return;
                                        }
                                        if (publishRichFragment != null && handler != null) {
                                            if (null != richTextChapter) {
                                                // Drops any pending copy of this runnable before the
                                                // final push, so the content is not set twice by the
                                                // loop.
                                                handler.removeCallbacks(this);
                                                publishRichFragment.setRichContent(richTextChapter);
                                            } else {
                                                handler.postDelayed(this, 500);
                                            }
                                        }
                                    } catch (Exception e) {
                                        handler.removeCallbacks(this);
                                    }
                                }
                            }, 500);
                            publishRichFragment.setRichContent(richTextChapter);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    @Override
    protected View initCollapsingView(LayoutInflater inflater, ViewGroup container) {
        // tv_manage is built and added before setCollapsingData runs, because that method sets its
        // visibility. It also relies on mData being non-null at this point.
        View view = inflater.inflate(R.layout.cooperation_keti_detail_collapsing_view, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        tv_gmtCreate = view.findViewById(R.id.tv_gmtCreate);
        tv_groupName = view.findViewById(R.id.tv_groupName);
        recyclerFiles = view.findViewById(R.id.recyclerFiles);
        tv_attachmentCount = view.findViewById(R.id.tv_attachmentCount);
        tv_expand = view.findViewById(R.id.tv_expand);
        lL_rich_mode = view.findViewById(R.id.lL_rich_mode);
        ll_rich_mode_space = view.findViewById(R.id.ll_rich_mode_space);
        tv_comment_text = view.findViewById(R.id.tv_comment_text);
        // Sets the tab strip to 50 dp high and puts the manage toggle at its end edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magic_indicator.getLayoutParams();
        layoutParams.height = YXScreenUtil.dpToPxInt(getContext(), 50);
        magic_indicator.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tv_manage = new TextView(mContext);
        tv_manage.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tv_manage.setPadding(ScreenUtils.dpToPxInt(getContext(), 18), ScreenUtils.dpToPxInt(getContext(), 14), ScreenUtils.dpToPxInt(getContext(), 18), ScreenUtils.dpToPxInt(getContext(), 14));
        tv_manage.setLayoutParams(params);
        tv_manage.setTextColor(mContext.getResources().getColor(R.color.c111A38));
        tv_manage.setText("管理");
        tv_manage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        rl_magic_indicator_title.addView(tv_manage, params);
        mFileListAdapter = new CooperationMaterialListItemAdapter(getActivity());
        recyclerFiles.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerFiles.setAdapter(mFileListAdapter);
        setCollapsingData(mData);
        // Both branches first switch all three lists into manage state and show the bottom bar.
        // Leaving manage mode then switches the lists back and posts FINISH true. Entering it
        // posts FINISH false. This needs getFragments and initBottomView to have run already.
        tv_manage.setOnClickListener(v -> {
            mActFragment.setActType(true);
            mResFragment.setResType(true);
            mCourseFragment.setCourseType(true);
            mBottomView.setVisibility(View.VISIBLE);
            if (isFinish) {
                isFinish = false;
                tv_manage.setText("管理");
                mActFragment.setActType(false);
                mResFragment.setResType(false);
                mCourseFragment.setCourseType(false);
                tv_manage.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                RxBus.getDefault().post(new RefreshCooperationKeTiDetail(Constant.FINISH, true));
            } else {
                isFinish = true;
                tv_manage.setText("完成");
                tv_manage.setTextColor(ResUtils.getColor(R.color.c5293F5));
                RxBus.getDefault().post(new RefreshCooperationKeTiDetail(Constant.FINISH, false));
            }
        });
        tv_expand.setOnClickListener(this);
        tv_groupName.setOnClickListener(this);
        return view;
    }

    @Override
    protected List<Fragment> getFragments() {
        // The activity list gets scope "all", the resource list gets "hotNum" and the course list
        // an empty string. All start at page 1 with the item id. The references are kept for the
        // toggle, the reloads and onEvent.
        mActFragment = CooperationActFragment.getInstance(mListScope, null, id, 1, false);
        mResFragment = CooperationResFragment.getInstance(mListHotScope, null, id, 1, false);
        mCourseFragment = CooperationCourseFragment.getInstance(null, id, "", 1, false);
        mFragments = Arrays.asList(mActFragment, mResFragment, mCourseFragment);
        return mFragments;
    }

    /**
     * Reloads all three lists, then resets the bottom labels, stored counts and lists to zero.
     */
    public void setResearchLinkRemove() {
        setResearchLinkAdd();
        tv_manageAct.setText("活动 0");
        tv_manageRes.setText("资源 0");
        tv_manageCourse.setText("课程 0");
        mActNum = 0;
        mResNum = 0;
        mCourseNum = 0;
        // New lists are assigned rather than the old ones cleared, so a list a caller got earlier
        // from a selectXxxList() getter keeps its contents.
        selectActList = new ArrayList<>();
        selectResList = new ArrayList<>();
        selectCourseList = new ArrayList<>();
    }

    /**
     * Reloads each child list from page 1 with the item id. The resource list gets mListScope
     * here, not the mListHotScope it was created with.
     */
    public void setResearchLinkAdd() {
        mActFragment.filter(mListScope, null, id, 1);
        mResFragment.setParams(null, id, mListScope, 1);
        mCourseFragment.setParams(null, id, "", 1);
    }

    /**
     * item must be non-null. richText keeps the raw HTML for the web view.
     * mCommentRemoveSpacesText is the plain preview: tags and newlines removed, then "&nbsp;"
     * removed, then trimmed. For example, "<p>Hi&nbsp;there</p>\n" becomes "Hithere".
     */
    private void setCollapsingData(CooperationKeTiDetailBean.DataBean item) {
        tv_groupName.setText(item.getGroupName());
        tv_title.setText(item.getTitle());
        tv_gmtCreate.setText(String.format("日期：%s～%s", YXDateFormatUtil.timeStampToDate(item.getStartTime(), "yyyy年MM月dd日"),
                YXDateFormatUtil.timeStampToDate(item.getEndTime(), "yyyy年MM月dd日")));
        // Visibility follows mData, the bean from the arguments, rather than item. A bean passed
        // to setUpdateData does not change it.
        if (mData != null && mData.isGroupManager()) {
            tv_manage.setVisibility(View.VISIBLE);
        } else {
            tv_manage.setVisibility(View.GONE);
        }
        // The adapter and the count label are updated only when there are attachments. For three
        // materials the label reads "3个附件". With none, only the label is hidden.
        if (item.getMaterialList() != null && item.getMaterialList().size() > 0) {
            List<CooperationKeTiDetailBean.DataBean.MaterialListBean> materialList = item.getMaterialList();
            mFileListAdapter.setData(materialList);
            mFileListAdapter.notifyDataSetChanged();
            tv_attachmentCount.setText(String.format("%d个附件", materialList.size()));
            tv_attachmentCount.setVisibility(View.VISIBLE);
        } else {
            tv_attachmentCount.setVisibility(View.GONE);
        }
        richText = item.getComment();
        String plainText = richText == null ? "" : richText;
        Pattern pattern = Pattern.compile(RICH_MORE);
        Matcher matcher = pattern.matcher(plainText);
        plainText = matcher.replaceAll("");
        plainText = plainText.replaceAll("&nbsp;", "");
        mCommentRemoveSpacesText = plainText.trim();
        // Reapplies the current expand state, so new comment text shows up right away in whichever
        // mode is active.
        setExpand();
    }

    String richTextChapter;

    String richText;
    String mCommentRemoveSpacesText;
    /**
     * 正则标签
     */
    public static final String RICH_MORE = "<[^>]*>|\n";

    /**
     * Expanded mode shows the attachment list and the web view and hides the preview. Collapsed
     * mode hides both and shows the plain preview, but only when the preview is non-empty.
     */
    public void setExpand() {
        if (isExpand) {
            recyclerFiles.setVisibility(View.VISIBLE);
            tv_comment_text.setVisibility(View.GONE);



            if (TextUtils.isEmpty(richText)) {
                ll_rich_mode_space.setVisibility(View.GONE);
            } else {
                // Filling richTextChapter is also what releases the polling loop started in
                // onPageFinished.
                richTextChapter = richText;
                publishRichFragment.setRichContent(richTextChapter);


                // The content is set now and again 500 ms later. Together with the polling loop,
                // this means whichever comes last, the page load or the expand, still delivers the
                // HTML.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        publishRichFragment.setRichContent(richTextChapter);
                    }
                }, 500);
            }



            // The web area is shown only when richText has text, whatever happened in the branch
            // above.
            ll_rich_mode_space.setVisibility(TextUtils.isEmpty(richText) ? View.GONE : View.VISIBLE);
        } else {
            recyclerFiles.setVisibility(View.GONE);
            ll_rich_mode_space.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mCommentRemoveSpacesText)) {
                tv_comment_text.setVisibility(View.GONE);
            } else {
                tv_comment_text.setVisibility(View.VISIBLE);
                tv_comment_text.setText(mCommentRemoveSpacesText);
            }
        }
    }

    /**
     * Called by the host with its bottom bar. All three labels start at zero, and the bar stays
     * hidden until the manage toggle is clicked.
     */
    public void initBottomView(LinearLayout bottomView) {
        mBottomView = bottomView;
        tv_manageAct = bottomView.findViewById(R.id.tv_manageAct);
        tv_manageRes = bottomView.findViewById(R.id.tv_manageRes);
        tv_manageCourse = bottomView.findViewById(R.id.tv_manageCourse);
        tv_manageAct.setText("活动 0");
        tv_manageRes.setText("资源 0");
        tv_manageCourse.setText("课程 0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshSelectCooperationKeTiDetail bean) {
        if (null == bean) {
            return;
        }
        switch (bean.type) {
            case Constant.ACTIVITY:
                selectActList = mActFragment.adapter.updateViews();
                mActNum = selectActList == null ? 0 : selectActList.size();
                tv_manageAct.setText(String.format("活动  %d", mActNum));
                RxBus.getDefault().post(new RefreshCooperationKeTiDetail(Constant.BOTTOM, mActNum + mResNum + mCourseNum));
                break;
            case Constant.CASE:
                selectResList = mResFragment.adapter.updateViews();
                mResNum = selectResList == null ? 0 : selectResList.size();
                tv_manageRes.setText(String.format("资源  %d", mResNum));
                RxBus.getDefault().post(new RefreshCooperationKeTiDetail(Constant.BOTTOM, mActNum + mResNum + mCourseNum));
                break;
            case Constant.COURSE:
                selectCourseList = mCourseFragment.adapter.updateViews();
                mCourseNum = selectCourseList == null ? 0 : selectCourseList.size();
                tv_manageCourse.setText(String.format("课程  %d", mCourseNum));
                RxBus.getDefault().post(new RefreshCooperationKeTiDetail(Constant.BOTTOM, mActNum + mResNum + mCourseNum));
                break;
            default:
                break;
        }
    }

    /**
     * These getters return the current list object itself. onEvent or setResearchLinkRemove may
     * later replace it.
     */
    public List<ActiveBean> selectActList() {
        return selectActList;
    }

    public List<AssetSearchBean> selectResList() {
        return selectResList;
    }

    public List<CooperationCourseBean.DataBean.RowsBean> selectCourseList() {
        return selectCourseList;
    }

    /**
     * The page number is not used. FINISH is posted with !isFinish, which is the same value the
     * manage toggle last posted for the current mode. After that, the home page is told to refresh
     * with a fixed code.
     */
    @Override
    protected void refresh(int page) {
        RxBus.getDefault().post(new RefreshCooperationKeTiDetail(Constant.FINISH, !isFinish));
        RxBus.getDefault().post(new RefreshCooperationHomePage(1048833));
    }

    @Override
    protected List<String> initIndicatorTitle() {
        return mTabTitle;
    }

    @Override
    protected CommonNavigator initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // A limit of 3 keeps all three tab pages alive, so the child fragments and their adapters
        // remain available to onEvent and the manage toggle.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setBackgroundColor(ResUtils.getColor(R.color.color_f8f8f8));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The indicator has one title per label in mTab, and none when mTab is null.
                return mTab == null ? 0 : mTab.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(mTab.get(index));
                titleView.setNormalColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.color_111a38));
                titleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.c5293F5));
                titleView.setTextSize(16);

                // Tapping a title switches the pager to that tab with a smooth scroll.
                titleView.setOnClickListener(v -> view_pager.setCurrentItem(index, true));
                int padding = UIUtil.dip2px(context, 18);
                titleView.setPadding(padding, 0, padding, 0);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline a fixed width of 19 dp, rather than a width
                // that follows the title, with a height of 4 dp and corners rounded by 2 dp.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_5293f5));
                indicator.setLineWidth(UIUtil.dip2px(Objects.requireNonNull(getContext()), 19));
                indicator.setLineHeight(UIUtil.dip2px(getContext(), 4));
                indicator.setRoundRadius(UIUtil.dip2px(getContext(), 2));
                return indicator;
            }
        });
        return commonNavigator;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_expand:
                // The label names the next action: "查看全部" while collapsed, "收起" while expanded.
                if (isExpand) {
                    isExpand = false;
                    setExpand();
                    tv_expand.setText("查看全部");
                } else {
                    isExpand = true;
                    setExpand();
                    tv_expand.setText("收起");
                }
                break;
            case R.id.tv_groupName:
                // Opens the group's home page with the groupId from mData, so it always uses the
                // bean from the arguments.
                CooperationHomePageActivity.invoke(mContext, mData.getGroupId(), "11", false);
                break;
        }
    }

    /**
     * Refreshes only the header. mData and id are left as they were, so the child lists, the
     * manage-button rule and the group link still use the original bean.
     */
    public void setUpdateData(CooperationKeTiDetailBean.DataBean bean) {
        setCollapsingData(bean);
    }

    /**
     * Event type codes. ACTIVITY, CASE and COURSE choose which tab onEvent recounts. FINISH and
     * BOTTOM tag what this fragment posts as RefreshCooperationKeTiDetail.
     */
    private static class Constant {
        static final int ACTIVITY = 0x00100000;
        static final int CASE = 0x00100001;
        static final int COURSE = 0x00100002;
        static final int FINISH = 0x00100004;
        static final int BOTTOM = 0x00100003;
    }
}

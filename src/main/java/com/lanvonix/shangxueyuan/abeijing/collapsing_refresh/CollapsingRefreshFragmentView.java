/*
 * Abstract base fragment for a feed screen with a collapsing header, pull-to-refresh, a tab
 * indicator kept in step with a ViewPager, a scope filter panel and a floating post button.
 * onCreateView builds the views, applies profile-based defaults, restores the last saved scope
 * from LocalDataSource, then wires refresh and calls the doBusiness hook. The filter panel offers
 * all, followed, same school, a school grid and a collaboration-group grid. Each choice updates
 * the shared fields tab, schoolId, groupId, selectSchoolId and selectCoopId, persists the choice
 * and calls one of the two abstract RefreshHomePage callbacks. Subclasses supply the titles,
 * header view, page fragments and reload logic.
 */
package com.lanvonix.shangxueyuan.abeijing.collapsing_refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopRefBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.bean.BackgroundBean;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.AnimationEvent;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ComFragmentAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.PostCircleActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Registered as the app bar offset listener, the click listener for the title, panel and float
 * button, and the gesture detector's listener. onOffsetChanged and createTabContent are not
 * defined here, so a concrete subclass must supply them.
 */
public abstract class CollapsingRefreshFragmentView extends YXBaseMvpFragment implements AppBarLayout.OnOffsetChangedListener,View.OnClickListener, TabHost.TabContentFactory, GestureDetector.OnGestureListener{

    protected SmartRefreshLayout smart_refresh;
    protected CollapsingToolbarLayout collapsing_layout;
    protected AppBarLayout app_bar_layout;
    protected MagicIndicator magic_indicator;
    protected ViewPager view_pager;

    /**
     * Measured height of the subclass header. It is filled by a posted runnable, so it reads 0
     * until the header has been laid out once.
     */
    protected int headerHeight;

    /**
     * startY1 is the float button's on-screen Y, captured after layout. showTool and hideTool do
     * nothing while it is still 0.
     */
    private ImageView iv_float;
    private int startY1;
    private int safeInsetTop;

    private RecyclerView recycler_all;
    private RelativeLayout ry_recycler_all;
    /**
     * mSchoolList is cached: getSchoolList hits the network only while it is null or empty.
     * mCoopList is refetched every time the panel opens.
     */
    private List<UserRefCoopGroupBean.DataBean> mCoopList;
    private List<SchoolListBean> mSchoolList;
    protected ComFragmentAdapter mFragmentAdapter;
    /**
     * Optional start and end colors for the indicator line, as strings for Color.parseColor. The
     * gradient is used only when both are non-empty.
     */
    private String Startcolor;
    private String endcolor;
    private View collapsingView;
    /**
     * mScopeContainer is the most recently inflated filter panel, and the async list callbacks
     * fill whichever panel it holds when they return. mShownScope is the panel currently attached
     * to ry_recycler_all, removed before the next one is added.
     */
    private LinearLayout mScopeContainer;
    private View mShownScope;
    /**
     * Scope code sent to the refresh callbacks. In this class "6" goes with the followed scope,
     * "1" with all or square, "0" with school scopes and "3" with a collaboration group.
     */
    String tab="6";
    private TextView mMiddleView;
    private LinearLayout ll_title_default_middle;
    /**
     * Ids of the chosen school and group, passed to the callbacks; an empty string means no
     * specific school or group.
     */
    String schoolId = "";
    String groupId = "";
    public ImageView head_extand;
    public RelativeLayout ll_head;
    /**
     * Last group picked in the grid. It starts at 0 and is set to -100 when any other scope is
     * chosen, so no real group id matches it.
     */
    long selectCoopId = 0;
    private String selectSchoolId;
    /**
     * Width of one cell in the three-column school and group grids.
     */
    private int gridLength;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three cells share the screen width minus 60dp. Example: a 1080px screen at density 3
        // gives (1080 - 180) / 3 = 300px per cell.
        gridLength = (YXScreenUtil.getScreenWidth(getContext()) - YXScreenUtil.dpToPx(60)) / 3;
    }

    /**
     * lastXX and lastYY are written by onDown. viewSlop holds the system touch slop in pixels.
     */
    private float lastXX;
    private float lastYY;
    private float viewSlop;
    private boolean isMove;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GestureDetector mGestureDetector;
        View rootView = inflater.inflate(R.layout.a_collapsing_refresh_fragment_view, container, false);
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        viewSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        safeInsetTop = LocalDataSource.getSafeInsetTop(getActivity());
        // initViews must run first: SaveStatus and the restore below write to mMiddleView, which
        // initViews looks up.
        initViews(inflater, rootView);
        this.SaveStatus();
        // A saved scope name overrides the SaveStatus defaults. The name is shown through setTV,
        // and the saved ids and tab (when non-empty) are restored with it.
        String schoolID = LocalDataSource.getInstance().getMyCircleSchoolId();
        String circleId = LocalDataSource.getInstance().getMyCircleId();
        String middletext = LocalDataSource.getInstance().getMyCircleName();
        if(!TextUtils.isEmpty(middletext) ){
            setTV(middletext);
            schoolId= schoolID;
            groupId = circleId;
            String tabType = LocalDataSource.getInstance().getMyCircleTab();
            if(!TextUtils.isEmpty(tabType)){
                tab = tabType;
            }
        }
        // doBusiness runs last, after all views, the pager and refresh handling exist.
        initRefreshLayout();
        doBusiness();
        // The detector dispatches to this fragment's OnGestureListener methods. The MainActivity
        // touch listener forwards each raw event to it.
        mGestureDetector = new GestureDetector(getActivity(), this);
        MainActivity.MyOnTouchListener myOnTouchListener = new MainActivity.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        };
        return rootView;
    }

    /**
     * Binds views, wires click listeners and builds the indicator from initIndicatorTitle. It then
     * adds the subclass header and finally sets up the ViewPager.
     */
    private void initViews(LayoutInflater inflater, View rootView) {
        smart_refresh = rootView.findViewById(R.id.smart_refresh);
        collapsing_layout = rootView.findViewById(R.id.collapsing_layout);
        app_bar_layout = rootView.findViewById(R.id.app_bar_layout);
        app_bar_layout.addOnOffsetChangedListener(this);
        magic_indicator = rootView.findViewById(R.id.magic_indicator);
        view_pager = rootView.findViewById(R.id.view_pager);
        mMiddleView = rootView.findViewById(R.id.title_default_middle);
        ll_title_default_middle  = rootView.findViewById(R.id.ll_title_default_middle);
        ry_recycler_all = rootView.findViewById(R.id.ry_recycler_all);
        recycler_all = rootView.findViewById(R.id.recycler_all);
        iv_float = rootView.findViewById(R.id.iv_float);
        ll_title_default_middle.setOnClickListener(this);
        mMiddleView.setOnClickListener(this);
        ry_recycler_all.setOnClickListener(this);
        iv_float.setOnClickListener(this);
        // The list must exist before the navigator is built, because the title adapter reads from
        // this same list instance.
        mIndicatorDatas = new ArrayList<>();
        mIndicatorDatas.addAll(initIndicatorTitle());
        magic_indicator.setNavigator(initMagicIndicator());

        // The subclass inflates against collapsing_layout but the view is added here.
        // setHeaderHeight is posted, so it reads the height after this addView has been laid out.
        collapsingView = initCollapsingView(inflater, collapsing_layout);
        setHeaderHeight();
        Log.e("===headerHeight1",headerHeight+"");
        collapsing_layout.addView(collapsingView);
        setTextView();

        // Posted so getLocationOnScreen runs after layout. Index 1 of the returned array is the Y
        // coordinate.
        iv_float.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new  int[2] ;
                iv_float.getLocationOnScreen(location);
                startY1 = location[1];
                Log.d("TAG", "------------iv_cooperation_add+startY-----------" + startY1);

            }
        });

        // Last, because the page listener and the initial onPageSelected call use magic_indicator,
        // which must already have its navigator.
        initViewPager();
    }

    /**
     * Content is blocked while refreshing or loading. On pull, refresh gets the current page index
     * and the spinner is closed at once rather than after the subclass finishes loading.
     */
    private void initRefreshLayout() {
        smart_refresh.setDisableContentWhenLoading(true);
        smart_refresh.setDisableContentWhenRefresh(true);
        smart_refresh.setOnRefreshListener(refreshLayout -> {
            refresh(view_pager.getCurrentItem());
            smart_refresh.finishRefresh();
        });
    }

    /**
     * Measures asynchronously. Callers of getHeaderHeight before the posted runnable has run get
     * the previous value, initially 0.
     */
    public void setHeaderHeight() {
        collapsingView.post(() -> {
            headerHeight = collapsingView.getHeight();

        });
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    private List<String> mIndicatorDatas;

    /**
     * Rebuilds the whole navigator so getIndicator picks up the new colors, then re-selects the
     * current page so the line does not reset to the first tab. The null check covers calls before
     * the view exists.
     */
    public void setSelectedColor(String startcolor,String endcolor){
        this.Startcolor = startcolor;
        this.endcolor = endcolor;
        if (magic_indicator != null) {
            magic_indicator.setNavigator(initMagicIndicator());
            magic_indicator.onPageSelected(view_pager.getCurrentItem());
        }
    }
    /**
     * Adjust mode spreads the titles evenly across the indicator width. Each title, when tapped,
     * smooth-scrolls the pager, and the page listener then syncs the indicator.
     */
    protected CommonNavigator initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mIndicatorDatas == null ? 0 : mIndicatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorFlipPagerTitleView pagerTitleView = new ColorFlipPagerTitleView(context);
                pagerTitleView.setText(mIndicatorDatas.get(index));
                // Every title view built also resets the middle title to the first indicator
                // title. Any rebuild of the titles therefore replaces a scope label shown there.
                setTV(mIndicatorDatas.get(0));
                // Without a profile, the middle title is hidden and all titles use one blue for
                // both states. With a profile, title 0 is transparent because the middle title
                // stands in for it. The other titles go dark to blue, and building each one also
                // closes the filter panel.
                if(!UserInfoManager.getManager().getTeacherInfo().isProfile()){
                    mMiddleView.setVisibility(View.GONE);
                    pagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.c5293F5));;
                    pagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.c5293F5));;
                }else {
                    mMiddleView.setVisibility(View.VISIBLE);
                    if(index == 0){

                        pagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.transparent));
                        pagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    }else {
                        clickFilterMore();
                        pagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_111a38));
                        pagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.c5293F5));
                    }

                }

                  pagerTitleView.setTextSize(16);

                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_pager.setCurrentItem(index, true);

                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws the line at the fixed 19dp width rather than the title width.
                // The resource color is the default and is replaced by a gradient when both custom
                // colors are set. A malformed color string makes Color.parseColor throw
                // IllegalArgumentException.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_5293f5));
                if (!TextUtils.isEmpty(Startcolor) && !TextUtils.isEmpty(endcolor)) {
                    linePagerIndicator.setColors(Color.parseColor(Startcolor), Color.parseColor(endcolor));
                }
                linePagerIndicator.setLineWidth(UIUtil.dip2px(getContext(), 19));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(getContext(), 4));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(getContext(), 2));
                return linePagerIndicator;
            }
        });

        return commonNavigator;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Pages come from getFragments through the child fragment manager, so they belong to this
     * fragment. The start page comes from initCurrentItem. setCurrentItem is called before the
     * listener is attached, so no page logic runs for the initial page.
     */
    protected void initViewPager() {
        List<Fragment> fragments = getFragments();
        mFragmentAdapter = new ComFragmentAdapter(getChildFragmentManager(), fragments);
        view_pager.setAdapter(mFragmentAdapter);
        view_pager.setCurrentItem(initCurrentItem());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magic_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the scoped feed. A profile user gets the saved tab or "6", anyone else
                // gets "1". Tab "0" goes to the school callback with schoolId, every other tab to
                // the group callback with groupId. Example: profile user, saved tab "0", schoolId
                // "s1" gives RefreshHomePageSchoolParameter(0, "0", "s1", label). The label is the
                // possibly truncated middle text.
                magic_indicator.onPageSelected(position);
                if(position==0){
                    if(UserInfoManager.getManager().getTeacherInfo().isProfile()){
                        String tabType = LocalDataSource.getInstance().getMyCircleTab();
                        if(!TextUtils.isEmpty(tabType)){
                            tab = tabType;
                        }else {
                            tab = "6";
                        }
                    }else {
                        tab = "1";
                    }

                    // After the refresh call, the title regains its dropdown arrow, blue color and
                    // clickability.
                    if("0".equals(tab)){
                        RefreshHomePageSchoolParameter(view_pager.getCurrentItem(),tab,schoolId,mMiddleView.getText().toString().trim());
                    }else {
                        RefreshHomePageParameter(view_pager.getCurrentItem(),tab,groupId,mMiddleView.getText().toString().trim());
                    }

                    mMiddleView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_circle_dwon_home,0);
                    mMiddleView.setTextColor(getResources().getColor(R.color.c5293F5));
                    mMiddleView.setClickable(true);
                    ll_title_default_middle.setClickable(true);
                    AppUtils.getButtonClick("ysq_yxdt_attention", "t_app/pages/indexysq");
                 }else {
                    // Any other page closes the panel and requests tab "1" with no group. It also
                    // makes the title a plain, non-clickable dark label without an arrow.
                    clickFilterMore();
                    RefreshHomePageParameter(view_pager.getCurrentItem(), "1",
                            "",mMiddleView.getText().toString().trim());
                    mMiddleView.setClickable(false);
                    ll_title_default_middle.setClickable(false);
                    mMiddleView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    mMiddleView.setTextColor(getResources().getColor(R.color.c111A38));
                     AppUtils.getButtonClick("ysq_yxdt_square", "t_app/pages/indexysq");

                 }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magic_indicator.onPageScrollStateChanged(state);

            }
        });
        // Only positions the indicator; the page listener's refresh logic is not triggered by this
        // call.
        magic_indicator.onPageSelected(view_pager.getCurrentItem());
    }

    /**
     * Called with the current page index, the tab code, the school or group id (empty for
     * scope-wide choices) and the display name.
     */
    public abstract void RefreshHomePageParameter(int pager, String tab,String groupId,String groupName);
    public abstract void RefreshHomePageSchoolParameter(int pager, String tab,String schoolId,String schoolName);

    /**
     * Null or empty input is ignored, so the indicator never goes blank. The list is refilled in
     * place because the navigator adapter reads it directly, then the current page is re-selected.
     */
    protected void updateIndicatorData(List<String> datas) {
        if (datas==null||datas.isEmpty()){
            return;
        }
        mIndicatorDatas.clear();
        mIndicatorDatas.addAll(datas);
        magic_indicator.getNavigator().notifyDataSetChanged();
        magic_indicator.onPageSelected(view_pager.getCurrentItem());
    }

    protected abstract List<String> initIndicatorTitle();

    protected abstract View initCollapsingView(LayoutInflater inflater, ViewGroup layout);

    protected abstract List<Fragment> getFragments();

    /**
     * Receives the current ViewPager index from pull-to-refresh.
     */
    protected abstract void refresh(int type);


    /**
     * Empty hook for subclasses, called at the end of onCreateView.
     */
    protected void doBusiness() {

    }
    /**
     * Page shown first; the default is 0.
     */
    protected int initCurrentItem() {
        return 0;
    }

    /**
     * Handles the middle title, the float button and taps on the panel background.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_title_default_middle:
            case R.id.title_default_middle:
                // The app bar is collapsed at once, without animation, and only when its behavior
                // is the standard AppBarLayout one.
                final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                YXLogger.e("==behavior===",behavior+"=="  + app_bar_layout.getHeight());
                if (behavior instanceof AppBarLayout.Behavior) {
                    app_bar_layout.setExpanded(false,false);
                }

                AppUtils.getButtonClick("yxqlist_filtrate", "t_app/pages/yxqlist");
                // A new panel is inflated on every tap, so selection marks are rebuilt from the
                // current label and the saved ids.
                mScopeContainer = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_circle_list, ry_recycler_all,false);
                RadioButton attentionRadio = mScopeContainer.findViewById(R.id.attention);
                RadioButton sameSchoolRadio = mScopeContainer.findViewById(R.id.same_school);
                RadioButton allRadio = mScopeContainer.findViewById(R.id.all);
                RadioButton allGoneRadio = mScopeContainer.findViewById(R.id.all_gone);
                // Without a profile, the group section and the followed option are hidden and only
                // "all" is shown. Job codes 1 to 4 all show the followed option and hide
                // same-school and all_gone. Any other code leaves the layout's default visibility.
                if(!UserInfoManager.getManager().getTeacherInfo().isProfile()){
                    mScopeContainer.findViewById(R.id.ll_group).setVisibility(View.GONE);
                    attentionRadio.setVisibility(View.GONE);
                    sameSchoolRadio.setVisibility(View.INVISIBLE);
                    allGoneRadio.setVisibility(View.INVISIBLE);
                    allRadio.setVisibility(View.VISIBLE);
                }
                switch (UserInfoManager.getManager().getTeacherInfo().getJobCode()) {
                    case 1:
                        attentionRadio.setVisibility(View.VISIBLE);
                        sameSchoolRadio.setVisibility(View.INVISIBLE);
                        allGoneRadio.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                    case 3:
                        attentionRadio.setVisibility(View.VISIBLE);
                        sameSchoolRadio.setVisibility(View.INVISIBLE);
                        allGoneRadio.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        attentionRadio.setVisibility(View.VISIBLE);
                        sameSchoolRadio.setVisibility(View.INVISIBLE);
                        allGoneRadio.setVisibility(View.INVISIBLE);
                        break;
                }
                RadioGroup group = mScopeContainer.findViewById(R.id.range_group);
                allRadio.setText("全部");
                attentionRadio.setText("我的关注");

                // Pre-checking happens only when no group id is saved. The label is the argument
                // of contains, so it matches when the label is a substring of the option. For
                // example, an empty label also checks "all". These setChecked calls come before
                // the listener is attached, so they trigger no refresh.
                if (("全部".contains(mMiddleView.getText())) && TextUtils.isEmpty(LocalDataSource.getInstance().getMyCircleId())) {
                    allRadio.setChecked(true);
                } else if (("本校".contains(mMiddleView.getText())) && TextUtils.isEmpty(LocalDataSource.getInstance().getMyCircleId())) {
                    // "本校" is left unchecked
                } else if (("关注".contains(mMiddleView.getText())) && TextUtils.isEmpty(LocalDataSource.getInstance().getMyCircleId())) {
                    attentionRadio.setChecked(true);
                }

                // Each option returns early if it is already the current label and no group is
                // saved. Otherwise it persists the name and first name, clears the saved ids and
                // the in-memory ids, and stores its tab code. It resets both grid selections,
                // closes the panel, updates the label and calls the matching callback.
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.all:
                                if (mMiddleView.getText().equals("全部") && TextUtils.isEmpty(LocalDataSource.getInstance().getMyCircleId())) {
                                    return;
                                }
                                LocalDataSource.getInstance().setMyCircleName("全部");
                                groupId = "";
                                schoolId = "";
                                LocalDataSource.getInstance().setMyCircleFirstName("全部");
                                LocalDataSource.getInstance().setMyCircleId("");
                                LocalDataSource.getInstance().setMyCircleSchoolId("");
                                tab = "1";
                                LocalDataSource.getInstance().setMyCircleTab(tab);
                                selectSchoolId = null;
                                selectCoopId = -100;
                                clickFilterMore();
                                setScopeText("全部");
                                RefreshHomePageParameter(view_pager.getCurrentItem(),tab,"",mMiddleView.getText().toString().trim());
                                break;
                            case R.id.attention:
                                if (mMiddleView.getText().equals("关注") && TextUtils.isEmpty(LocalDataSource.getInstance().getMyCircleId())) {
                                    return;
                                }
                                LocalDataSource.getInstance().setMyCircleName("关注");
                                groupId = "";
                                schoolId = "";
                                LocalDataSource.getInstance().setMyCircleFirstName("关注");
                                LocalDataSource.getInstance().setMyCircleId("");
                                LocalDataSource.getInstance().setMyCircleSchoolId("");
                                tab = "6";
                                LocalDataSource.getInstance().setMyCircleTab(tab);
                                selectSchoolId = null;
                                selectCoopId = -100;
                                clickFilterMore();
                                setScopeText("关注");
                                RefreshHomePageParameter(view_pager.getCurrentItem(),tab,"",mMiddleView.getText().toString().trim());
                                break;
                            case R.id.same_school:
                                if (mMiddleView.getText().equals("本校") && TextUtils.isEmpty(LocalDataSource.getInstance().getMyCircleId())) {
                                    return;
                                }
                                LocalDataSource.getInstance().setMyCircleName("本校");
                                groupId = "";
                                schoolId = "";
                                LocalDataSource.getInstance().setMyCircleFirstName("本校");
                                LocalDataSource.getInstance().setMyCircleId("");
                                LocalDataSource.getInstance().setMyCircleSchoolId("");
                                tab = "0";
                                LocalDataSource.getInstance().setMyCircleTab(tab);
                                selectSchoolId = null;
                                selectCoopId = -100;
                                clickFilterMore();
                                setScopeText("本校");
                                // The same-school option goes to the school callback with an empty
                                // school id, leaving the choice of school to the callback.
                                RefreshHomePageSchoolParameter(view_pager.getCurrentItem(),tab,"",mMiddleView.getText().toString().trim());
                                break;
                        }
                    }
                });

                // Both requests fill the panel just inflated.
                getSchoolList();
                getCoopList();
                if (mShownScope != null) {
                    ry_recycler_all.removeView(mShownScope);
                }
                mShownScope = mScopeContainer;
                ry_recycler_all.addView(mScopeContainer);
                // A second tap while the panel is visible closes it, although a fresh panel was
                // still attached above. Opening it posts BackgroundBean(true) and collapses the
                // app bar again after 500ms.
                if (ry_recycler_all.getVisibility() == View.VISIBLE) {
                    ry_recycler_all.setVisibility(View.GONE);
                    clickFilterMore();
                } else {
                    ry_recycler_all.setVisibility(View.VISIBLE);
                    RxBus.getDefault().post(new BackgroundBean(true));
                    //延迟500毫秒操作
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams();
                            CoordinatorLayout.Behavior behavior = params.getBehavior();
                            YXLogger.e("==behavior2===",behavior+"=="  + app_bar_layout.getHeight());
                            app_bar_layout.setExpanded(false,false);
                        }
                    }, 500);
                }
                break;
            // Only users with a profile can open the post screen; others get the profile prompt.
            case R.id.iv_float:
                AppUtils.getButtonClick("ysq_createyxqdt","t_app/pages/indexysq");
                if(UserInfoManager.getManager().getTeacherInfo().isProfile()){
                    PostCircleActivity.invoke(getActivity());
                }else {
                    DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
                }
                break;
            // Tapping the dimmed area around the panel content closes it.
            case R.id.ry_recycler_all:
                clickFilterMore();
                break;

            default:
                break;
        }
    }

    /**
     * A cached list skips the request. The request is tagged with requestTag, and the success
     * callback looks up ll_school in whatever panel mScopeContainer holds when the response
     * arrives.
     */
    private void getSchoolList(){

        if (mSchoolList == null || mSchoolList.isEmpty()) {

            HttpUtils.post(UrlConstant.getUrl("/user-center/list/school/mine"))
                    .tag(requestTag)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s) {
                            LinearLayout ll_school = mScopeContainer.findViewById(R.id.ll_school);
                            Gson gson = new Gson();
                            ABaseResponse<List<SchoolListBean>> response = gson.fromJson(s, new TypeToken<ABaseResponse<List<SchoolListBean>>>() {
                            }.getType());
                            // A null parse or an empty data list hides the school section. A
                            // network error only shows a toast and leaves the section as inflated.
                            if (response == null) {
                                ll_school.setVisibility(View.GONE);
                                return;
                            }
                            mSchoolList = response.getData();
                            if (mSchoolList == null || mSchoolList.isEmpty()) {
                                ll_school.setVisibility(View.GONE);
                            } else {
                                ll_school.setVisibility(View.VISIBLE);
                                CollapsingRefreshFragmentView.this.createSchoolList(mSchoolList);
                            }
                        }

                        @Override
                        public void onError(Exception e, String s, String errorMsg) {
                            YXToastUtil.showToast(errorMsg);
                        }
                    });
        } else {
            LinearLayout ll_school = mScopeContainer.findViewById(R.id.ll_school);
            ll_school.setVisibility(View.VISIBLE);
            createSchoolList(mSchoolList);
        }
    }

    // create dynamic school list
    private void createSchoolList(List<SchoolListBean> schoolList) {
        // Returns quietly on no data or no panel. The grid is cleared nowhere here; it is assumed
        // to be fresh from the new panel inflated on each open.
        if (schoolList == null || schoolList.isEmpty() || mScopeContainer == null) {
            return;
        }
        GridLayout gridLayout = mScopeContainer.findViewById(R.id.grid_view_school);
        // 1. get selected item
        String selectedId = selectSchoolId;
        // A saved school id takes priority over selectSchoolId. The selected flag is recomputed
        // for every school, so at most the matching id is marked.
        String localSchoolId = LocalDataSource.getInstance().getMyCircleSchoolId();
        if (!TextUtils.isEmpty(localSchoolId)) {
            selectedId = localSchoolId;
        }
        for (SchoolListBean school : schoolList) {
            school.selected = !TextUtils.isEmpty(selectedId) && selectedId.equals(school.getId());
        }

        for (int i = 0; i < schoolList.size(); i++) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_text, gridLayout, false);
            final TextView tv = convertView.findViewById(R.id.tv);
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) convertView.getLayoutParams();
            params.width = gridLength;
            // Columns come from i % 3. The side columns get only vertical margins, the middle
            // column gets 12dp on both sides, and the first row (i < 3) gets no top margin.
            // Example: i = 4 is the middle column of row two, so its margins are 12, 6, 12, 6dp.
            switch (i % 3) {
                case 0:
                    if (i > 2) {
                        params.topMargin = Dimen.DP6;
                    }
                    params.bottomMargin = Dimen.DP6;
                    break;
                case 2:
                    if (i > 2) {
                        params.topMargin = Dimen.DP6;
                    }
                    params.bottomMargin = Dimen.DP6;
                    break;
                default:
                    if (i < 3) {
                        params.setMargins(Dimen.DP12, 0, Dimen.DP12, Dimen.DP6);
                    } else {
                        params.setMargins(Dimen.DP12, Dimen.DP6, Dimen.DP12, Dimen.DP6);
                    }
                    break;
            }
            convertView.setLayoutParams(params);
            final SchoolListBean bean = schoolList.get(i);
            if (bean.selected) {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
                tv.setBackgroundResource(R.drawable.round_corner_border_selected);
            } else {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_111a38));
                tv.setBackgroundResource(R.drawable.round_corner_border_unselected);
            }
            tv.setText(bean.getName());
            // Captured per cell, so tapping the school that was selected when the grid was built
            // only resets the radios and returns.
            final String preSelectedId = selectedId;
            tv.setOnClickListener(view -> {
                selectSchoolId = bean.getId();
                // mScopeContainer is replaced with a newly inflated, unattached panel whose radios
                // are cleared. The attached panel keeps its own state.
                mScopeContainer = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_circle_list, ry_recycler_all,false);
                RadioButton attentionRadio = mScopeContainer.findViewById(R.id.attention);
                RadioButton sameSchoolRadio = mScopeContainer.findViewById(R.id.same_school);
                RadioButton allRadio = mScopeContainer.findViewById(R.id.all);
                allRadio.setChecked(false);
                sameSchoolRadio.setChecked(false);
                attentionRadio.setChecked(false);
                if (!TextUtils.isEmpty(selectSchoolId) && selectSchoolId.equals(preSelectedId)) {
                    return;
                }
                // A school choice uses tab "0", clears the saved group and stores the school id
                // and name. The name sent and shown comes from getSchoolName, while the grid cell
                // shows getName.
                schoolId =  selectSchoolId;
                String schoolName = bean.getSchoolName();
                tab ="0";
                selectCoopId = -100;
                LocalDataSource.getInstance().setMyCircleTab(tab);
                LocalDataSource.getInstance().setMyCircleId("");
                LocalDataSource.getInstance().setMyCircleSchoolId(selectSchoolId);
                LocalDataSource.getInstance().setMyCircleName(schoolName);
                RefreshHomePageSchoolParameter(view_pager.getCurrentItem(),tab,schoolId,schoolName);
                clickFilterMore();
                setScopeText(schoolName);
            });
            gridLayout.addView(convertView);
        }
    }

    /**
     * Refetched on every panel open with a null JSON body. An empty result hides the group
     * section; otherwise the heading and section are shown and the grid is built. Errors show a
     * toast.
     */
    private void getCoopList() {
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/userRefCoopGroups"))
                .upString(null, HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                UserRefCoopGroupBean coopGroupBean = HttpUtils.gson.fromJson(s, UserRefCoopGroupBean.class);
                if (coopGroupBean.getData() == null || coopGroupBean.getData().size() <= 0) {
                    mScopeContainer.findViewById(R.id.ll_group).setVisibility(View.GONE);
                } else {
                    mCoopList = coopGroupBean.getData();
                    if (mCoopList != null && !mCoopList.isEmpty()) {
                        ((TextView) mScopeContainer.findViewById(R.id.textView13)).setVisibility(View.VISIBLE);
                        ((TextView) mScopeContainer.findViewById(R.id.textView13)).setText("协作组");
                        mScopeContainer.findViewById(R.id.ll_group).setVisibility(View.VISIBLE);
                        createCoopList(mCoopList);
                    }
                }
            }

            @Override
            public void onError(Exception e, String s, String errorMsg) {
                ToastManager.showMsg(CollapsingRefreshFragmentView.this.getActivity(), errorMsg);
            }
        });
    }

    /**
     * Closes the base class's loading dialog first, even when there is nothing to draw.
     */
    private void createCoopList(final List<UserRefCoopGroupBean.DataBean> coopList) {
        dismissDialog();
        if (coopList == null || coopList.isEmpty()) {
            return;
        }

        if (mScopeContainer == null) {
            return;
        }
        this.mCoopList = coopList;
        GridLayout gridLayout = mScopeContainer.findViewById(R.id.grid_view);
        // 1. get selected item
        List<CoopRefBean> findCoopList = new ArrayList<>();
        // The saved group id wins over selectCoopId. It is parsed as a long, so a non-numeric
        // saved value makes Long.parseLong throw NumberFormatException.
        long selectedId = selectCoopId;
        String localCoopId = LocalDataSource.getInstance().getMyCircleId();
        if (!TextUtils.isEmpty(localCoopId)) {
            selectedId = Long.parseLong(localCoopId);
        }
        for (UserRefCoopGroupBean.DataBean bean : coopList) {
            CoopRefBean coopRefBean = new CoopRefBean(bean.getGroupName());
            coopRefBean.setCoopId(bean.getGroupId());
            if (selectedId == bean.getGroupId()) {
                coopRefBean.selected = true;
            }
            findCoopList.add(coopRefBean);
        }
        for (int i = 0; i < findCoopList.size(); i++) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_text, gridLayout, false);
            final TextView tv = convertView.findViewById(R.id.tv);
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) convertView.getLayoutParams();
            params.width = gridLength;
            // Uses the same three-column margin scheme as the school grid.
            switch (i % 3) {
                case 0:
                    if (i > 2) {
                        params.topMargin = Dimen.DP6;
                    }
                    params.bottomMargin = Dimen.DP6;
                    break;
                case 2:
                    if (i > 2) {
                        params.topMargin = Dimen.DP6;
                    }
                    params.bottomMargin = Dimen.DP6;
                    break;
                default:
                    if (i < 3) {
                        params.setMargins(Dimen.DP12, 0, Dimen.DP12, Dimen.DP6);
                    } else {
                        params.setMargins(Dimen.DP12, Dimen.DP6, Dimen.DP12, Dimen.DP6);
                    }
                    break;
            }
            convertView.setLayoutParams(params);
            final CoopRefBean bean = findCoopList.get(i);
            if (bean.selected) {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
                tv.setBackgroundResource(R.drawable.round_corner_border_selected);
            } else {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_111a38));
                tv.setBackgroundResource(R.drawable.round_corner_border_unselected);
            }
            tv.setText(bean.getName());
            final long preSelectedId = selectedId;
            tv.setOnClickListener(view -> {
                selectCoopId = bean.getCoopId();
                // As in the school grid, mScopeContainer is swapped for a fresh panel with cleared
                // radios. Tapping the group that was already selected returns after that swap.
                mScopeContainer = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_circle_list, ry_recycler_all,false);
                RadioButton attentionRadio = mScopeContainer.findViewById(R.id.attention);
                RadioButton sameSchoolRadio = mScopeContainer.findViewById(R.id.same_school);
                RadioButton allRadio = mScopeContainer.findViewById(R.id.all);
                allRadio.setChecked(false);
                sameSchoolRadio.setChecked(false);
                attentionRadio.setChecked(false);
                if (preSelectedId == selectCoopId) {
                    return;
                }
                // A group choice uses tab "3", clears the school selection and the saved school
                // id, and saves the group id and name before calling the group callback.
                groupId = selectCoopId + "";
                tab = "3";
                selectSchoolId = null;
                LocalDataSource.getInstance().setMyCircleTab(tab);
                LocalDataSource.getInstance().setMyCircleId(selectCoopId + "");
                LocalDataSource.getInstance().setMyCircleSchoolId("");
                LocalDataSource.getInstance().setMyCircleName(bean.name);
                RefreshHomePageParameter(view_pager.getCurrentItem(),tab,groupId,bean.name);
                clickFilterMore();
                setScopeText(bean.name);
            });
            gridLayout.addView(convertView);
        }
    }

    /**
     * Hides the panel and posts BackgroundBean(false), even when the panel was already hidden.
     */
    public void clickFilterMore(){
        ry_recycler_all.setVisibility(View.GONE);
        RxBus.getDefault().post(new BackgroundBean(false));
    }
    /**
     * Empty text is ignored so the label is never blanked.
     */
    private void setScopeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setTV(text);

    }
    /**
     * Returns the label as displayed, which setTV may have cut to four characters plus "...".
     */
    public String getScopeText() {
        return mMiddleView.getText().toString().trim();
    }
    /**
     * Only records the touch-down position; every gesture callback here returns false.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        lastYY = motionEvent.getY();
        lastXX = motionEvent.getX();
        return false;
    }
    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }
    /**
     * The runnable posts AnimationEvent(4, true) and slides the float button back in.
     */
    private Handler handlerUp = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AnimationEvent animationEvent = new AnimationEvent(4,true);
            RxBus.getDefault().post(animationEvent);
            showTool();

        }
    };
    /**
     * true does nothing. false cancels any pending run and restarts a 3 second timer, so repeated
     * calls debounce. Example: calls at 0s and 2s make it run once, at 5s.
     */
    public void postDelayed(boolean vis){
        if(vis){
            return;
        }else {
            handlerUp.removeCallbacks(runnable);
            handlerUp.postDelayed(runnable, 3000);
        }

    }
    /**
     * Cancels a pending show without touching the button's current position.
     */
    public void remove(){
        handlerUp.removeCallbacks(runnable);
    }

    /**
     * Slides the button from below its resting place back to 0 over 500ms. Example: a 120px button
     * with 38sp = 114px starts at 234px.
     */
    public void showTool() {
        if (startY1 == 0) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_float, "translationY", new float[]{(float) (iv_float.getHeight() + YXScreenUtil.sp2px(mContext, 38)), 0});
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * Reverse of showTool, moving the button down by its height plus 38sp.
     */
    public void hideTool() {
        if (startY1 == 0) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_float, "translationY", new float[]{0, (float) (iv_float.getHeight() + YXScreenUtil.sp2px(mContext, 38))});
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }


    /**
     * Sets the defaults before any saved scope is restored: no profile gives tab "1" and "广场", a
     * profile gives "6" and "关注".
     */
    public void SaveStatus(){
        if(!UserInfoManager.getManager().getTeacherInfo().isProfile()){
            tab = "1";
            mMiddleView.setText("广场");
        }else {
            tab = "6";
            mMiddleView.setText("关注");
        }
    }

    /**
     * Without a profile, the title is not clickable and shows the white arrow. With one, it shows
     * the home arrow and both the title and its container accept taps.
     */
    public void setTextView(){
        if(!UserInfoManager.getManager().getTeacherInfo().isProfile()){
            mMiddleView.setClickable(false);
            ll_title_default_middle.setClickable(false);
            mMiddleView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_circle_dwon_white,0);
            mMiddleView.setTextColor(getResources().getColor(R.color.c5293F5));
        }else {
            mMiddleView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_circle_dwon_home,0);
            mMiddleView.setTextColor(getResources().getColor(R.color.c5293F5));
            mMiddleView.setClickable(true);
            ll_title_default_middle.setClickable(true);
        }
    }

     /**
      * Text longer than four characters is cut to its first four UTF-16 units plus "...". For
      * example, "ABCDEF" shows "ABCD...". A null argument throws NullPointerException at length().
      */
     public void setTV(String text){
        if(text.length()>4){
             String topText =  text.substring(0,4);
             mMiddleView.setText(topText+"...");
        }else {
            mMiddleView.setText(text);
        }
     }
}

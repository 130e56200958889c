/*
 * Hosts a school resource library screen: a row of type tabs over a pager of SchoolLibPageFragment
 * pages, plus category, filter, order and scope controls. On creation it passes the launching
 * intent's category and scope to SchoolLibViewModel and observes two LiveData streams: one
 * rebuilds the tabs and header labels, the other opens the scope popup once the cooperation group
 * list arrives. Each category, order, scope or filter choice writes into the request object from
 * the view model's getFilterParams and then calls changeFilter, which tells every page to refresh.
 * The filter screen sends its choices back through onActivityResult as a JSON string, which is
 * merged field by field into that request before the breadcrumb text is redrawn.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.library;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopRefBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetTypeBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.filter.SchoolLibFilterActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.MyResActivity;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SchoolLibFragment extends BaseButterKnifeFragment {

    public static final long DEFAULT_BOOK_VERSION_ID = -99L; // 课本版本默认值

    /**
     * Source retention means this marker is gone at run time, and it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScopeType {
    }

    public static final String ID_SCOPE_ALL = "all"; // 广场资源
    public static final String ID_SCOPE_SAME_SCHOOL = "same-school"; // 本校资源
    public static final String ID_SCOPE_SELF_PUBLISH = "self-publish"; // 我自己发布的
    /**
     * Holds the same value as ID_SCOPE_ALL, so getScopeNameById maps it to the square resource
     * name.
     */
    public static final String ID_SCOPE_TA_PUBLISH = "all";

    public static final int ROUND_ALL = 0;
    public static final int ROUND_ONE = 1;
    public static final int ROUND_TWO = 2;
    public static final int ROUND_THREE = 3;

    public static final String ID_HOT_NUM = "hotNum"; // 排序-1
    public static final String ID_GMT_CREATE = "gmtCreate"; // 排序-2
    public static final String ID_VIEW_COUNT = "viewCount"; // 排序-3

    public static final String TYPE_SOURCE_ASSET = "asset"; // 来源类型-1
    public static final String TYPE_SOURCE_ACTIVITY = "activity"; // 来源类型-2
    public static final String TYPE_SOURCE_EXPERT = "expert"; // 来源类型-3

    /**
     * Pairs each tab title with its page fragment; list position matches the child type's position
     * in the current types bean, and the same list instance is handed to both the pager adapter
     * and the navigator adapter.
     */
    private List<IndicatorDO<SchoolLibPageFragment>> mPageLists = new ArrayList<>();

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.filter_text)
    TextView mFilterText;
    @BindView(R.id.order_by_text)
    TextView mOrderByText;
    @BindView(R.id.scope)
    Button mScope;
    @BindView(R.id.category)
    Button mCategory;

    private SchoolLibViewModel mViewModel;

    /**
     * The three markup pieces are joined into one string for Html.fromHtml: each shown filter
     * value is wrapped in the start and end tags and followed by END_MARK as a separator.
     */
    private static final String FILTER_START_TAG = "<font color='#111a38'>";
    private static final String FILTER_END_TAG = "</font>";
    private static final String END_MARK = "<font color='#999fa7'>  >  </font>";

    public SchoolLibFragment() {
        super(R.layout.fragment_school_lib);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it survives configuration changes with it.
        mViewModel = ViewModelProviders.of(this).get(SchoolLibViewModel.class);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            String categoryId = intent.getStringExtra("categoryCode");
            String purviewScope = intent.getStringExtra("scope");
            // Both extras may be absent, in which case null values are passed on unchanged.
            mViewModel.setRequestParams(categoryId, purviewScope);
        }

        // Observers are registered here, before onActivityCreated starts the requests, so the
        // first results are delivered to them.
        mViewModel.getInitLive().observe(this, this::initUiData);
        mViewModel.getCooperationLive().observe(this, list -> {
            showScope(list);
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The boutique request is issued before the initial data request.
        mViewModel.requestBoutiqueResources();
        mViewModel.requestInitData();
    }

    @OnClick(R.id.left_img)
    void clickBack() {
        // The page list is emptied before the activity finishes.
        mPageLists.clear();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Hands the view model's request object to callers; the filter, order and scope handlers below
     * all write their changes through this object.
     */
    AssetPageRequest getFilterParams() {
        return mViewModel.getFilterParams();
    }

    private void initUiData(AssetPageRequest req) {
        Context context = getContext();
        FragmentManager fm = getFragmentManager();
        // Returns quietly if the fragment is detached or the view model posted null.
        if (context == null || fm == null || req == null) {
            return;
        }

        mScope.setText(getScopeNameById(req.getScope()));

        AssetTypeBean.DataBean types = req.getTypes();
        // With no types bean only the scope button is updated, and the tabs stay as they were.
        if (types == null) {
            return;
        }
        String mTypesCode = types.getKey();

        mCategory.setText(types.getValue());
        showFilterText();

        String orderBy = req.getOrderBy();
        String orderValue;
        // A null order shows the default label; hotNum shows a hard-coded label only for the
        // activity-achievements type and the order_by_other string otherwise; any other non-null
        // value clears the label.
        if (orderBy == null) {
            orderValue = getString(R.string.order_by_default);
        } else if (ID_GMT_CREATE.equals(orderBy)) {
            orderValue = "最新";
        } else if (ID_HOT_NUM.equals(orderBy)) {
            orderValue = "activity-achievements".equals(mTypesCode) ? "最热" : getString(R.string.order_by_other);
        } else {
            orderValue = "";
        }
        mOrderByText.setText(orderValue);

        List<AssetTypeBean.DataBean.ChildTypesBean> childTypes = types.getChildTypes();
        if (childTypes == null || childTypes.isEmpty()) {
            return;
        }

        // Old page fragments are removed and committed synchronously, so they are gone from the
        // fragment manager before a new adapter adds pages built for the new list.
        if (!mPageLists.isEmpty()) {
            FragmentTransaction ft = fm.beginTransaction();
            for (IndicatorDO<SchoolLibPageFragment> pageBean : mPageLists) {
                ft.remove(pageBean.getFragment());
            }
            ft.commitNow();
        }
        mPageLists.clear();

        int pageLoadIndex = 0;

        int size = childTypes.size();
        for (int i = 0; i < size; i++) {
            AssetTypeBean.DataBean.ChildTypesBean bean = childTypes.get(i);
            // Tab titles are trimmed and then cut to five characters; for example, "  Lesson Plans
            // " becomes "Lesson Plans" and then "Lesso".
            String value = bean.getValue().trim();
            if (value.length() > 5) {
                value = value.substring(0, 5);
            }
            // Each page gets its index i, which lines it up with childTypes.get(i);
            // clickSelectFilter depends on this when it reads the current pager item.
            SchoolLibPageFragment recommendFragment = SchoolLibPageFragment.newInstance(i, this);
            mPageLists.add(new IndicatorDO<>(value, recommendFragment));

            // If several children match the request's asset type, the last match wins; with no
            // match the pager opens on tab 0.
            if (req.getAssetType() != null && req.getAssetType().equals(bean.getKey())) {
                pageLoadIndex = i;
            }
        }

        MagicIndicatorPagerAdapter magicIndicatorPagerAdapter = new MagicIndicatorPagerAdapter(getFragmentManager(), mPageLists);
        mViewPager.setAdapter(magicIndicatorPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        MagicIndicatorNavigatorAdapter navigatorAdapter = new MagicIndicatorNavigatorAdapter<>(
                MagicIndicatorBean.Builder(context).setTextSize(14).build(), mViewPager, mPageLists);
        commonNavigator.setAdapter(navigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding links the indicator to the pager's scroll and selection callbacks, so moving one
        // moves the other.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        mViewPager.setCurrentItem(pageLoadIndex);
    }

    /**
     * Only the visible page is asked to showLoading; every other page is told to reloadPageData.
     * Does nothing when no pages exist or the pager is not bound.
     */
    private void changeFilter() {
        if (!mPageLists.isEmpty() && mViewPager != null) {
            for (int i = 0; i < mPageLists.size(); i++) {
                if (i == mViewPager.getCurrentItem()) {
                    mPageLists.get(i).getFragment().showLoading();
                } else {
                    mPageLists.get(i).getFragment().reloadPageData();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AssetPageRequest params = mViewModel.getFilterParams();
        // Only this request code paired with this result code is handled; anything else leaves the
        // params untouched.
        if (requestCode == 4706 && resultCode == 6074) {
            if (data == null) {
                return;
            }
            String jsonStr = data.getStringExtra("filter_params");
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            // The returned JSON is parsed into a throwaway request whose fields are then copied
            // onto the live params after resetByFilter, so the order of these two steps matters.
            AssetPageRequest req = new Gson().fromJson(jsonStr, AssetPageRequest.class);
            params.resetByFilter();
            params.setStageId(req.getStageId());
            params.setStageName(req.getStageName());
            params.setSubjectId(req.getSubjectId());
            params.setSubjectName(req.getSubjectName());

            Integer turn = req.getTurn();
            // A null turn in the result leaves the params' turn as resetByFilter left it, and its
            // name is not copied either.
            if (turn != null) {
                params.setTurn(turn);
                params.setTurnName(req.getTurnName());
            }

            params.setBookVersionId(req.getBookVersionId());
            params.setBookVersionName(req.getBookVersionName());
            params.setGradeId(req.getGradeId());
            params.setGradeName(req.getGradeName());
            params.setChapterId(req.getChapterId());
            params.setChapterName(req.getChapterName());
            params.setSubchapterId(req.getSubchapterId());
            params.setSubchapterName(req.getSubchapterName());
            params.setPointId(req.getPointId());
            params.setPointName(req.getPointName());
            params.setSubpointId(req.getSubpointId());
            params.setSubpointName(req.getSubpointName());
            params.setSourceType(req.getSourceType());
            params.setSourceTypeName(req.getSourceTypeName());
            params.setScope(req.getScope());
            params.setPurviewGroups(req.getPurviewGroups());
            params.setCoopName(req.getCoopName());

            // Pages are refreshed first, then the breadcrumb text is rebuilt from the merged
            // params.
            changeFilter();
            showFilterText();
        }
    }

    /**
     * Builds the breadcrumb from the current params, skipping any empty value or one equal to the
     * unlimited string; for example, stage "Senior" and subject "Math" give two segments joined by
     * one END_MARK.
     */
    private void showFilterText() {
        AssetPageRequest params = mViewModel.getFilterParams();
        String stageName = params.getStageName();
        String subjectName = params.getSubjectName();
        String turnName = null;
        Integer turn = params.getTurn();
        // The turn name is only read when a turn is set, so a leftover name with a null turn is
        // not shown.
        if (turn != null) {
            turnName = params.getTurnName();
        }
        String bookVersionName = params.getBookVersionName();
        String gradeName = params.getGradeName();
        String chapterName = params.getChapterName();
        String subchapterName = params.getSubchapterName();
        String pointName = params.getPointName();
        String subpointName = params.getSubpointName();
        String sourceTypeName = params.getSourceTypeName();
        String scope = params.getScope();
        String purviewGroupsName = params.getCoopName();

        StringBuilder sb = new StringBuilder();
        String unlimited = getString(R.string.unlimited);
        // The stage is left out when the parent asset type is college-exam.
        if (!TextUtils.isEmpty(stageName) && !unlimited.equals(stageName) && !"college-exam".equals(params.getParentAssetType())) {
            sb.append(FILTER_START_TAG).append(stageName).append(FILTER_END_TAG).append(END_MARK);
        }
        if (!TextUtils.isEmpty(subjectName) && !unlimited.equals(subjectName)) {
            sb.append(FILTER_START_TAG).append(subjectName).append(FILTER_END_TAG).append(END_MARK);
        }
        if (!TextUtils.isEmpty(turnName) && !unlimited.equals(turnName)) {
            sb.append(FILTER_START_TAG).append(turnName).append(FILTER_END_TAG).append(END_MARK);
        }
        if (!TextUtils.isEmpty(bookVersionName) && !unlimited.equals(bookVersionName)) {
            sb.append(FILTER_START_TAG).append(bookVersionName).append(FILTER_END_TAG).append(END_MARK);
        }
        if (!TextUtils.isEmpty(gradeName) && !unlimited.equals(gradeName)) {
            sb.append(FILTER_START_TAG).append(gradeName).append(FILTER_END_TAG).append(END_MARK);
        }
        if (!TextUtils.isEmpty(chapterName) && !unlimited.equals(chapterName)) {
            sb.append(FILTER_START_TAG).append(chapterName).append(FILTER_END_TAG).append(END_MARK);
        }
        if (!TextUtils.isEmpty(subchapterName) && !unlimited.equals(subchapterName)) {
            sb.append(FILTER_START_TAG).append(subchapterName).append(FILTER_END_TAG).append(END_MARK);
        }
        if (!TextUtils.isEmpty(pointName) && !unlimited.equals(pointName)) {
            sb.append(FILTER_START_TAG).append(pointName).append(FILTER_END_TAG).append(END_MARK);
        }
        if (!TextUtils.isEmpty(subpointName) && !unlimited.equals(subpointName)) {
            sb.append(FILTER_START_TAG).append(subpointName).append(FILTER_END_TAG).append(END_MARK);
        }
        if (!TextUtils.isEmpty(sourceTypeName) && !unlimited.equals(sourceTypeName)) {
            sb.append(FILTER_START_TAG).append(sourceTypeName).append(FILTER_END_TAG).append(END_MARK);
        }
        // The scope name is left out when the parent asset type is activity-achievements, and
        // scope ids unknown to getScopeNameById give an empty name, which is skipped.
        if (!"activity-achievements".equals(params.getParentAssetType())) {
            String scopeName = getScopeNameById(scope);
            if (!TextUtils.isEmpty(scopeName) && !unlimited.equals(scopeName)) {
                sb.append(FILTER_START_TAG).append(scopeName).append(FILTER_END_TAG).append(END_MARK);
            }
        }
        if (!TextUtils.isEmpty(purviewGroupsName) && !unlimited.equals(purviewGroupsName)) {
            sb.append(FILTER_START_TAG).append(purviewGroupsName).append(FILTER_END_TAG).append(END_MARK);
        }
        // strip the trailing END_MARK (34 chars)
        if (sb.length() > 34) {
            sb.delete(sb.length() - 34, sb.length());
        }

        mFilterText.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Shows a drop-down listing every top-level type, with the current type highlighted, over a
     * dimmed area that closes the popup when tapped.
     */
    @OnClick(R.id.category)
    void clickCategory() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        AssetPageRequest params = mViewModel.getFilterParams();
        List<AssetTypeBean.DataBean> typesData = mViewModel.getTypesData();
        if (typesData == null || typesData.isEmpty()) {
            return;
        }

        LinearLayout linearLayout = new LinearLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        int screenHeight = YXScreenUtil.getScreenHeight(context);
        int screenWidth = YXScreenUtil.getScreenWidth(context);
        // Only when the screen height is over 2300 and the width is exactly 1080 is the
        // container's height set, to the dp conversion of height plus 500; otherwise it stays
        // MATCH_PARENT.
        if (screenHeight > 2300 && screenWidth == 1080) {
            screenHeight += 500;
            lp.height = YXScreenUtil.dpToPxInt(context, screenHeight);
        }

        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout typeListLayout = new LinearLayout(context);
        typeListLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        typeListLayout.setOrientation(LinearLayout.VERTICAL);
        typeListLayout.setBackgroundColor(Color.WHITE);
        linearLayout.addView(typeListLayout);

        View grayView = new View(context);
        grayView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        grayView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_99000000));
        linearLayout.addView(grayView);

        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        PopupWindow popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        grayView.setOnClickListener(v -> popupWindow.dismiss());

        for (AssetTypeBean.DataBean dataBean : typesData) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    YXScreenUtil.dpToPxInt(context, 50));
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
            textView.setText(dataBean.getValue());

            // The current types key is read again on each pass and compared with this row's key to
            // pick the highlight colour and the selected flag.
            String code = dataBean.getKey();
            String mTypesCode = null;
            if (params.getTypes() != null) {
                mTypesCode = params.getTypes().getKey();
            }
            boolean isEqualType = false;
            if (!TextUtils.isEmpty(mTypesCode) && mTypesCode.equals(code)) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_5293f5));
                isEqualType = true;
            }
            // This flag describes the type currently shown, not the row being built, so it has the
            // same value for every row.
            boolean changeToActivity = "activity-achievements".equals(mTypesCode);
            final boolean selectedType = isEqualType;
            // Each row's listener is given this fragment, the popup, both flags, the shared params
            // and the row's own type key.
            textView.setOnClickListener(new CategoryClickListener(this, selectedType, popupWindow, changeToActivity, params, code));
            typeListLayout.addView(textView);

            View line = new View(context);
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    YXScreenUtil.dpToPxInt(context, 1.0f)));
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f4f3f7));
            typeListLayout.addView(line);
        }

        ViewUtils.showAsDropDown(popupWindow, mCategory);
    }

    /**
     * A tap on one type of the category popup: the selected type is ignored; another type closes
     * the popup and switches the list to it (clearing the order when leaving activity results).
     */
    void handleCategoryClick(boolean selectedType, PopupWindow popupWindow, boolean changeToActivity,
                             AssetPageRequest params, String code, View v) {
        // Tapping the type already shown leaves the popup open and changes nothing.
        if (selectedType) {
            return;
        }
        popupWindow.dismiss();

        // When leaving activity-achievements, the order list is cleared before the view model
        // switches types.
        if (changeToActivity) {
            params.setOrderByList(null);
        }
        mViewModel.changeTypeList(code);

        // The code must not be null here, because a switch on a null String throws
        // NullPointerException; codes with no case send no click event.
        switch (code) {
            case "activity-achievements":// 活动成果
                AppUtils.getButtonClick("yxresource_activityresource", "t_app/pages/yxresource_resourcelist");
                break;
            case "teaching":
                AppUtils.getButtonClick("yxresource_teaching", "t_app/pages/yxresource_resourcelist");
                break;
            case "examination-paper":
                AppUtils.getButtonClick("yxresource_exam", "t_app/pages/yxresource_resourcelist");
                break;
            case "college-exam":// 高考试卷
                AppUtils.getButtonClick("yxresource_gaokao", "t_app/pages/yxresource_resourcelist");
                break;
            case "teaching-research":
                AppUtils.getButtonClick("yxresource_research", "t_app/pages/yxresource_resourcelist");
                break;
            default:
                break;
        }

    }

    /**
     * The click event is logged before the checks, so it is recorded even when the no-data toast
     * is shown.
     */
    @OnClick(R.id.filter)
    void clickSelectFilter() {
        AppUtils.getButtonClick("yxresource_range", "t_app/pages/yxresource_resourcelist");
        AssetPageRequest params = mViewModel.getFilterParams();
        AssetTypeBean.DataBean types = params.getTypes();
        if (types == null) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }
        List<AssetTypeBean.DataBean.ChildTypesBean> childTypes = types.getChildTypes();
        if (childTypes == null || childTypes.isEmpty()) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }
        // The pager's current index picks the child type, which relies on the pages being built in
        // childTypes order by initUiData.
        params.setAssetType(childTypes.get(mViewPager.getCurrentItem()).getKey());

        // The fragment is passed as the caller, so the filter screen's result comes back to
        // onActivityResult here.
        SchoolLibFilterActivity.invoke(this, params);
    }

    /**
     * Shows a two-choice order popup whose labels and highlight depend on whether the current type
     * is activity-achievements.
     */
    @OnClick(R.id.filter_order_by)
    void clickOrderBy() {
        AssetTypeBean.DataBean types = mViewModel.getFilterParams().getTypes();
        if (types == null) {
            return;
        }
        AppUtils.getButtonClick("yxresource_rank", "t_app/pages/yxresource_resourcelist");
        View orderView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_library_order_by, null);
        TextView defaultTextView = orderView.findViewById(R.id.order_by_default);
        TextView otherTextView = orderView.findViewById(R.id.order_by_other);
        String mTypesCode = types.getKey();
        if ("activity-achievements".equals(mTypesCode)) {
            defaultTextView.setText("最热");
            otherTextView.setText("最新");
        } else {
            defaultTextView.setText(getString(R.string.order_by_default));
            otherTextView.setText(getString(R.string.order_by_other));
        }

        // The order is captured when the popup opens, and both click handlers compare against this
        // snapshot.
        String orderBy = mViewModel.getFilterParams().getOrderBy();
        // For activity-achievements, hotNum highlights the first option and gmtCreate the second,
        // and any other value highlights neither; for other types an empty order highlights the
        // first option and any other value the second.
        if ("activity-achievements".equals(mTypesCode)) {
            if (ID_HOT_NUM.equals(orderBy)) {
                defaultTextView.setTextColor(ContextCompat.getColor(defaultTextView.getContext(), R.color.color_5293f5));
            } else if (ID_GMT_CREATE.equals(orderBy)) {
                otherTextView.setTextColor(ContextCompat.getColor(defaultTextView.getContext(), R.color.color_5293f5));
            }
        } else {
            if (TextUtils.isEmpty(orderBy)) {
                defaultTextView.setTextColor(ContextCompat.getColor(defaultTextView.getContext(), R.color.color_5293f5));
            } else {
                otherTextView.setTextColor(ContextCompat.getColor(otherTextView.getContext(), R.color.color_5293f5));
            }
        }

        PopupWindow popupWindow = new PopupWindow(orderView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        orderView.findViewById(R.id.gray_view).setOnClickListener(v -> popupWindow.dismiss());

        // Tapping the option that is already active returns without closing the popup.
        defaultTextView.setOnClickListener(v -> {
            if ("activity-achievements".equals(mTypesCode)) {
                if (ID_HOT_NUM.equals(orderBy)) {
                    return;
                }
            } else {
                if (TextUtils.isEmpty(orderBy)) {
                    return;
                }
            }
            popupWindow.dismiss();

            if ("activity-achievements".equals(mTypesCode)) {
                mOrderByText.setText("最热");
                mViewModel.getFilterParams().setOrderBy(ID_HOT_NUM);
            } else {
                // For other types the default choice clears the order list instead of setting an
                // order key.
                mOrderByText.setText(getString(R.string.order_by_default));
                mViewModel.getFilterParams().setOrderByList(null);
            }
            changeFilter();
        });
        otherTextView.setOnClickListener(v -> {
            if ("activity-achievements".equals(mTypesCode)) {
                if (ID_GMT_CREATE.equals(orderBy)) {
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(orderBy)) {
                    return;
                }
            }
            popupWindow.dismiss();

            // The second option sets gmtCreate for activity-achievements but hotNum for every
            // other type.
            if ("activity-achievements".equals(mTypesCode)) {
                mOrderByText.setText("最新");
                mViewModel.getFilterParams().setOrderBy(ID_GMT_CREATE);
            } else {
                mOrderByText.setText(getString(R.string.order_by_other));
                mViewModel.getFilterParams().setOrderBy(ID_HOT_NUM);
            }
            changeFilter();
        });

        ViewUtils.showAsDropDown(popupWindow, mFilterText);
    }

    /**
     * Only shows a loading dialog and asks for the cooperation groups; the popup itself is built
     * in showScope when the cooperationLive observer fires, and showScope also dismisses the
     * dialog.
     */
    @OnClick(R.id.scope)
    void clickScope() {
        AppUtils.getButtonClick("xblist_range", "t_app/pages/xbrecourselist");

        showLoadingDialog();
        mViewModel.requestCoopList();
    }

    private void showScope(List<UserRefCoopGroupBean.DataBean> coopList) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        View classView = LayoutInflater.from(context).inflate(R.layout.item_school_library_scope, null);

        RadioGroup radioGroup = classView.findViewById(R.id.range_group);

        // Each scope button gets a third of the screen width less 60 dp; for example, 1080 px at
        // density 3 gives (1080 − 180) / 3 = 300 px.
        int width = YXScreenUtil.getScreenWidth(context) - YXScreenUtil.dpToPxInt(context, 60);
        width = width / 3;

        // These local ids let the checked-change listener tell the three buttons apart.
        final int ALL_ID = 10001;
        final int SAME_SCHOOL_ID = 10002;
        final int SELF_PUBLISH_ID = 10003;

        RadioButton allButton = new RadioButton(context);
        allButton.setLayoutParams(new RadioGroup.LayoutParams(width, RadioGroup.LayoutParams.MATCH_PARENT));
        allButton.setButtonDrawable(null);
        allButton.setTextColor(context.getResources().getColorStateList(R.color.selector_school_lib_filter));
        allButton.setBackgroundResource(R.drawable.selector_school_lib_filter);
        allButton.setGravity(Gravity.CENTER);
        allButton.setId(ALL_ID);
        allButton.setTag(ID_SCOPE_ALL);
        allButton.setText(R.string.square_resource);
        radioGroup.addView(allButton);

        RadioButton sameSchoolButton = null;
        int jobCode = LocalDataSource.getInstance().getTeacherInfo().getJobCode();
        long schoolCode = LocalDataSource.getInstance().getTeacherInfo().getSchoolCode();
        // The same-school button is left out only when the school code is zero and the job code is
        // 1 or 4; otherwise it sits between the other two.
        if (!(schoolCode == 0 && (jobCode == 1 || jobCode == 4))) {
            sameSchoolButton = new RadioButton(context);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(width, RadioGroup.LayoutParams.MATCH_PARENT);
            lp.setMarginStart(YXScreenUtil.dpToPxInt(context, 12));
            sameSchoolButton.setLayoutParams(lp);
            sameSchoolButton.setButtonDrawable(null);
            sameSchoolButton.setTextColor(context.getResources().getColorStateList(R.color.selector_school_lib_filter));
            sameSchoolButton.setBackgroundResource(R.drawable.selector_school_lib_filter);
            sameSchoolButton.setGravity(Gravity.CENTER);
            sameSchoolButton.setId(SAME_SCHOOL_ID);
            sameSchoolButton.setTag(ID_SCOPE_SAME_SCHOOL);
            sameSchoolButton.setText(R.string.same_school_resource);
            radioGroup.addView(sameSchoolButton);
        }

        RadioButton selfButton = new RadioButton(context);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(width, RadioGroup.LayoutParams.MATCH_PARENT);
        lp.setMarginStart(YXScreenUtil.dpToPxInt(context, 12));
        selfButton.setLayoutParams(lp);
        selfButton.setButtonDrawable(null);
        selfButton.setTextColor(context.getResources().getColorStateList(R.color.selector_school_lib_filter));
        selfButton.setBackgroundResource(R.drawable.selector_school_lib_filter);
        selfButton.setGravity(Gravity.CENTER);
        selfButton.setId(SELF_PUBLISH_ID);
        selfButton.setTag(ID_SCOPE_SELF_PUBLISH);
        selfButton.setText(R.string.my_publish);
        radioGroup.addView(selfButton);

        String type = getString(R.string.square_resource);
        String schoolType = getString(R.string.same_school_resource);
        String self = getString(R.string.my_publish);
        // The check state comes from the scope button's current text, so when that text is a
        // cooperation group name, or the same-school button is absent, no button starts checked.
        String tag = mScope.getText().toString();
        if (tag.equals(type)) {
            allButton.setChecked(true);
        } else if (tag.equals(schoolType)) {
            if (sameSchoolButton != null) {
                sameSchoolButton.setChecked(true);
            }
        } else if (tag.equals(self)) {
            selfButton.setChecked(true);
        }

        PopupWindow popupWindow = new PopupWindow(classView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        classView.findViewById(R.id.gray_view).setOnClickListener(v -> popupWindow.dismiss());

        // The listener is attached after the initial check, so setting the starting state does not
        // fire it.
        radioGroup.setOnCheckedChangeListener((group, i) -> {
            switch (i) {
                case ALL_ID:// 广场资源
                    // The tag is the text captured when the popup opened; choosing the scope
                    // already shown returns without closing the popup.
                    if (tag.equals(type)) {
                        return;
                    }
                    popupWindow.dismiss();

                    AssetPageRequest allParams = mViewModel.getFilterParams();
                    mScope.setText(type);
                    allParams.setScope(ID_SCOPE_ALL);
                    // Each radio scope clears any cooperation group chosen earlier before the
                    // pages reload.
                    allParams.nullPurviewGroups();
                    changeFilter();
                    break;
                case SAME_SCHOOL_ID:// 同校资源
                    if (tag.equals(schoolType)) {
                        return;
                    }
                    popupWindow.dismiss();

                    AssetPageRequest schoolParams = mViewModel.getFilterParams();
                    mScope.setText(schoolType);
                    schoolParams.setScope(ID_SCOPE_SAME_SCHOOL);
                    schoolParams.nullPurviewGroups();
                    changeFilter();
                    break;
                case SELF_PUBLISH_ID:// 我发布的
                    if (tag.equals(self)) {
                        return;
                    }
                    popupWindow.dismiss();

                    AssetPageRequest selfParams = mViewModel.getFilterParams();
                    mScope.setText(self);
                    selfParams.setScope(ID_SCOPE_SELF_PUBLISH);
                    selfParams.nullPurviewGroups();
                    changeFilter();
                    break;
                default:
                    break;
            }
        });


        TextView noCoopTextView = classView.findViewById(R.id.no_coop_tip);
        GridView gridView = classView.findViewById(R.id.grid_view);

        if (coopList != null && !coopList.isEmpty()) {
            noCoopTextView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            // With more than six groups, the grid height is fixed at 180 dp.
            if (coopList.size() > 6) {
                int heightPx = YXScreenUtil.dpToPxInt(gridView.getContext(), 180);
                gridView.getLayoutParams().height = heightPx;
            }

            List<CoopRefBean> coopRefBeans = new ArrayList<>();
            // A group shows as selected when its id equals the request's current purview group id.
            long purviewGroups = mViewModel.getFilterParams().getPurviewGroups();
            for (UserRefCoopGroupBean.DataBean dataBean : coopList) {
                CoopRefBean bean = new CoopRefBean(dataBean.getGroupName());
                bean.setCoopId(dataBean.getGroupId());
                bean.selected = purviewGroups == dataBean.getGroupId();
                coopRefBeans.add(bean);
            }
            gridView.setAdapter(new SubjectGridAdapter(coopRefBeans));

            gridView.setOnItemClickListener((parent, view, position, id) -> {
                long coopId = coopRefBeans.get(position).getCoopId();
                // Tapping the group already active does nothing; choosing another one clears the
                // scope id and filters by that group instead.
                if (purviewGroups == coopId) {
                    return;
                }
                mScope.setText(coopRefBeans.get(position).name);
                popupWindow.dismiss();

                AssetPageRequest coopParams = mViewModel.getFilterParams();
                coopParams.setScope(null);
                coopParams.setPurviewGroups(coopId);
                changeFilter();
            });
        } else {
            noCoopTextView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        // The loading dialog opened by clickScope is closed only after the popup content is ready.
        dismissDialog();

        ViewUtils.showAsDropDown(popupWindow, mScope);
    }

    @OnClick(R.id.search)
    void clickSearch() {
        String currentTabName = getCurrentTabName();
        AppUtils.getClickSearchTextbox(currentTabName);

        // Passes the current tab's title along with the fixed number 3003 to the search screen.
        SearchActivity.invoke(getContext(), 3003, currentTabName);
    }

    @OnClick(R.id.my_publish)
    void clickMyPublish() {
        MyResActivity.invoke(getContext());
    }

    /**
     * Falls back to a fixed literal when there are no params, types or child types, and uses tab 0
     * when the pager index is past the end of the list.
     */
    private String getCurrentTabName() {
        AssetPageRequest params = getFilterParams();
        if (params == null) {
            return "不限";
        }
        AssetTypeBean.DataBean dataBean = params.getTypes();
        if (dataBean == null) {
            return "不限";
        }

        List<AssetTypeBean.DataBean.ChildTypesBean> childTypesBeans = dataBean.getChildTypes();
        if (childTypesBeans == null || childTypesBeans.isEmpty()) {
            return "不限";
        }

        int currentItem = mViewPager.getCurrentItem();
        int size = childTypesBeans.size();
        if (currentItem >= size) {
            currentItem = 0;
        }
        return childTypesBeans.get(currentItem).getValue();
    }

    /**
     * Returns an empty string for a null, empty or unrecognised id, and the matching resource
     * string for the three known scope ids.
     */
    private String getScopeNameById(String scopeId) {
        String name = "";
        if (TextUtils.isEmpty(scopeId)) {
            return name;
        }

        switch (scopeId) {
            case ID_SCOPE_ALL:
                name = getString(R.string.square_resource);
                break;
            case ID_SCOPE_SAME_SCHOOL:
                name = getString(R.string.same_school_resource);
                break;
            case ID_SCOPE_SELF_PUBLISH:
                name = getString(R.string.my_publish);
                break;
            default:
        }
        return name;
    }

    /**
     * Forwards all the arguments unchanged to the view model's boutique-specific initial request,
     * whose result comes back through the same initLive observer.
     */
    void showBoutiqueResources(String id, String scope, int ranking, String title, int resStage, String EBMCode) {
        mViewModel.requestInitDataByBoutique(id, scope, ranking, title, resStage, EBMCode);
    }

    /**
     * Reports the view model's flag without caching it here.
     */
    boolean isShownBoutiqueResources() {
        return mViewModel.isShownBoutiqueResources();
    }
}

/*
 * Drives the search input page. onCreate reads the search type and category from the hosting
 * activity's Intent into SearchViewModel, and onActivityCreated wires up the input, hint and
 * suggestion list. Hot keywords and history are requested and observed only for SEARCH_ALL. Each
 * text change runs refreshSearchState, which swaps between the hot/history panel and the
 * suggestion panel and asks for suggestions. A chosen keyword goes through gotoSearch, which makes
 * a UUID, records history for SEARCH_ALL and opens ResultActivity, whose results can close this
 * page, clear the input or refill it.
 */
package com.lanvonix.shangxueyuan.business.search;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.business.search.bean.AssociationItemBean;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.SearchFrameView;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.util.List;
import java.util.UUID;

import butterknife.BindView;

public class SearchFragment extends BaseButterKnifeFragment {
    @BindView(R.id.editText)
    EditText mSearchInput;
    @BindView(R.id.delete)
    ImageButton mDelete;
    @BindView(R.id.search_content)
    SearchFrameView mSearchContent;
    @BindView(R.id.search_text)
    TextView mSearchText;

    @BindView(R.id.content_hot_history)
    LinearLayout mContentHotHistory;

    @BindView(R.id.search_history)
    FrameLayout mSearchHistory;
    @BindView(R.id.labels)
    LabelsView mLabelsView;

    @BindView(R.id.hot_search_title)
    TextView mHotSearchTitle;
    @BindView(R.id.list_search_hot)
    GridLayout mListHot;

    @BindView(R.id.content_association)
    LinearLayout mContentAssociation;
    @BindView(R.id.association_list)
    ListView mAssociationList;
    /**
     * Start padding of each hot-keyword cell, in pixels.
     */
    private final int dp15 = YXScreenUtil.dpToPx(15);
    private ArrayAdapter<AssociationItemBean> mAssociationAdapter;

    private SearchViewModel mViewModel;
    /**
     * 默认的搜索提示，接口没有返回使用这个
     */
    private String searchHint;

    public SearchFragment() {
        super(R.layout.fragment_search);
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        // An empty arguments Bundle is attached; setup reads the activity's Intent, not these
        // arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentActivity activity = getActivity();
        if (activity == null) { return; }

        mViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        Intent intent = activity.getIntent();
        // A missing extra falls back to SEARCH_ALL.
        int searchType = intent.getIntExtra("search_type", ResultActivity.SEARCH_ALL);
        String searchCategory = intent.getStringExtra("search_category");
        mViewModel.setRequestParams(searchType, searchCategory);

        mViewModel.getAssociationLive().observe(this, this::showAssociationList);
        // These two observers match the hot and history requests that onActivityCreated makes only
        // for SEARCH_ALL.
        if (searchType == ResultActivity.SEARCH_ALL) {
            mViewModel.getHotSearchLive().observe(this, this::showHotSearchKeywords);
            mViewModel.getHistoryLive().observe(this, this::showHistorySearchKeywords);
        }
    }

    @Override
    public void onDestroyView() {
        // mTextWatcher lives as long as the fragment and is added in each onActivityCreated, so it
        // is detached here from the input whose view is going away.
        mSearchInput.removeTextChangedListener(mTextWatcher);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSearchInput.setCursorVisible(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getContext();
        if (context == null) { return; }

        mSearchInput.addTextChangedListener(mTextWatcher);
        // Returning true consumes every editor action, not only the search action.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                clickGotoSearch();
            }
            return true;
        });

        mSearchInput.setOnClickListener(v -> {
            // 点击输入框时显示光标
            mSearchInput.setCursorVisible(true);
        });

        // An empty hint leaves the layout's own hint in place. SEARCH_ALL keeps it empty here and
        // gets its hint later from the first hot keyword.
        String inputHint = "";
        int searchType = mViewModel.getSearchType();
        switch (searchType) {
            case ResultActivity.SEARCH_ALL:
                // 都不使用提示
                mLabelsView.enableTextSingleLine();
                mViewModel.requestHotSearchList();
                mViewModel.requestHistoryList();
                break;
            case ResultActivity.SEARCH_ACT:
                inputHint = getString(R.string.activity_search_tip);
                break;
            case ResultActivity.SEARCH_COURSE:
                inputHint = getString(R.string.course_search_tip);
                break;
            case ResultActivity.SEARCH_RES:
                inputHint = "输入资源标题或标签";
                break;
            case ResultActivity.SEARCH_MEETING_V3:
                inputHint = getString(R.string.input_code_search_v3);
                break;
            case ResultActivity.SEARCH_MEETING_SINGLE:
                inputHint = "输入研会议访问码";
                // Meeting access codes are limited to digits and at most 6 characters.
                mSearchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                mSearchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
            case ResultActivity.SEARCH_GROUP:
                inputHint = getString(R.string.input_code_search);
                break;
            case ResultActivity.SEARCH_REVIEW_LESSON:
                inputHint = "输入听评课访问码";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(inputHint)) {
            // 没有使用非默认提示时才设置
            mSearchInput.setHint(inputHint);
        }

        mSearchContent.setSearchInput(mSearchInput);

        mAssociationAdapter = new ArrayAdapter<>(context, R.layout.item_search_association, android.R.id.text1);
        mAssociationList.setAdapter(mAssociationAdapter);
        // Suggestion taps pass the item's type and mark the search as coming from a suggestion;
        // gotoSearch forwards both only for SEARCH_RES.
        mAssociationList.setOnItemClickListener((parent, view, position, id) -> {
            AssociationItemBean item = mAssociationAdapter.getItem(position);
            if (item == null) { return; }

            gotoSearch(item.getKeyword(), item.getType(), true);
        });
    }

    /**
     * 显示热门搜索
     */
    private void showHotSearchKeywords(List<String> keywords) {
        Context context = getContext();
        // Fewer than 5 keywords, or no context, hides the whole hot section.
        if (context == null || keywords == null || keywords.isEmpty() || keywords.size() < 5) {
            mHotSearchTitle.setVisibility(View.GONE);
            mListHot.setVisibility(View.GONE);
            return;
        }

        int count = keywords.size();
        // Each cell is half the screen width.
        int width = YXScreenUtil.getScreenWidth(context) / 2 ;

        // The panel is only revealed while the input is empty, so data that arrives late does not
        // cover the suggestion list.
        if (TextUtils.isEmpty(mSearchInput.getText())) {
            mContentHotHistory.setVisibility(View.VISIBLE);
            mContentAssociation.setVisibility(View.GONE);
        }

        mHotSearchTitle.setVisibility(View.VISIBLE);
        mListHot.setVisibility(View.VISIBLE);

        // The first hot keyword becomes both the input hint and the fallback keyword that
        // clickGotoSearch uses for an empty input.
        searchHint = keywords.get(0);
        mSearchInput.setHint(searchHint);

        // For example, 7 keywords gain a blank eighth, giving 8 cells. The blank is appended to
        // the list passed in, and tapping it does nothing because gotoSearch ignores empty
        // keywords.
        if (count % 2 == 1) {
            // 需要为奇数填充一项用于占位
            keywords.add("");
            count++;
        }

        // Cells are rebuilt from scratch on each emission.
        mListHot.removeAllViews();
        for (int i = 0; i < count; i++) {
            final String keyword = keywords.get(i);
            TextView textView = new TextView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, Dimen.DP44);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(layoutParams);
            params.topMargin = Dimen.DP1;
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPaddingRelative(dp15, 0, Dimen.DP12, 0);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
            textView.setText(keyword);
            textView.setOnClickListener(v -> gotoSearch(keyword));
            mListHot.addView(textView);
        }
    }

    private void showHistorySearchKeywords(List<String> keywords) {
        Context context = getContext();
        if (context == null) { return; }

        // The title's own margin object is edited. The margin is 0 when there is no history, so
        // the hot section sits at the top, and DP12 when history is shown above it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHotSearchTitle.getLayoutParams();
        if (keywords == null || keywords.isEmpty()) {
            mSearchHistory.setVisibility(View.GONE);
            mLabelsView.setVisibility(View.GONE);
            params.topMargin = 0;
            return;
        }

        if (TextUtils.isEmpty(mSearchInput.getText())) {
            mContentHotHistory.setVisibility(View.VISIBLE);
            mContentAssociation.setVisibility(View.GONE);
        }

        params.topMargin = Dimen.DP12;
        mLabelsView.setLabels(keywords);
        // Each label's data is cast to String before searching with it.
        mLabelsView.setOnLabelClickListener((label, data, position) -> gotoSearch((String) data));
        mSearchHistory.setVisibility(View.VISIBLE);
        mLabelsView.setVisibility(View.VISIBLE);
    }

    private void showAssociationList(List<AssociationItemBean> items) {
        // Suggestions that arrive before onActivityCreated creates the adapter are dropped.
        if (mAssociationAdapter == null) { return; }

        // Clearing first means a null or empty result empties the list.
        mAssociationAdapter.clear();
        if (items == null || items.isEmpty()) { return; }

        mAssociationAdapter.addAll(items);
    }

    void clickCancel() {
        final FragmentActivity activity = getActivity();
        if (activity == null) { return; }

        activity.finish();
    }

    void clickClearHistory() {
        mViewModel.requestClearHistory();
    }

    void clickDeleteSearch() {
        mSearchInput.getText().clear();
    }

    void clickGotoSearch() {
        String input = mSearchInput.getText().toString();
        // An empty input searches for the hot-keyword hint when one was loaded; otherwise
        // gotoSearch returns without doing anything.
        if (TextUtils.isEmpty(input) && !TextUtils.isEmpty(searchHint)) {
            input = searchHint;
        }

        gotoSearch(input);
    }

    /**
     * 跳转到搜索结果界面
     *
     * @param keyword 搜索关键字
     */
    private void gotoSearch(String keyword) {
        gotoSearch(keyword, 0, false);
    }

    /**
     * 跳转到搜索结果界面
     *
     * @param keyword 搜索关键字
     * @param type 资源类型ID
     * @param searchAssociation 是否是搜索联想跳转的
     */
    private void gotoSearch(String keyword, int type, boolean searchAssociation) {
        if (TextUtils.isEmpty(keyword)) { return; }

        // A fresh UUID is made for every search, logged and passed to the result screen.
        String uuid = UUID.randomUUID().toString();
        YXLogger.d("搜索关键字：%s， UUID：%s", keyword, uuid);
        int searchType = mViewModel.getSearchType();
        // Only SEARCH_ALL searches are saved to history.
        if (searchType == ResultActivity.SEARCH_ALL) {
            mViewModel.setHistoryData(keyword);
        }

        if (searchType == ResultActivity.SEARCH_RES) {
            // 资源搜索的话需要传递资源类型参数
            ResultActivity.invoke(this, mViewModel.getSearchType(), keyword, uuid, type,
                    mViewModel.getSearchCategory(), searchAssociation);
        } else {
            // Other types pass only the type, keyword, UUID and item type; that item type is 0 for
            // searches not started from a suggestion.
            ResultActivity.invoke(this, mViewModel.getSearchType(), keyword, uuid, type);
        }
    }

    // EditText 的监听，用来做搜索相关判断
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshSearchState(s);
        }

        @Override
        public void afterTextChanged(Editable s) { }
    };

    /**
     * Runs on every text change, so each keystroke that leaves non-empty text requests a fresh
     * suggestion list.
     */
    void refreshSearchState(CharSequence inputText) {
        boolean showClearSearch = !TextUtils.isEmpty(inputText);
        mDelete.setVisibility(showClearSearch ? View.VISIBLE : View.GONE);

        if (showClearSearch) {
            mContentHotHistory.setVisibility(View.GONE);
            mContentAssociation.setVisibility(View.VISIBLE);
            mSearchText.setText(String.format("搜索“%s”", inputText));
            mViewModel.requestAssociationList(inputText);
        } else {
            // Clearing the input brings back hot/history only for SEARCH_ALL; other types leave
            // that panel hidden once typing has hidden it.
            if (mViewModel.getSearchType() == ResultActivity.SEARCH_ALL) {
                mContentHotHistory.setVisibility(View.VISIBLE);
            }
            mContentAssociation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // ACTION_RESULT_FINISH closes this page, ACTION_RESULT_CLEAR clears the input and
            // ACTION_RESULT_SEARCH fills the input with the returned keyword.
            case ResultActivity.ACTION_REQUEST_RESULT:
                switch (resultCode) {
                    case ResultActivity.ACTION_RESULT_FINISH:
                        clickCancel();
                        break;
                    case ResultActivity.ACTION_RESULT_CLEAR:
                        clickDeleteSearch();
                        break;
                    case ResultActivity.ACTION_RESULT_SEARCH:
                        // 给搜索条赋值
                        if (data != null) {
                            String searchKeyword = data.getStringExtra("search_keyword");
                            if (!TextUtils.isEmpty(searchKeyword)) {
                                mSearchInput.setText(searchKeyword);
                                // Puts the cursor after the refilled keyword. setText also fires
                                // the watcher, so suggestions are requested for the keyword.
                                mSearchInput.setSelection(searchKeyword.length());
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

}

/*
 * Shows lesson review results: a header with the overall score, per-item scores and comment
 * labels, followed by a paged list of comments. The lesson ID comes from the host activity's
 * intent and is passed to the presenter in onCreate, where three presenter streams are observed:
 * header data, a refreshed first page and further pages. showData, given the lesson status,
 * enables the comment button, picks the empty-state image and text, and requests the header. A
 * header that reports topics then triggers the list refresh, and load-more requests come from the
 * list's own listener.
 */
package com.lanvonix.shangxueyuan.business.attend_class.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassMyActivity;
import com.lanvonix.shangxueyuan.business.attend_class.adapter.AttendClassReviewLessonAdapter;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassHomeBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassReviewLessonBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassReviewLessonPageBean;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassReviewLessonContract;
import com.lanvonix.shangxueyuan.business.attend_class.presenter.AttendClassReviewLessonPresenter;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@YXCreatePresenter(presenter = AttendClassReviewLessonPresenter.class)
public class AttendClassReviewLessonFragment extends YXBaseMvpFragment implements AttendClassReviewLessonContract.IView {

    @BindView(R.id.recycler_view)
    YXRecyclerView<AttendClassReviewLessonPageBean, AttendClassReviewLessonAdapter.ViewHolder> mRecyclerView;
    @BindView(R.id.ll_comment_class)
    FrameLayout mCommentClassView;

    @YXPresenterVariable
    AttendClassReviewLessonContract.IPresenter mPresenter;

    private View mView;

    private AttendClassReviewLessonAdapter mAdapter;

    /**
     * False until showData sees a status other than notStarted; a null dataBean also counts as not
     * started.
     */
    private boolean lessonStarted;
    /**
     * Resource ID last applied to the empty view; it starts at 0, which no real resource ID
     * equals, so the first initEmptyView call always applies both the image and the text.
     */
    private int emptyImage;
    /**
     * Taken from the adapter's empty view so initEmptyView can change its image and text later
     * without rebuilding the view.
     */
    private ImageView mEmptyImage;
    private TextView mEmptyText;

    /**
     * The arguments bundle stays empty; the lesson ID is read from the activity intent instead.
     */
    public static AttendClassReviewLessonFragment newInstance() {
        AttendClassReviewLessonFragment fragment = new AttendClassReviewLessonFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (null != activity) {
            // The ID comes from the activity intent, not the fragment arguments; if there is no
            // activity at this point, initParams is never called.
            String id = activity.getIntent().getStringExtra("id");
            mPresenter.initParams(id);
        }

        // Header results rebuild the header, refresh results replace the list, and load-more
        // results append to it.
        mPresenter.getHeaderLive().observe(this, dataBean -> {
            showHeaderData(dataBean);
        });
        mPresenter.getRefreshListLive().observe(this, list -> {
            showRefreshListData(list);
        });
        mPresenter.getLoadMoreListLive().observe(this, list -> {
            showLoadMoreListData(list);
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != mView) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_attend_class_review_lesson, container, false);
        ButterKnife.bind(this, mView);
        // The comment button stays disabled until showData learns that the lesson has started.
        mCommentClassView.setEnabled(false);
        initListView();
        return mView;
    }

    private void initListView() {
        FragmentActivity activity = getActivity();
        if (null == activity) return;
        // A load-more request from the list goes straight to the presenter; the page returns
        // through getLoadMoreListLive to showLoadMoreListData.
        mRecyclerView.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.requestLoadMoreData();
        });
        mAdapter = new AttendClassReviewLessonAdapter(activity);
        // Built with no image or text; initEmptyView fills those in once the lesson status is
        // known.
        EmptyView emptyView = new EmptyView.Builder(activity)
                .setImageWidth(200)
                .setImageHeight(128)
                .build();
        mEmptyImage = emptyView.getImageView();
        mEmptyText = emptyView.getContentView();
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initEmptyView() {
        FragmentActivity activity = getActivity();
        if (null == activity || null == mAdapter) return;
        int resId;
        String content;
        if (lessonStarted) {
            resId = R.mipmap.ic_empty_lesson;
            content = "\u6682\u65e0\u8001\u5e08\u8bc4\u5206\u54e6~";
        } else {
            resId = R.mipmap.ic_empty_lesson_no_start;
            content = "\u8bc4\u8bfe\u8fd8\u672a\u5f00\u59cb\uff0c\u6682\u65e0\u6cd5\u8bc4\u8bfe\uff5e";
        }
        // Skips the update when the lesson state has not changed since the last call.
        if (emptyImage == resId) {
            return;
        }
        emptyImage = resId;
        if (null != mEmptyImage) mEmptyImage.setImageResource(resId);
        if (null != mEmptyText) mEmptyText.setText(content);
    }

    public void onRefreshData() {
        mPresenter.requestHeaderData();
    }

    private void showHeaderData(AttendClassReviewLessonBean.DataBean dataBean) {
        if (null == dataBean || null == mAdapter) return;

        //头布局视图
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_attend_class_review_lesson_header, mAdapter.getHeaderLayout(), false);
        // Each call inflates a new header, so the rows and labels added below go into that new
        // view and not into one from an earlier call.
        TextView countView = headerView.findViewById(R.id.tv_overall_score_count);
        RatingBar barView = headerView.findViewById(R.id.ratingBar);
        TextView scoreView = headerView.findViewById(R.id.tv_score);
        TableLayout scoreTable = headerView.findViewById(R.id.tl_score);
        TextView commentView = headerView.findViewById(R.id.tv_comment_count);
        LabelsView labelsView = headerView.findViewById(R.id.labels);

        //老师评分总人数
        countView.setText(String.format(Locale.getDefault(), "\u5171\u6709%d\u4eba\u6b21\u8bc4\u4ef7", dataBean.getTopicCount()));
        //总评分
        float rate = dataBean.getRate();
        // A zero rate shows as "0" rather than "0.0"; any other value uses the float's default
        // string form, so 4.5 shows as 4.5.
        String rateStr = "0";
        if (rate != 0) rateStr = "" + rate;
        barView.setRating(rate);
        scoreView.setText(rateStr);
        //分项评分，每行两项
        List<AttendClassReviewLessonBean.DataBean.EvaluationListBean> list = dataBean.getEvaluationList();
        if (null != list && !list.isEmpty()) {
            // Two items per row, rounded up: 5 items give (5+1)/2 = 3 rows, and the last row holds
            // only item 4, on the left.
            int row = (list.size() + 1) / 2;
            for (int i = 0; i < row; i++) {
                TableRow tableRow = new TableRow(mContext);
                tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                // Even indices fill the left cell; index 2*i always exists because i < row.
                AttendClassReviewLessonBean.DataBean.EvaluationListBean bean = list.get(2 * i);
                TextView leftView = new TextView(mContext);
                // Width 0 with weight 1 makes the left and right cells share the row width
                // equally.
                TableRow.LayoutParams LP_LEFT =
                        new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                LP_LEFT.setMarginStart(Dimen.DP20);
                LP_LEFT.bottomMargin = Dimen.DP16;
                leftView.setLayoutParams(LP_LEFT);
                leftView.setGravity(Gravity.END);
                leftView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
                // Cell text is the item name, two spaces, then the score, so a rate of 3.0 gives
                // the name followed by "  3.0"; a null name becomes empty.
                float score = bean.getRate();
                String scoreStr = "0";
                if (score != 0) scoreStr = "" + score;
                String rateName = bean.getRateName();
                if (null == rateName) rateName = "";
                rateName = rateName + "  " + scoreStr;
                leftView.setText(rateName);
                tableRow.addView(leftView);

                // The odd index exists only when the item has a partner, so with an odd count the
                // last row has a single cell.
                if (2 * i + 1 < list.size()) {
                    bean = list.get(2 * i + 1);
                    TextView rightView = new TextView(mContext);
                    TableRow.LayoutParams LP_RIGHT =
                            new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    LP_RIGHT.setMarginStart(Dimen.DP20);
                    LP_RIGHT.bottomMargin = Dimen.DP16;
                    rightView.setLayoutParams(LP_RIGHT);
                    rightView.setGravity(Gravity.END);
                    rightView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
                    score = bean.getRate();
                    scoreStr = "0";
                    if (score != 0) scoreStr = "" + score;
                    rateName = bean.getRateName();
                    if (null == rateName) rateName = "";
                    rateName = rateName + "  " + scoreStr;
                    rightView.setText(rateName);
                    tableRow.addView(rightView);
                }

                scoreTable.addView(tableRow);
            }
        }
        //评论总数
        commentView.setText("\u8bc4\u8bba (" + dataBean.getTopicCount() + ")");
        //评论标签
        List<AttendClassReviewLessonBean.DataBean.LabelListBean> labelList = dataBean.getLabelList();
        // An empty label list hides the labels view; otherwise each label reads name, two spaces,
        // count, and labels with an empty name are dropped.
        if (null == labelList || labelList.isEmpty()) {
            labelsView.setVisibility(View.GONE);
        } else {
            labelsView.setVisibility(View.VISIBLE);
            List<String> label = new ArrayList<>();
            for (AttendClassReviewLessonBean.DataBean.LabelListBean labelBean : labelList
                    ) {
                String name = labelBean.getLabelName();
                int num = labelBean.getCount();
                if (!TextUtils.isEmpty(name))
                    label.add(name + "  " + num);
            }
            labelsView.setLabels(label);
        }

        // The header is attached only after it is fully built; the list then scrolls to the top so
        // the new header is in view.
        mAdapter.setHeaderView(headerView);
        if (null != mRecyclerView)
            mRecyclerView.getListView().scrollToPosition(0);
        // Only a header that reports topics triggers the comment page request; otherwise the list
        // is cleared with setAll(null), the same call used for an empty refresh.
        if (dataBean.isHasTopic()) {
            mPresenter.requestRefreshData();
        } else {
            mRecyclerView.setAll(null);
        }
    }

    private void showRefreshListData(List<AttendClassReviewLessonPageBean> list) {
        if (null == mRecyclerView) return;
        // Null and empty results both reach setAll as null, so there is one path for no comments.
        if (null == list || list.isEmpty()) {
            mRecyclerView.setAll(null);
        } else {
            mRecyclerView.setAll(list);
        }
    }

    private void showLoadMoreListData(List<AttendClassReviewLessonPageBean> list) {
        if (null == mRecyclerView) return;
        // An empty or null page is not appended; finish(true) is called on the list instead.
        if (null == list || list.isEmpty()) {
            mRecyclerView.finish(true);
        } else {
            mRecyclerView.addAll(list);
        }
    }

    public void showData(AttendClassHomeBean.DataBean dataBean) {
        // Any status other than the exact string notStarted counts as started, a null status
        // included.
        lessonStarted = (null != dataBean && !"notStarted".equals(dataBean.getLessonStatus()));
        mCommentClassView.setEnabled(lessonStarted);
        // The empty state is updated before the header request, so an empty result shows the image
        // and text for the current status.
        initEmptyView();
        onRefreshData();
    }

    @OnClick(R.id.ll_comment_class)
    void clickCommentClass() {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        FragmentActivity activity = getActivity();
        if (null == activity) return;
        // The ID is read again from the intent rather than from a stored field; an empty ID stops
        // the navigation.
        String id = activity.getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) return;
        AttendClassMyActivity.invoke(activity, id);
    }

}

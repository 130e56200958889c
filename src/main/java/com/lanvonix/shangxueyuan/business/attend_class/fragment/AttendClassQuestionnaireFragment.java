/*
 * Shows a questionnaire as a list and lets the user submit answers through a presenter. The ID
 * given to newInstance reaches the presenter in onCreate, where the fragment also observes two
 * presenter streams: one for loaded data and one for the submission result string. onCreateView
 * inflates and binds the layout once, builds the list adapter and a hidden success panel, then
 * requests data. Loaded data either shows the success panel, when the questionnaire was already
 * submitted, or fills the list. The submit button switches between sending the adapter's current
 * answers and going back to the list, and it tells the two apart by its own label text.
 */
package com.lanvonix.shangxueyuan.business.attend_class.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.attend_class.adapter.AttendClassQuestionnaireAdapter;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassQuestionnaireBean;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassQuestionnaireContract;
import com.lanvonix.shangxueyuan.business.attend_class.presenter.AttendClassQuestionnairePresenter;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.List;

@YXCreatePresenter(presenter = AttendClassQuestionnairePresenter.class)
public class AttendClassQuestionnaireFragment extends YXBaseMvpFragment implements AttendClassQuestionnaireContract.IView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.content_view)
    FrameLayout mContentView;
    @BindView(R.id.fl_submit_questionnaire)
    FrameLayout mSubmitView;
    @BindView(R.id.submit_text)
    TextView mSubmitTextView;

    /**
     * onCreate calls this field with no null check, so it must already hold a presenter when
     * super.onCreate returns.
     */
    @YXPresenterVariable
    AttendClassQuestionnaireContract.IPresenter mPresenter;

    /**
     * Cached root view; onCreateView returns it on later calls, so the layout is inflated, bound
     * and set up only once per fragment instance.
     */
    private View mView;

    private AttendClassQuestionnaireAdapter mAdapter;
    /**
     * Success panel placed in mContentView beside the list; it stays null if initListView returns
     * early, which is why every toggle checks it first.
     */
    private EmptyView mSuccessView;

    /**
     * Stores the ID under the key "id" in the arguments; onCreate reads it back and hands it to
     * the presenter.
     */
    public static AttendClassQuestionnaireFragment newInstance(String id) {
        AttendClassQuestionnaireFragment fragment = new AttendClassQuestionnaireFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null only when the fragment was created without newInstance; initParams is
        // then skipped.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String id = bundle.getString("id");
            mPresenter.initParams(id);
        }

        mPresenter.getDataLive().observe(this, dataBean -> {
            showData(dataBean);
        });
        // The submit stream carries an error message; showSubmitResult treats a null or empty
        // value as success.
        mPresenter.getSubmitLive().observe(this, error -> {
            showSubmitResult(error);
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained root view is reused as it is, so ButterKnife binding and the data request run
        // only on first inflation.
        if (null != mView) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_attend_class_questionnaire, container, false);
        ButterKnife.bind(this, mView);
        initListView();
        // Runs after initListView, so the adapter can already receive the result when showData is
        // called.
        onRefreshData();
        return mView;
    }

    private void initListView() {
        FragmentActivity activity = getActivity();
        // Without an activity or a bound list the adapter is never created, and the later null
        // checks on mAdapter turn submit and list updates into no-ops.
        if (null == activity || null == mRecyclerView) return;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new AttendClassQuestionnaireAdapter();
        EmptyView emptyView = new EmptyView.Builder(activity)
                .setTextContent("\u6682\u65e0\u95ee\u5377")
                .build();
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);

        // The success panel is built once and kept hidden; index 0 makes it the first child of
        // mContentView, so FrameLayout draws it beneath any later children.
        mSuccessView = new EmptyView.Builder(activity)
                .setImageResource(R.mipmap.ic_empty_questionnaire)
                .setImageWidth(200)
                .setImageHeight(128)
                .setTextContent("\u60a8\u5df2\u63d0\u4ea4\u6210\u529f~")
                .build();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mSuccessView.setLayoutParams(params);
        mSuccessView.setVisibility(View.GONE);
        mContentView.addView(mSuccessView, 0);
    }

    public void onRefreshData() {
        mPresenter.requestData();
    }

    private void showData(AttendClassQuestionnaireBean.DataBean dataBean) {
        if (null == dataBean) return;
        // An isSubmit value of 1 means already answered, so the success panel replaces the list;
        // any other value shows the questions held by the presenter rather than reading them from
        // dataBean.
        if (dataBean.getIsSubmit() == 1) {
            showSubmitSuccess();
        } else {
            showListData(mPresenter.getQuestionsList());
        }
    }

    private void showListData(List<AttendClassQuestionnaireBean.DataBean.QuestionsBean> list) {
        if (null != mAdapter) {
            mAdapter.setNewData(list);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.fl_submit_questionnaire)
    void clickSubmit() {
        if (null == mAdapter) return;
        // Fast repeat taps are dropped before either branch runs.
        if (NoFastClickUtils.isFastDoubleClick()) return;
        // The button label acts as the mode: it equals this string only after showSubmitSuccess
        // has set it. This branch restores the question list for another round and resets the icon
        // and label; the other branch submits the adapter's current items, which hold the user's
        // answers.
        if ("\u518d\u6b21\u586b\u5199".equals(mSubmitTextView.getText().toString())) {
            showListData(mPresenter.getQuestionsList());
            mRecyclerView.setVisibility(View.VISIBLE);
            if (null != mSuccessView)
                mSuccessView.setVisibility(View.GONE);
            mSubmitTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            mSubmitTextView.setText("\u63d0\u4ea4");
        } else {
            // The loading dialog opened here is closed in showSubmitResult, whether the submit
            // fails or succeeds.
            showLoadingDialog();
            List<AttendClassQuestionnaireBean.DataBean.QuestionsBean> list = mAdapter.getData();
            mPresenter.submitAnswer(list);
        }
    }

    private void showSubmitResult(String error) {
        dismissDialog();
        // A non-empty error is shown as a toast and the list stays visible, so the user can submit
        // again.
        if (!TextUtils.isEmpty(error)) {
            YXToastUtil.showToast(error);
            return;
        }
        showSubmitSuccess();
    }

    private void showSubmitSuccess() {
        mRecyclerView.setVisibility(View.GONE);
        if (null != mSuccessView)
            mSuccessView.setVisibility(View.VISIBLE);
        // Adds a start-side icon and sets the label to the exact text clickSubmit checks for,
        // which puts the button into refill mode.
        mSubmitTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_tpk_paint, 0, 0, 0);
        mSubmitTextView.setText("\u518d\u6b21\u586b\u5199");
    }

}

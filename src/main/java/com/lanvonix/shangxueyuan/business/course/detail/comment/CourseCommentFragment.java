/*
 * Shows the paged comments of one course inside the course detail screen. The course id travels in
 * the arguments under "id". onCreate subscribes to the presenter's refresh and load-more LiveData
 * and hands the id over, and onActivityCreated builds the list and starts the first refresh. Pull
 * gestures call the presenter, whose results come back through the two observers: refresh results
 * replace the list and load-more results are appended. When its visibility changes it tells a
 * CourseDetailActivity host, and when it becomes visible it reports a comment view for the course.
 */
package com.lanvonix.shangxueyuan.business.course.detail.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCommentBean;
import com.lanvonix.shangxueyuan.business.course.detail.CourseDetailActivity;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.List;

@YXCreatePresenter(presenter = CourseCommentPresenter.class)
public class CourseCommentFragment extends YXBaseMvpFragment implements CourseCommentContract.IView {

    private YXRecyclerView<CourseCommentBean,CourseCommentAdapter.ViewHolder> mListView;

    private String mCourseId;

    /**
     * Stores the id under "id", the key that both onCreate and setUserVisibleHint read back.
     */
    public static CourseCommentFragment newInstance(String courseId) {
        CourseCommentFragment fragment = new CourseCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @YXPresenterVariable
    CourseCommentPresenter mPresenter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observing with the fragment as lifecycle owner delivers results only while it is active
        // and removes the observers when it is destroyed.
        mPresenter.getRefreshDataLive().observe(this, this::showRefreshListData);
        mPresenter.getLoadMoreDataLive().observe(this, this::showLoadMoreListData);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString with a default turns a missing or null id into "", which the presenter
            // treats as empty and answers with null.
            mCourseId = bundle.getString("id", "");
            mPresenter.setCourseId(mCourseId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_comment_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initListView installs the listener that routes refresh and load-more to the presenter,
        // so it has to run before autoRefresh starts the first page.
        initListView();
        if (mListView != null) {
            mListView.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is attached getActivity() is null, and the instanceof test also
        // fails for null, so the host is simply not told.
        if (getActivity() != null && getActivity() instanceof CourseDetailActivity) {
            ((CourseDetailActivity)getActivity()).showCommentView(isVisibleToUser);
        }
        // Runs only when the page becomes visible. Before onCreate the id is read from the
        // arguments.
        if (isVisibleToUser) {
            if (mCourseId == null && getArguments() != null) {
                mCourseId = getArguments().getString("id", "");
            }
            // With no arguments at all, mCourseId is still null here and is passed on as null.
            AppUtils.teacherViewCourseComment(mCourseId);
        }
    }

    private void initListView() {
        // Assumes the inflated layout contains the recyclerview id; the cast is unchecked.
        mListView = (YXRecyclerView) findViewById(R.id.recyclerview);
        mListView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMoreDataList();
            }

            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshDataList();
            }
        });
        CourseCommentAdapter adapter = new CourseCommentAdapter();
        // The empty view appears when a refresh returns no rows.
        adapter.setEmptyView(new EmptyView.Builder(getActivity())
                .setTextContent("暂无评论")
                .build());
        mListView.setAdapter(adapter);
    }

    /**
     * A null or empty refresh result clears the list with setAll(null), and any other result
     * replaces its contents.
     */
    private void showRefreshListData(List<CourseCommentBean> list) {
        if (list == null || list.isEmpty()) {
            if (mListView != null) mListView.setAll(null);
        } else {
            if (mListView != null) {
                mListView.setAll(list);
            }
        }
    }

    /**
     * An empty load-more result calls finish(true) rather than adding rows, and a non-empty page
     * is appended after the existing rows.
     */
    private void showLoadMoreListData(List<CourseCommentBean> list) {
        if (list == null || list.isEmpty()) {
            if (mListView != null) mListView.finish(true);
        } else {
            if (mListView != null) {
                mListView.addAll(list);
            }
        }
    }

    /**
     * Lets the host re-run the first-page load, and does nothing before onActivityCreated has
     * built the list.
     */
    public void refreshData() {
        if (mListView != null) {
            mListView.autoRefresh();
        }
    }
}

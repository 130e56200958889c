/*
 * List fragment that shows a course's comments through ShuangshiCourseCommentAdapter. The course
 * id arrives in the arguments under "id" and is handed to ShuangshiCommentPresenter in onCreate,
 * so the presenter has it before the list requests data. The list view comes from
 * YXBaseListFragment and is restyled here. Visibility changes are forwarded to the host
 * ShuangshiCourseDetailActivity so it can show or hide its comment view.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.shuangshi.activity.ShuangshiCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.shuangshi.adapter.ShuangshiCourseCommentAdapter;
import com.lanvonix.shangxueyuan.business.shuangshi.presenter.ShuangshiCommentPresenter;

/**
 * Function:评论fragment
 */

@YXCreatePresenter(presenter = ShuangshiCommentPresenter.class)
public class ShuangshiCourseCommentFragment extends YXBaseListFragment {
    @YXPresenterVariable
    ShuangshiCommentPresenter mPresenter;
    private String mCourseId;

    /**
     * Stores the id under the same "id" key that onCreate reads back.
     */
    public static ShuangshiCourseCommentFragment newInstance(String id) {
        ShuangshiCourseCommentFragment fragment = new ShuangshiCourseCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mPresenter is used right after this call, so the annotation-driven injection must have
        // set it by then.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields "" rather than null; with no arguments at all, the presenter is
            // never given an id.
            mCourseId = bundle.getString("id", "");
            mPresenter.setCourseId(mCourseId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
        // The cast requires the list's parent layout from the base fragment to be a
        // RelativeLayout, or it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Reserves 52dp below the list, converted to pixels for the current screen density.
        layoutParams.bottomMargin = YXScreenUtil.dpToPx(52.0F);
        mRecyclerView.setLayoutParams(layoutParams);
        return view;
    }


    @Override
    protected BaseAdapter initAdapter() {
        return new ShuangshiCourseCommentAdapter(getContext());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the fragment is attached, so getActivity() may be null. Only a
        // ShuangshiCourseDetailActivity host is told to show the comment view when this page
        // becomes visible and hide it otherwise.
        if (getActivity() != null && getActivity() instanceof ShuangshiCourseDetailActivity) {
            ((ShuangshiCourseDetailActivity) getActivity()).showCommentView(isVisibleToUser);
        }
    }
}

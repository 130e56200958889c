/*
 * Course tab of the global search. The shared base fragment runs the search and the list, and this
 * subclass supplies only the view model, the course row adapter and the text shown when nothing
 * matches.
 */
package com.lanvonix.shangxueyuan.business.search.course;

import android.arch.lifecycle.ViewModelProviders;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.adapters.viewholders.CourseListResViewHolder;
import com.lanvonix.shangxueyuan.business.search.base.BaseGlobalSearchFragment;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;

public class CourseGlobalSearchFragment extends BaseGlobalSearchFragment<CourseGlobalSearchViewModel, CourseBean, CourseListResViewHolder> {

    public static CourseGlobalSearchFragment newInstance(String keyword, String uuid, String content) {
        CourseGlobalSearchFragment fragment = new CourseGlobalSearchFragment();
        // The new fragment is passed to its own instanceData together with keyword, uuid and
        // content before it is returned.
        fragment.instanceData(fragment, keyword, uuid, content);
        return fragment;
    }

    @Override
    public void initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the same fragment.
        mViewModel = ViewModelProviders.of(this).get(CourseGlobalSearchViewModel.class);
    }

    @Override
    public YXRecyclerAdapter<CourseBean, CourseListResViewHolder> initAdapter() {
        // getKeyword() is read once, when the adapter is created, so every row receives the
        // keyword current at that moment.
        return new CourseGlobalSearchAdapter(R.layout.item_discover_courselist_layout, getKeyword());
    }

    @Override
    public String initEmptyText() {
        return "暂无对应的课程";
    }
}

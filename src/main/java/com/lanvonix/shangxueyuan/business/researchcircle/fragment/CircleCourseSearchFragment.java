/*
 * Runs the course search inside the research-circle picker, with tap-to-select results.
 * initViewModel parses the hosting activity's "link" extra as a JSON list of CircleLinkBean and
 * keeps course-type entries in the static mRealAddData, shared by every instance. Those entries
 * seed mSelectData, the live selection, and mCheckData, which showListData uses up while ticking
 * matching courses in each loaded page. Taps update mSelectData and report its size through
 * refreshCourseStatus, and realAddData writes the selection back to the static list.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.adapters.viewholders.CourseListResViewHolder;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleResultActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CircleCourseSearchAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleLinkBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleSearchType;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;
import com.lanvonix.shangxueyuan.business.search.course.CourseGlobalSearchFragment;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CircleCourseSearchFragment extends CourseGlobalSearchFragment {

    /**
     * Receives selection counts; it may be null, so each report is guarded.
     */
    private CircleResultActivity mActivity;

    /**
     * Live selection, changed on every tap; its size is reported to the host.
     */
    private List<CourseBean> mSelectData = new ArrayList<>();
    /**
     * Seeded items still to be ticked; matched entries are removed so later pages skip them.
     */
    private List<CourseBean> mCheckData = new ArrayList<>();


    /**
     * Static, so the committed course selection persists across instances; realAddData overwrites
     * it.
     */
    private static final List<CourseBean> mRealAddData = new ArrayList<>();

    public static CircleCourseSearchFragment newInstance(String keyword, String uuid, String content) {
        CircleCourseSearchFragment fragment = new CircleCourseSearchFragment();
        fragment.instanceData(fragment, keyword, uuid, content);
        return fragment;
    }

    public void setActivity(CircleResultActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void initViewModel() {
        super.initViewModel();

        // A detached fragment has no activity; the link is skipped and only stored data seeds the
        // selection.
        FragmentActivity activity = getActivity();
        if (null != activity) {
            Intent intent = activity.getIntent();

            String link = intent.getStringExtra("link");
            if (!TextUtils.isEmpty(link)) {
                try {
                    Gson gson = new Gson();
                    List<CircleLinkBean> linkBeans = gson.fromJson(link, new TypeToken<List<CircleLinkBean>>() {
                    }.getType());

                    if (!linkBeans.isEmpty()) {
                        for (CircleLinkBean linkBean : linkBeans) {
                            // Besides the course-type check, containsCourse drops null course data
                            // and course IDs already stored.
                            if (linkBean.getType() == CircleSearchType.COURSE.getCode()
                                    && !containsCourse(mRealAddData, linkBean.getCourseData())) {
                                mRealAddData.add(linkBean.getCourseData());
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed parse is only logged; courses added before it are kept.
                    YXLogger.e(e);
                }
            }
        }

        // Both lists start from the same committed items, so taps edit one while result ticking
        // consumes the other.
        if (!mRealAddData.isEmpty()) {
            mSelectData.addAll(mRealAddData);
            mCheckData.addAll(mRealAddData);
        }
    }

    @Override
    public YXRecyclerAdapter<CourseBean, CourseListResViewHolder> initAdapter() {

        CircleCourseSearchAdapter adapter = new CircleCourseSearchAdapter(R.layout.item_discover_courselist_layout, getKeyword());

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CourseBean resourceBean = adapter.getData().get(position);

            boolean selected = !resourceBean.isSelected();
            resourceBean.setSelected(selected);
            // Row index adds the header count to the data position; the selected payload allows a
            // partial rebind.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), selected);

            addOrRemoveCourse(resourceBean);
        });

        return adapter;
    }

    @Override
    protected void showListData(List<CourseBean> datas) {
        // Example: mCheckData holds IDs 4 and 8 and a page brings 8 and 2, so course 8 is ticked
        // and only 4 is left to match.
        if (!mCheckData.isEmpty()) {
            if (datas != null && !datas.isEmpty()) {
                for (CourseBean courseBean : datas) {
                    if (mCheckData.isEmpty()) {
                        break;
                    }
                    long courseId = courseBean.getCourseId();

                    for (int i = 0; i < mCheckData.size(); i++) {
                        CourseBean checkData = mCheckData.get(i);
                        if (courseId == checkData.getCourseId()) {
                            courseBean.setSelected(true);
                            mCheckData.remove(i);
                            break;
                        }
                    }
                }
            }
        }

        // Ticks are applied before the base class shows the data.
        super.showListData(datas);

        if (mViewModel.isRequestMode() && null != mActivity) {
            mActivity.refreshCourseStatus(mSelectData.size());
        }
    }

    /**
     * Hands out the static list itself, so a change by the caller edits the committed selection.
     */
    public List<CourseBean> getRealAddData() {
        return mRealAddData;
    }


    /**
     * Commit step: the static list now holds exactly the current selection, clearing earlier
     * commits.
     */
    public void realAddData() {
        mRealAddData.clear();
        mRealAddData.addAll(mSelectData);
    }

    /**
     * A null course counts as absent, so it is never added; otherwise courses match on course ID
     * alone, skipping null items.
     */
    private static boolean containsCourse(List<CourseBean> list, CourseBean course) {
        if (null == course) {
            return false;
        }
        for (CourseBean item : list) {
            if (null != item && item.getCourseId() == course.getCourseId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Select appends without a duplicate check; deselect removes the first entry with the same
     * course ID; either way the new size goes to the host.
     */
    private void addOrRemoveCourse(CourseBean courseBean) {
        if (null == courseBean) {
            return;
        }

        if (courseBean.isSelected()) {
            mSelectData.add(courseBean);
        } else {
            if (!mSelectData.isEmpty()) {
                long courseId = courseBean.getCourseId();
                int position = -1;

                for (int i = 0; i < mSelectData.size(); i++) {
                    if (courseId == mSelectData.get(i).getCourseId()) {
                        position = i;
                        break;
                    }
                }

                if (position != -1) {
                    mSelectData.remove(position);
                }
            }
        }

        if (null != mActivity) {
            mActivity.refreshCourseStatus(mSelectData.size());
        }
    }
}

/*
 * Runs the activity search inside the research-circle picker, where tapping a result toggles it in
 * or out of a selection. initViewModel reads the hosting activity's "link" extra, a JSON list of
 * CircleLinkBean, and stores the activity-type entries in the static mRealAddData. It then copies
 * them into mSelectData, the working selection, and into mCheckData, the items still waiting to be
 * ticked in results. showListData ticks matching results as pages arrive, item taps keep
 * mSelectData current, and realAddData commits it back to the static list. Each change reports the
 * selection size to the host through refreshActStatus.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.adapter.ActiveSquareAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleResultActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CircleActiveSearchAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleLinkBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleSearchType;
import com.lanvonix.shangxueyuan.business.search.active.ActiveGlobalSearchFragment;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CircleActiveSearchFragment extends ActiveGlobalSearchFragment {

    /**
     * Set only through setActivity and may stay null, so every count report checks it first.
     */
    private CircleResultActivity mActivity;
    /**
     * Working selection, seeded from mRealAddData and changed by each tap; its size is the count
     * the host receives.
     */
    private List<ActiveBean> mSelectData = new ArrayList<>();
    /**
     * Pre-selected items not yet found in a loaded page; a match removes the entry, so each one
     * ticks at most one result across all pages.
     */
    private List<ActiveBean> mCheckData = new ArrayList<>();
    /**
     * Static, so every instance of this class shares one committed selection that outlives any
     * single fragment; only initViewModel and realAddData write it.
     */
    private static final List<ActiveBean> mRealAddData = new ArrayList<>();


    public static CircleActiveSearchFragment newInstance(String keyword, String uuid, String content) {

        CircleActiveSearchFragment fragment = new CircleActiveSearchFragment();
        fragment.instanceData(fragment, keyword, uuid, content);

        return fragment;
    }

    public void setActivity(CircleResultActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void initViewModel() {
        super.initViewModel();

        // getActivity is null when the fragment is detached; then no link is read and only what
        // mRealAddData already holds seeds the selection.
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
                            // Only activity-type links are taken; links of any other type are
                            // ignored here.
                            if (linkBean.getType() == CircleSearchType.ACT.getCode()) {
                                ActiveBean actData = linkBean.getActData();
                                // Matching on course ID keeps a repeated initialisation from
                                // adding the same activity twice to the shared static list.
                                if (!containsCourse(mRealAddData, actData.getCourseId())) {
                                    mRealAddData.add(actData);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Bad JSON, or a null list or activity, only gets logged; entries added before
                    // the failure stay in mRealAddData.
                    YXLogger.e(e);
                }
            }
        }

        if (!mRealAddData.isEmpty()) {
            mSelectData.addAll(mRealAddData);
            mCheckData.addAll(mRealAddData);
        }
    }

    @Override
    public YXRecyclerAdapter<ActiveBean, ActiveSquareAdapter.ViewHolder> initAdapter() {

        CircleActiveSearchAdapter adapter = new CircleActiveSearchAdapter(R.layout.active_item_square_coop, getKeyword());

        // position indexes the adapter's data list, but notifyItemChanged takes a row index that
        // the header rows shift; passing selected as the payload lets the row rebind partly.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ActiveBean activeBean = adapter.getData().get(position);
            boolean selected = !activeBean.isSelected();
            activeBean.setSelected(selected);
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), selected);

            addOrRemoveActive(activeBean);
        });

        return adapter;
    }

    @Override
    protected void showListData(List<ActiveBean> datas) {
        // Example: mCheckData holds course IDs 5 and 9 and the page holds 3, 5 and 7, so result 5
        // is ticked and mCheckData shrinks to [9] for later pages.
        if (!mCheckData.isEmpty()) {
            if (datas != null && !datas.isEmpty()) {
                for (ActiveBean activeBean : datas) {
                    if (mCheckData.isEmpty()) {
                        break;
                    }
                    long courseId = activeBean.getCourseId();

                    for (int i = 0; i < mCheckData.size(); i++) {
                        ActiveBean checkData = mCheckData.get(i);
                        if (courseId == checkData.getCourseId()) {
                            activeBean.setSelected(true);
                            mCheckData.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        // The flags are set before the base class shows the list, so ticked rows arrive already
        // marked.
        super.showListData(datas);

        if (mViewModel.isRequestMode() && null != mActivity) {
            mActivity.refreshActStatus(mSelectData.size());
        }
    }

    /**
     * Returns the shared static list itself, not a copy, so a change made by the caller changes
     * the committed selection.
     */
    public List<ActiveBean> getRealAddData() {
        return mRealAddData;
    }

    private static boolean containsCourse(List<ActiveBean> list, long courseId) {
        for (ActiveBean bean : list) {
            if (bean != null && bean.getCourseId() == courseId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the static list's contents with the working selection, so the next instance is
     * seeded from this commit.
     */
    public void realAddData() {
        mRealAddData.clear();
        mRealAddData.addAll(mSelectData);
    }

    /**
     * Selecting appends with no duplicate check; deselecting removes only the first entry with the
     * same course ID, and an empty selection or no match leaves it unchanged.
     */
    private void addOrRemoveActive(ActiveBean activeBean) {
        if (null == activeBean) {
            return;
        }

        if (activeBean.isSelected()) {
            mSelectData.add(activeBean);
        } else {
            if (!mSelectData.isEmpty()) {
                long courseId = activeBean.getCourseId();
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
            mActivity.refreshActStatus(mSelectData.size());
        }
    }
}

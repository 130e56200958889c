/*
 * Pages the class grids, one page per grade in the host's data, each page a freshly inflated
 * four-column RecyclerView. The grid adapters are cached by page position in a SparseArray and
 * reused when a page is recreated, so selection redraws reach the same adapter.
 * updateClassListPosition uses that cache to uncheck a class that the host removed from its result
 * list.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.bean.AddClassInfoDO;

import java.util.List;

class AddClassListAdapter extends PagerAdapter {
    private static final int SPAN_COUNT = 4;
    private AddClassActivity mHostActivity;
    /**
     * Grid adapters keyed by grade position; entries are kept after their page is destroyed.
     */
    private SparseArray<ClassListAdapter> mAdapterArray;

    AddClassListAdapter(AddClassActivity target) {
        mHostActivity = target;
        mAdapterArray = new SparseArray<>();
    }

    @Override
    public int getCount() {
        List<AddClassInfoDO> classOneData = mHostActivity.getClassOneData();
        return classOneData != null ? classOneData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the RecyclerView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter_add_class_list, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), SPAN_COUNT));
        // 18dp spacing between the four columns, with no spacing at the outer edges (last argument
        // false).
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT,
                YXScreenUtil.dpToPxInt(container.getContext(), 18), false));
        ClassListAdapter classListAdapter = mAdapterArray.get(position);
        if (classListAdapter == null) {
            classListAdapter = new ClassListAdapter(mHostActivity, position);
            classListAdapter.setOnClickClassListener(() -> {

            });
            mAdapterArray.put(position, classListAdapter);
        }
        recyclerView.setAdapter(classListAdapter);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is dropped; the cached adapter survives for the next instantiateItem.
        container.removeView((View) object);
    }

    void updateClassListPosition(AddClassInfoDO infoDO) {
        // gradePosition was stored on the class by ClassListAdapter when the class was picked.
        int gradePosition = infoDO.getGradePosition();
        ClassListAdapter classListAdapter = mAdapterArray.get(gradePosition);
        // A grade page that was never shown has nothing to redraw.
        if (classListAdapter == null) return;
        List<AddClassInfoDO> classOneData = mHostActivity.getClassOneData();
        if (classOneData == null) return;
        List<AddClassInfoDO> classInfoDOS = classOneData.get(gradePosition).getSubClassInfo();
        if(classInfoDOS==null) return;
        for (int i = 0; i < classInfoDOS.size(); i++) {
            AddClassInfoDO addClassInfoDO = classInfoDOS.get(i);
            if (addClassInfoDO.getScore() == infoDO.getScore()) {
                addClassInfoDO.setAlreadySelect(false);
                // The grid position is score - 1 because scores are numbered from 1; for example,
                // class 3 is item 2.
                classListAdapter.notifyItemChanged(infoDO.getScore() - 1);
            }
        }
    }
}

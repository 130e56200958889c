/*
 * Connects the courseware fragment's list and comment-container fields to views in its inflated
 * layout, and routes taps on the container to clickCommentClass; unbind undoes both. The
 * constructor runs when ButterKnife.bind is given the fragment and its root view, and unbind may
 * run only once.
 */
package com.lanvonix.shangxueyuan.business.attend_class.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;

public class AttendClassCourseWareFragment_ViewBinding implements Unbinder {
    private AttendClassCourseWareFragment target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View view2131297617;

    public AttendClassCourseWareFragment_ViewBinding(final AttendClassCourseWareFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if an id is missing from the layout or the view has the wrong
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", YXRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_comment_class, "field 'mCommentClassView' and method 'clickCommentClass'");
        target.mCommentClassView = Utils.castView(view, R.id.ll_comment_class, "field 'mCommentClassView'", FrameLayout.class);
        view2131297617 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, in addition to
        // the fragment's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCommentClass();
            }
        });
    }

    @Override
    public void unbind() {
        AttendClassCourseWareFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mCommentClassView = null;

        view2131297617.setOnClickListener(null);
        view2131297617 = null;
    }
}

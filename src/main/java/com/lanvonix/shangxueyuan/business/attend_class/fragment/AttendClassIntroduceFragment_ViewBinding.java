/*
 * Connects the introduction fragment's nine view fields to its layout and wires four clickable
 * views. The access code text, its tip and its icon all call clickInviteCode, and the comment
 * container calls clickCommentClass. The constructor runs when ButterKnife.bind is given the
 * fragment and its root view; unbind clears every field and listener and may be called only once.
 */
package com.lanvonix.shangxueyuan.business.attend_class.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;

public class AttendClassIntroduceFragment_ViewBinding implements Unbinder {
    private AttendClassIntroduceFragment target;

    /**
     * Each of these holds a clicked view so unbind can detach its listener; the tip and icon views
     * are held only here, with no field in the fragment.
     */
    private View view2131299003;
    private View view2131297617;
    private View view2131299004;
    private View view2131297356;

    public AttendClassIntroduceFragment_ViewBinding(final AttendClassIntroduceFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the layout or the view has a
        // different type, so the layout must provide all these ids.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'mLabelsView'", LabelsView.class);
        target.mPcsView = Utils.findRequiredViewAsType(source, R.id.tv_pv_comment_score, "field 'mPcsView'", TextView.class);
        target.mStageSubjectView = Utils.findRequiredViewAsType(source, R.id.tv_stage_subject, "field 'mStageSubjectView'", TextView.class);
        target.mTeacherView = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTeacherView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
        // A single lookup serves both the field and the click handler, so the bound field and the
        // clickable view are the same object.
        view = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'mInviteCodeView' and method 'clickInviteCode'");
        target.mInviteCodeView = Utils.castView(view, R.id.tv_invite_code, "field 'mInviteCodeView'", TextView.class);
        view2131299003 = view;
        // Debouncing listeners drop clicks that arrive in quick succession; clickInviteCode has no
        // fast-click check of its own, so this is its only guard against repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInviteCode();
            }
        });
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_comment_class, "field 'mCommentClassView' and method 'clickCommentClass'");
        target.mCommentClassView = Utils.castView(view, R.id.ll_comment_class, "field 'mCommentClassView'", FrameLayout.class);
        view2131297617 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCommentClass();
            }
        });
        // The tip and the icon copy the same code as the code text itself.
        view = Utils.findRequiredView(source, R.id.tv_invite_code_tip, "method 'clickInviteCode'");
        view2131299004 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInviteCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_invite_code, "method 'clickInviteCode'");
        view2131297356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInviteCode();
            }
        });
    }

    @Override
    public void unbind() {
        AttendClassIntroduceFragment target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to views of the discarded layout.
        target.mTitleView = null;
        target.mLabelsView = null;
        target.mPcsView = null;
        target.mStageSubjectView = null;
        target.mTeacherView = null;
        target.mTimeView = null;
        target.mInviteCodeView = null;
        target.mContentView = null;
        target.mCommentClassView = null;

        // Removing the listeners stops these views from holding the fragment, which each anonymous
        // listener captures through target.
        view2131299003.setOnClickListener(null);
        view2131299003 = null;
        view2131297617.setOnClickListener(null);
        view2131297617 = null;
        view2131299004.setOnClickListener(null);
        view2131299004 = null;
        view2131297356.setOnClickListener(null);
        view2131297356 = null;
    }
}

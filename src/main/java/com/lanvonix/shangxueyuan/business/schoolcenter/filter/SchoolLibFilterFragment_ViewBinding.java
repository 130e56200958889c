/*
 * Connects the fragment's layout to its view fields and click methods in ButterKnife style. The
 * constructor looks up every id in the source view. Views that only need a field are assigned
 * directly. Clickable views are also kept in this class and given a DebouncingOnClickListener that
 * calls the matching no-argument method on the fragment, so quick repeat taps are suppressed.
 * unbind reverses all of this: it nulls every fragment field, detaches every listener and marks
 * the binding cleared, so it can run only once.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;

public class SchoolLibFilterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the binding as already cleared.
   */
  private SchoolLibFilterFragment target;

  /**
   * Only views that received a click listener are kept here, so that unbind can remove those
   * listeners. Views bound purely as fields are reached only through the fragment.
   */
  private View stageButtonView;
  private View bookVersionButtonView;
  private View bookVersionResultView;
  private View gradeButtonView;
  private View gradeResultView;
  private View chapterButtonView;
  private View chapterResultView;
  private View resetView;
  private View subjectButtonView;
  private View okView;

  @UiThread
  public SchoolLibFilterFragment_ViewBinding(final SchoolLibFilterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the view and casts it in one step. If the id is missing or
    // the view has the wrong type, it throws, and the quoted description in the message says which
    // field failed.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // For a view that is both a field and a click target, the lookup is done once. The raw view is
    // cast for the field and also kept uncast for unbind. The description names both the field and
    // the method that depend on it.
    view = Utils.findRequiredView(source, R.id.stage_button, "field 'mStageContainer' and method 'getStageList'");
    target.mStageContainer = Utils.castView(view, R.id.stage_button, "field 'mStageContainer'", LinearLayout.class);
    stageButtonView = view;
    // The handler calls the fragment method from another class with no arguments, so every bound
    // click method must be non-private and take no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getStageList();
      }
    });
    target.mStageResult = Utils.findRequiredViewAsType(source, R.id.stage_result, "field 'mStageResult'", Button.class);
    target.mSubjectResult = Utils.findRequiredViewAsType(source, R.id.subject_result, "field 'mSubjectResult'", Button.class);
    view = Utils.findRequiredView(source, R.id.book_version_button, "field 'mBookVersionContainer' and method 'getBookList'");
    target.mBookVersionContainer = Utils.castView(view, R.id.book_version_button, "field 'mBookVersionContainer'", LinearLayout.class);
    bookVersionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBookList();
      }
    });
    // The result button has its own listener, separate from its container's. A tap on the button
    // is delivered to the button rather than to the container around it.
    view = Utils.findRequiredView(source, R.id.book_version_result, "field 'mBookVersionResult' and method 'clickBookVersion'");
    target.mBookVersionResult = Utils.castView(view, R.id.book_version_result, "field 'mBookVersionResult'", Button.class);
    bookVersionResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBookVersion();
      }
    });
    target.mBookVersionDelete = Utils.findRequiredViewAsType(source, R.id.book_version_delete, "field 'mBookVersionDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.grade_button, "field 'mGradeContainer' and method 'getGradeList'");
    target.mGradeContainer = Utils.castView(view, R.id.grade_button, "field 'mGradeContainer'", LinearLayout.class);
    gradeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getGradeList();
      }
    });
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", TextView.class);
    // The grade and chapter rows follow the same pattern as the book version row. The container
    // opens a chooser, the result button has its own handler, and the delete icon is bound only as
    // a field with no listener here.
    view = Utils.findRequiredView(source, R.id.grade_result, "field 'mGradeResult' and method 'clickGrade'");
    target.mGradeResult = Utils.castView(view, R.id.grade_result, "field 'mGradeResult'", Button.class);
    gradeResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGrade();
      }
    });
    target.mGradeDelete = Utils.findRequiredViewAsType(source, R.id.grade_delete, "field 'mGradeDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chapter_button, "field 'mChapterContainer' and method 'clickChapterOrTopic'");
    target.mChapterContainer = Utils.castView(view, R.id.chapter_button, "field 'mChapterContainer'", LinearLayout.class);
    chapterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChapterOrTopic();
      }
    });
    target.mChapter = Utils.findRequiredViewAsType(source, R.id.chapter, "field 'mChapter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chapter_result, "field 'mChapterResult' and method 'clickChapter'");
    target.mChapterResult = Utils.castView(view, R.id.chapter_result, "field 'mChapterResult'", Button.class);
    chapterResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChapter();
      }
    });
    target.mChapterDelete = Utils.findRequiredViewAsType(source, R.id.chapter_delete, "field 'mChapterDelete'", ImageView.class);
    target.mSourceGroup = Utils.findRequiredViewAsType(source, R.id.source_group, "field 'mSourceGroup'", LinearLayout.class);
    target.mSourceLabels = Utils.findRequiredViewAsType(source, R.id.source_labels, "field 'mSourceLabels'", LabelsView.class);
    target.mScopeGroup = Utils.findRequiredViewAsType(source, R.id.scope_group, "field 'mScopeGroup'", LinearLayout.class);
    target.mScopeRadioGroup = Utils.findRequiredViewAsType(source, R.id.scope_radio_group, "field 'mScopeRadioGroup'", RadioGroup.class);
    target.mScopeSameSchool = Utils.findRequiredViewAsType(source, R.id.same_school_resource, "field 'mScopeSameSchool'", RadioButton.class);
    target.mCoopGroup = Utils.findRequiredViewAsType(source, R.id.coop_group, "field 'mCoopGroup'", LinearLayout.class);
    target.mCoopLabels = Utils.findRequiredViewAsType(source, R.id.coop_labels, "field 'mCoopLabels'", LabelsView.class);
    target.mRoundGroup = Utils.findRequiredViewAsType(source, R.id.round_group, "field 'mRoundGroup'", LinearLayout.class);
    target.mRoundLabels = Utils.findRequiredViewAsType(source, R.id.round_labels, "field 'mRoundLabels'", LabelsView.class);
    // Reset, subject and ok have no matching field on the fragment. They are bound only for their
    // click methods, and the view is kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.reset, "method 'resetUI'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetUI();
      }
    });
    // The subject row's button has no field, but its result label mSubjectResult is bound earlier,
    // next to the stage result.
    view = Utils.findRequiredView(source, R.id.subject_button, "method 'getSubjectList'");
    subjectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSubjectList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'clickOkGo'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOkGo();
      }
    });
  }

  /**
   * Any subclass that overrides unbind must call this one, or the fields and listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchoolLibFilterFragment target = this.target;
    // A second call throws here, so the fragment must call unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above even if
    // a later line fails.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree, so the views can be
    // released while the fragment instance lives on. Any use of these fields after unbind sees
    // null.
    target.mToolbar = null;
    target.mStageContainer = null;
    target.mStageResult = null;
    target.mSubjectResult = null;
    target.mBookVersionContainer = null;
    target.mBookVersionResult = null;
    target.mBookVersionDelete = null;
    target.mGradeContainer = null;
    target.mGrade = null;
    target.mGradeResult = null;
    target.mGradeDelete = null;
    target.mChapterContainer = null;
    target.mChapter = null;
    target.mChapterResult = null;
    target.mChapterDelete = null;
    target.mSourceGroup = null;
    target.mSourceLabels = null;
    target.mScopeGroup = null;
    target.mScopeRadioGroup = null;
    target.mScopeSameSchool = null;
    target.mCoopGroup = null;
    target.mCoopLabels = null;
    target.mRoundGroup = null;
    target.mRoundLabels = null;

    // Each anonymous listener captures the final target. Removing the listeners breaks the link
    // from the views back to the fragment, and the fields are nulled afterwards so that unbind
    // cannot detach them twice.
    stageButtonView.setOnClickListener(null);
    stageButtonView = null;
    bookVersionButtonView.setOnClickListener(null);
    bookVersionButtonView = null;
    bookVersionResultView.setOnClickListener(null);
    bookVersionResultView = null;
    gradeButtonView.setOnClickListener(null);
    gradeButtonView = null;
    gradeResultView.setOnClickListener(null);
    gradeResultView = null;
    chapterButtonView.setOnClickListener(null);
    chapterButtonView = null;
    chapterResultView.setOnClickListener(null);
    chapterResultView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    subjectButtonView.setOnClickListener(null);
    subjectButtonView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}

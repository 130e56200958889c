/*
 * Binds the search screen's views and click handlers onto a SearchFragment using ButterKnife's
 * helpers, then undoes all of it in unbind. The constructor looks each view up by id in the given
 * root view and writes it into the fragment's fields. It attaches debounced click listeners that
 * call the fragment's click methods. It keeps the clickable views so unbind can detach their
 * listeners. Unbind clears the fragment's fields and can run only once per binding.
 */
package com.lanvonix.shangxueyuan.business.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.SearchFrameView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View mDeleteView;
  private View mSearchTextView;
  private View mCancelView;
  private View mClearHistoryView;

  /**
   * Every lookup here is required, so a layout missing any of these ids makes construction fail
   * rather than leave a field null.
   */
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.mSearchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'mSearchHistory'", FrameLayout.class);
    target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'mLabelsView'", LabelsView.class);
    target.mHotSearchTitle = Utils.findRequiredViewAsType(source, R.id.hot_search_title, "field 'mHotSearchTitle'", TextView.class);
    target.mListHot = Utils.findRequiredViewAsType(source, R.id.list_search_hot, "field 'mListHot'", GridLayout.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mSearchInput'", EditText.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", SearchFrameView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'clickDeleteSearch'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", ImageButton.class);
    mDeleteView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap calls clickDeleteSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteSearch();
      }
    });
    target.mContentHotHistory = Utils.findRequiredViewAsType(source, R.id.content_hot_history, "field 'mContentHotHistory'", LinearLayout.class);
    target.mContentAssociation = Utils.findRequiredViewAsType(source, R.id.content_association, "field 'mContentAssociation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_text, "field 'mSearchText' and method 'clickGotoSearch'");
    target.mSearchText = Utils.castView(view, R.id.search_text, "field 'mSearchText'", TextView.class);
    mSearchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGotoSearch();
      }
    });
    target.mAssociationList = Utils.findRequiredViewAsType(source, R.id.association_list, "field 'mAssociationList'", ListView.class);
    // The cancel and clear_history views only trigger methods and are not stored in fragment
    // fields, so only this binding holds them.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'clickClearHistory'");
    mClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearHistory();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // Unbinding twice is an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchHistory = null;
    target.mLabelsView = null;
    target.mHotSearchTitle = null;
    target.mListHot = null;
    target.mSearchInput = null;
    target.mSearchContent = null;
    target.mDelete = null;
    target.mContentHotHistory = null;
    target.mContentAssociation = null;
    target.mSearchText = null;
    target.mAssociationList = null;

    // Removing the listeners stops these views holding the anonymous listeners, which in turn hold
    // the fragment.
    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
    mSearchTextView.setOnClickListener(null);
    mSearchTextView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mClearHistoryView.setOnClickListener(null);
    mClearHistoryView = null;
  }
}

/*
 * Binds SearchBoxView's fields to the views with ids search, clear and cancel, and routes their
 * events to its methods: text edits to onTextChanged, touches to onSearchTouch, clicks to
 * onClearClick and onCancelClick. unbind undoes all of this, and only once.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class SearchBoxView_ViewBinding implements Unbinder {
  private SearchBoxView target;

  private View viewSource;
  private TextWatcher viewSourceTextWatcher;
  private View viewSource1;
  private View viewSource2;

  /**
   * Uses the view itself as the root for lookups, which works because SearchBoxView inflates its
   * layout into itself.
   */
  public SearchBoxView_ViewBinding(SearchBoxView target) {
    this(target, target);
  }

  public SearchBoxView_ViewBinding(final SearchBoxView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming these members when the id is absent, so a layout
    // without it fails at bind time.
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearchView', method 'onTextChanged', and method 'onSearchTouch'");
    target.mSearchView = Utils.castView(view, R.id.search, "field 'mSearchView'", EditText.class);
    viewSource = view;
    // Only onTextChanged is forwarded; the before and after callbacks stay empty.
    viewSourceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSourceTextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onSearchTouch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClearView' and method 'onClearClick'");
    target.mClearView = Utils.castView(view, R.id.clear, "field 'mClearView'", ImageButton.class);
    viewSource1 = view;
    // The debouncing listener ignores further clicks until the main loop has run after the first
    // one, so rapid taps call onClearClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onCancelClick'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", Button.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchBoxView target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and each listener is removed from the saved views, so the view and these
    // listeners stop referring to each other.
    target.mSearchView = null;
    target.mClearView = null;
    target.mCancelView = null;

    ((TextView) viewSource).removeTextChangedListener(viewSourceTextWatcher);
    viewSourceTextWatcher = null;
    viewSource.setOnTouchListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}

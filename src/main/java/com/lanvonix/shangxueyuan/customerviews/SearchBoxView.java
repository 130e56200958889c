/*
 * Search field with two modes. In SHOW it is idle, with the cancel button hidden and the keyboard
 * down; in SEARCH, entered by touching the field, cancel is visible and the keyboard is up.
 * ButterKnife wires views and events through SearchBoxView_ViewBinding, which forwards text edits,
 * touches and clear or cancel clicks to the package-private methods here. Non-empty text reaches
 * the listener one second after the last edit through SearchHandler, while empty text is reported
 * at once as null, and mode listeners hear only real mode changes.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.shangxueyuan.R;

public class SearchBoxView extends LinearLayout {
    public enum Mode {
        SHOW,
        SEARCH
    }

    EditText mSearchView;
    ImageButton mClearView;
    Button mCancelView;

    /**
     * Starts in SHOW; onClearClick can also set SEARCH without telling the mode listener.
     */
    private Mode mCurrentMode = Mode.SHOW;
    /**
     * Created on the thread that builds the view, so delayed searches are delivered on that
     * thread.
     */
    private SearchHandler mHandler = new SearchHandler();
    private OnTextChangedListener mOnTextChangedListener;
    private OnSearchModeChangedListener mOnSearchModeChangedListener;

    /**
     * Static, so it holds no reference to the enclosing view; it keeps its own copy of the text
     * listener, which setOnTextChangedListener updates together with the view's.
     */
    private static class SearchHandler extends Handler {
        private static final int MSG_SEARCH = 1;

        private OnTextChangedListener mOnTextChangedListener;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEARCH:
                    if (mOnTextChangedListener != null) {
                        // msg.obj is the CharSequence queued by onTextChanged, turned into a
                        // String when the message is delivered.
                        mOnTextChangedListener.onTextChanged(String.valueOf(msg.obj));
                    }
                    break;
            }
        }

        private void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
            mOnTextChangedListener = onTextChangedListener;
        }
    }

    public SearchBoxView(Context context) {
        this(context, null);
    }

    public SearchBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index in the styleable array: 1 is the hint, 2 the maximum
        // length, 0 the start margin of the cancel button.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchBoxView);

        String hint = a.getString(1);
        int maxLength = a.getInteger(2, 0);
        int cancelMarginStart = a.getDimensionPixelSize(0, 0);

        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_search_box, this, true);
        // Must run after inflation, since it looks up the bound views in the inflated layout; the
        // three view fields are null until it returns.
        ButterKnife.bind(SearchBoxView.this);

        mSearchView.setHint(hint);
        // 0, the default, means no limit, so no length filter is installed.
        if (maxLength != 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            mSearchView.setFilters(filters);
        }

        ((LayoutParams) mCancelView.getLayoutParams()).setMarginStart(cancelMarginStart);
        // Puts the box into SHOW without notifying anyone; no listener can have been set yet at
        // this point.
        onCancelClickNotCallback();
    }

    public EditText getSearchView() {
        return mSearchView;
    }

    public Mode getCurrentMode() {
        return mCurrentMode;
    }

    void onCancelClick() {
        mCancelView.setVisibility(GONE);
        mSearchView.getText().clear();
        mSearchView.setCursorVisible(false);
        hideSoftInput();
        // Notifies only on a real change from SEARCH to SHOW; clearing non-empty text above also
        // reaches onTextChanged through the text watcher.
        if (mOnSearchModeChangedListener != null && mCurrentMode != Mode.SHOW) {
            mOnSearchModeChangedListener.onSearchModeChanged(Mode.SHOW);
        }
        mCurrentMode = Mode.SHOW;
    }


    /**
     * Empties the field but keeps the keyboard up and sets SEARCH; the mode listener is not
     * called, even when the mode was SHOW.
     */
    void onClearClick() {
        mSearchView.getText().clear();
        mSearchView.setCursorVisible(true);
        showSoftInput();
        mCurrentMode = Mode.SEARCH;
    }

    /**
     * The same reset as onCancelClick, but without the mode-change callback.
     */
    public void onCancelClickNotCallback() {
        mCancelView.setVisibility(GONE);
        mSearchView.getText().clear();
        mSearchView.setCursorVisible(false);
        hideSoftInput();
        mCurrentMode = Mode.SHOW;
    }

    void onTextChanged(CharSequence s) {
        boolean isEmpty = TextUtils.isEmpty(s);
        mClearView.setVisibility(isEmpty ? GONE : VISIBLE);
        // Debounce: each edit cancels the pending search and queues a new one 1000 ms later, so
        // typing a then ab within a second delivers only ab. Empty text cancels the pending search
        // and reports null right away.
        if (mHandler.hasMessages(SearchHandler.MSG_SEARCH)) {
            mHandler.removeMessages(SearchHandler.MSG_SEARCH);
        }
        if (isEmpty) {
            if (mOnTextChangedListener != null) {
                mOnTextChangedListener.onTextChanged(null);
            }
        } else {
            Message msg = new Message();
            msg.what = SearchHandler.MSG_SEARCH;
            msg.obj = s;
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    boolean onSearchTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mCancelView.setVisibility(VISIBLE);
            mSearchView.setCursorVisible(true);
            showSoftInput();
            if (mOnSearchModeChangedListener != null && mCurrentMode != Mode.SEARCH) {
                mOnSearchModeChangedListener.onSearchModeChanged(Mode.SEARCH);
            }
            mCurrentMode = Mode.SEARCH;
        }
        // Returns false so the EditText still processes the touch itself after the mode switch.
        return false;
    }

    private void showSoftInput() {
        KeyboardUtils.showSoftInput(mSearchView);
    }

    private void hideSoftInput() {
        KeyboardUtils.hideSoftInput(mSearchView);
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        mOnTextChangedListener = onTextChangedListener;
        mHandler.setOnTextChangedListener(onTextChangedListener);
    }

    public void setOnSearchModeChangedListener(OnSearchModeChangedListener onSearchModeChangedListener) {
        mOnSearchModeChangedListener = onSearchModeChangedListener;
    }

    public interface OnTextChangedListener {
        void onTextChanged(String s);
    }

    public interface OnSearchModeChangedListener {
        void onSearchModeChanged(Mode mode);
    }
}

package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;

/**
 * A {@link YXRecyclerView} under a search box. While checking is on, a tap on the list closes the
 * keyboard of the search input and tells the input-change listener, which can then leave search
 * mode when the input is empty.
 */
public class SearchRecyclerView<T, VH extends BaseViewHolder> extends YXRecyclerView<T, VH> {

    private EditText mSearchInput;
    private View.OnClickListener mInputChangeListener;
    private boolean mEnableCheckInput;

    public SearchRecyclerView(Context context) {
        super(context);
    }

    public SearchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchInput(EditText searchInput) {
        mSearchInput = searchInput;
    }

    public void setInputChangeListener(View.OnClickListener listener) {
        mInputChangeListener = listener;
    }

    public void setEnableCheckInput(boolean enable) {
        mEnableCheckInput = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mEnableCheckInput && ev.getActionMasked() == MotionEvent.ACTION_DOWN && mSearchInput != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
            }
            mSearchInput.clearFocus();
            if (mInputChangeListener != null) {
                mInputChangeListener.onClick(mSearchInput);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

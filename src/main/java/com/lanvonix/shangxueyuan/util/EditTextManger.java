/*
 * Wraps one EditText so calls can be chained on it. Each rule it adds is appended to the field's
 * existing InputFilters rather than replacing them. The text listener reports the full text after
 * every edit. Filters run before the text changes, so the listener only ever sees text the filters
 * let through.
 */
package com.lanvonix.shangxueyuan.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Input rules and change listening for one EditText: getManager(editText) then chain
 * setInputAllNotHanzi() and setTextChangedListener(..).
 */
public class EditTextManger {

    /**
     * Told the field's new text after every change, and whether it is now empty.
     */
    public interface onTextLengthChangedListener {
        /**
         * view is always the wrapped EditText, not the Editable.
         */
        void onChanged(View view, String text, boolean isEmpty);
    }

    private final EditText mEditText;

    private EditTextManger(EditText editText) {
        mEditText = editText;
    }

    /**
     * Each call makes a new wrapper, so a chain of calls applies to the same field only when it
     * starts from one getManager call.
     */
    public static EditTextManger getManager(EditText editText) {
        return new EditTextManger(editText);
    }

    /**
     * Rejects Chinese characters typed or pasted into the field.
     */
    public EditTextManger setInputAllNotHanzi() {
        addFilter(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Stays null while nothing is dropped, so the filter returns null and Android
                // keeps the input unchanged. At the first Han character it copies what came
                // before. E.g. "ab中c" becomes "abc", and "中文" becomes "", which rejects the input.
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(c);
                    }
                }
                return kept == null ? null : kept.toString();
            }
        });
        return this;
    }

    private void addFilter(InputFilter filter) {
        // Copies the current filters, such as a maxLength set in the layout, so adding one keeps
        // the others.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(mEditText.getFilters()));
        filters.add(filter);
        mEditText.setFilters(filters.toArray(new InputFilter[0]));
    }

    public EditTextManger setTextChangedListener(final onTextLengthChangedListener listener) {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null listener still adds a watcher that does nothing.
                if (listener != null) {
                    String text = s.toString();
                    listener.onChanged(mEditText, text, text.isEmpty());
                }
            }
        });
        return this;
    }

    /**
     * Like setTextChangedListener(listener), and the field takes at most maxLength characters.
     */
    public EditTextManger setTextChangedListener(onTextLengthChangedListener listener, int maxLength) {
        // Appended after any filters already set, so it limits text those filters have already
        // changed.
        addFilter(new InputFilter.LengthFilter(maxLength));
        return setTextChangedListener(listener);
    }
}

/*
 * An EditText that treats every "#...#" run as a topic. After each text change it finds all topics
 * again, recolors them with foreground spans, and exposes the list through getTopicList. init
 * registers the view as its own TextWatcher, key listener and click listener. A single outside
 * watcher set with setTextChangedListener receives the forwarded callbacks. With setBetween(true),
 * pressing delete with the caret just after or inside a topic selects the whole topic instead of
 * deleting one character. With setIsAfter(true), a click inside a topic moves the caret to the
 * topic's end.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicEditText extends EditText implements TextWatcher, View.OnClickListener, View.OnKeyListener {

    public TopicEditText(Context context) {
        super(context);
        init();
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Filled by onTextChanged in match order; getTopicList returns this same list object, so
     * callers see later updates.
     */
    private ArrayList<String> mTopicList = new ArrayList<>();
    /**
     * Only spans recorded here are removed on the next change, so spans added by other code stay
     * in the text.
     */
    private ArrayList<ForegroundColorSpan> mColorSpans = new ArrayList<>();
    private boolean isBetween;
    private boolean isAfter;

    public ArrayList<String> getTopicList() {
        return mTopicList;
    }

    private void init() {
        addTextChangedListener(this);
        setOnKeyListener(this);
        setOnClickListener(this);
    }

    public void setBetween(boolean between) {
        isBetween = between;
    }

    public void setIsAfter(boolean isAfter) {
        this.isAfter = isAfter;
    }

    private TextWatcher textWatcher;

    /**
     * Only one outside watcher is kept, and a second call replaces the first; in onTextChanged it
     * is called before this class does its own topic work.
     */
    public void setTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void onClick(View v) {
        // Topics are walked in order, and each search starts at the end of the previous match, so
        // repeated topic text maps to successive occurrences. A caret on either boundary counts as
        // inside. For example, in "a #x# b" a caret at 2, 3, 4 or 5 is moved to 5.
        if (isAfter) {
            int selectionEnd = getSelectionStart();
            int total = 0;
            for (int i = 0; i < mTopicList.size(); i++) {
                String topic = mTopicList.get(i);
                int indexOf = getText().toString().indexOf(topic, total);
                if (indexOf != -1) {
                    if (selectionEnd < indexOf || selectionEnd > indexOf + topic.length()) {
                        total = indexOf + topic.length();
                        continue;
                    } else {
                        setSelection(indexOf + topic.length());
                    }
                }
                total = indexOf + topic.length();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("MainActivity", "onTextChanged");
        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
        // On empty text the topic list is cleared and existing spans are left as they were. The
        // TextView constructor calls this before the list exists.
        if (TextUtils.isEmpty(s)) {
            if (mTopicList != null) {
                mTopicList.clear();
            }
            return;
        }
        String content = s.toString();
        // Topics are found again from the whole text each time, not only from the changed range.
        mTopicList.clear();
        mTopicList.addAll(findTopic(s.toString()));

        Editable editable = getText();

        //先清除全部span
        for (int i = 0; i < mColorSpans.size(); i++) {
            editable.removeSpan(mColorSpans.get(i));
        }
        mColorSpans.clear();

        // Starting each search at the end of the previous topic gives "#a# #a#" two spans, at 0 to
        // 3 and 4 to 7, rather than two spans on the first one.
        int total = 0;
        for (int i = 0; i < mTopicList.size(); i++) {
            String topic = mTopicList.get(i);
            int indexOf = content.indexOf(topic, total);
            if (indexOf != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c5293F5));
                int end = indexOf + topic.length();
                editable.setSpan(colorSpan,indexOf,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mColorSpans.add(colorSpan);
                total = indexOf + topic.length();
            } else {
                total = indexOf;
            }

        }
    }

    /**
     * A lazy match of one or more non-# characters between two # marks, so "#a##b#" gives "#a#"
     * and "#b#", and "##" on its own gives nothing.
     */
    private static final String topicRegex = "#([^#]+?)#";

    /**
     * Returns the whole matches with both # marks, in text order; empty input gives an empty list.
     * The pattern is compiled again on each call.
     */
    public static ArrayList<String> findTopic(String content) {
        Pattern pattern = Pattern.compile(topicRegex);
        Matcher matcher = pattern.matcher(content);
        ArrayList<String> topicList = new ArrayList<>();
        while (matcher.find()) {
            topicList.add(matcher.group());
        }
        return topicList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        Log.i("MainActivity", "afterTextChanged");
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //进行范围删除操作
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Acts only on the DEL key going down with isBetween set and no selection; returning
            // false lets the normal deletion happen.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isBetween) {
                    int start = getSelectionStart();
                    int end = getSelectionEnd();
                    if (start != end) {
                        return false;
                    }
                    String content = getText().toString();
                    int total = 0;
                    for (int i = 0; i < mTopicList.size(); i++) {
                        String topic = mTopicList.get(i);
                        int indexOf = content.indexOf(topic, total);
                        if (indexOf != -1) {
                            // When any topic is found, a caret at position 0 ends the check at
                            // once, since there is nothing before it to delete.
                            if (start == 0) {
                                return false;
                            }
                            // In "#ab# c", a caret at 1 to 4 selects 0 to 4 and consumes this
                            // press, so the next press deletes the whole topic as a selection; a
                            // caret at 0 or at 5 and later is left alone.
                            if (start <= indexOf || start > indexOf + topic.length()) {
                                total = indexOf + topic.length();
                            } else {
                                setSelection(indexOf, indexOf + topic.length());
                                return true;
                            }
                        } else {
                            total = indexOf + topic.length();
                        }

                    }
                }

            }
        }
        return false;
    }
}

/*
 * Renders text with every #…# segment turned into a blue, non-underlined clickable span. findTopic
 * collects the matches in text order. onText walks through them with a cursor that only moves
 * forward, so repeated topics land on successive occurrences. The spans and the movement method
 * are applied to the view passed in, not to this one. A tap opens topic detail for the tapped
 * topic, unless the topic equals #title#; then it opens the moment detail when momentId is
 * non-empty.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class TopicTextView extends TextView implements View.OnClickListener {

    /**
     * The lazy match needs at least one non-# character between the marks. "#a##b#" yields "#a#"
     * and "#b#", while "##" yields nothing.
     */
    private static final String topicRegex = "#([^#]+?)#";
    private boolean isBetween;
    private boolean isAfter;

    /**
     * Only stored here; the watcher is not handed on to the superclass.
     */
    private TextWatcher textWatcher;

    /**
     * Reused across onText calls and cleared at the start of each one.
     */
    private ArrayList<String> mTopicList = new ArrayList<>();
    private ArrayList<ForegroundColorSpan> mColorSpans = new ArrayList<>();

    public TopicTextView(Context context) {
        super(context);
        init();
    }

    public TopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TopicTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    public void setBetween(boolean between) {
        isBetween = between;
    }

    public void setIsAfter(boolean isAfter) {
        this.isAfter = isAfter;
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        textWatcher = watcher;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows the text in the given view with every #topic# made clickable.
     */
    public void onText(final TextView view, final String text, final String title, final String momentId) {
        // Clearing first keeps topics from an earlier call out of this text's spans.
        mTopicList.clear();
        mTopicList .addAll(findTopic(text));
        int size = mTopicList.size();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        int start = 0;
        for (int i = 0; i < size; i++) {
            final String topic = mTopicList.get(i);
            // Searching from the end of the previous span maps duplicates to distinct places. For
            // "#a# and #a#", the first lookup finds 0 and gives span 0..3 with cursor 3. The
            // second lookup finds 8 and gives span 8..11.
            int index = text.indexOf(topic, start);
            if (index == -1) {
                continue;
            }
            start = index;
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    // Topics keep their # marks, so title is wrapped in # before comparing. An
                    // empty title always goes to topic detail, with an empty first argument.
                    if (TextUtils.isEmpty(title) || !("#" + title + "#").equals(topic)) {
                        CircleTopicDetailActivity.invoke(AppUtils.scanForActivity(getContext()), "", topic);
                    } else {
                        // When momentId is null or empty, tapping the title topic does nothing.
                        if (momentId != null && !TextUtils.isEmpty(momentId)) {
                            getContext().startActivity(new Intent(getContext(), ResearchCircleDetailActivity.class).putExtra("momentId",momentId));
                        }
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.c5293F5));
                    ds.setUnderlineText(false);    //去除链接的下划线
                }
            };
            int end = start + topic.length();
            // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from joining the link.
            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }
        // ClickableSpan only receives taps when the view has LinkMovementMethod.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannableString);
    }


    /**
     * Returns every match, marks included, in order and with duplicates kept. The list is empty
     * when no topic is present. The pattern is recompiled on each call.
     */
    public static ArrayList<String> findTopic(String content) {
        Matcher matcher = Pattern.compile(topicRegex).matcher(content);
        ArrayList<String> set = new ArrayList<>();
        while (matcher.find()) {
            String text = matcher.group();
            set.add(text);
        }
        return set;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}

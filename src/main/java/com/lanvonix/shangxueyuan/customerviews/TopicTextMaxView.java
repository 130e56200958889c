/*
 * A TextView for feed posts with two jobs. setMyText sets the text and, once laid out, cuts it to
 * maxShowLines lines and appends "..." plus a "全文" ShowAllSpan wired to the listener from
 * setOnAllSpanClickListener. onText builds colored clickable spans for each "#...#" topic in
 * content and puts the result into the TextView it is given. A topic equal to "#title#" opens the
 * moment detail for momentId, and any other topic opens the topic detail page. A click on the view
 * itself also opens the moment detail when momentId is set, after calling AppUtils.getButtonClick
 * with a key pair chosen by typeRecord.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.SpannableString;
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
import com.lanvonix.shangxueyuan.customerviews.quanwen.PaintUtils;
import com.lanvonix.shangxueyuan.customerviews.quanwen.ShowAllSpan;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicTextMaxView extends TextView implements View.OnClickListener {

    private ArrayList<String> mTopicList = new ArrayList<>();
    private ArrayList<ForegroundColorSpan> mColorSpans = new ArrayList<>();
    private boolean isBetween;
    private boolean isAfter;
    /**
     * Zero, the default, or any negative value turns truncation off; it must be set before
     * setMyText's posted runnable runs, because the check happens only once there.
     */
    private int maxShowLines = 0;

    public TopicTextMaxView(Context context) {
        super(context);
        init();
    }

    public TopicTextMaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicTextMaxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TopicTextMaxView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setMyText(final CharSequence text) {
        super.setText(text);
        // Posted so that the layout and line count reflect the new text; run at once, getLayout
        // could still be null or describe the old text.
        post(new Runnable() {
            @Override
            public void run() {
                addEllipsisAndAllAtEnd();
            }
        });
    }

    public void setMyText(int resId) {
        CharSequence text = getContext().getResources().getText(resId);
        setMyText(text);
    }

    private void addEllipsisAndAllAtEnd() {

        //存在最大行数，且不等于0
        if (maxShowLines > 0 && maxShowLines < getLineCount()) {

            try {
                //要添加的"...全文"所需宽度
                int allTextLength = PaintUtils.getTheTextNeedWidth(getPaint(), "...全文");
                Layout layout = getLayout();
                //要显示的文本的最大行数的文本的长度
                float lineRight = layout.getLineRight(maxShowLines - 1);
                // When the measured "...全文" would not fit after the right edge of the last kept
                // line, room is made by dropping characters from the end of that line.
                if (lineRight + allTextLength >= layout.getWidth()) {//已经超出屏幕直接拼接
                    //不够拼接文字去除
                    String s = getText().subSequence(layout.getLineEnd(maxShowLines - 1) - 1, getText().length()).toString();
                    if (s.length()<5)
                    {
                        setText(getText().subSequence(0,layout.getLineEnd(maxShowLines -1)));

                    }else {
                        setText(getText().subSequence(0,layout.getLineEnd(maxShowLines -1) -5));
                    }
                    int sa = (int) layout.getLineRight(maxShowLines - 1);
                    int sb = layout.getWidth();

                } else {
                    setText(getText().subSequence(0,layout.getLineEnd(maxShowLines -1)));

                }

                // A kept line that ends in a newline would push "..." onto a new line, so one
                // trailing "\n" is removed first.
                if (getText().toString().endsWith("\n") && getText().length() >= 1) {
                    setText(getText().subSequence(0, getText().length() - 1));
                }

                append("...");

                SpannableString spanString = new SpannableString("全文");
                ShowAllSpan span = new ShowAllSpan(getContext(), onAllSpanClickListener);
                spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                append(spanString);
            } catch (Exception e) {
            }
        }
    }

	/**
	 * Passed to each new ShowAllSpan when the span is created, so it must be set before
	 * setMyText's runnable runs.
	 */
	private ShowAllSpan.OnAllSpanClickListener onAllSpanClickListener;
	public void setOnAllSpanClickListener(ShowAllSpan.OnAllSpanClickListener onAllSpanClickListener) {
		this.onAllSpanClickListener = onAllSpanClickListener;
	}

    public int getMaxShowLines() {
        return maxShowLines;
    }

    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
    }

    private void init() {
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
     * Overrides TextView's registration: the watcher is only stored in textWatcher and is never
     * handed to TextView, and a later call replaces it.
     */
    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        this.textWatcher = watcher;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until onText has supplied a non-empty momentId.
        if (!TextUtils.isEmpty(momentId)) {
            if(typeRecord == 1){
                AppUtils.getButtonClick("ysq_topicdetail_view","t_app/pages/topicdetail");
            }else{
                AppUtils.getButtonClick("ysq_yxdt_view","t_app/pages/indexysq");
            }
            Intent intent = new Intent(getContext(), ResearchCircleDetailActivity.class).putExtra("momentId", momentId);
            getContext().startActivity(intent);
        }
    }

    private String momentId;
    private int typeRecord;
    /**
     * The spans go into the textView argument, which need not be this view. A typeRecord of 1
     * picks the topic-detail key pair; any other value picks the index pair.
     */
    public void onText(TextView textView, final String content, final String title, final String momentId ,int typeRecord) {
        this.typeRecord=typeRecord;
        this.momentId = momentId;
        mTopicList.clear();
        mTopicList.addAll(findTopic(content));
        int size = mTopicList.size();
        int total = 0;
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        for (int i = 0; i < size; i++) {
            final String topic = mTopicList.get(i);
            // Starting each search at the end of the previous topic keeps repeated topics on their
            // own occurrences.
            int indexOf = content.indexOf(topic, total);
            if (indexOf != -1) {
                ClickableSpan click = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        // With title "math", "#math#" counts as the post's own topic and opens the
                        // moment detail. Any other topic, such as "#art#", is passed with its #
                        // marks to CircleTopicDetailActivity.invoke. The cast requires the view's
                        // context to be an Activity.
                        if (TextUtils.isEmpty(title) || !(("#" + title + "#").equals(topic))) {
                            CircleTopicDetailActivity.invoke((Activity) getContext(), "", topic);//话题
                        } else {
                            if(typeRecord == 1){
                                AppUtils.getButtonClick("ysq_topicdetail_view","t_app/pages/topicdetail");
                            }else{
                                AppUtils.getButtonClick("ysq_yxdt_view","t_app/pages/indexysq");
                            }
                            if (!TextUtils.isEmpty(momentId)) {
                                Intent intent = new Intent(getContext(), ResearchCircleDetailActivity.class).putExtra("momentId", momentId);
                                getContext().startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Overrides ClickableSpan's default link style: topics are drawn in
                        // c5293F5 with no underline.
                        ds.setColor(getResources().getColor(R.color.c5293F5));
                        ds.setUnderlineText(false);
                    }
                };
                total = indexOf + topic.length();
                spannable.setSpan(click, indexOf, total, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                total = indexOf;
            }

        }
        // LinkMovementMethod is what lets the ClickableSpans in textView receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable);
    }

    private static final String topicRegex = "#([^#]+?)#";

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

}

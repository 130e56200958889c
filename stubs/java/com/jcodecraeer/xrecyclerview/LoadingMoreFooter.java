// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): the default load-more footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A line of text: loading, done (hidden) or no more data. */
public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final TextView text;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private String loadingDoneHint = "加载完成";

    public LoadingMoreFooter(Context context) {
        this(context, null);
    }

    /**
     * Only a text line is shown. The library's footer also shows a progress spinner while loading.
     */
    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = ScreenUtils.dpToPxInt(context, 12);
        setPadding(0, pad, 0, pad);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        addView(text);
        setState(STATE_COMPLETE);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    public void setLoadingDoneHint(String hint) {
        loadingDoneHint = hint;
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                text.setText(loadingHint);
                setVisibility(View.VISIBLE);
                break;
            case STATE_NOMORE:
                text.setText(noMoreHint);
                setVisibility(View.VISIBLE);
                break;
            default:
                text.setText(loadingDoneHint);
                setVisibility(View.GONE);
                break;
        }
    }
}

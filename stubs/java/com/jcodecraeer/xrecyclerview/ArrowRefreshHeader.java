// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): the default pull-to-refresh header.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Header whose height follows the pull; its text follows the state. */
public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final TextView status;
    private final TextView time;
    private int state = STATE_NORMAL;
    final int measuredHeight;

    /**
     * Only two text lines are drawn here. The library's header also shows an arrow image and a
     * progress spinner.
     */
    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        status = new TextView(context);
        status.setTextColor(Color.GRAY);
        time = new TextView(context);
        time.setTextColor(Color.GRAY);
        time.setVisibility(GONE);
        addView(status);
        addView(time);
        measuredHeight = ScreenUtils.dpToPxInt(context, 60);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setRefreshTimeVisible(boolean show) {
        time.setVisibility(show ? VISIBLE : GONE);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                status.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                status.setText("正在刷新...");
                break;
            case STATE_DONE:
                status.setText("刷新完成");
                time.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                break;
            default:
                status.setText("下拉刷新");
        }
    }

    public int getVisibleHeight() {
        return getLayoutParams() == null ? 0 : getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        // The header is hidden at once. The library's header keeps the done text shown briefly,
        // then animates back to zero height.
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}

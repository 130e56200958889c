/*
 * Builds the activity section of the home page as a titled card holding a two-column grid of
 * ActCardItemView tiles. build converts ActivityListVO entries into ActCardBean items, works out
 * each tile's width and image height from the screen width, and attaches a click handler to each.
 * It then wraps the items in YXGroupCardData for the constructor. onContentView, overriding
 * YXContainerCardView, turns the items into the grid.
 */
package com.lanvonix.shangxueyuan.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.bean.YXGroupCardData;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.home.bean.ActCardBean;
import com.lanvonix.shangxueyuan.business.home.bean.ActivityListVO;
import com.lanvonix.shangxueyuan.customerviews.YXContainerCardView;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.List;

public class ActCardView extends YXContainerCardView<ActCardBean> {
    public ActCardView(Context context, YXGroupCardData<ActCardBean> data) {
        super(context, data);
    }

    public ActCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onContentView(List<ActCardBean> infos) {
        // 6dp is half of the 12dp margin used in build, and the tile width computed there counts
        // these 6dp margins.
        int margin = YXScreenUtil.dpToPxInt(getContext(), 6);

        GridLayout mGridLayout = new GridLayout(getContext());
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridParams.setMargins(margin, margin, margin, margin);
        mGridLayout.setLayoutParams(gridParams);
        // Tiles are added in list order and wrap after two, so the third item starts the second
        // row.
        mGridLayout.setColumnCount(2);

        for (ActCardBean bean : infos) {
            ActCardItemView card = new ActCardItemView(getContext(), bean);
            // The width is the itemWidth precomputed in pixels. The GridLayout params built from
            // these carry that width over, and then get 6dp margins on every side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bean.getItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(layoutParams);
            gridLayoutParams.setMargins(margin, margin, margin, margin);
            card.setLayoutParams(gridLayoutParams);
            card.setOnClickListener(bean.getListener());
            mGridLayout.addView(card);
        }
        return mGridLayout;
    }

    public static ActCardView build(final Activity activity, String title, View.OnClickListener onClickListener, List<ActivityListVO> infos) {
        // Returns null when there is no activity or no items, so a caller has to check the result
        // before adding the view.
        if (activity == null || infos == null || infos.isEmpty()) {
            return null;
        } else {
            int margin = YXScreenUtil.dpToPxInt(activity, 12);
            // The subtracted width adds up to five 12dp margins: 12dp outer card margins on each
            // side (24dp), 6dp grid margins on each side (12dp), and 6dp on both sides of each of
            // the two tiles (24dp). For example, a screen 1080px wide at density 3 gives a margin
            // of 36, and (1080 − 180) / 2 = 450px per tile.
            int itemWidth = (YXScreenUtil.getScreenWidth(activity) - margin * 5) / 2;
            // The image height is 55% of the tile width, truncated: 450 × 0.55 = 247.5, which
            // becomes 247.
            int itemHeight = (int) (itemWidth * 0.55d);
            YXGroupCardData<ActCardBean> data = new YXGroupCardData<ActCardBean>();
            data.setTitleHeight(48);
            data.setTitle(title);
            data.setMoreText("更多");
            data.setMoreListener(onClickListener);
            for (ActivityListVO vo : infos) {
                ActCardBean bean = new ActCardBean();
                bean.setItemWidth(itemWidth);
                bean.setImageSize(itemHeight);
                bean.setImageUrl(vo.getCoverImagePath());
                bean.setText(vo.getTitle());
                // The start and end use the same year-to-minute pattern and are joined by 至.
                bean.setTime(DateFormat.format("yyyy年MM月dd日 HH:mm", vo.getStartTime()) + "至" + DateFormat.format("yyyy年MM月dd日 HH:mm", vo.getEndTime()));
                bean.setState(vo.getStatusDescription());
                // The listener captures this activity and vo. It logs the click under the
                // hot-activity event, then opens the detail screen for vo's course id.
                bean.setListener(v -> {
                    AppUtils.getButtonClick("yxcenter_hotactivity", "t_app/pages/indexyxcenter");
                    ActDetailActivity.invoke(activity, vo.getCourseId());
                });
                data.addItem(bean);
            }
            ActCardView actCardView = new ActCardView(activity, data);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // There is no top margin. The 12dp side margins are the outer margins that the
            // itemWidth calculation counts.
            params.setMargins(margin, 0, margin, margin);
            actCardView.setLayoutParams(params);
            return actCardView;
        }
    }
}

/*
 * Shows activity search results in a list, reusing the activity square view holder with the search
 * keyword passed to it. The first card gets no top margin and later ones are spaced apart. Tapping
 * a card opens the activity detail. Tapping the sponsor opens a personal page or a cooperation
 * group page, depending on the author type.
 */
package com.lanvonix.shangxueyuan.business.search.active;

import android.widget.LinearLayout;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.business.active.adapter.ActiveSquareAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.Dimen;

/**
 * 活动
 */
public class ActiveGlobalSearchAdapter extends YXRecyclerAdapter<ActiveBean, ActiveSquareAdapter.ViewHolder> {

    /**
     * Fixed at construction and handed to every holder in convert.
     */
    private String keyword;

    public ActiveGlobalSearchAdapter(int layoutResId, String keyword) {
        super(layoutResId);
        this.keyword = keyword;
        // The item click handler is registered once, when the adapter is built.
        onClickItem();
    }

    @Override
    protected void convert(ActiveSquareAdapter.ViewHolder holder, ActiveBean item) {
        // If the card's layout params are not LinearLayout params, the cast fails and is only
        // logged. The card then keeps its current margin.
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getCardView().getLayoutParams();
            if (holder.getAdapterPosition() == 0) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = Dimen.DP12;
            }
        } catch (Exception e) {
            YXLogger.e(e);
        }
        holder.setKeyword(keyword);
        holder.setData(item, true, false);
        // "self" opens the creator's personal page and "group" opens the group's home page. Any
        // other author type does nothing.
        holder.getAtiveSponsor().setOnClickListener(v -> {
            if ("self".equals(item.getAuthorType())) {
                PersonalHomePageActivity.invoke(v.getContext(), String.valueOf(item.getCreatorId()));
            } else if ("group".equals(item.getAuthorType())) {
                CooperationHomePageActivity.invoke(v.getContext(), String.valueOf(item.getAuthorGroupId()), "11", true);
            }
        });
    }

    protected void onClickItem() {
        setOnItemClickListener((adapter, view, position) -> {
            // The clicked position indexes mData, and the item's course id is passed as the
            // activity id.
            ActDetailActivity.invoke(mContext, String.valueOf(mData.get(position).getCourseId()));
        });
    }
}

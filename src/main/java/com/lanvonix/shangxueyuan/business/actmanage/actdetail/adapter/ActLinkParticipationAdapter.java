/*
 * Shows each step of an activity with its icon, numbered type name, title and a participation bar
 * drawn from a percentage string. The host replaces the rows with updateData. Tapping a row that
 * has a segment type opens the segment report for that segment and the adapter's course id. The
 * bar is sized after layout, because its width depends on the track view's measured width.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_common.report.ActiveSegmentReportActivity;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveLinkParticipationBean;

import java.util.ArrayList;
import java.util.List;

public class ActLinkParticipationAdapter extends BaseAdapter<ActiveLinkParticipationBean.DataBean, ActLinkParticipationAdapter.ViewHolder> {

    /**
     * Passed as the last argument of the report screen; it must be numeric, since a tap parses it
     * with Long.parseLong.
     */
    public String courseId;
    List<ActiveLinkParticipationBean.DataBean> mData = new ArrayList<>();

    public ActLinkParticipationAdapter(Context context, String courseId) {
        super(context);
        this.courseId = courseId;
    }

    /**
     * Replaces the rows held in mDatas. A null list throws at addAll.
     */
    public void updateData(List<ActiveLinkParticipationBean.DataBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activite_link_participation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDatas.get(position));
        // A row with an empty segment type is not clickable in effect. Otherwise the segment id
        // and courseId must both parse as longs, and 0 is passed as the third report argument.
        holder.itemView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mDatas.get(position).getSegmentType())) {
                ActiveSegmentReportActivity.invoke(mContext, Long.parseLong(mDatas.get(position).getSegmentId()),
                        mDatas.get(position).getSegmentType(), 0, Long.parseLong(courseId));
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        private ImageView iv_segmentTypeIcon;
        private TextView tv_segmentTypeName;
        private TextView tv_title;
        private TextView tv_participation;
        private View view_seekbar;
        private View view_seekbar1;
        private View view_seekbar2;

        ViewHolder(View view) {
            super(view);
            iv_segmentTypeIcon = (ImageView) view.findViewById(R.id.iv_segmentTypeIcon);
            tv_segmentTypeName = (TextView) view.findViewById(R.id.tv_segmentTypeName);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            view_seekbar = view.findViewById(R.id.view_seekbar);
            view_seekbar1 = view.findViewById(R.id.view_seekbar1);
            view_seekbar2 = view.findViewById(R.id.view_seekbar2);
            tv_participation = (TextView) view.findViewById(R.id.tv_participation);
        }

        void setData(ActiveLinkParticipationBean.DataBean bean) {
            Glide.with(iv_segmentTypeIcon.getContext()).load(bean.getSegmentTypeIcon()).into(iv_segmentTypeIcon);
            // The order index always leads, e.g. "3. " alone when the type name is empty, or "3. "
            // followed by the name otherwise.
            tv_segmentTypeName.setText(TextUtils.isEmpty(bean.getSegmentTypeName()) ?
                    bean.getOrderIndex() + ". " : bean.getOrderIndex() + ". " + bean.getSegmentTypeName());
            tv_title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view_seekbar1.getLayoutParams();
            // Takes the number before the first "%" of the trimmed rate, e.g. " 45% " gives 45. A
            // rate with no "%" makes substring(0, -1) throw, and a null rate throws
            // NullPointerException.
            int joinedPercent = Integer.parseInt(bean.getJoinedRate().trim().substring(0, bean.getJoinedRate().trim().indexOf("%")));
            // A rate of exactly 1 shows view_seekbar2 alone; 0 hides both bar views.
            if (joinedPercent == 1) {
                view_seekbar2.setVisibility(View.VISIBLE);
            } else {
                view_seekbar2.setVisibility(View.GONE);
            }
            if (joinedPercent > 1) {
                // Posted to run after layout, because the track's getWidth() is 0 before it is
                // measured. For example, a 400px track at 45% sets the filled bar to 400 * 45 /
                // 100 = 180px.
                view_seekbar.post(() -> {
                    layoutParams1.width = view_seekbar.getWidth() * joinedPercent / 100;
                    view_seekbar1.setLayoutParams(layoutParams1);
                    view_seekbar1.setVisibility(View.VISIBLE);
                });
            } else {
                view_seekbar1.setVisibility(View.GONE);
            }
            // The label shows the rate string unchanged, including its "%".
            tv_participation.setText(String.format("参与度：%s", bean.getJoinedRate()));
        }
    }
}

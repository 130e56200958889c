/*
 * Binds each VideoBean to a square numbered cell showing its 1-based position, and colors the cell
 * at mCurrentPosition blue. Cells are sized from the screen width so that five fit per row.
 * setCurrentPosition rebinds every row so the highlight moves. Clicks are passed to the base
 * adapter's mOnItemClickListener with the item and its position.
 */
package com.lanvonix.shangxueyuan.component.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;

/**
 * 视频集合
 */
public class PlaySetAdapter extends BaseAdapter<VideoBean, PlaySetAdapter.ViewHolder> {

    private int mCurrentPosition;//当前播放位置

    public PlaySetAdapter(Context context) {
        super(context);
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        // Both the old and the new highlighted rows need rebinding, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .video_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDatas.get(position), position);
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tv_num;

        ViewHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);

            calculateTvWidth(tv_num);
        }

        void setData(VideoBean info, int position) {
            tv_num.setText(position + 1 + "");
            // The default color is set first because holders are reused; without it a recycled
            // cell could keep the blue highlight.
            tv_num.setTextColor(Color.parseColor("#ff111a38"));
            if (position == mCurrentPosition) {
                tv_num.setTextColor(Color.parseColor("#ff5293f5"));//蓝色
            }
            // A click listener is attached only if one was already set when this row was bound.
            if (null != mOnItemClickListener) {
                itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, info, position));
            }
        }
    }

    private void calculateTvWidth(TextView textView) {
        // Five cells per row leave six gaps, counting both edges and the four between cells. For
        // example, a 1080 px screen with 10 px spacing gives (1080 - 60) / 5 = 204 px per side.
        int spaceNums = 6;
        int spaceSize = textView.getContext().getResources().getDimensionPixelSize(R.dimen
                .video_item_space);
        float fullWidth = YXScreenUtil.getScreenWidth(textView.getContext()) - spaceNums * spaceSize;
        int row = 5;
        float itemSize = fullWidth / row;
        // Width and height get the same value so the cell is square; the int cast truncates any
        // fraction.
        textView.getLayoutParams().width = (int) itemSize;
        textView.getLayoutParams().height = (int) itemSize;
        textView.invalidate();
    }
}

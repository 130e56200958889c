/*
 * Shows picture-library icons as a four-column grid in which at most one item is selected after
 * any tap. The constructor turns the dp spacing constants into pixel sizes once. onBindViewHolder
 * uses those sizes to give each cell margins based on its column and a fixed height. It also wires
 * a tap that either deselects the item, or clears every selection and then selects the item. After
 * either branch it refreshes the row and passes the bean and its bound position to the base
 * adapter's item click listener.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.MyPicLibraryResponse;
import com.lanvonix.shangxueyuan.customerviews.CircleCropWhite;

import java.util.List;

public class MyPicLibraryAdapter extends BaseAdapter<MyPicLibraryResponse.MyPicLibraryBean, MyPicLibraryAdapter.MyPicLibraryHolder> {

    /**
     * All four pixel sizes stay -1 until the constructor computes them from the screen width and
     * the dp constants below. They are never recomputed, so later width changes do not reach them.
     */
    private Context mContext;
    //列表每个item的宽度
    private int mItemWidth = -1;
    //列表左右两边的间距
    private int mEdageWidth = -1;
    //列表每个item之间的间距
    private int mItemSpace = -1;
    //最边的item与中间item的左右间距
    private int advSpace = -1;
    //每行显示的个数
    private static final int SPANCE_COUNT = 4;
    //最边的间距
    private static final int EDAGE_SPANCE = 20;
    //item中间之间的间距
    private static final int ITEM_SPANCE = 26;

    public MyPicLibraryAdapter(Context context, List<MyPicLibraryResponse.MyPicLibraryBean> datas) {
        super(context, datas);
        mContext = context;
        mEdageWidth = YXScreenUtil.dpToPxInt(context, EDAGE_SPANCE);
        mItemSpace = YXScreenUtil.dpToPxInt(context, ITEM_SPANCE);
        // Cell side = (screen width − 2 × edge − 3 × gap) / 4, with integer division. For example,
        // a 1080 px screen at density 2 gives edge 40 and gap 52, so (1080 − 80 − 156) / 4 = 211.
        mItemWidth = (YXScreenUtil.getScreenWidth(context) - mEdageWidth * 2 - (SPANCE_COUNT - 1) * mItemSpace) / SPANCE_COUNT;
        // The total horizontal margin every cell receives is 3/4 of a gap. Four equal cells thus
        // share the three inner gaps: 3 × 52 / 4 = 39.
        advSpace = (SPANCE_COUNT - 1) * mItemSpace / SPANCE_COUNT;
    }

    public MyPicLibraryAdapter(Context context) {
        this(context, null);
    }

    @Override
    public MyPicLibraryAdapter.MyPicLibraryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_pic_library_layout, parent, false);
        return new MyPicLibraryHolder(view);
    }

    /**
     * Clears the flag on every bean and redraws the whole list. This guarantees that only the bean
     * selected right after this call is marked.
     */
    private void cancleSelectAll() {
        for(int i=0;i<mDatas.size();i++) {
            mDatas.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyPicLibraryAdapter.MyPicLibraryHolder holder, int position) {
        MyPicLibraryResponse.MyPicLibraryBean bean = mDatas.get(position);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The column decides how the per-cell margin advSpace splits into left and right. With gap
        // 52 and advSpace 39: column 0 gets 0/39, column 1 gets 13/26, column 2 gets 26/13 and
        // column 3 gets 39/0. Each pair of neighbours therefore sums to exactly one gap (39 + 13,
        // 26 + 26, 13 + 39).
        int layoutPosition = position % SPANCE_COUNT;
        if (layoutPosition == 0) {
            layoutParams.rightMargin = advSpace;
            layoutParams.topMargin = mItemSpace;
        } else if (layoutPosition == SPANCE_COUNT - 1) {
            layoutParams.leftMargin = advSpace;
            layoutParams.topMargin = mItemSpace;
        } else if (layoutPosition == 1) {
            layoutParams.leftMargin = mItemSpace - advSpace;
            layoutParams.rightMargin = advSpace - layoutParams.leftMargin;
            layoutParams.topMargin = mItemSpace;
        } else {
            layoutParams.leftMargin = mItemSpace - (advSpace - (mItemSpace - advSpace));
            layoutParams.rightMargin = advSpace - layoutParams.leftMargin;
            layoutParams.topMargin = mItemSpace;
        }
        // The height is set to the computed cell width, so every row has the same height whatever
        // the icon size.
        layoutParams.height = mItemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        holder.setData(bean);
        // Each bind replaces the previous listener on the recycled view. The lambda captures this
        // bean and the bound position.
        holder.itemView.setOnClickListener((v) -> {
            if(bean.isSelected()) {
                bean.setSelected(false);
            }else {
                cancleSelectAll();
                bean.setSelected(true);
            }
            notifyItemChanged(holder.getLayoutPosition());
            // mOnItemClickListener is called without a null check, so it must be set before the
            // first tap.
            mOnItemClickListener.onItemClick(holder.itemView,bean,position);
        });
    }

    public static class MyPicLibraryHolder extends BaseViewHolder {

        public ImageView iv_icon;
        public ImageView iv_select;

        public MyPicLibraryHolder(final View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }

        /**
         * Loads the icon through the application context with a placeholder and the
         * CircleCropWhite transform. iv_select's selected state follows the bean's flag, so its
         * drawable can switch by state.
         */
        public void setData(MyPicLibraryResponse.MyPicLibraryBean data) {

            GlideApp.with(LanvonixApplication.getContext())
                    .load(data.getIcon())
                    .placeholder(R.mipmap.icon_default_head)
                    .transforms(new CircleCropWhite())
                    .into(iv_icon);

            iv_select.setSelected(data.isSelected());
        }
    }
}

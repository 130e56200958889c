/*
 * Shows a grid of share options in a rounded-corner dialog and reports which option the user
 * picks. Options and column count come from a Builder, or from SharePlatformDataUtil's default
 * list when no builder is given. The constructor then builds the grid and wires the click handler,
 * in that order. Tapping an item passes its platform type to the registered
 * OnPlatformClickListener and hides the dialog; with no listener set, taps do nothing.
 */
package com.lanvonix.shangxueyuan.component.share;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;

import java.util.List;

public class CommonShareDialog {

    /**
     * Upper bound on grid columns; initView cuts larger requested counts down to it.
     */
    private static final int MAX_SPAN_COUNT = 5;

    private Context mContext;
    private RoundCornerDialog mRoundCornerDialog;

    private RecyclerView recycle_view;
    private ShareListAdapter mShareListAdapter;

    private int spanCount = MAX_SPAN_COUNT;
    private List<SharePlatformEntity> paltformList;

    private OnPlatformClickListener mOnPlatformClickListener;

    /**
     * Uses the default platform list and leaves spanCount at MAX_SPAN_COUNT.
     */
    private CommonShareDialog(Context context) {
        this.mContext = context;

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.share_common_dialog, null);
        mRoundCornerDialog = new RoundCornerDialog(mContext, dialogView,"分享");

        initData(null);

        initView(dialogView);

        initListener();
    }

    private CommonShareDialog(Context context, Builder builder) {
        this.mContext = context;

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.share_common_dialog, null);
        mRoundCornerDialog = new RoundCornerDialog(mContext, dialogView,"分享");

        // initData must run first because initView reads spanCount and paltformList. initView must
        // come before initListener, which attaches to the adapter that initView creates.
        initData(builder);

        initView(dialogView);

        initListener();
    }

    private void initData(Builder builder) {
        if(builder != null){
            spanCount = builder.spanCount;
            paltformList = builder.paltformList;
        }else{
            paltformList = SharePlatformDataUtil.getDefalutSharePlatformList();
        }
    }

    private void initView(View dialogView) {
        recycle_view = dialogView.findViewById(R.id.recycle_view);

        mShareListAdapter = new ShareListAdapter(mContext);

        // Only the upper end is clamped, so 8 becomes 5 while 3 stays 3. The count must still be
        // at least 1, as GridLayoutManager requires, so Builder users need to call setSpanCount.
        if(spanCount > MAX_SPAN_COUNT){
            spanCount = MAX_SPAN_COUNT;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);

        recycle_view.setLayoutManager(layoutManager);

        // Grid cells follow the list's order, which lets the click handler find an entry by its
        // position.
        mShareListAdapter.setData(paltformList);
        recycle_view.setAdapter(mShareListAdapter);
        mShareListAdapter.notifyDataSetChanged();
    }

    private void initListener() {

        mShareListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                if(mOnPlatformClickListener != null){
                    if(mOnPlatformClickListener != null){
                        // The type is read back from the adapter's data by position; this is the
                        // same entry passed in as item.
                        int platformType = mShareListAdapter.getData().get(position).getPlatformType();
                        mOnPlatformClickListener.onPlatformClick(platformType);
                    }
                    // The dialog hides only after a listener has been told, so without a listener
                    // it stays open.
                    hide();
                }
            }
        });
    }

    /**
     * Binds each SharePlatformEntity to a grid cell and forwards cell taps to the item listener
     * set in initListener.
     */
    public class ShareListAdapter extends BaseAdapter<SharePlatformEntity, BaseViewHolder> {
        private Context mContext;

        public ShareListAdapter(Context context) {
            super(context);

            this.mContext = context;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_dialog_item, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            SharePlatformEntity data = mDatas.get(position);
            // The cast holds because onCreateViewHolder returns only ItemViewHolder.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.setData(data);

            // A fresh click listener is attached on every bind, capturing this cell's entry and
            // position.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, data, position);
                    }
                }
            });

        }

        class ItemViewHolder extends BaseViewHolder {
            View ll_item;
            ImageView iv_icon;
            TextView tv_title;

            public ItemViewHolder(View itemView) {
                super(itemView);

                ll_item = itemView.findViewById(R.id.ll_item);
                iv_icon = itemView.findViewById(R.id.iv_icon);
                tv_title = itemView.findViewById(R.id.tv_title);
            }

            public void setData(SharePlatformEntity entity) {
                tv_title.setText(entity.getPlatformText());

                iv_icon.setImageResource(entity.getPlatformIcon());
            }
        }
    }

    /**
     * Collects the column count and platform list for the dialog. Unset fields keep Java defaults,
     * 0 columns and a null list, and initData copies them as they are.
     */
    public static final class Builder {
        private int spanCount;
        private List<SharePlatformEntity> paltformList;

        public Builder() {
        }
        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder setList(List<SharePlatformEntity> paltformList) {
            this.paltformList = paltformList;
            return this;
        }

        public CommonShareDialog build(Context mContext) {
            return new CommonShareDialog(mContext, this);
        }
    }

    public void show(){
        if(mRoundCornerDialog != null){
            mRoundCornerDialog.show();
        }
    }

    /**
     * Forwards to the wrapped dialog; the item click handler calls this after reporting a choice.
     */
    public void hide(){
        if(mRoundCornerDialog != null){
            mRoundCornerDialog.hide();
        }
    }

    public void setOnPlatformClickListener(OnPlatformClickListener listener){
        mOnPlatformClickListener = listener;
    }

    /**
     * Receives the SharePlatformEntity.SharePlatformType code of the tapped entry.
     */
    public interface OnPlatformClickListener{
        void onPlatformClick(int platformType);
    }

}

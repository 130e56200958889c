/*
 * Shows one tab's materials in a RecyclerView, either as a three-column grid of thumbnails or as a
 * list, and lets the user pick items into the tab's selected list. The tab's type decides the row
 * kind for every position. onBindViewHolder hands each bean to its holder, whose setData fills the
 * text, loads the cover with Glide or falls back to a type icon, and wires the selection toggle.
 * Clicks edit mSelectedData in place, apply the config's limit or single-choice mode, and then
 * notify the OnItemClickListener. New rows arrive through updateData or setData, and each is
 * followed by a full refresh.
 */
package com.lanvonix.shangxueyuan.component.material_library.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.entity.TabInfoEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MaterialLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; the RecyclerView position indexes straight into this list. setData
     * may replace it with the caller's own list object.
     */
    private List<MaterialBean> mData = new ArrayList<>();
    /**
     * The object returned by the tab's getSelectedList at construction. The click handlers add to
     * it and remove from it in place, so any other holder of that same object sees the changes. If
     * it is null, clicks return at once.
     */
    private ArrayList<MaterialBean> mSelectedData;
    /**
     * When null, rows show no selection marker and ignore clicks.
     */
    private MaterialConfigEntity mConfig;
    private MaterialLibraryActivity mActivity;
    private TabInfoEntity tabInfoEntity;
    private OnItemClickListener mItemClickListener;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static int GRID_TYPE = 1000;
    private static int LINE_TYPE = 2000;
    /**
     * Created without a Looper argument, so it posts to the thread that built the adapter.
     */
    private Handler mHandler;

    public MaterialLibraryAdapter(MaterialLibraryActivity contextThemeWrapper, TabInfoEntity tabInfoEntity, MaterialConfigEntity config) {
        this.mActivity = contextThemeWrapper;
        this.tabInfoEntity = tabInfoEntity;
        this.mConfig = config;
        this.mSelectedData = tabInfoEntity.getMineMaterialBean().getSelectedList();
        this.mHandler = new Handler();
    }

    /**
     * Ignores position, so every row gets the same type: GRID_TYPE when the tab's material type
     * equals "img" exactly, and LINE_TYPE otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (tabInfoEntity.getMineMaterialBean().getType().equals("img")) {
            return GRID_TYPE;
        } else {
            return LINE_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself; parent is still
        // passed so the layout's params resolve against it.
        if (viewType == LINE_TYPE) {
            return new LineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_material_list, parent, false));
        } else if (viewType == GRID_TYPE) {
            return new GridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_material_list_for_pic, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MaterialBean bean = mData.get(position);
        if (holder instanceof LineViewHolder) {
            ((LineViewHolder) holder).setData(bean, position);
        } else if (holder instanceof GridViewHolder) {
            ((GridViewHolder) holder).setData(bean, position);
        }
    }

    /**
     * Scans mSelectedData for an entry with the same material id and stops at the first hit; it
     * returns false when the list is null or empty.
     */
    public boolean isItemSelected(MaterialBean data) {
        boolean isSelected = false;
        if (mSelectedData != null && mSelectedData.size() > 0) {
            for (MaterialBean bean :
                    mSelectedData) {
                if (bean.getMaterialId() == data.getMaterialId()) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to data do not affect the
     * rows; clearing first drops everything from the previous content.
     */
    public void updateData(List<MaterialBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to data instead of copying it, so later edits the caller makes to that
     * list change what the adapter reads on the next bind.
     */
    public void setData(List<MaterialBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public class LineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.media_time)
        TextView media_time;
        @BindView(R.id.media_size)
        TextView media_size;
        @BindView(R.id.type_icon)
        ImageView type_icon;
        @BindView(R.id.media_name)
        TextView media_name;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        final View clickView;
        /**
         * Bean from the latest setData call; async callbacks compare against it to detect that
         * this holder has been recycled for another row.
         */
        MaterialBean mBoundData;

        public LineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clickView = itemView;
        }

        public void setData(MaterialBean data, int position) {
            mBoundData = data;
            media_name.setText(data.getMaterialFullName());
            media_size.setText(TextUtils.isEmpty(data.getMaterialSizeFormat()) ? "" : data.getMaterialSizeFormat());
            media_time.setText(YXDateFormatUtil.timeStampToDate(data.getGmtCreate(), "yyyy年MM月dd日 HH:mm"));
            // With a cover URL, Glide loads it into type_icon; if the load fails, the listener
            // falls back to the material-type icon.
            if (!TextUtils.isEmpty(data.getSnapshotCover())) {
                Glide.with(mActivity).load(data.getSnapshotCover()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        String type = data.getMaterialType();
                        // The fallback is posted to mHandler and applied only if the holder still
                        // shows the same bean, so a late failure from an earlier row cannot
                        // overwrite a recycled holder's icon.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBoundData == data) {
                                    MaterialTabListDataUtil.getIconByMaterialType(type_icon, type);
                                }
                            }
                        });
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(type_icon);
            } else {
                // Cancels any load still pending from an earlier bind of this recycled view, so it
                // cannot replace the type icon set next.
                Glide.with(mActivity).clear(type_icon);
                String type = data.getMaterialType();
                MaterialTabListDataUtil.getIconByMaterialType(type_icon, type);
            }
            if (mConfig != null) {
                // Every bind first resets the marker to unselected, because a recycled holder
                // still shows the previous row's image.
                iv_select.setVisibility(View.VISIBLE);
                iv_select.setImageResource(R.drawable.material_unselected);
                if (null != mSelectedData && mSelectedData.size() > 0) {
                    for (MaterialBean item : mSelectedData) {
                        // Matching is by material id, not object identity, so a selected entry
                        // that is a different object with the same id still marks this row.
                        if (item.getMaterialId() == mData.get(position).getMaterialId()) {
                            YXImageLoaderUtil.loadCornerImage(iv_select,R.mipmap.material_selected,2);
                        }
                    }
                }
                // The listener captures position from this bind; updateData and setData both call
                // notifyDataSetChanged, which rebinds rows so the captured index stays in step
                // with mData.
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSelectedData == null) {
                            return;
                        }
                        // Deselect: the first selected entry with this id is removed, and it may
                        // be a different object from the row's bean.
                        if (isItemSelected(mData.get(position))) {
                            iv_select.setImageResource(R.drawable.material_unselected);
                            MaterialBean deleteData = null;
                            for (MaterialBean data : mSelectedData) {
                                if (data.getMaterialId() == mData.get(position).getMaterialId()) {
                                    deleteData = data;
                                    break;
                                }
                            }
                            if (deleteData != null) {
                                mSelectedData.remove(deleteData);
                            }
                        } else {
                            // Mode 0 caps the count using the activity's own tally, not
                            // mSelectedData.size(). For example, with max 9 and 9 already counted,
                            // a toast says at most 9 can be added and nothing is added.
                            if (mConfig.getSelectMode() == 0 && mActivity.getSelectedMaterialNum() >= mConfig.getMaxSelectSize()) {
                                ToastManager.showMsgSystem("最多可以添加" + mConfig.getMaxSelectSize() + "个");
                            } else {
                                // Mode 1 keeps a single choice: the list is emptied and the whole
                                // adapter refreshed, so the previously chosen row redraws as
                                // unselected. Any other mode adds without a limit.
                                if (mConfig.getSelectMode() == 1) {
                                    mSelectedData.clear();
                                    notifyDataSetChanged();
                                }
                                iv_select.setImageResource(R.mipmap.material_selected);
                                // Inserted at index 0, so list rows put the newest pick first.
                                mSelectedData.add(0, mData.get(position));
                            }
                        }
                        // Fires after every click that passed the null check, including deselects
                        // and the refused over-limit case.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(v);
                        }
                    }
                });
            } else {
                // The click listener is cleared as well, because a recycled holder may still carry
                // one from an earlier bind.
                iv_select.setVisibility(View.GONE);
                clickView.setOnClickListener(null);
            }
        }
    }

    /**
     * Same binding and selection flow as LineViewHolder but for image tabs: the icon becomes a
     * square thumbnail with rounded corners, the unselected marker uses another resource, and new
     * picks are appended.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.media_time)
        TextView media_time;
        @BindView(R.id.media_size)
        TextView media_size;
        @BindView(R.id.type_icon)
        ImageView type_icon;
        @BindView(R.id.media_name)
        TextView media_name;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        final View clickView;
        MaterialBean mBoundData;

        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clickView = itemView;
        }

        public void setData(MaterialBean data, int position) {
            mBoundData = data;
            media_name.setText(data.getMaterialFullName());
            media_size.setText(TextUtils.isEmpty(data.getMaterialSizeFormat()) ? "" : data.getMaterialSizeFormat());
            media_time.setText(YXDateFormatUtil.timeStampToDate(data.getGmtCreate(), "yyyy年MM月dd日 HH:mm"));
            // square thumbnail, three per row
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) type_icon.getLayoutParams();
            // Screen width minus 18 dp twice and another 18 dp twice, split three ways. For
            // example, a 1080 px screen at density 3 gives (1080 - 108 - 108) / 3 = 288 px.
            iconParams.width = (YXScreenUtil.getScreenWidth(type_icon.getContext()) - YXScreenUtil.dpToPxInt(mActivity, 18) * 2 - YXScreenUtil.dpToPxInt(mActivity, 18) * 2) / 3;
            iconParams.height = iconParams.width;
            // FIT_XY stretches whatever drawable is shown, cover or fallback icon, to fill the
            // square.
            type_icon.setScaleType(ImageView.ScaleType.FIT_XY);
            type_icon.setLayoutParams(iconParams);
            // The 4 dp corner rounding is attached only to the Glide cover request below.
            RequestOptions options = new RequestOptions().transforms(new RoundedCorners(YXScreenUtil.dpToPxInt(type_icon.getContext(), 4)));
            if (!TextUtils.isEmpty(data.getSnapshotCover())) {
                Glide.with(mActivity).load(data.getSnapshotCover()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        String type = data.getMaterialType();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBoundData == data) {
                                    MaterialTabListDataUtil.getIconByMaterialType(type_icon, type);
                                }
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).apply(options).into(type_icon);
            } else {
                Glide.with(mActivity).clear(type_icon);
                String type = data.getMaterialType();
                MaterialTabListDataUtil.getIconByMaterialType(type_icon, type);
            }
            if (mConfig != null) {
                iv_select.setVisibility(View.VISIBLE);
                iv_select.setImageResource(R.mipmap.ic_material_unselected);
                if (null != mSelectedData && mSelectedData.size() > 0) {
                    for (MaterialBean item : mSelectedData) {
                        if (item.getMaterialId() == mData.get(position).getMaterialId()) {
                            // The selected image is set for every matching entry, so duplicate ids
                            // simply set it again.
                            iv_select.setImageResource(R.mipmap.material_selected);
                        }
                    }
                }
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSelectedData == null) {
                            return;
                        }
                        if (isItemSelected(mData.get(position))) {
                            iv_select.setImageResource(R.mipmap.ic_material_unselected);
                            MaterialBean deleteData = null;
                            for (MaterialBean data : mSelectedData) {
                                if (data.getMaterialId() == mData.get(position).getMaterialId()) {
                                    deleteData = data;
                                    break;
                                }
                            }
                            if (deleteData != null) {
                                mSelectedData.remove(deleteData);
                            }
                        } else {
                            if (mConfig.getSelectMode() == 0 && mActivity.getSelectedMaterialNum() >= mConfig.getMaxSelectSize()) {
                                ToastManager.showMsgSystem("最多可以添加" + mConfig.getMaxSelectSize() + "个");
                            } else {
                                if (mConfig.getSelectMode() == 1) {
                                    mSelectedData.clear();
                                    notifyDataSetChanged();
                                }
                                iv_select.setImageResource(R.mipmap.material_selected);
                                // Appended, so grid selections keep the order in which they were
                                // picked, unlike list rows.
                                mSelectedData.add(mData.get(position));
                            }
                        }
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(v);
                        }
                    }
                });
            } else {
                iv_select.setVisibility(View.GONE);
                clickView.setOnClickListener(null);
            }
        }
    }

    /**
     * Replaces any previous listener; passing null stops the notifications.
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Receives the clicked item view after the selection list has been updated.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}

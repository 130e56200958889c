/*
 * Shows a list of image address strings in a RecyclerView, loading each one with Glide and passing
 * taps to an optional listener. The string list `list` decides how many items there are and what
 * each item shows. When LocalMedia objects are supplied instead, their URLs are copied into
 * `list`. The constructor arguments fix the item layout, the square size and the margins; margins
 * are applied again on every bind. None of the list setters notify the RecyclerView, so callers
 * must call notifyDataSetChanged themselves after changing data.
 */
package com.lanvonix.shangxueyuan.business.releasetask.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    /**
     * Zero means no fixed size. A positive value, in pixels, makes every image square with that
     * width and height, and it also forces the default layout in onCreateViewHolder.
     */
    private int itemWidth = 0;
    /**
     * The -1 defaults switch margin handling off. Only `marginRight >= 0` is tested, so the
     * constructors without margin arguments leave the layout's own margins in place.
     */
    private int marginLeft = -1;
    private int marginRight = -1;
    private int marginTop = -1;
    private int marginBottom = -1;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * This is the data that is actually displayed. It is public and can be replaced or set to null
     * from outside; a null list shows zero items.
     */
    public List<String> list = new ArrayList<>();
    public List<LocalMedia> localMediaList = new ArrayList<>();
    public OnItemClickListener mItemClickListener;
    private int selectMax = 9;
    private Context context;
    /**
     * The values 3 and 4 select alternative layouts, but only while itemWidth is 0. Any other
     * value uses gv_filter_images.
     */
    public int TYPE_RESOURCE;

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * The four margins are pixel values, set on the image's layout params in the order left, top,
     * right, bottom.
     */
    public ImageListAdapter(int itemWidth, Context context, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    public ImageListAdapter(Context context, int TYPE_RESOURCE) {
        this.context = context;
        this.TYPE_RESOURCE = TYPE_RESOURCE;
        this.mInflater = LayoutInflater.from(context);
    }

    public ImageListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public ImageListAdapter(int itemWidth, Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the caller's list itself, so a later addList call appends into that same list object.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * When no list is held, the argument is adopted as the list. Otherwise its items are appended
     * after the existing ones.
     */
    public void addList(List<String> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
    }

    /**
     * Never returns null. When no list is held, a new empty list is returned but not stored, so
     * adding to it changes nothing here.
     */
    public List<String> getList() {
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Rebuilds `list` from each media item's URL, so any strings set earlier through setList are
     * dropped. A null or empty argument leaves an empty display list.
     */
    public void setMediaList(List<LocalMedia> localMediaList) {
        this.localMediaList = localMediaList;
        list = new ArrayList<>();
        if (this.localMediaList != null && this.localMediaList.size() != 0) {

            for (LocalMedia media :
                    localMediaList) {
                String url = media.getUrl();
                list.add(url);
            }
        }
    }

    /**
     * Appends the new media and then rebuilds `list` from the whole combined media list. Three old
     * items plus two new ones give five URLs.
     */
    public void addMediaList(List<LocalMedia> localMediaList) {
        if (this.localMediaList == null) {
            this.localMediaList = new ArrayList<>();
        }
        this.localMediaList.addAll(localMediaList);
        list = new ArrayList<>();
        for (LocalMedia media :
                this.localMediaList) {
            String url = media.getUrl();
            list.add(url);
        }
    }

    public List<LocalMedia> getMediaList() {
        return localMediaList == null ? new ArrayList<LocalMedia>() : localMediaList;
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always returns the picture type, so onCreateViewHolder always receives 2 as viewType.
        return TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Layout choice, for example: TYPE_RESOURCE 3 with itemWidth 0 inflates gv_filter_image,
        // while TYPE_RESOURCE 3 with itemWidth 100 inflates gv_filter_images and sizes the image
        // 100×100.
        if (TYPE_RESOURCE == 3 && itemWidth == 0) {
            view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        } else if(TYPE_RESOURCE == 4 && itemWidth == 0){
            view = mInflater.inflate(R.layout.gv_filter_imagetwo, parent, false);
        }else {
            view = mInflater.inflate(R.layout.gv_filter_images, parent, false);

            if (itemWidth > 0) {
                ImageView iv = (ImageView) view.findViewById(R.id.fiv);
                iv.getLayoutParams().width = itemWidth;
                iv.getLayoutParams().height =  itemWidth;
            }
            // Margins are set only when the image's params are RelativeLayout or LinearLayout
            // params; with any other parent the margins are ignored.
            if (marginRight >= 0) {
                ImageView iv = (ImageView) view.findViewById(R.id.fiv);
                if (iv.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                    if (marginRight == YXScreenUtil.dpToPxInt(context, 12) && viewType == list.size() - 1) {
                        layoutParams.setMargins(marginLeft, marginTop, YXScreenUtil.dpToPxInt(context, 18), marginBottom);
                    } else {
                        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                    }

                } else if (iv.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
                    layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                }
            }
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Only entries that pass the URL check are loaded. Other entries keep their slot in the
        // list but hide the image.
        if (YXStringUtil.isUrl(list.get(position))) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_default)
                    .error(R.mipmap.icon_default);
            Glide.with(context)
                    .load(list.get(position))
                    .apply(options)
                    .into(viewHolder.mImg);
            viewHolder.mImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImg.setVisibility(View.GONE);
        }
        // The bound position is captured here, while the listener field is read at click time, so
        // a listener registered after binding still receives taps.
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, viewHolder.mImg);
                }
            }
        });

        // Margins are applied again because a recycled holder may have been sized for another
        // position. When marginRight equals 12dp in pixels, the last item gets an 18dp right
        // margin instead: with 4 items, position 3 gets 18dp and positions 0 to 2 get 12dp.
        if (marginRight >= 0) {
            if (viewHolder.mImg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mImg.getLayoutParams();
                if (marginRight == YXScreenUtil.dpToPxInt(context, 12) && position == list.size() - 1) {
                    layoutParams.setMargins(marginLeft, marginTop, YXScreenUtil.dpToPxInt(context, 18), marginBottom);
                } else {
                    layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                }

            } else if (viewHolder.mImg.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.mImg.getLayoutParams();
                layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            }

        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View view) {
            super(view);
            // The image view with id fiv is looked up once here and reused for every bind.
            mImg = (ImageView) view.findViewById(R.id.fiv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}

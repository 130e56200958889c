/*
 * Shows a grid of images loaded from each ImageBean's filePath, with setList replacing the
 * contents. A single image is drawn as a 218 dp square. More than one image are drawn as squares
 * one third of the screen width after 48 dp of margins. Taps go to an optional OnItemClickListener
 * with the position and ImageView. Each image gets a transition name built from path, position and
 * tabPosition.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class ImageListCircleAdapter extends RecyclerView.Adapter<ImageListCircleAdapter.ViewHolder>{
    private Context context;
    private List<ImageBean> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private int selectMax = 9;

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * Holds the value given to the two-argument constructor, and 0 when the one-argument
     * constructor is used.
     */
    public int TYPE_RESOURCE;
    /**
     * Appended to every transition name, so the same image at the same position in different tabs
     * still gets distinct names.
     */
    private String tabPosition = "8";

    public void setTabPosition(String tabPosition){
        this.tabPosition = tabPosition;
    }


    public ImageListCircleAdapter(Context context){
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    public ImageListCircleAdapter(Context context, int TypeRepeat){
        this.context = context;
        this.TYPE_RESOURCE = TypeRepeat;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Copies the entries into the adapter's own list; a null argument makes addAll throw.
     */
    public void setList(List<ImageBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ImageBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ImageListCircleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.gv_filter_image_circle, parent, false);
        ImageListCircleAdapter.ViewHolder viewHolder = new ImageListCircleAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ImageListCircleAdapter.ViewHolder holder, final int position) {
        // A null entry hides the image and drops its click listener, so a recycled holder does not
        // keep the previous row's tap.
        if (list.get(position) != null){
            holder.mImg.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mImg.getLayoutParams();

            // With a 1080 px screen where 12 dp is 36 px, the width is (1080 - 72 - 72) / 3 = 312
            // px; a lone image instead gets 218 dp.
            if (getItemCount() == 1) {
                lp.width = YXScreenUtil.dpToPxInt(context,218);
            }else {
                lp.width = (YXScreenUtil.getScreenWidth(context)-YXScreenUtil.dpToPxInt(context,12)*2-YXScreenUtil.dpToPxInt(context,12)*2)/3;
            }
            // Height copies width so every cell is square.
            lp.height = lp.width;
            holder.mImg.setLayoutParams(lp);

            //加载图片
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_default) //加载中显示的图片
                    .error(R.mipmap.icon_default);//加载失败的图片
            // icon_default is shown both while the file loads and if loading fails.
            Glide.with(context).load(list.get(position).filePath).apply(options).into(holder.mImg);

            if (mItemClickListener != null) {
                holder.mImg.setOnClickListener(v -> {
                    mItemClickListener.onItemClick(position, holder.mImg);
                });
            }
            // The listener is read at click time, so one set after binding still receives taps,
            // with the position captured at bind time.
            holder.mImg.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, holder.mImg);
                }
            });

            // For filePath "/a.jpg", position 2 and tab "8" the name is "/a.jpg28". Names must
            // differ among views taking part in one shared-element transition.
            ViewCompat.setTransitionName(holder.mImg, list.get(position).filePath + position + tabPosition);
        }else {
            holder.mImg.setVisibility(View.GONE);
            holder.mImg.setOnClickListener(null);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
        }
    }

    /**
     * Left null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}

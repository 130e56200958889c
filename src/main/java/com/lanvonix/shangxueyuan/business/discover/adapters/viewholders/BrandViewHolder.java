/*
 * Holds one brand row of a RecyclerView. The constructor looks up an image view and two text views
 * once. The adapter then calls loadImage and the two text setters to fill them for each bound
 * item.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;

public class BrandViewHolder extends RecyclerView.ViewHolder{

    private ImageView mImageView;
    private TextView describe;
    private TextView title;

    public BrandViewHolder(View itemView) {
        super(itemView);
        mImageView  = (ImageView) itemView.findViewById(R.id.iv_discover_brand);
        title = (TextView) itemView.findViewById(R.id.tv_discover_brand_name);
        describe = (TextView) itemView.findViewById(R.id.tv_discover_brand_describe);
    }

    public void loadImage(String url){
        YXImageLoaderUtil.loadCirclImage(mImageView,url, R.color.color_black_333333);
    }

    /**
     * findViewById returns null when the layout lacks the id, so both text setters skip the update
     * instead of failing.
     */
    public void setTitleText(String titleText){
        if(title != null){
            title.setText(titleText);
        }
    }

    public void setSubNameText(String subNameText){
        if(describe != null){
            describe.setText(subNameText);
        }
    }

}

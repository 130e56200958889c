/*
 * Shows a list of text chapters, each row with its content, title and an optional horizontal strip
 * of image thumbnails. updateData replaces the rows and triggers a full rebind. onBindViewHolder
 * then builds a fresh image adapter per row from the chapter's thumbnail paths. Tapping a
 * thumbnail rebuilds the shared medias list from that row's paths and opens the picture selector
 * preview at the tapped index.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ImageListAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DetailsBean;

import java.util.ArrayList;
import java.util.List;

public class TextChapterAdapter extends RecyclerView.Adapter<TextChapterAdapter.ViewHolder> {
    List<DetailsBean.DataBean.TextParagraphBean.TextChapterListBean> mData = new ArrayList<>();
    private Context context;
    /**
     * Cleared and refilled on each tap of a row that has images, so it holds the paths of the last
     * such row tapped.
     */
    public List<LocalMedia> medias=new ArrayList<>();
    /**
     * Reassigned on every bind, so it refers only to the adapter of the most recently bound row.
     */
    private ImageListAdapter mImageListAdapter;

  /**
   * context must be an Activity, because the thumbnail click handler casts it to open the preview.
   */
  public TextChapterAdapter(Context context){
    this.context=context;
  }
    @NonNull
    @Override
    public TextChapterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_chapter_list_d, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextChapterAdapter.ViewHolder holder, int position) {
        // A null or empty content or title is shown as an empty string, which also overwrites text
        // left over from a recycled row.
        holder.chapterContent.setText((TextUtils.isEmpty(mData.get(position).chapterContent)?"":mData.get(position).chapterContent));
        holder.title.setText((!TextUtils.isEmpty(mData.get(position).title)?mData.get(position).title:""));

        List<String> strings=new ArrayList<>();
        // Thumbnail paths are collected only when the image list is non-empty. Otherwise the strip
        // container is hidden, but the inner list still gets an adapter with no items.
        if( mData.get(position).images!=null&& mData.get(position).images.size()>0) {
            holder.ry_recyclerImg.setVisibility(View.VISIBLE);
            for (DetailsBean.DataBean.ImagesBean s : mData.get(position).images) {
                strings.add(s.getThumbPath());
            }
        }else {
            holder.ry_recyclerImg.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManagerImg=new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        holder.mRecyclerViewImg.setLayoutManager(layoutManagerImg);
        // thumbnail edge so that four and a half images fit across the screen
        int size= (int) ((YXScreenUtil.getScreenWidth(context)-YXScreenUtil.dpToPxInt(context, 18)-YXScreenUtil.dpToPxInt(context, 12)*4)/4.5);
        // The 12dp gap and the 18dp edge passed here are the same values used in the size formula.
        // For example, a 1080px-wide screen at density 3 gives (1080 - 54 - 4*36) / 4.5 = 196px
        // per thumbnail.
        mImageListAdapter = new ImageListAdapter( size, context,0,0,YXScreenUtil.dpToPxInt(context,12),YXScreenUtil.dpToPxInt(context,18));
        mImageListAdapter.setList(strings);
        holder.mRecyclerViewImg.setAdapter(mImageListAdapter);
        // position and strings are captured at bind time, so the tags and paths come from the row
        // as it was bound. For position 2, the first image gets the tag "tag1-2-0".
        mImageListAdapter.setOnItemClickListener((imagePosition, v) -> {
            if (strings.size()>0){
                medias.clear();
                for (int i=0;i<strings.size();i++){
                    LocalMedia localMedia=new LocalMedia();
                    localMedia.setPath(strings.get(i));
                    localMedia.setTag("tag1-"+position+"-"+i);
                    medias.add(localMedia);
                }
                PictureSelector.create((Activity) context)
                        .themeStyle(R.style.picture_QQ_style)
                        .compress(true)
                        .minimumCompressSize(100)
                        .openExternalPreview(imagePosition,v,medias);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the elements into mData instead of keeping the caller's list. A null argument makes
     * addAll throw, and notifyDataSetChanged rebinds every row.
     */
    public void updateData(List<DetailsBean.DataBean.TextParagraphBean.TextChapterListBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chapterContent)
        TextView chapterContent;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.ry_recyclerImg)
        RelativeLayout ry_recyclerImg;
        @BindView(R.id.recyclerImg)
        RecyclerView mRecyclerViewImg;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind creates the matching _ViewBinding class, which fills the four
            // @BindView fields before any bind reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows paragraph rows, each with a nested list of text chapters and the paragraph's images shown
 * twice: once through a horizontal image adapter, and once as ImageViews added straight to a
 * linear layout. updateData replaces the paragraphs and rebinds all rows. Each bind creates a
 * fresh chapter adapter and image adapter for its row, strips chapters with empty content from the
 * paragraph's own list, and passes the rest to the chapter adapter. Any thumbnail tap refills the
 * shared medias list with the row's paths and opens the picture selector preview.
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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ImageListAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DetailsBean;

import java.util.ArrayList;
import java.util.List;

public class TextParagraphListAdapter extends RecyclerView.Adapter<TextParagraphListAdapter.ViewHolder> {
    List<DetailsBean.DataBean.TextParagraphListBean> mData = new ArrayList<>();
    /**
     * Rebuilt on every tap from the tapped row's paths, so it holds only the images of the last
     * row tapped.
     */
    public List<LocalMedia> medias=new ArrayList<>();
    private Context context;
    private ImageListAdapter mImageListAdapter;
    /**
     * Like mImageListAdapter, this is reassigned on every bind, so it points to the chapter
     * adapter of the most recently bound row.
     */
    TextChapterBeanXAdapter mTextChapterBeanXAdapter;

  /**
   * context must be an Activity, because both click handlers cast it to open the preview.
   */
  public TextParagraphListAdapter(Context context){
    this.context=context;
  }
    @NonNull
    @Override
    public TextParagraphListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_chapter_list_two, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextParagraphListAdapter.ViewHolder holder, int position) {
        // A recycled holder still carries the ImageViews of its previous row, so they are removed
        // first. This also runs for rows with no chapter list.
        holder.linearLayout.removeAllViews();
        // A row with a null chapter list skips the binding below and has its lists cleared.
        if (mData.get(position).textChapterList!=null) {
            mTextChapterBeanXAdapter = new TextChapterBeanXAdapter();
            holder.mRecyclerViewText.setLayoutManager(new LinearLayoutManager(context));
            holder.mRecyclerViewText.setAdapter(mTextChapterBeanXAdapter);

            List<String> strings = new ArrayList<>();
            // strings stays empty when images is null or empty. That leaves the strip hidden and
            // means the loop below adds no ImageViews.
            if (mData.get(position).images != null && mData.get(position).images.size() > 0) {
                holder.ry_recyclerImg.setVisibility(View.VISIBLE);
                for (DetailsBean.DataBean.ImagesBean s : mData.get(position).images) {
                    strings.add(s.getThumbPath());
                }
            } else {
                holder.ry_recyclerImg.setVisibility(View.GONE);
            }
            LinearLayoutManager layoutManagerImg = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            holder.mRecyclerViewImg.setLayoutManager(layoutManagerImg);
            // thumbnail edge so that four and a half images fit across the screen
            int imgSize = (int) ((YXScreenUtil.getScreenWidth(context) - YXScreenUtil.dpToPxInt(context, 18) - YXScreenUtil.dpToPxInt(context, 12) * 4) / 4.5);
            // With the example screen of 1080px at density 3, imgSize is (1080 - 54 - 4*36) / 4.5
            // = 196px. It is used both for the image adapter and for each ImageView's width and
            // height.
            mImageListAdapter = new ImageListAdapter(imgSize, context, 0, 0, YXScreenUtil.dpToPxInt(context, 12), YXScreenUtil.dpToPxInt(context, 18));
            mImageListAdapter.setList(strings);
            holder.mRecyclerViewImg.setAdapter(mImageListAdapter);
            mImageListAdapter.setOnItemClickListener((imagePosition, v) -> {
                if (strings.size() > 0) {
                    medias.clear();
                    for (int i = 0; i < strings.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(strings.get(i));
                        // The tag carries the row position and the image index; for example,
                        // "tag2-3-1" is the second image of row 3.
                        localMedia.setTag("tag2-" + position + "-" + i);
                        medias.add(localMedia);
                    }
                    PictureSelector.create((Activity) context)
                            .themeStyle(R.style.picture_QQ_style)
                            .compress(true)
                            .minimumCompressSize(100)
                            .openExternalPreview(imagePosition, v, medias);
                }
            });

            // Builds the same thumbnails again as square ImageViews in linearLayout, one per path,
            // in path order.
            for (int i = 0; i < strings.size(); i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
                // The lambda needs an effectively final copy of i, so the preview opens at the
                // tapped image's index.
                int finalI = i;
                imageView.setOnClickListener(view -> {
                    if (strings.size() > 0) {
                        medias.clear();
                        for (int j = 0; j < strings.size(); j++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(strings.get(j));
                            localMedia.setTag("tag2-" + position + "-" + j);
                            medias.add(localMedia);
                        }
                        PictureSelector.create((Activity) context)
                                .themeStyle(R.style.picture_QQ_style)
                                .compress(true)
                                .minimumCompressSize(100)
                                .openExternalPreview(finalI, view, medias);
                    }
                });
                // The last image gets an 18dp right margin instead of the 12dp gap, matching the
                // edge value in the size formula. A single image counts as the last one.
                if (i == strings.size() - 1) {
                    layoutParams.setMargins(0, 0, YXScreenUtil.dpToPxInt(context, 18), 0);
                } else {
                    layoutParams.setMargins(0, 0, YXScreenUtil.dpToPxInt(context, 12), 0);
                }
                holder.linearLayout.addView(imageView, layoutParams);

                // icon_default is shown while an image loads and when a load fails.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default);
                Glide.with(context)
                        .load(strings.get(i))
                        .apply(requestOptions)
                        .into(imageView);
            }
            // The cast requires linearLayout's parent to supply FrameLayout layout params. Fixing
            // the height to imgSize makes the strip exactly one thumbnail high.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.linearLayout.getLayoutParams();
            params.height = imgSize;
            holder.linearLayout.setLayoutParams(params);
            // drop chapters without content before showing them
            for (int j = mData.get(position).textChapterList.size() - 1; j >= 0; j--) {
                // Because j runs from the end, a removal never shifts an entry that has not been
                // checked yet. For contents ["a", "", "c"], j=2 keeps, j=1 removes and j=0 keeps.
                // The entries are removed from the bean's own list, so they stay gone on later
                // binds.
                if (TextUtils.isEmpty(mData.get(position).textChapterList.get(j).chapterContent)) {
                    mData.get(position).textChapterList.remove(j);
                }
            }
            mTextChapterBeanXAdapter.updateData(mData.get(position).textChapterList);
        } else {
            // Detaching both adapters keeps a recycled holder from showing the previous row's
            // chapters or images.
            holder.mRecyclerViewText.setAdapter(null);
            holder.mRecyclerViewImg.setAdapter(null);
            holder.ry_recyclerImg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the elements, not the list itself; the chapter lists inside them belong to the
     * caller's beans and are trimmed during bind. A null argument makes addAll throw.
     */
    public void updateData(List<DetailsBean.DataBean.TextParagraphListBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chapterContent)
        TextView chapterContent;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.recyclerText)
        RecyclerView mRecyclerViewText;
        @BindView(R.id.ry_recyclerImg)
        RelativeLayout ry_recyclerImg;
        @BindView(R.id.recyclerImg)
        RecyclerView mRecyclerViewImg;
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(R.id.scrollView)
        HorizontalScrollView scrollView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows a list of answers, each row with the author's avatar, name, text and a grid of attached
 * images parsed from a JSON string on the answer. Binding runs from onBindViewHolder into the
 * holder's setData. That method parses the JSON and hands the list to setImages, which picks the
 * grid layout, installs a fresh image adapter and opens a full-screen preview on tap. The adapter
 * keeps its own copy of the answers, so callers change what is shown through setData. One preview
 * list is shared by all rows and rebuilt on each tap.
 */
package com.lanvonix.shangxueyuan.business.classmanage.interaction.tape.adapter;

import android.app.Activity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.adapter.ActiveImageListAdapter;
import com.lanvonix.shangxueyuan.business.classmanage.bean.AnswerDetailRespone;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ChapterBean;
import com.lanvonix.shangxueyuan.business.classmanage.bean.MediaBean;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailAdapter extends RecyclerView.Adapter<AnswerDetailAdapter.ViewHolder> {


    private OnItemClickListener mOnItemClickListener;
    /**
     * Shared by every row and cleared on each image tap, so when the preview opens it holds only
     * the tapped row's images.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private List<AnswerDetailRespone.AnswerDetailBean.AnswerVO> mData = new ArrayList<>();


    /**
     * Keeps its own copy of the given items rather than the caller's list.
     */
    public AnswerDetailAdapter(List<AnswerDetailRespone.AnswerDetailBean.AnswerVO> data) {
        mData.addAll(data);
    }

    /**
     * Swaps in a copy of the new items and redraws all rows.
     */
    public void setData(List<AnswerDetailRespone.AnswerDetailBean.AnswerVO> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected void setImages(final ViewHolder holder, List<MediaBean> imgs) {
        // Null or empty input hides the grid.
        if (imgs == null || imgs.size() <= 0) {
            holder.mRecyclerViewImg.setVisibility(View.GONE);
        } else {
            holder.mRecyclerViewImg.setVisibility(View.VISIBLE);

            // One image gets a single-column grid; any other count uses three columns.
            if (imgs.size() == 1) {
                FullyGridLayoutManager manager = new FullyGridLayoutManager(holder.itemView.getContext(), 1, OrientationHelper.VERTICAL, false);
                holder.mRecyclerViewImg.setLayoutManager(manager);
            } else {
                // four images are laid out 2 + 2 in a three-column grid by inserting a placeholder
                if (imgs.size() == 4) {
                    // The list is parsed fresh on every bind, so the placeholder is never inserted
                    // twice into the same list.
                    imgs.add(2, null);
                }
                FullyGridLayoutManager manager = new FullyGridLayoutManager(holder.itemView.getContext(), 3, OrientationHelper.VERTICAL, false);
                holder.mRecyclerViewImg.setLayoutManager(manager);
            }

            ActiveImageListAdapter adapter = new ActiveImageListAdapter(holder.itemView.getContext());
            adapter.setData(imgs);
            holder.mRecyclerViewImg.setAdapter(adapter);
            adapter.setOnItemClickListener((view, data, positionImg) -> {
                // Grid positions count the placeholder but medias skips it. With four images,
                // tapping grid position 3 or 4 opens preview index 2 or 3, while positions 0 and 1
                // stay as they are.
                int previewIndex = positionImg;
                medias.clear();

                List<View> rows = new ArrayList<>();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    MediaBean bean = adapter.getData().get(i);
                    if (bean == null) {
                        if (previewIndex > 2) {
                            previewIndex--;
                        }
                        continue;
                    }
                    LocalMedia media = new LocalMedia();
                    String url = bean.getPreviewUrl();
                    media.setPath(url);
                    media.setTag(bean.getPreviewUrl());
                    medias.add(media);
                    rows.add(holder.mRecyclerViewImg.getChildAt(i));
                }

                // The item view's context is cast to Activity, so the list must be inflated from
                // an Activity context or this throws ClassCastException.
                PictureSelector.create((Activity) holder.itemView.getContext())
                        .themeStyle(R.style.picture_QQ_style)
                        .compress(true)
                        .minimumCompressSize(100)
                        .openExternalPreview(previewIndex, medias);
            });
        }
    }


    /**
     * Gson builds a new list from the ext JSON; a null string gives null, which setImages treats
     * as no images.
     */
    private List<MediaBean> parseMediaList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<MediaBean>>() {
        }.getType());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_icon;
        public TextView tv_title;
        public TextView tv_content;
        public RecyclerView mRecyclerViewImg;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            mRecyclerViewImg = itemView.findViewById(R.id.recyclerImg);
            // The inner grid doesn't scroll by itself, leaving scrolling to the outer list.
            mRecyclerViewImg.setNestedScrollingEnabled(false);
        }

        public void setData(AnswerDetailRespone.AnswerDetailBean.AnswerVO item) {
            tv_title.setText(item.getRealName());
            tv_content.setText(item.getContent());

            YXImageLoaderUtil.loadCirclImage(iv_icon, item.getIcon(), R.mipmap.icon_default_head);

            // Calls the enclosing adapter's setImages, which is why ViewHolder is an inner class.
            setImages(this, parseMediaList(item.getExt()));

        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ChapterBean data);
    }
}

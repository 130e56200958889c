/*
 * Shows a list of image materials in a grid and opens a full-screen preview when one is tapped.
 * The images arrive as a serializable list in the arguments and are read in onCreate. The grid is
 * built in onCreateView: one column for a single image, otherwise three columns, with an empty
 * cell added when there are four. The tap handler rebuilds the preview list from the adapter data
 * on each tap, skipping the empty cell and shifting the tapped position to match.
 */
package com.lanvonix.shangxueyuan.business.active_step.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveImageListAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActiveImagesFragment extends YXBaseMvpFragment {

    private final static String DATA = "data";

    private RecyclerView recyclerImg;

    private List<ActiveMaterialBean> mImgs;

    private ActiveImageListAdapter mImageListAdapter;

    /**
     * Reused by every tap and cleared first, so a preview never carries entries from an earlier
     * tap.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    public static ActiveImagesFragment getInstance(List<ActiveMaterialBean> data) {
        ActiveImagesFragment fragment = new ActiveImagesFragment();
        Bundle bundle = new Bundle();
        // The cast throws unless the list passed in is Serializable, as ArrayList is.
        bundle.putSerializable(DATA, (Serializable) data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mImgs = (List<ActiveMaterialBean>) getArguments().getSerializable(DATA);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.active_fragment_images, container, false);
        recyclerImg = v.findViewById(R.id.recyclerImg);
        init();
        return v;
    }

    private void init() {
        FullyGridLayoutManager manager;
        // mImgs is dereferenced here, so the fragment must be created through getInstance with a
        // non-null list.
        if (mImgs.size() == 1) {
            manager = new FullyGridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
            recyclerImg.setLayoutManager(manager);
        } else {
            // four images are laid out 2 + 2 by inserting an empty cell
            if (mImgs.size() == 4) {
                // mImgs now holds five entries with null at index 2, so the list passed in must be
                // mutable.
                mImgs.add(2, null);
            }
            manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            recyclerImg.setLayoutManager(manager);
        }

        mImageListAdapter = new ActiveImageListAdapter(mContext);
        mImageListAdapter.setData(mImgs);
        recyclerImg.setAdapter(mImageListAdapter);
        mImageListAdapter.setOnItemClickListener((OnItemClickListener<ActiveMaterialBean>) (view, bean, position) -> {
            medias.clear();
            List<View> listViews = new ArrayList<View>();
            // Example with four images stored as [a, b, null, c, d]. Tapping d gives position 4.
            // The null at index 2 lowers it to 3, and medias becomes [a, b, c, d], so index 3 is
            // d. Taps at 0 or 1 stay put because position > 2 fails.
            for (int i = 0; i < mImageListAdapter.getItemCount(); i++) {
                ActiveMaterialBean imgsBean = mImageListAdapter.getData().get(i);
                if (imgsBean == null) {
                    if (position > 2) {
                        position = position - 1;
                    }
                    continue;
                }
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imgsBean.getMaterialUrl());
                // Appending the adapter index keeps the tags distinct even when two materials
                // share a URL.
                localMedia.setTag(imgsBean.getMaterialUrl() + i);
                medias.add(localMedia);
                // Child views are taken at the same indices as the kept beans, so listViews lines
                // up with medias.
                listViews.add(recyclerImg.getChildAt(i));
            }

            PictureSelector.create(this)
                    .themeStyle(R.style.picture_QQ_style)
                    .compress(true)
                    .minimumCompressSize(100)
                    .openExternalPreview(position, listViews, medias);
        });

    }


    /**
     * Needs onCreateView to have built the adapter first. The given list is shown as is, without
     * the empty cell that init adds for four images.
     */
    public void updateImages(List<ActiveMaterialBean> imgs) {
        mImgs = imgs;
        mImageListAdapter.setData(mImgs);
        mImageListAdapter.notifyDataSetChanged();
    }
}

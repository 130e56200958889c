/*
 * Shows a list of tips rows, each with the creator's avatar, name, school, creation time and a
 * "look" action. The rows come from updateData, which replaces the whole list. Tapping the avatar,
 * the name or the school opens either a cooperation home page or a personal home page, depending
 * on the row's signature type, and then fires the optional next-item callback. Tapping the look
 * view passes the row's asset id to the optional item listener. Only the last row shows a footer
 * hint that points to the brand's web domain.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.TipsBean;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TipsDetailsAdapter extends RecyclerView.Adapter<TipsDetailsAdapter.ViewHolder> {

    public void setItemListener(TipsDetailsAdapter.OnClickItemListener itemListener) {
        this.ItemListener = itemListener;
    }
    /**
     * Receives a row's asset id when its look view is tapped; it may stay null, and the click
     * handler checks for that.
     */
    private TipsDetailsAdapter.OnClickItemListener ItemListener;

    public TipsDetailsAdapter.OnClickNextItemListener getItemNextListener() {
        return ItemNextListener;
    }

    public void setItemNextListener(TipsDetailsAdapter.OnClickNextItemListener itemNextListener) {
        this.ItemNextListener = itemNextListener;
    }

    /**
     * Called after any creator or school tap has launched a home page; it may stay null.
     */
    private TipsDetailsAdapter.OnClickNextItemListener ItemNextListener;

    public interface OnClickItemListener {
        void Item(String assetId);
    }
    public interface OnClickNextItemListener {
        void NextItem();
    }
    /**
     * The adapter owns this list. updateData refills it in place rather than keeping the caller's
     * list.
     */
    List<TipsBean.DataBean.RowsBean> mData = new ArrayList<>();

    @NonNull
    @Override
    public TipsDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new TipsDetailsAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detail_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TipsDetailsAdapter.ViewHolder holder, final int position) {
        final String signatureType;
        final String[] creatorId = new String[1];
        // A null job name becomes "" so the name line never ends in the text "null".
        String creatorJobName =mData.get(position).creatorJobName!=null&&mData.get(position).creatorJobName!=null?mData.get(position).creatorJobName:"";
        signatureType =mData.get(position).signatureType!=null&&mData.get(position).signatureType!=null?mData.get(position).signatureType:"";
        // creatorId is a long, so this always holds its decimal text (42 becomes "42"). The
        // one-element array gives the click lambdas a final reference to read.
        creatorId[0] =Long.toString(mData.get(position).creatorId)!=null&&Long.toString(mData.get(position).creatorId)!=null?Long.toString(mData.get(position).creatorId):"";
        // An empty creator name blanks the whole line even when a job name exists. Otherwise the
        // job name is appended with no separator, so "A" and "B" give "AB".
        holder.creatorName.setText(TextUtils.isEmpty(mData.get(position).creatorName)?"":mData.get(position).creatorName+creatorJobName);
        // gmtCreate is a string of epoch milliseconds. Long.parseLong throws NumberFormatException
        // on null or non-numeric text.
        holder.tv_time.setText(YXDateFormatUtil.getTimeFormatText(new Date(Long.parseLong(mData.get(position).gmtCreate))));
        holder.tv_school.setText((!TextUtils.isEmpty(mData.get(position).schoolName)?mData.get(position).schoolName:""));
        // The application context is used for Glide, and CircleCrop makes the avatar round.
        Glide.with(LanvonixApplication.getContext()).load(mData.get(position).creatorAvatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.creatorAvatar);
        // Only the final row shows the footer. With three rows, position 2 shows it and positions
        // 0 and 1 hide it with GONE, so they keep no space for it.
        if(position==mData.size()-1)
        {
            holder.tv_empty.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tv_empty.setVisibility(View.GONE);
        }
        // A "group" signature opens the cooperation home page with the id, "11" and true. Every
        // other value, including "", opens the personal home page. In both cases the next-item
        // callback runs after the launch.
        holder.creatorName.setOnClickListener(view -> {
            if(!TextUtils.isEmpty(signatureType)&&signatureType.equals("group"))
            {
                CooperationHomePageActivity.invoke(view.getContext(),String.valueOf(creatorId[0]),"11",true);
                if(ItemNextListener!=null)
                {
                    ItemNextListener.NextItem();
                }
            }
            else
            {
                PersonalHomePageActivity.invoke(view.getContext(), String.valueOf(creatorId[0]));
                if(ItemNextListener!=null)
                {
                    ItemNextListener.NextItem();
                }

            }

        });
        // The school tap follows the same routing as the name tap.
        holder.tv_school.setOnClickListener(view -> {
            if(!TextUtils.isEmpty(signatureType)&&signatureType.equals("group"))
            {
                CooperationHomePageActivity.invoke(view.getContext(),String.valueOf(creatorId[0]),"11",true);
                if(ItemNextListener!=null)
                {
                    ItemNextListener.NextItem();
                }
            }
            else
            {
                PersonalHomePageActivity.invoke(view.getContext(), String.valueOf(creatorId[0]));
                if(ItemNextListener!=null)
                {
                    ItemNextListener.NextItem();
                }
            }
        });
        // The avatar tap follows the same routing as well.
        holder.creatorAvatar.setOnClickListener(view -> {
            if(!TextUtils.isEmpty(signatureType)&&signatureType.equals("group"))
            {
                CooperationHomePageActivity.invoke(view.getContext(),String.valueOf(creatorId[0]),"11",true);
                if(ItemNextListener!=null)
                {
                    ItemNextListener.NextItem();
                }
            }
            else
            {
                PersonalHomePageActivity.invoke(view.getContext(), String.valueOf(creatorId[0]));
                if(ItemNextListener!=null)
                {
                    ItemNextListener.NextItem();
                }
            }
        });
        // position is the value captured at bind time, and mData is read only when the click
        // happens.
        holder.tv_look.setOnClickListener(view -> {
            if(ItemListener!=null)
            {
                ItemListener.Item(mData.get(position).assetId);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * list must not be null, because addAll throws on null. notifyDataSetChanged rebinds every
     * row, which also moves the footer to the new last row.
     */
    public void updateData(List<TipsBean.DataBean.RowsBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The footer text is set once per holder: a fixed hint prefix followed by the current
            // brand web domain. It must come after bind, because tv_empty is null until then.
            tv_empty.setText("撰写心得可前往网页版"+ BrandUtils.getCurrentBrandWebDomain());
        }
        @BindView(R.id.tv_school)
        TextView tv_school;
        @BindView(R.id.creatorName)
        TextView creatorName;
        @BindView(R.id.creatorAvatar)
        ImageView creatorAvatar;
        @BindView(R.id.tv_look)
        TextView tv_look;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_empty)
        TextView tv_empty;


    }
}

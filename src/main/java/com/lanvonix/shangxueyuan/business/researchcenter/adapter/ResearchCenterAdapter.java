/*
 * Builds the list of research subjects as one card per entry, and each card holds a nested
 * two-column grid fed by ResearchCenterItemAdapter. updateData replaces the entries and redraws
 * them. onBindViewHolder then sets the text and icons, uses grantType, resourceId and categoryList
 * to choose which of three blocks shows (the grid, rl_name or ly_shanghai_research), and wires the
 * clicks. Taps on the subject name, company, icon or rl_name go to one of two outside listeners
 * with the row's current adapter position. The two remaining clickable views start new screens
 * directly with the constructor's context.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcenter.activity.AllCourseActivity;
import com.lanvonix.shangxueyuan.business.researchcenter.activity.WebResearchViewActivity;
import com.lanvonix.shangxueyuan.business.researchcenter.bean.ResearchCenterBean;
import com.lanvonix.shangxueyuan.db.UrlRepository;

import java.util.ArrayList;
import java.util.List;

public class ResearchCenterAdapter extends RecyclerView.Adapter<ResearchCenterAdapter.ViewHolder> {
    private Context context;
    /**
     * Rows shown, in order; updateData replaces them all at once.
     */
    List<ResearchCenterBean.DataBean> mData = new ArrayList<>();
    /**
     * Replaced on every bind, so it only refers to the nested adapter of the row bound most
     * recently.
     */
    private ResearchCenterItemAdapter mResearchCenterItemAdapter;

    public void setItemClicksubjectListener(OnItemClickListener itemClicksubjectListener) {
        this.itemClicksubjectListener = itemClicksubjectListener;
    }

    /**
     * Receives taps on the subject icon and on rl_name; it may stay null, and then those taps do
     * nothing.
     */
    private OnItemClickListener itemClicksubjectListener;


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives taps on the subject name and company text; when null, those taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    /**
     * The context is kept for the adapter's lifetime: it builds each row's nested grid and starts
     * the screens opened from clicks.
     */
    public ResearchCenterAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_research_center_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_subjectName.setText(TextUtils.isEmpty(mData.get(position).subjectName) ? "" : mData.get(position).subjectName);
        // The company line gets a fixed label prefix only when a company is present; otherwise it
        // is blank.
        holder.tv_company.setText(TextUtils.isEmpty(mData.get(position).company) ? "" : "出品单位: " + mData.get(position).company);
        // grantType 1 to 3 each picks an icon. Any other value clears the image.
        switch (mData.get(position).grantType) {
            case 1:
                holder.iv_subscribe.setImageResource(R.mipmap.icon_subscribe);
                break;
            case 2:
                holder.iv_subscribe.setImageResource(R.mipmap.icon_subscribe_nos);
                break;
            case 3:
                holder.iv_subscribe.setImageResource(R.mipmap.icon_subscribe_no);
                break;
            default:
                holder.iv_subscribe.setImageDrawable(null);
                break;
        }
        // A subjectId not listed here clears the subject image.
        switch (mData.get(position).subjectId) {
            case 1102:
                holder.iv_subject.setImageResource(R.mipmap.icon_1102);
                break;
            case 720176:
                holder.iv_subject.setImageResource(R.mipmap.icon_720176);
                break;
            case 1104:
                holder.iv_subject.setImageResource(R.mipmap.icon_1104);
                break;
            case 1110:
                holder.iv_subject.setImageResource(R.mipmap.icon_1110);
                break;
            case 1103:
                holder.iv_subject.setImageResource(R.mipmap.icon_math);
                break;
            default:
                holder.iv_subject.setImageDrawable(null);
                break;
        }
        // This block runs after the subjectId switch, so for resourceId 1 its icon overrides
        // whatever the subject id picked. It also sets a first visibility, which the category
        // checks below may still change.
        if (mData.get(position).resourceId == 1) {
            //上海课程
            holder.iv_subject.setImageResource(R.mipmap.icon_11111);
            if (mData.get(position).grantType == 3) {
                //未开通
                holder.ly_shanghai_research.setVisibility(View.GONE);
                holder.mRecyclerView.setVisibility(View.GONE);
                holder.rl_name.setVisibility(View.VISIBLE);
            } else {
                //开通
                holder.ly_shanghai_research.setVisibility(View.VISIBLE);
                holder.mRecyclerView.setVisibility(View.GONE);
                holder.rl_name.setVisibility(View.GONE);
            }
        }


        // Each bind builds a fresh nested adapter and a two-column grid for this row's recycler,
        // so no cells carry over from an earlier row that used the same holder.
        mResearchCenterItemAdapter = new ResearchCenterItemAdapter(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setAdapter(mResearchCenterItemAdapter);

        // Final state by case: with categories and a grantType other than 3, the grid shows and
        // rl_name and ly_shanghai_research hide, even when resourceId is 1. With grantType 3, the
        // grid and ly_shanghai_research hide and rl_name shows, with or without categories.
        // Without categories and with a grantType other than 3, resourceId 1 shows only
        // ly_shanghai_research, and any other resourceId shows only rl_name.
        if (mData.get(position).categoryList != null && mData.get(position).categoryList.size() > 0) {

            if (mData.get(position).grantType != 3) {  //判断是否开通
                // The grid gets the children of every category flattened in order, so categories
                // with 2 and 3 children give one list of 5 cells, passed on with the ids the cells
                // need for their links.
                List<ResearchCenterBean.DataBean.CategoryListBean> data = new ArrayList<ResearchCenterBean.DataBean.CategoryListBean>();
                for (ResearchCenterBean.DataBean.CategoryListBean item : mData.get(position).categoryList) {
                    data.addAll(item.list);
                }
                mResearchCenterItemAdapter.updateData(data, mData.get(position).subjectId, mData.get(position).stageId, mData.get(position).teachingType);
                holder.mRecyclerView.setVisibility(View.VISIBLE);
                holder.rl_name.setVisibility(View.GONE);
                holder.ly_shanghai_research.setVisibility(View.GONE);

            } else {
                holder.mRecyclerView.setVisibility(View.GONE);
                // When resourceId is 1, rl_name keeps the visibility set in the resourceId block
                // above.
                if (mData.get(position).resourceId != 1) {
                    holder.rl_name.setVisibility(View.VISIBLE);
                }
                if (mData.get(position).resourceId == 1 && (mData.get(position).grantType != 3)) {
                    holder.ly_shanghai_research.setVisibility(View.VISIBLE);
                    holder.mRecyclerView.setVisibility(View.GONE);
                    holder.rl_name.setVisibility(View.GONE);
                } else {
                    holder.ly_shanghai_research.setVisibility(View.GONE);
                }
            }

        } else {

            // Without categories, the grid is hidden whatever the other values are.
            holder.mRecyclerView.setVisibility(View.GONE);
            if (mData.get(position).resourceId != 1) {
                holder.rl_name.setVisibility(View.VISIBLE);
            }
            if (mData.get(position).resourceId == 1 && (mData.get(position).grantType != 3)) {
                holder.ly_shanghai_research.setVisibility(View.VISIBLE);
                holder.mRecyclerView.setVisibility(View.GONE);
                holder.rl_name.setVisibility(View.GONE);
            } else {
                holder.ly_shanghai_research.setVisibility(View.GONE);
            }
        }



        // getAdapterPosition is read at tap time, so the listener gets the row's current place
        // even if rows shifted after binding; it is RecyclerView.NO_POSITION (-1) while the row
        // has no valid position.
        holder.rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClicksubjectListener!=null){
                    itemClicksubjectListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.iv_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClicksubjectListener!=null){
                    itemClicksubjectListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Name and company taps go to itemClickListener, not to the subject listener used for the
        // icon and rl_name.
        holder.tv_subjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        // Opens AllCourseActivity with this row's grantType under the key "grantType", read from
        // mData at the position captured when the row was bound.
        holder.shanghai_research_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AllCourseActivity.class).putExtra("grantType", mData.get(position).grantType));
            }
        });
        // Opens a web screen at a fixed page under the H5 server address with a constant title,
        // the same for every row.
        holder.ly_shanghai_research.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = UrlRepository.getH5Server() + "#/training/shanghai/introduce";
                WebResearchViewActivity.invoke(context, url, "课程");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the entries rather than keeping the caller's list, then redraws every card, which
     * rebuilds each card's nested grid.
     */
    public void updateData(List<ResearchCenterBean.DataBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_subject)
        ImageView iv_subject;
        @BindView(R.id.tv_subjectName)
        TextView tv_subjectName;
        @BindView(R.id.tv_company)
        TextView tv_company;
        @BindView(R.id.iv_subscribe)
        ImageView iv_subscribe;
        @BindView(R.id.recycler)
        RecyclerView mRecyclerView;
        @BindView(R.id.ly_shanghai_research)
        LinearLayout ly_shanghai_research;
        @BindView(R.id.ry_shanghai_research)
        RelativeLayout ry_shanghai_research;
        @BindView(R.id.shanghai_research_more)
        TextView shanghai_research_more;
        @BindView(R.id.rl_name)
        RelativeLayout rl_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

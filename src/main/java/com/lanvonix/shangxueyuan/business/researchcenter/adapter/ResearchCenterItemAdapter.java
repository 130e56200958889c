/*
 * Fills the two-column grid inside a research-subject card with cells, one per child category.
 * updateData receives the cells together with subjectId, stageId and teachingType from the parent
 * card. onBindViewHolder shows each cell's name, alternates two layouts by position and wires a
 * tap that depends on teachingType: it either opens a teaching-list web page or shows a notice
 * dialog.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.researchcenter.bean.ResearchCenterBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UrlRepository;

import java.util.ArrayList;
import java.util.List;

public class ResearchCenterItemAdapter extends RecyclerView.Adapter<ResearchCenterItemAdapter.ViewHolder> {

    List<ResearchCenterBean.DataBean.CategoryListBean> mData = new ArrayList<>();
    public Context context;
    /**
     * subjectId, stageId and teachingType hold the values from the last updateData and apply to
     * every cell; the tap handler reads them when tapped, not when bound.
     */
    private int subjectId;
    private int stageId;
    int teachingType;

    ResearchCenterItemAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_research_center_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(TextUtils.isEmpty(mData.get(position).name) ? "" : mData.get(position).name);
        // Even positions show rl_name1 and odd ones show rl_name2: position 4 shows rl_name1 and
        // position 3 shows rl_name2. In the two-column grid the parent sets up, these are the left
        // and right columns.
        if (position % 2 == 0) {
            holder.rl_name1.setVisibility(View.VISIBLE);
            holder.rl_name2.setVisibility(View.GONE);
        } else {
            holder.rl_name1.setVisibility(View.GONE);
            holder.rl_name2.setVisibility(View.VISIBLE);
        }
        holder.rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only teachingType 1 opens the list. For stageId 2, subjectId 7 and a cell type
                // of 5, the path after the H5 server address is
                // #/training/teaching/list/stage/2/subject/7?type=5.
                if (teachingType == 1) {
                    //打开教学列表
                    String url = UrlRepository.getH5Server() + "#/training/teaching/list/stage/" + stageId + "/subject/" + subjectId + "?type=" + mData.get(position).type;
                    WebViewActivity.invoke(context, url);
                } else {
                    //提示仅任课老师可查看
                    InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance("", "仅当前学科的任课老师 \n可查看本内容", "知道了");
                    // setCancelable(false) stops back presses and outside taps from closing the
                    // dialog. Showing it requires context to be a MainActivity, since its fragment
                    // manager is reached through a cast.
                    dialog.setCancelable(false);
                    dialog.show(((MainActivity) context).getFragmentManager(), "inviteCodeDialog");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The fields are set before notifyDataSetChanged, so redrawn cells and later taps use the new
     * ids; the list is copied into mData, not kept.
     */
    public void updateData(List<ResearchCenterBean.DataBean.CategoryListBean> list, int subjectId, int stageId, int teachingType) {
        this.subjectId = subjectId;
        this.stageId = stageId;
        this.teachingType = teachingType;
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.rl_name)
        RelativeLayout rl_name;
        @BindView(R.id.rl_name1)
        RelativeLayout rl_name1;
        @BindView(R.id.rl_name2)
        RelativeLayout rl_name2;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

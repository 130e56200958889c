/*
 * Binds UserInfoCardHelpBean items into MembersItemView rows for a RecyclerView, leaving
 * row-specific binding to subclasses. Attaching the adapter adds a MarginHDecoration through the
 * overridable onAddItemDecoration and keeps it in a field so that detaching can remove it and
 * clear the field. convert takes one of two paths: with pending payloads it passes only the first
 * payload to onConvertPayloads, which does nothing unless overridden; otherwise it fills the user
 * card and then calls the abstract onConvertDefault.
 */
package com.lanvonix.shangxueyuan.customerviews.memberslist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.customerviews.PayloadsRecyclerAdapter;
import com.lanvonix.shangxueyuan.customerviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.customerviews.decoration.MarginHDecoration;

import java.util.List;

public abstract class MembersListBaseAdapter extends PayloadsRecyclerAdapter<UserInfoCardHelpBean, MembersListBaseAdapter.ViewHolder>
{
    private MarginHDecoration mMarginDecoration;
    
    public MembersListBaseAdapter(int layoutResId)
    {
        super(layoutResId);
    }
    
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        // The null check covers detaching when no decoration is stored, for example when a
        // subclass overrides onAddItemDecoration without setting the field.
        if (null != mMarginDecoration)
        {
            recyclerView.removeItemDecoration(mMarginDecoration);
            mMarginDecoration = null;
        }
    }
    
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        onAddItemDecoration(recyclerView);
    }
    
    protected void onAddItemDecoration(RecyclerView recyclerView)
    {
        mMarginDecoration = new MarginHDecoration(mContext);
        recyclerView.addItemDecoration(mMarginDecoration);
    }
    
    @Override
    protected void convert(ViewHolder viewHolder, UserInfoCardHelpBean userInfoCardHelpBean)
    {
        int position = viewHolder.getAdapterPosition();
        final MembersItemView containerView = (MembersItemView) viewHolder.itemView;
        List<Object> payloads = viewHolder.getPayloads();
        
        if (null != payloads && !payloads.isEmpty())
        { // 局部刷新
            // Only the first payload is used; later payloads for the same bind are ignored, and
            // the user card is not refilled on this path.
            Object payload = payloads.get(0);
            onConvertPayloads(position, payload, containerView, userInfoCardHelpBean);
        }
        else
        {
            UserInfoCardView cardView = containerView.getUserView();
            if (null != cardView)
            { // 显示用户信息
                onShowUserInfo(cardView, userInfoCardHelpBean);
            }
            // 默认刷新
            onConvertDefault(position, containerView, userInfoCardHelpBean);
        }
    }
    
    protected void onShowUserInfo(UserInfoCardView cardView,
            UserInfoCardHelpBean helpBean)
    {
        // The bean is changed in place before build, so the avatar type and clickability set by
        // this adapter replace whatever the caller put there; subclasses change clickability by
        // overriding onUserCanClick.
        helpBean.setAvatarType(onAvatarType());
        helpBean.setCanClick(onUserCanClick());
        cardView.setData(helpBean.build());
    }
    
    
    protected boolean onUserCanClick()
    {
        return true;
    }
    
    private int onAvatarType()
    {
        return 1;
    }
    
    protected void onConvertPayloads(int position,
            Object payload,
            MembersItemView containerView,
            UserInfoCardHelpBean userInfoCardHelpBean)
    {
    
    }
    
    
    protected abstract void onConvertDefault(int position,
            MembersItemView containerView,
            UserInfoCardHelpBean userInfoCardHelpBean);
    
    
    public static class ViewHolder extends BaseViewHolder
    {
        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }
    
    
}

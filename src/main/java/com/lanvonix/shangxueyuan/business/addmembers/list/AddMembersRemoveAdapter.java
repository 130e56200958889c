/*
 * Binds the list of members already picked for adding: each row has a transparent background and a
 * visible delete button. Taps on the delete button go to the listener set through
 * setOnDeleteListener. The user card is rebuilt as a card that does not respond to clicks.
 */
package com.lanvonix.shangxueyuan.business.addmembers.list;

import android.graphics.Color;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.customerviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersListBaseAdapter;

public class AddMembersRemoveAdapter extends MembersListBaseAdapter
{
    
    private AdapterView.OnItemClickListener mDeleteListener;

    public AddMembersRemoveAdapter()
    {
        super( 0 );
    }

    @Override
    protected View getItemView( int viewType, ViewGroup viewGroup )
    {
        return MembersItemView.getAddMembersRemoveView( mContext );
    }

    @Override
    protected void onConvertDefault( int position, MembersItemView view, UserInfoCardHelpBean membersInfoBean )
    {
        view.setBackgroundColor( Color.TRANSPARENT );
        AppCompatImageButton deleteBtn = view.getDeleteView();
        if ( deleteBtn == null )
        {
            return;
        }
        deleteBtn.setVisibility( View.VISIBLE );
        // A new click listener is set on every bind so a recycled row reports its current
        // position. mDeleteListener is read at click time, so a listener set later still receives
        // taps; it gets a null parent and the position as both position and id.
        deleteBtn.setOnClickListener( ( v -> {
            if ( mDeleteListener != null )
            {
                mDeleteListener.onItemClick( null, view, position, position );
            }
        } ) );
    }

    @Override
    protected void onShowUserInfo( UserInfoCardView view, UserInfoCardHelpBean membersInfoBean )
    {
        // Builds a fresh card bean instead of reusing the given one, with avatar type 1, line info
        // 1, clicks off and the forbid flag copied over.
        view.setData( UserInfoCardHelpBean.Builder( mContext ).setCardId( membersInfoBean.getCardId() )
                .setJobType( membersInfoBean.getJobType() )
                .setAvatarType( 1 )
                .setAvatar( membersInfoBean.getAvatar() )
                .setName( membersInfoBean.getName() )
                .setPhoneNumber( membersInfoBean.getName() )
                .setShowLineInfo(1)
                .setCanClick( false )
                .setForbid(membersInfoBean.isForbid())
                .build() );
    }

    public void setOnDeleteListener( AdapterView.OnItemClickListener deleteListener )
    {
        mDeleteListener = deleteListener;
    }
}

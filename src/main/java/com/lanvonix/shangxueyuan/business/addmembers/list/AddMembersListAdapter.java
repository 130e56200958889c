/*
 * Binds member rows for the add-members list, where each row shows a check box and a status label
 * driven by the member's follow state. The base adapter creates rows through getItemView and fills
 * them through onConvertDefault for a full bind or onConvertPayloads for a partial one. Both end
 * in setSelectModeInfo, so a partial bind with PAYLOADS_CHECK refreshes only the check and status
 * parts of a row.
 */
package com.lanvonix.shangxueyuan.business.addmembers.list;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.customerviews.decoration.MarginHDecoration;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemCheckView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersListBaseAdapter;

public class AddMembersListAdapter extends MembersListBaseAdapter
{
    /**
     * Payload key for a partial rebind; onConvertPayloads ignores any other payload object and
     * leaves the row unchanged.
     */
    static final String PAYLOADS_CHECK = "change_check";

    public AddMembersListAdapter()
    {
        super( 0 );
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView( recyclerView );
        MarginHDecoration decoration = new MarginHDecoration( recyclerView.getContext() );
        recyclerView.addItemDecoration( decoration );
    }

    @Override
    protected View getItemView( int viewType, ViewGroup viewGroup )
    {
        return MembersItemView.getAddMembersListView( mContext );
    }

    @Override
    protected boolean onUserCanClick()
    {
        return false;
    }

    @Override
    protected void onConvertPayloads( int position, Object payloads, MembersItemView view, UserInfoCardHelpBean membersInfoBean )
    {
        if ( PAYLOADS_CHECK.equals( payloads ) )
        {
            setSelectModeInfo( view, membersInfoBean );
        }
    }

    @Override
    protected void onConvertDefault( int position, MembersItemView view, UserInfoCardHelpBean membersInfoBean )
    {
        setSelectModeInfo( view, membersInfoBean );
    }


    /**
     * Returns early on a null bean, or when the row view has no check view or no status view,
     * leaving such rows as they are. Only follow state 1 keeps the check box usable, mirroring
     * isSelected(), and hides the status label; every other state disables the check box and shows
     * the label.
     */
    protected void setSelectModeInfo( MembersItemView view, UserInfoCardHelpBean membersInfoBean )
    {
        if ( null == membersInfoBean )
        {
            return;
        }
        MembersItemCheckView checkView = view.getCheckView();
        AppCompatTextView statusView = view.getStatusView();
        if ( checkView == null || statusView == null )
        {
            return;
        }
        if ( membersInfoBean.getFollowState() == 1 )
        {
            checkView.setCheckStatus( membersInfoBean.isSelected() );
            statusView.setVisibility( View.GONE );
        }
        else
        {
            checkView.disable();
            statusView.setVisibility( View.VISIBLE );
        }
        // States 2, 3 and 4 each get their own label text, while 0 and any other value clear it.
        // State 1 also lands in the default branch, but its label is already hidden.
        switch ( membersInfoBean.getFollowState() )
        {
            case 2:
                statusView_AlreadyIn( statusView );
                break;
            case 3:
                statusView_InfoError( statusView );
                break;
            case 4:
                statusView_IsNotTheMember( statusView );
                break;
            case 0:
            default:
                statusView.setText( "" );
                break;
        }
    }

    private void statusView_AlreadyIn( AppCompatTextView statusView )
    {
        statusView.setText( "已添加" );
    }

    private void statusView_InfoError( AppCompatTextView statusView )
    {
        statusView.setText( "信息未完善" );
    }

    private void statusView_IsNotTheMember( AppCompatTextView statusView )
    {
        statusView.setText( "非本校成员" );
    }
}

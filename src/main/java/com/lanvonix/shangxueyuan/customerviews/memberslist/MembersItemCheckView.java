/*
 * Shows a check mark as an image whose drawable switches among three resources: checked, unchecked
 * and disabled. Every constructor leads into the three-argument one, which starts the view
 * unchecked. setCheckStatus maps a boolean onto checked or unchecked, and the disabled look is
 * reached only through disable(). The static get builds a wrap-content instance with end padding,
 * used as the leading child of member rows.
 */
package com.lanvonix.shangxueyuan.customerviews.memberslist;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.Dimen;

public class MembersItemCheckView extends AppCompatImageView
{
    public MembersItemCheckView(Context context)
    {
        this(context, null);
    }
    
    public MembersItemCheckView(Context context,
            AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public MembersItemCheckView(Context context,
            AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Sets a starting drawable so a new view is never blank before its status is set.
        unchecked();
    }
    
    public void setCheckStatus(boolean isChecked)
    {
        if (isChecked)
        {
            checked();
        }
        else
        {
            unchecked();
        }
    }
    
    
    public void checked()
    {
        setImageResource(R.drawable.ic_vector_checked_yes);
        
    }
    
    public void unchecked()
    {
        setImageResource(R.drawable.ic_vector_checked_no);
    }
    
    public void disable()
    {
        setImageResource(R.drawable.ic_vector_checked_disable);
    }
    
    public enum CheckStatus
    {
        CHECKED, UNCHECKED, DISABLE
    }
    
    
    public static MembersItemCheckView get(Context context)
    {
        MembersItemCheckView membersItemCheckView = new MembersItemCheckView(context);
        membersItemCheckView
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // End padding of Dimen.DP12 separates the mark from the user card added after it.
        membersItemCheckView.setPaddingRelative(0, 0, Dimen.DP12, 0);
        return membersItemCheckView;
    }
}
